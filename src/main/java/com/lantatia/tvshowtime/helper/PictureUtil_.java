/*
 * Singleton subclass of PictureUtil: the first getInstance_ call builds it on the application
 * context and sets app, and later calls return that instance. It also overrides imageTooBigToast
 * to run the parent's toast on the UI thread, which lets the decode methods report an oversized
 * image from whatever thread they run on.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PictureUtil_ extends PictureUtil {

	private Context context_;
	private Object rootFragment_;

	private static PictureUtil_ instance_;

	private PictureUtil_(Context context) {

		context_ = context;

	}

	public static PictureUtil_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new PictureUtil_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
	}

	@Override
	public void imageTooBigToast(final Context context) {
		// The parent method is posted to the main thread with no delay rather than being called
		// directly on the current thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				PictureUtil_.super.imageTooBigToast(context);
			}
		}, 0L);
	}

	private PictureUtil_(Context context, Object rootFragment) {

		context_ = context;
		rootFragment_ = rootFragment;

	}

}
