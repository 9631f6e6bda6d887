/*
 * Abstract base for rows bound to an adapter entry wrapping a RestQuizLeaderboard. It adds nothing
 * but the three standard view constructors, each passing straight to TZItemView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;

public abstract class QuizResultItemView extends TZItemView<TZRecyclerAdapter.Entry<RestQuizLeaderboard>> {
	public QuizResultItemView(Context context) {
		super(context);
	}

	public QuizResultItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuizResultItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
