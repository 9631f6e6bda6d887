/*
 * Builds one shared PrefsHelper subclass instance on the application context: the parent
 * constructor receives that context, then init_ fills darkModeHelper from its own singleton. The
 * first getInstance_ call does this work, and every later call returns the same instance.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrefsHelper_ extends PrefsHelper {

	private Context context_;
	private Object rootFragment_;

	private static PrefsHelper_ instance_;

	private PrefsHelper_(Context context) {
		super(context);

		context_ = context;

	}

	public static PrefsHelper_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new PrefsHelper_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		darkModeHelper = DarkModeHelper_.getInstance_(context_);
		
	}

	private PrefsHelper_(Context context, Object rootFragment) {
		super(context);

		context_ = context;
		rootFragment_ = rootFragment;

	}

}
