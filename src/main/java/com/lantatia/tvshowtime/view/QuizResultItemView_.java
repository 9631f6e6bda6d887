/*
 * Makes QuizResultItemView ready to use. The constructors inject app and run initBaseView while
 * this instance's notifier is current. onFinishInflate inflates quiz_results_item once, and the
 * build() factories call it for views created in code. onViewChanged looks up no views, so no
 * field is filled from the inflated layout here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Quiz result item that inflates R.layout.quiz_results_item into itself.
 */
public final class QuizResultItemView_
        extends QuizResultItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Guards against a second inflation when both build() and XML inflation call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public QuizResultItemView_(Context context) {
        super(context);
        init_();
    }

    public QuizResultItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizResultItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use build() when creating the item in code. A bare constructor skips the inflation.
     */
    public static QuizResultItemView build(Context context) {
        QuizResultItemView_ instance = new QuizResultItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.quiz_results_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration on the next line goes to it. The
        // previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs from the constructor, before quiz_results_item has been inflated.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched T fails at the caller's assignment.
        return (T) findViewById(id);
    }

    public static QuizResultItemView build(Context context, AttributeSet attrs) {
        QuizResultItemView_ instance = new QuizResultItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as build(Context), but passes the attributes and default style to the constructor.
     */
    public static QuizResultItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        QuizResultItemView_ instance = new QuizResultItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds no fields. The registration in init_ still makes the notifier call this method after
     * each inflation.
     */
    public void onViewChanged(HasViews hasViews) {
    }
}
