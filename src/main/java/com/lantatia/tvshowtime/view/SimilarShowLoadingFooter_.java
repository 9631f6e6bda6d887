/*
 * Builds a SimilarShowLoadingFooter. Construction injects the application and the hosting
 * activity. The build methods call onFinishInflate, which inflates loading_footer once and then
 * looks up both the footer's own views and the five inherited show-row views. The inherited
 * threaded methods are routed as for the plain row: suggestShow onto a background executor and
 * showSuggested back onto the UI thread. The footer's bind, however, never sets a click that calls
 * them.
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

public final class SimilarShowLoadingFooter_
    extends SimilarShowLoadingFooter
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so the layout is added only once when both build and the
     * framework call it.
     */
    private boolean alreadyInflated_ = false;

    public SimilarShowLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public SimilarShowLoadingFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimilarShowLoadingFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SimilarShowLoadingFooter build(Context context) {
        SimilarShowLoadingFooter_ instance = new SimilarShowLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while the listener is registered and the fields
        // are injected. The previous notifier is put back afterward.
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

    public static SimilarShowLoadingFooter build(Context context, AttributeSet attrs) {
        SimilarShowLoadingFooter_ instance = new SimilarShowLoadingFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SimilarShowLoadingFooter build(Context context, AttributeSet attrs, int defStyle) {
        SimilarShowLoadingFooter_ instance = new SimilarShowLoadingFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inherited ids are looked up in the footer layout too. findViewById returns null for
        // any id not in this tree. The footer's bind only uses footer and loadingText, so such
        // null fields go unused there.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showDescription = ((TextView) hasViews.internalFindViewById(R.id.showDescription));
        arrow = hasViews.internalFindViewById(R.id.arrow);
        btSuggestShow = ((Button) hasViews.internalFindViewById(R.id.btSuggestShow));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    @Override
    void showSuggested(final TZRecyclerAdapter adapter, final int position) {
        // Posts the adapter update onto the UI thread, so it never runs on the background thread
        // that calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SimilarShowLoadingFooter_.super.showSuggested(adapter, position);
            }
        }, 0L);
    }

    @Override
    void suggestShow(final TZRecyclerAdapter adapter, final int position, final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Exceptions are already caught inside the parent method. Any other throwable
                    // is handed to the default uncaught handler.
                    SimilarShowLoadingFooter_.super.suggestShow(adapter, position, show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
