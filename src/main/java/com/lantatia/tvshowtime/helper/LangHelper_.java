/*
 * Lazily builds one shared LangHelper subclass instance bound to the application context, then
 * fills its telephony manager and application fields before handing it out. getInstance_ creates
 * the instance on the first call only, and later calls return that same object whatever context
 * they pass.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LangHelper_ extends LangHelper {

	private Context context_;
	private Object rootFragment_;

	private static LangHelper_ instance_;

	private LangHelper_(Context context) {
		context_ = context;

	}

	public static LangHelper_ getInstance_(Context context) {
		if (instance_ == null) {
			// The current view-change notifier is set aside while the instance is built and put
			// back afterwards, so construction runs with no notifier installed.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// The application context is stored rather than the caller's, because the singleton
			// outlives any activity that first asks for it.
			instance_ = new LangHelper_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		telephonyManager = ((TelephonyManager) context_.getSystemService(Context.TELEPHONY_SERVICE));
		app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
	}

	private LangHelper_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;

	}

}
