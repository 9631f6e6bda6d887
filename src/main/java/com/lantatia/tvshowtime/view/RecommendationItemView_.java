/*
 * Subclass of RecommendationItemView that inflates R.layout.item_recommendation into itself, fills
 * the parent's injected fields and view references, and moves three loading callbacks onto the UI
 * thread. Each constructor runs init_, which sets the window manager, application, TZIntent,
 * adapter and bus and then calls initActivity. onFinishInflate is reached through build() or XML
 * inflation. It adds the layout once and fires the notifier, which calls onViewChanged to look up
 * the views and then initViews. A view made with a bare constructor keeps null view fields until
 * onFinishInflate runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowRecommendationsAdapter_;
import com.lantatia.tvshowtime.event.RecommendationsFilterEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendationItemView_
        extends RecommendationItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call (build() followed by the framework's own
     * call) does not add the layout again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier; init_ registers only this view on it, so notifyViewChanged reaches
     * just this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendationItemView_(Context context) {
        super(context);
        init_();
    }

    public RecommendationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendationItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view made with new is not inflated from XML, so the framework never calls onFinishInflate;
     * calling it here inflates and binds before the view is returned.
     */
    public static RecommendationItemView build(Context context) {
        RecommendationItemView_ instance = new RecommendationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_recommendation, this);
            // Runs onViewChanged for the listener registered in init_, so the view fields are set
            // before super.onFinishInflate below.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the register call below attaches to it;
        // the old one is restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        showsAdapter = ShowRecommendationsAdapter_.getInstance_(getContext());
        bus = OttoBus_.getInstance_(getContext());
        // Called after the fields above are set, so it can use them; the views are not bound yet
        // at this point.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, and an id missing from the layout gives null.
        return (T) findViewById(id);
    }

    public static RecommendationItemView build(Context context, AttributeSet attrs) {
        RecommendationItemView_ instance = new RecommendationItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendationItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecommendationItemView_ instance = new RecommendationItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recoTitle = ((TextView) hasViews.internalFindViewById(R.id.recoTitle));
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        loading = hasViews.internalFindViewById(R.id.loading);
        // Runs last, once all five view fields are assigned.
        initViews();
    }

    @Override
    public void onLoading(final int requestCode, final int pageNb) {
        // Already on the main thread: the parent's handler runs inline, so the UI updates before
        // this call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(requestCode, pageNb);
            return;
        }

        // Otherwise it is posted to the UI thread with no delay, and this call returns before the
        // parent's handler runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RecommendationItemView_.super.onLoading(requestCode, pageNb);
            }
        }, 0L);
    }

    @Override
    public void onLoaded(final int requestCode, final int pageNb, final int nbItems) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(requestCode, pageNb, nbItems);
            return;
        }

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RecommendationItemView_.super.onLoaded(requestCode, pageNb, nbItems);
            }
        }, 0L);
    }

    @Override
    public void onError(final int requestCode, final int pageNb, final int nbItems, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(requestCode, pageNb, nbItems, e);
            return;
        }

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RecommendationItemView_.super.onError(requestCode, pageNb, nbItems, e);
            }
        }, 0L);
    }

    @Override
    @Subscribe
    public void onRecommendationsFilterEvent(RecommendationsFilterEvent event) {
        super.onRecommendationsFilterEvent(event);
    }

}
