/*
 * Concrete SuggestionItemView that does the wiring its annotations ask for. The constructors call
 * init_ to fill the application, the tracking and prefs helpers and the event bus. onFinishInflate
 * then inflates item_friend once, and onViewChanged looks up each child view by id. addAsfriend
 * and friendAdded are overridden to move the parent's logic onto a background executor and onto
 * the main thread. Views created in code go through build, so the child fields are set before bind
 * runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SuggestionItemView_ extends SuggestionItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, since onFinishInflate is called both by build and
     * by the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that holds this view as its listener and fires once the layout is
     * inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SuggestionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SuggestionItemView_(Context context) {
        super(context);
        init_();
    }

    public SuggestionItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Plain constructors do not trigger onFinishInflate, so each build calls it directly to
     * inflate the layout and bind the child views before returning.
     */
    public static SuggestionItemView build(Context context, AttributeSet attrs) {
        SuggestionItemView_ instance = new SuggestionItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SuggestionItemView build(Context context) {
        SuggestionItemView_ instance = new SuggestionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SuggestionItemView build(Context context, AttributeSet attrs, int defStyle) {
        SuggestionItemView_ instance = new SuggestionItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes this instance's notifier current so that registerOnViewChangedListener attaches this
     * view to it. It then fills the injected fields, runs initBaseView and restores whichever
     * notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier look up children of this view by id, cast to the type the caller expects.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates item_friend into this view; the notifier then calls onViewChanged to fill
            // the child fields.
            FrameLayout.inflate(getContext(), R.layout.item_friend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Sits outside the guard, so the parent's finish-inflate logic runs on every call.
        super.onFinishInflate();
    }

    /**
     * Assigns each child field from the inflated layout, including the inherited swipeLayout. An
     * id missing from the layout leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        addFriendImage = (ImageView) hasViews.internalFindViewById(R.id.addFriendImage);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        moreView = (TextView) hasViews.internalFindViewById(R.id.moreView);
        btFriend = (Button) hasViews.internalFindViewById(R.id.btFriend);
        separator = hasViews.internalFindViewById(R.id.separator);
    }

    /**
     * Queues the parent's follow request on BackgroundExecutor with no delay, so the click handler
     * returns at once. Any Throwable escaping it goes to the default uncaught exception handler
     * instead of being lost.
     */
    @Override
    public void addAsfriend(int position, TZRecyclerAdapter.Entry<RestEntityObject> data, RestUser user, TZRecyclerAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SuggestionItemView_.super.addAsfriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent logic directly when called on the main thread; otherwise it posts the logic
     * there through UiThreadExecutor with no delay. The parameters are final so the posted
     * Runnable can capture them.
     */
    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestUser user, final TZRecyclerAdapter adapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendAdded(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SuggestionItemView_.super.friendAdded(position, data, user, adapter);
                }
            }, 0L);
        }
    }

}
