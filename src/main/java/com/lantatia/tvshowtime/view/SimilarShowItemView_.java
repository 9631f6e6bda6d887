/*
 * Builds a SimilarShowItemView and dispatches its two threaded methods. Construction injects the
 * application and the hosting activity. The build methods then call onFinishInflate, which
 * inflates item_similar_show once and fills the five view fields, so bind works only after that
 * call. suggestShow is moved onto a background executor and showSuggested back onto the UI thread.
 * This is how a button click reaches the network and how the adapter update returns to the main
 * thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimilarShowItemView_
    extends SimilarShowItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so a view made by build and also finished by the framework
     * is not inflated twice.
     */
    private boolean alreadyInflated_ = false;

    public SimilarShowItemView_(Context context) {
        super(context);
        init_();
    }

    public SimilarShowItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimilarShowItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SimilarShowItemView build(Context context) {
        SimilarShowItemView_ instance = new SimilarShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_similar_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering and injecting, then restores
        // the one that was current, so the listener is tied to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static SimilarShowItemView build(Context context, AttributeSet attrs) {
        SimilarShowItemView_ instance = new SimilarShowItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SimilarShowItemView build(Context context, AttributeSet attrs, int defStyle) {
        SimilarShowItemView_ instance = new SimilarShowItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged after inflation. Each lookup searches this view's own tree.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showDescription = ((TextView) hasViews.internalFindViewById(R.id.showDescription));
        arrow = hasViews.internalFindViewById(R.id.arrow);
        btSuggestShow = ((Button) hasViews.internalFindViewById(R.id.btSuggestShow));
    }

    @Override
    void showSuggested(final TZRecyclerAdapter adapter, final int position) {
        // Posts the adapter update to the UI thread. RecyclerView adapters must be notified on the
        // main thread, and the caller here is a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SimilarShowItemView_.super.showSuggested(adapter, position);
            }
        }, 0L);
    }

    @Override
    void suggestShow(final TZRecyclerAdapter adapter, final int position, final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // The parent method catches Exception itself, so only other throwables such as
                // Error reach this handler. They go to the default uncaught handler with the
                // worker thread.
                try {
                    SimilarShowItemView_.super.suggestShow(adapter, position, show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
