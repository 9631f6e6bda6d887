/*
 * Wires QuizResultSendItemView through AndroidAnnotations. The constructors inject the
 * application, the tracking helper and the TZIntent bean, onFinishInflate inflates the item layout
 * once, and onViewChanged then looks up the three views into the parent's fields. Code that
 * creates the view directly uses build, which runs the inflation step right away so the fields are
 * set before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResultSendItemView_ extends QuizResultSendItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation, because onFinishInflate runs both from build and when the
     * framework finishes inflating the view from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizResultSendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public QuizResultSendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizResultSendItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Makes this view's notifier the current one so the register call below attaches this view
        // as its listener, then restores the previous notifier at the end so other views under
        // construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view itself; the notification that follows triggers
            // onViewChanged, which fills the view fields.
            FrameLayout.inflate(getContext(), R.layout.item_send_quiz_invite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Creating the view in code does not trigger onFinishInflate, so each build overload calls it
     * before returning the instance.
     */
    public static QuizResultSendItemView build(Context context, AttributeSet attrs, int defStyle) {
        QuizResultSendItemView_ instance = new QuizResultSendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultSendItemView build(Context context, AttributeSet attrs) {
        QuizResultSendItemView_ instance = new QuizResultSendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultSendItemView build(Context context) {
        QuizResultSendItemView_ instance = new QuizResultSendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the inflated layout, and the field is
        // then left null.
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.descriptionView);
    }
}
