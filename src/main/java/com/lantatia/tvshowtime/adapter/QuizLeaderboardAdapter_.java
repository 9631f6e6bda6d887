/*
 * Wires the adapter's injected fields and thread switching. init_ sets app and context from the
 * stored context. loadLeaderboard is queued on BackgroundExecutor, and each update method runs at
 * once on the main thread or is posted there from any other thread. Instances come only from
 * getInstance_, because every constructor is private.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestQuizResult;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class QuizLeaderboardAdapter_ extends QuizLeaderboardAdapter {
    private Context context_;
    private Object rootFragment_;

    private QuizLeaderboardAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static QuizLeaderboardAdapter_ getInstance_(Context context) {
        return new QuizLeaderboardAdapter_(context);
    }

    /**
     * Points the adapter at a new context and runs init_ again, so views built afterwards use it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    @Override
    public void loadLeaderboard(final int offset, final boolean IsOnlyFriends , final int challenger_id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizLeaderboardAdapter_.super.loadLeaderboard(offset, IsOnlyFriends, challenger_id);
                } catch (Throwable e) {
                    // Throwables that loadLeaderboard doesn't catch itself, such as Errors, go to
                    // the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateLeaderboard(final List<RestQuizResult> results, final int offset) {
        // Runs at once when the caller is already on the main thread; calls from the background
        // task are posted with no delay, so rows change only on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLeaderboard(results, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    QuizLeaderboardAdapter_.super.updateLeaderboard(results, offset);
                }
            }, 0L);
        }
    }
    
    @Override
    public void updateTeamLeaderboard(final List<RestQuizTeamResult> results, final int offset) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateTeamLeaderboard(results, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                	QuizLeaderboardAdapter_.super.updateTeamLeaderboard(results, offset);
                }
            }, 0L);
        }
    }
    
    public static QuizLeaderboardAdapter_ getInstance_(Context context, Object rootFragment) {
        return new QuizLeaderboardAdapter_(context, rootFragment);
    }

    private QuizLeaderboardAdapter_(Context context, Object rootFragment) {
        rootFragment_ = rootFragment;
        context_ = context;
        init_();
    }
}
