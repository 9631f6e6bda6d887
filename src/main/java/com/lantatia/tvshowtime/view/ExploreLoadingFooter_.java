package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.loading_footer into this view, looks up its child views and runs
 * updateShowFollowed and confirmShowFollowed on the main thread.
 */
public final class ExploreLoadingFooter_ extends ExploreLoadingFooter
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExploreLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static ExploreLoadingFooter build(Context context) {
        ExploreLoadingFooter_ instance = new ExploreLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once. build() calls onFinishInflate directly and the
        // framework can call it again, which would otherwise add the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            // The view fields are only assigned from here on, through onViewChanged, so they are
            // still null while init() runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so that the listener registered next belongs to
        // this view. The previous one is put back at the end so the swap does not outlast the
        // constructor.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showFans = ((TextView) hasViews.internalFindViewById(R.id.showFans));
        showDetails = ((TextView) hasViews.internalFindViewById(R.id.showDetails));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    @Override
    public void updateShowFollowed(final RestShow show) {
        // On the main thread the call runs at once. From any other thread it is posted to the UI
        // thread and this method returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShowFollowed(show);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExploreLoadingFooter_.super.updateShowFollowed(show);
                }

            }, 0L);
        }
    }

    @Override
    public void confirmShowFollowed(final boolean following) {
        // Same thread dispatch as updateShowFollowed. Callers off the main thread must not expect
        // the change to be applied on return.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.confirmShowFollowed(following);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExploreLoadingFooter_.super.confirmShowFollowed(following);
                }

            }, 0L);
        }
    }

}
