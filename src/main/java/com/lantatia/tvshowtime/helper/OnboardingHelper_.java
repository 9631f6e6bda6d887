/*
 * Hands out one shared OnboardingHelper subclass instance built on the application context, wiring
 * its preference and tracking helpers from their own singletons. The first getInstance_ call
 * builds and wires it, and later calls return it unchanged.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingHelper_ extends OnboardingHelper {

	private Context context_;
	private Object rootFragment_;

	private static OnboardingHelper_ instance_;

	private OnboardingHelper_(Context context) {

		context_ = context;

	}

	public static OnboardingHelper_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new OnboardingHelper_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		// Passing the stored application context means these helpers are built on the same
		// long-lived context if this call is the one that creates them.
		prefsHelper = PrefsHelper_.getInstance_(context_);
		trackingHelper = TrackingHelper_.getInstance_(context_);
	}

	private OnboardingHelper_(Context context, Object rootFragment) {

		context_ = context;
		rootFragment_ = rootFragment;

	}

}
