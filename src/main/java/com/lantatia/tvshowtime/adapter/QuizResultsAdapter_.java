/*
 * Fills the adapter's injected fields from the stored context: the application instance, a
 * TZIntent helper, context and the activity. activity is set only when the context is a
 * TZSupportActivity, and bind passes activity to buildShareQuizIntent. Instances come only from
 * getInstance_, and rebind repeats the same setup for a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent_;

public final class QuizResultsAdapter_ extends QuizResultsAdapter {
	private Context context_;
	private Object rootFragment_;

	private QuizResultsAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public static QuizResultsAdapter_ getInstance_(Context context) {
		return new QuizResultsAdapter_(context);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		tzIntent = TZIntent_.getInstance_(context_);
		context = context_;
		// With any other context a warning is logged and activity keeps its previous value, which
		// is null on the first init.
		if (context_ instanceof TZSupportActivity) {
			activity = ((TZSupportActivity) context_);
		} else {
			Log.w("QuizResultsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
		}
	}

	public static QuizResultsAdapter_ getInstance_(Context context,
			Object rootFragment) {
		return new QuizResultsAdapter_(context, rootFragment);
	}

	private QuizResultsAdapter_(Context context, Object rootFragment) {
		rootFragment_ = rootFragment;
		context_ = context;
		init_();
	}
}
