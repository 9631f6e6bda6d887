/*
 * Completes ChallengeFriendHeaderView at runtime: it injects the application, tracking helper,
 * intent helper and default EventBus, inflates header_challenge_friend into itself, binds six
 * child views by id, and moves challengeFriend onto a background thread and friendChallenged onto
 * the main thread. Instances come from build, which calls onFinishInflate itself because a view
 * built in code never gets that callback from a layout inflater. Inflation fires onViewChanged
 * through the instance's own notifier, so the view fields are set before the base onFinishInflate
 * runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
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

public final class ChallengeFriendHeaderView_
    extends ChallengeFriendHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so a second onFinishInflate call, from build and then the framework, does
     * not add the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChallengeFriendHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static ChallengeFriendHeaderView build(Context context) {
        ChallengeFriendHeaderView_ instance = new ChallengeFriendHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier the current one so the registration below lands on it,
        // and keeps the previous one so views built in between keep their own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs after every injected field is assigned, so the base setup can use them.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void challengeFriend(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // Returns at once; the base method runs on the library's background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChallengeFriendHeaderView_.super.challengeFriend(position,data,user,adapter);
                } catch (Throwable e) {
                    // A failure in the base method goes to the default uncaught exception handler
                    // instead of being lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void friendChallenged(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // On the main thread the base method runs synchronously; otherwise it is queued to the
        // main thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendChallenged(position,data,user,adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ChallengeFriendHeaderView_.super.friendChallenged(position,data,user,adapter);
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
            // Inflates with this view as root, so the layout's children become direct children
            // here.
            FrameLayout.inflate(getContext(), R.layout.header_challenge_friend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id.
        friendImage = ((ImageView) hasViews.internalFindViewById(R.id.friendImage));
        friendBadge = ((ImageView) hasViews.internalFindViewById(R.id.friendBadge));
        friendName = ((TextView) hasViews.internalFindViewById(R.id.friendName));
        friendStatus = ((TextView) hasViews.internalFindViewById(R.id.friendStatus));
        btChallenge = ((Button) hasViews.internalFindViewById(R.id.btChallenge));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
