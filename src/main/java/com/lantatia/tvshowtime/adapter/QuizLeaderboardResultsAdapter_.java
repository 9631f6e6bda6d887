/*
 * Creates QuizLeaderboardResultsAdapter instances only through getInstance_, because the
 * constructors are private. init_ copies the stored context into the inherited context field when
 * the object is built and again on rebind.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class QuizLeaderboardResultsAdapter_ extends
		QuizLeaderboardResultsAdapter {
	private Context context_;
	private Object rootFragment_;

	private QuizLeaderboardResultsAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public static QuizLeaderboardResultsAdapter_ getInstance_(Context context) {
		return new QuizLeaderboardResultsAdapter_(context);
	}

	/**
	 * Repointing context here changes the context used for views that onCreateItemView builds
	 * afterwards.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	private void init_() {
		context = context_;
	}

	public static QuizLeaderboardResultsAdapter_ getInstance_(Context context,
			Object rootFragment) {
		return new QuizLeaderboardResultsAdapter_(context, rootFragment);
	}

	private QuizLeaderboardResultsAdapter_(Context context, Object rootFragment) {
		rootFragment_ = rootFragment;
		context_ = context;
		init_();
	}
}
