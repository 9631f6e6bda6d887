/*
 * Subclass of CommentsAdapter that fills in its injected members and enforces its threading:
 * loadShow runs on a background executor and updateComments runs on the main thread. Instances
 * come from getInstance_, and rebind swaps the context and repeats the wiring.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PictureUtil_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class CommentsAdapter_
        extends CommentsAdapter {

    private Context context_;
    private Object rootFragment_;

    private CommentsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CommentsAdapter_ getInstance_(Context context) {
        return new CommentsAdapter_(context);
    }

    /**
     * The fields are filled before init runs, because init registers on bus and needs it to be
     * non-null.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        pictureUtil = PictureUtil_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void loadShow(final int showId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                // Anything thrown is handed to the default uncaught exception handler rather than
                // lost inside the executor.
                try {
                    CommentsAdapter_.super.loadShow(showId, page);
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }

    /**
     * Repeats the full wiring with the new context, which calls init and registers on the bus
     * again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateComments(final List<RestEntityObject> comments,
                               final int page) {
        // On the main thread the call runs at once; otherwise it is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(comments, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    CommentsAdapter_.super.updateComments(comments, page);
                }
            }, 0L);
        }
    }

    private CommentsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static CommentsAdapter_ getInstance_(Context context,
                                                Object rootFragment) {
        return new CommentsAdapter_(context, rootFragment);
    }
}
