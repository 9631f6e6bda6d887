/*
 * Subclass of AddFriendItemView that injects app, trackingHelper and prefsHelper, inflates
 * item_add_friend, looks up the child views and moves addAsfriend and pendingRequest onto the
 * right threads. Each constructor runs init_; onFinishInflate then inflates the layout and fires
 * onViewChanged, which fills the view fields, so bind only works after that. The build factories
 * do both steps for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFriendItemView_ extends AddFriendItemView implements HasViews, OnViewChangedListener {
    /**
     * onFinishInflate can be called more than once; this flag keeps the layout's children from
     * being added again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this view as listener, registered in init_, and is fired once the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A view made in code gets no onFinishInflate from an inflater, so build calls it to inflate
     * and fill the fields.
     */
    public static AddFriendItemView build(Context context) {
        AddFriendItemView_ instance = new AddFriendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddFriendItemView build(Context context, AttributeSet attrs) {
        AddFriendItemView_ instance = new AddFriendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddFriendItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddFriendItemView_ instance = new AddFriendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public AddFriendItemView_(Context context) {
        super(context);
        init_();
    }

    public AddFriendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddFriendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier so registerOnViewChangedListener attaches to it, then the
        // previous notifier is restored at the end so other views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.prefsHelper = PrefsHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view itself.
            inflate(getContext(), R.layout.item_add_friend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each child is found by id; an id missing from the layout leaves that field null.
        friendImage = hasViews.internalFindViewById(R.id.addFriendImage);
        friendName = hasViews.internalFindViewById(R.id.addFriendName);
        friendMail = hasViews.internalFindViewById(R.id.addFriendMail);
        friendLikes = hasViews.internalFindViewById(R.id.addfriendNbLikes);
        friendStatus = hasViews.internalFindViewById(R.id.addfriendStatus);
        friendRequest = hasViews.internalFindViewById(R.id.addFriendRequest);
    }

    @Override
    public void addAsfriend(final int id) {
        // Queues the parent's addAsfriend on the background executor with an empty id, no delay
        // and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The parent catches Exception itself, so only other Throwables reach the
                    // default handler here.
                    AddFriendItemView_.super.addAsfriend(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void pendingRequest() {
        // Runs inline when already on the main thread, otherwise posts to it with no delay, so the
        // view updates always happen on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AddFriendItemView_.super.pendingRequest();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    AddFriendItemView_.super.pendingRequest();
                }
            }, 0L);
        }
    }

}
