/*
 * Provides the runnable form of UserVideosAdapter: it fills the injected fields in place of
 * annotation injection and routes the background and UI-thread methods onto the right threads. The
 * constructor and rebind both set the context, take the application instance and the default
 * EventBus, and then call init, which registers on the bus. The load methods run their parent
 * bodies on BackgroundExecutor, and updateUserVideos makes sure the parent's list update runs on
 * the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class UserVideosAdapter_
    extends UserVideosAdapter
{

    private Context rootContext_;

    private UserVideosAdapter_(Context context) {
        rootContext_ = context;
        init_();
    }

    /**
     * Instances come only from this factory, since the constructor is private.
     */
    public static UserVideosAdapter_ getInstance_(Context context) {
        return new UserVideosAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = rootContext_;
        context = rootContext_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Swaps in a new context and reruns every injection step, init included.
     */
    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

    @Override
    void updateUserVideos(final List<RestUserVideo> videos, final int offset) {
        // On the main thread the update runs at once; from any other thread it is posted to the UI
        // thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUserVideos(videos, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    UserVideosAdapter_.super.updateUserVideos(videos, offset);
                }

            }, 0L);
        }
    }

    @Override
    public void loadUserVideos(final int offset) {
        // Queues the parent load on a background thread, so the call returns before the network
        // request is made.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserVideosAdapter_.super.loadUserVideos(offset);
                } catch (final Throwable e) {
                    // Any error thrown by the load is passed to the default uncaught exception
                    // handler with the worker thread, not back to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadEpisodeVideos(final int offset) {
        // Runs the episode video load the same way, in the background and with errors sent to the
        // default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserVideosAdapter_.super.loadEpisodeVideos(offset);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
