/*
 * Lists quiz questions and builds the same result row view for every view type from the adapter's
 * context.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.view.QuizLeaderboardResultItemView;
import com.lantatia.tvshowtime.view.QuizLeaderboardResultItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class QuizLeaderboardResultsAdapter extends
        TZRecyclerAdapter<RestQuizQuestion, QuizLeaderboardResultItemView> {

	@Override
	public QuizLeaderboardResultItemView onCreateItemView(ViewGroup parent,
			int viewType) {
		return QuizLeaderboardResultItemView_.build(context);
	}
	
}
