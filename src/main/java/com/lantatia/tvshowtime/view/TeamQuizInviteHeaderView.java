/*
 * A team quiz invite item view that differs from its abstract parent only by the header layout
 * named in its annotation; it adds no binding of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.header_team_quiz_invite)
public class TeamQuizInviteHeaderView extends TeamQuizInviteItemView {

    public TeamQuizInviteHeaderView(Context context) {
        super(context);
    }

    public TeamQuizInviteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamQuizInviteHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
