/*
 * Subclass that gives LeaderboardView its layout, view binding and threading. Each constructor
 * calls init_ to register with this view's notifier. onFinishInflate inflates
 * R.layout.dialog_fragment_leaderboard once and fires the notifier, and onViewChanged binds all
 * seven views and then calls initViews. loadLeaderboard runs the parent's method on a background
 * executor, and leaderboardLoaded brings the parent's method back to the main thread. The order is
 * build, then bind(id): during build show_id is still null, so initViews does not fetch, and bind
 * starts the load.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardView_ extends LeaderboardView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardView_(Context context) {
        super(context);
        init_();
    }

    public LeaderboardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate so the views exist before bind can lead to leaderboardLoaded touching
     * them.
     */
    public static LeaderboardView build(Context context) {
        LeaderboardView_ instance = new LeaderboardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_fragment_leaderboard, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for this registration and the inherited setup, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static LeaderboardView build(Context context, AttributeSet attrs) {
        LeaderboardView_ instance = new LeaderboardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        captain = ((RelativeLayout) hasViews.internalFindViewById(R.id.captain));
        captainImage = ((ImageView) hasViews.internalFindViewById(R.id.captainImage));
        captainName = ((TextView) hasViews.internalFindViewById(R.id.captainName));
        captainPoints = ((TextView) hasViews.internalFindViewById(R.id.captainPoints));
        captainDetails = ((TextView) hasViews.internalFindViewById(R.id.captainDetails));
        challengers = ((LinearLayout) hasViews.internalFindViewById(R.id.challengers));
        extraChallenger = ((LinearLayout) hasViews.internalFindViewById(R.id.extraChallenger));
        // Runs only after every field above is assigned, so the initial fetch and its result never
        // see unbound views.
        initViews();
    }

    @Override
    void leaderboardLoaded(final List<RestUser> users) {
        // On the main thread the parent method runs at once; otherwise it is posted with zero
        // delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.leaderboardLoaded(users);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    LeaderboardView_.super.leaderboardLoaded(users);
                }
            }, 0L);
        }
    }

    @Override
    void loadLeaderboard() {
        // Each call queues a new task, so calling bind twice runs two fetches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LeaderboardView_.super.loadLeaderboard();
                } catch (Throwable e) {
                    // The parent catches Exception itself, so only other Throwables, such as
                    // Errors, reach the default uncaught handler here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }

}
