/*
 * Subclass of TeamQuizInviteSendItemView that inflates the send-row layout and fills its injected
 * fields. Each constructor runs `init_`, which installs this instance's notifier and registers the
 * view as a change listener. It then sets the app, the tracking helper and `tzIntent` before
 * `initBaseView`, and finally restores the previous notifier. `onFinishInflate` inflates the
 * layout once and fires the notifier, so `onViewChanged` assigns the three child views. The
 * `build` factories call `onFinishInflate` directly so that views made in code are ready for
 * `bind`.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamQuizInviteSendItemView_ extends TeamQuizInviteSendItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeamQuizInviteSendItemView_(Context context) {
        super(context);
        init_();
    }

    public static TeamQuizInviteSendItemView build(Context context) {
        TeamQuizInviteSendItemView_ instance = new TeamQuizInviteSendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration goes to the notifier installed on the line above, so this view is told
        // only about its own inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // `tzIntent` must be set here, before any `bind`, because the share click calls
        // `shareQuiz` on it.
        this.tzIntent = TZIntent_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Without this flag, a second `onFinishInflate` call would inflate the row layout again
        // inside this view and add duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_send_quiz_invite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        // Uses the same numeric id literal as the `@ViewById` on `textView`; the view found with
        // that id must be a TextView or the cast throws.
        textView = ((TextView) hasViews.internalFindViewById(2131363736));
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.descriptionView));
    }

    public static TeamQuizInviteSendItemView build(Context context, AttributeSet attrs) {
        TeamQuizInviteSendItemView_ instance = new TeamQuizInviteSendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInviteSendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TeamQuizInviteSendItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TeamQuizInviteSendItemView_ instance = new TeamQuizInviteSendItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInviteSendItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
