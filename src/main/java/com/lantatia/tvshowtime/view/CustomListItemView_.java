/*
 * Subclass that supplies what the annotated parent declares: when constructed it sets the app,
 * tracking helper and event bus, then it inflates the item layout once, binds the view fields by
 * id, and runs the annotated methods on the right threads. Each constructor calls init_, and each
 * build factory then calls onFinishInflate itself because a view created in code gets no inflation
 * callback. addToList and removeFromList run the parent's request on a background executor, and
 * the added and removed callbacks are posted back to the main thread, so toasts and bus posts
 * happen on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CustomListItemView_
    extends CustomListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound only once, whether
     * the call comes from build or from XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomListItemView_(Context context) {
        super(context);
        init_();
    }

    public CustomListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CustomListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CustomListItemView build(Context context) {
        CustomListItemView_ instance = new CustomListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_custom_list, this);
            // Notifying after inflation lets onViewChanged find the child views; until then the
            // view fields stay null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while the fields are set, so listeners
        // registered during construction go to this view; the previous notifier is restored
        // afterwards so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a view of another type fails with
        // ClassCastException at the assignment, and a missing id gives null.
        return ((T) super.findViewById(id));
    }

    public static CustomListItemView build(Context context, AttributeSet attrs) {
        CustomListItemView_ instance = new CustomListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CustomListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CustomListItemView_ instance = new CustomListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from item_custom_list leaves the matching field null.
        swipeLayout = ((com.daimajia.swipe.SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        btDelete = ((android.widget.TextView) hasViews.internalFindViewById(R.id.btDelete));
        listLayout = hasViews.internalFindViewById(R.id.listLayout);
        listName = ((android.widget.TextView) hasViews.internalFindViewById(R.id.listName));
        listStatus = ((android.widget.ImageView) hasViews.internalFindViewById(R.id.listStatus));
        swipeHint = hasViews.internalFindViewById(R.id.swipeHint);
    }

    @Override
    void added(final com.lantatia.tvshowtime.model.RestList customList) {
        // Posts to the main thread with no delay, so the parent's toast and bus posts run on the
        // UI thread even when called from a background task.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CustomListItemView_.super.added(customList);
            }

        }, 0L);

    }

    @Override
    void removed(final com.lantatia.tvshowtime.model.RestList customList) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CustomListItemView_.super.removed(customList);
            }

        }, 0L);

    }

    @Override
    void addToList(final com.lantatia.tvshowtime.model.RestList customList, final com.lantatia.tvshowtime.model.RestShow list) {
        // Runs the parent's network call off the main thread; the parent catches Exception itself,
        // so only other Throwables, such as Errors, reach the default uncaught exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CustomListItemView_.super.addToList(customList, list);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    void removeFromList(final com.lantatia.tvshowtime.model.RestList customList, final com.lantatia.tvshowtime.model.RestShow list) {
        // Same background dispatch as addToList, for the removal request.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CustomListItemView_.super.removeFromList(customList, list);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

}
