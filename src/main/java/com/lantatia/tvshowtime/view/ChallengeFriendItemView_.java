/*
 * Completes ChallengeFriendItemView: each constructor injects the application, tracking helper,
 * intent helper and default EventBus, then the view inflates item_challenge_friend into itself and
 * binds its five child views by id. challengeFriend is moved onto the library's background
 * executor and friendChallenged onto the main thread, so a button press never blocks the UI and
 * the row update touches views only on the main thread. The three build factories mirror the three
 * constructors and call onFinishInflate themselves, which a view built in code would otherwise
 * never receive.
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ChallengeFriendItemView_
    extends ChallengeFriendItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChallengeFriendItemView_(Context context) {
        super(context);
        init_();
    }

    public static ChallengeFriendItemView build(Context context) {
        ChallengeFriendItemView_ instance = new ChallengeFriendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Installs this instance's notifier as the current one so the registration lands on it;
        // restoring the previous one at the end keeps nested view construction separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Called only after all injected fields are set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void challengeFriend(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // The call returns immediately; the request runs on the executor's pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChallengeFriendItemView_.super.challengeFriend(position,data,user,adapter);
                } catch (Throwable e) {
                    // Errors from the request path reach the default uncaught exception handler
                    // rather than vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void friendChallenged(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // Runs the base method inline when already on the main thread and otherwise posts it there
        // with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendChallenged(position,data,user,adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ChallengeFriendItemView_.super.friendChallenged(position,data,user,adapter);
                }

            }, 0);
        }
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_challenge_friend, this);
            // Fires onViewChanged so the view fields are bound before the base onFinishInflate and
            // any later bind.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null.
        friendImage = ((ImageView) hasViews.internalFindViewById(R.id.friendImage));
        friendBadge = ((ImageView) hasViews.internalFindViewById(R.id.friendBadge));
        friendName = ((TextView) hasViews.internalFindViewById(R.id.friendName));
        friendStatus = ((TextView) hasViews.internalFindViewById(R.id.friendStatus));
        btChallenge = ((Button) hasViews.internalFindViewById(R.id.btChallenge));
    }

    /**
     * Same as the one-argument factory, passing the layout attributes to the constructor.
     */
    public static ChallengeFriendItemView build(Context context, AttributeSet attrs) {
        ChallengeFriendItemView_ instance = new ChallengeFriendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ChallengeFriendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ChallengeFriendItemView build(Context context, AttributeSet attrs, int defStyle) {
        ChallengeFriendItemView_ instance = new ChallengeFriendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ChallengeFriendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
