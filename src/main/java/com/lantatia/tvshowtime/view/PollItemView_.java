/*
 * Provides the wiring that PollItemView's annotations need. init_ fills the injected fields,
 * onFinishInflate inflates item_poll once, and onViewChanged fills the view fields from it.
 * displayResults is moved onto a background executor and resultsFetched onto the UI thread, and
 * the bus registration follows attach and detach. The static build methods construct and inflate
 * in one call, for views created from code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class PollItemView_
    extends PollItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * This flag makes onFinishInflate inflate and bind only once. That matters because build calls
     * onFinishInflate itself, and the framework calls it too after inflating from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PollItemView_(Context context) {
        super(context);
        init_();
    }

    public PollItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PollItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * This instance's notifier is swapped in while injection and initBaseView run, so listener
     * registration lands on this view. The earlier notifier is restored afterwards so an enclosing
     * view's setup keeps its own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The superclass call runs as a BackgroundExecutor task with no delay. Any Throwable that
     * escapes it is passed to the thread's default uncaught exception handler.
     */
    @Override
    public void displayResults(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestPoll poll) {
        BackgroundExecutor
            .execute(new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        PollItemView_.super.displayResults(adapter, data, poll);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
                       );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onAttachedToWindow() {
        // Registration happens after the superclass attach, and unregistration before the
        // superclass detach. This pairing means a detached or recycled view receives no
        // PollEvents.
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // item_poll is inflated with this view as its parent. notifyViewChanged then calls
        // onViewChanged so the fields point into the new tree before super.onFinishInflate runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_poll, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id in the inflated tree. swipeLayout belongs to the base class,
        // and an id that is absent leaves its field null.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(R.id.layout);
        mainBody = hasViews.internalFindViewById(R.id.mainBody);
        pollHeader = hasViews.internalFindViewById(R.id.pollHeader);
        pollIcon = ((ImageView) hasViews.internalFindViewById(R.id.pollIcon));
        pollTitle = ((TextView) hasViews.internalFindViewById(R.id.pollTitle));
        countdownText = ((TextView) hasViews.internalFindViewById(R.id.countdownText));
        pollBody = hasViews.internalFindViewById(R.id.pollBody);
        pollText = ((TextView) hasViews.internalFindViewById(R.id.pollText));
        pollImage = ((ImageView) hasViews.internalFindViewById(R.id.pollImage));
        pollChoices = ((LinearLayout) hasViews.internalFindViewById(R.id.pollChoices));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
    }

    @Override
    public void resultsFetched(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestPoll result) {
        // The superclass call is posted to the main thread with zero delay, so displayResults can
        // call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PollItemView_.super.resultsFetched(adapter, data, result);
            }
        }, 0L);
    }

    /**
     * Calling onFinishInflate here is what inflates and binds the layout for views made in code,
     * since the framework only calls it for XML inflation.
     */
    public static PollItemView build(Context context) {
        PollItemView_ instance = new PollItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PollItemView build(Context context, AttributeSet attrs) {
        PollItemView_ instance = new PollItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PollItemView build(Context context, AttributeSet attrs, int defStyle) {
        PollItemView_ instance = new PollItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
