/*
 * Provides a single NotificationHelper subclass instance tied to the application context. The
 * first getInstance_ call constructs it, sets the notification manager and application fields, and
 * only then calls init(). Every later call returns that same instance.
 */
package com.lantatia.tvshowtime.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationHelper_ extends NotificationHelper {

	private Context context_;
	private Object rootFragment_;

	private static NotificationHelper_ instance_;

	private NotificationHelper_(Context context) {
		super(context);

		context_ = context;

	}

	public static NotificationHelper_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new NotificationHelper_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	/**
	 * Both fields are assigned before init() runs, so init() already sees them filled; moving
	 * init() earlier would hand it unset fields.
	 */
	private void init_() {
		notificationManager = ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE));
		app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
		init();
	}

	private NotificationHelper_(Context context, Object rootFragment) {
		super(context);

		context_ = context;
		rootFragment_ = rootFragment;

	}

}
