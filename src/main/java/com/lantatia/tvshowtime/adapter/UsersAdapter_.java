/*
 * Subclass of UsersAdapter that fills app and context and moves work between threads. Each load*
 * override wraps the superclass call in a BackgroundExecutor task, so the REST fetch runs off the
 * caller's thread. The updateUsers override runs the superclass method directly on the main thread
 * and posts it there from any other thread. The superclass loaders call updateUsers through this
 * override, so results are applied on the UI thread. Instances come from getInstance_, and rebind
 * replaces the context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class UsersAdapter_ extends UsersAdapter {
    
    private Context rootContext;
    private Object rootFragment;

    private UsersAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    private UsersAdapter_(Context context, Object rootFragment) {
        this.rootContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static UsersAdapter_ getInstance_(Context context) {
        return new UsersAdapter_(context);
    }

    public static UsersAdapter_ getInstance_(Context context, Object rootFragment) {
        return new UsersAdapter_(context, rootFragment);
    }

    private void init_() {
        // Unlike the activities adapter, there is no activity field to fill, so only app and
        // context are set.
        app = TVShowTimeApplication_.getInstance();
        {
            context = rootContext;
            context = rootContext;
        }
    }

    /**
     * Replaces the context used by item views built afterwards; existing views keep the one they
     * were built with.
     */
    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

    @Override
    public void loadAdLikers(final String adId, final int startPage) {
        // The zero delay queues the superclass loader at once; the caller returns before the
        // isLoading check and the fetch happen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadAdLikers(adId, startPage);
                } catch (Throwable e) {
                    // The superclass catches Exception itself, so anything reaching here was
                    // thrown outside that handling, for example an Error. It is handed to the
                    // default uncaught-exception handler for the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping as loadAdLikers, for article likes.
     */
    @Override
    public void loadArticleLikers(final String articleId, final int startPage) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadArticleLikers(articleId, startPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping, for episode comment likes.
     */
    @Override
    public void loadEpisodeCommentLikers(final int episodeId, final int episodeNumber, final String episodeComment, final int startPage) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadEpisodeCommentLikers(episodeId, episodeNumber, episodeComment, startPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping, for episode viewers.
     */
    @Override
    public void loadEpisodeViewers(final int episodeId, final int episodeNumber, final int startPage) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadEpisodeViewers(episodeId, episodeNumber, startPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping, for show comment likes.
     */
    @Override
    public void loadShowCommentLikers(final int showId, final String showComment, final int startPage) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadShowCommentLikers(showId, showComment, startPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping, for show followers.
     */
    @Override
    public void loadShowFollowers(final int showId, final int startPage) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    UsersAdapter_.super.loadShowFollowers(showId, startPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateUsers(final List<RestUser> users, final int startPage) {
        // Compares against the main looper's thread so that calls already on the UI thread update
        // the adapter synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(users, startPage);
        } else {
            // Posted with zero delay, so a background caller returns before the entries, footer
            // and currentPage change; the final parameters keep users and startPage for the posted
            // runnable.
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    UsersAdapter_.super.updateUsers(users, startPage);
                }

            }, 0L);
        }
    }

}
