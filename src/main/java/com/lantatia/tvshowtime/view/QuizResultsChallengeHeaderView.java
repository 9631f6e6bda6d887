/*
 * Header row of the quiz results list that shows the header_quiz_results_challenge layout and adds
 * no binding or behaviour of its own to QuizResultItemView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.header_quiz_results_challenge)
public class QuizResultsChallengeHeaderView extends QuizResultItemView {

    public QuizResultsChallengeHeaderView(Context context) {
        super(context);
    }

    public QuizResultsChallengeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizResultsChallengeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
