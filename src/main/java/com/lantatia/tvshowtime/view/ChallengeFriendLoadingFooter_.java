/*
 * Completes ChallengeFriendLoadingFooter the same way as the item row: it injects the application
 * helpers and EventBus, inflates loading_footer instead of the friend layout, and binds the
 * inherited friend-row fields plus footer and loadingText from it. The inherited challenge calls
 * are again split between the background executor and the main thread. Only the one-argument
 * constructor and factory exist, so instances come from build(context), which runs onFinishInflate
 * itself.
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

public final class ChallengeFriendLoadingFooter_
    extends ChallengeFriendLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChallengeFriendLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static ChallengeFriendLoadingFooter build(Context context) {
        ChallengeFriendLoadingFooter_ instance = new ChallengeFriendLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier for the registration and restores the previous one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void challengeFriend(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // Queues the inherited request on the background executor and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChallengeFriendLoadingFooter_.super.challengeFriend(position,data,user,adapter);
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void friendChallenged(final int position,final TZRecyclerAdapter.Entry<RestUser> data,final RestUser user,final TZRecyclerAdapter adapter) {
        // Runs inline on the main thread, otherwise posts to it with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendChallenged(position,data,user,adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ChallengeFriendLoadingFooter_.super.friendChallenged(position,data,user,adapter);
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
            // Footer layout, not the friend row layout; onViewChanged looks up every field in it.
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Friend-row fields whose ids are not in loading_footer stay null, since the lookup
        // returns null.
        friendImage = ((ImageView) hasViews.internalFindViewById(R.id.friendImage));
        friendBadge = ((ImageView) hasViews.internalFindViewById(R.id.friendBadge));
        friendName = ((TextView) hasViews.internalFindViewById(R.id.friendName));
        friendStatus = ((TextView) hasViews.internalFindViewById(R.id.friendStatus));
        btChallenge = ((Button) hasViews.internalFindViewById(R.id.btChallenge));
        footer = ((View) hasViews.internalFindViewById(R.id.footer));
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

}
