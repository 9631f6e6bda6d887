/*
 * Builds the explore loading footer. The constructor fills the injected helpers through init_, and
 * build() then calls onFinishInflate, which adds R.layout.loading_footer to this view and fires
 * the notifier so onViewChanged can look up the child views. The two follow-state callbacks hand
 * their work to the superclass on the UI thread through UiThreadExecutor. Until onFinishInflate
 * has run, every view field is null, so code that touches showName or the buttons must come after
 * build().
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.loading_footer into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ExploreLoadingFooter_
    extends ExploreLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate. After that, the layout is not added again and
     * onViewChanged does not run again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Each instance has its own notifier. init_ registers this view with it, and onFinishInflate
     * fires it once, after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExploreLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling the constructor alone leaves every view field null. This factory adds the
     * onFinishInflate call that inflates and binds the views.
     */
    public static ExploreLoadingFooter build(Context context) {
        ExploreLoadingFooter_ instance = new ExploreLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call. On the first call it runs after the views are
        // bound.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // one it replaced. The registration below therefore attaches this view to its own
        // notifier, and the last line of init_ puts the replaced notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All helpers are assigned before initBaseView is called, so they are already set when it
        // runs.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        followUtil = FollowUtil_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs while this instance's notifier is still current, so any listener registered during
        // this call is fired by the same notifyViewChanged pass.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If a caller expects the wrong view type, the ClassCastException is
        // thrown at the caller's assignment, not here. An id absent from the layout gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in loading_footer, and the cast then
        // leaves the field null.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showFans = ((TextView) hasViews.internalFindViewById(R.id.showFans));
        showDetails = ((TextView) hasViews.internalFindViewById(R.id.showDetails));
        btFollowShow = ((KFollowButtonView) hasViews.internalFindViewById(R.id.btFollowShow));
        btSuggestShow = ((Button) hasViews.internalFindViewById(R.id.btSuggestShow));
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        footer = hasViews.internalFindViewById(R.id.footer);
    }

    @Override
    public void confirmShowFollowed(final RestNewTvShow newShow) {
        // Posts the superclass call to the main thread with no delay. Callers on a worker thread
        // can therefore report a follow result, and the superclass method runs after this method
        // has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExploreLoadingFooter_.super.confirmShowFollowed(newShow);
            }
        }, 0L);
    }

    @Override
    public void updateShowFollowed(final RestNewTvShow newShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExploreLoadingFooter_.super.updateShowFollowed(newShow);
            }
        }, 0L);
    }

}
