/*
 * Completes ShowHallOfFameView by inflating layout_show_hall_of_fame into it and assigning its
 * four widget fields. The constructors run init_, which registers this view on its own notifier
 * and sets app. onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged then finds showHallOfFame, bestCommentator, bestCommentatorText and leaderImage by
 * id. The superclass bind uses these fields, so they must be set before the first bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowHallOfFameView_
    extends ShowHallOfFameView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again on the same
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowHallOfFameView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ShowHallOfFameView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowHallOfFameView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views built in code bypass the layout inflater that would normally call onFinishInflate, so
     * build calls it to inflate and bind before returning.
     */
    public static ShowHallOfFameView build(Context context) {
        ShowHallOfFameView_ instance = new ShowHallOfFameView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowHallOfFameView build(Context context, AttributeSet attrs, int defStyle) {
        ShowHallOfFameView_ instance = new ShowHallOfFameView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowHallOfFameView build(Context context, AttributeSet attrs) {
        ShowHallOfFameView_ instance = new ShowHallOfFameView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_hall_of_fame, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored at the end, so only listeners registered
        // during this constructor go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the inflated layout leaves its field null, and bind would then
        // dereference that null.
        showHallOfFame = ((View) hasViews.internalFindViewById(R.id.showHallOfFame));
        bestCommentator = ((View) hasViews.internalFindViewById(R.id.bestCommentator));
        bestCommentatorText = ((TextView) hasViews.internalFindViewById(R.id.bestCommentatorText));
        leaderImage = ((ImageView) hasViews.internalFindViewById(R.id.leaderImage));
    }

}
