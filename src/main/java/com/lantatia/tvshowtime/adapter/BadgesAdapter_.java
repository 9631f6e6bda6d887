/*
 * Builds BadgesAdapter instances from a Context and sends its annotated methods to the right
 * threads. load runs its body on a BackgroundExecutor task, and updateBadges runs on the main
 * thread. Any Throwable from a background load goes to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestBadge;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class BadgesAdapter_
    extends BadgesAdapter
{

    private Context context_;

    private BadgesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static BadgesAdapter_ getInstance_(Context context) {
        return new BadgesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    /**
     * Switches to a new context and sets app and context again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateBadges(final List<RestBadge> badges) {
        // On the main thread the update runs at once. From any other thread it is posted with no
        // delay, so the rows change only after the posted task runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateBadges(badges);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    BadgesAdapter_.super.updateBadges(badges);
                }

            }
            , 0L);
        }
    }

    @Override
    public void load(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BadgesAdapter_.super.load(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
