/*
 * Abstract base for the team quiz invite rows. It fixes the item type to an adapter entry wrapping
 * a RestQuiz, so subclasses are bound with such entries. Its three constructors only pass their
 * arguments to the parent.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuiz;

public abstract class TeamQuizInviteItemView extends TZItemView<TZRecyclerAdapter.Entry<RestQuiz>> {

    public TeamQuizInviteItemView(Context context) {
        super(context);
    }

    public TeamQuizInviteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamQuizInviteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
