/*
 * Wraps KCommentMoreAdapter so that its fields are filled from a Context and each reply method
 * runs on the right thread. getInstance_ builds the object, and init_ fills the superclass fields
 * before it calls the superclass init(). loadReplies runs the superclass fetch on a background
 * task. insertReplies moves the superclass insert onto the main thread, so replies fetched off
 * that thread can be handed over through it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestCommentEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KCommentMoreAdapter_
    extends KCommentMoreAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The constructors are private, so instances come only from getInstance_. This one-argument
     * form leaves rootFragment_ null, so fragment stays unset and init_ logs a warning.
     */
    private KCommentMoreAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KCommentMoreAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KCommentMoreAdapter_ getInstance_(Context context) {
        return new KCommentMoreAdapter_(context);
    }

    public static KCommentMoreAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KCommentMoreAdapter_(context, rootFragment);
    }

    /**
     * Fills the superclass fields from the current context_. The activity field is set only when
     * the context is a KBaseActivity, while context is set in both branches. The superclass init()
     * runs last, after every field here has been filled.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            // Android tags are at most 23 characters, which is why this tag fits within that
            // limit.
            Log.w("KCommentMoreAdapter_", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KCommentMoreAdapter_", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KCommentMoreAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void insertReplies(@NotNull final RestCommentEntity comment, @NotNull final List< ? extends RestCommentEntity > replies, final int offset) {
        // The insert is always posted to the main-thread queue, even when the caller is already on
        // that thread. It therefore runs on a later pass of the loop, not before this method
        // returns. The final parameters are the values the Runnable captures.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCommentMoreAdapter_.super.insertReplies(comment, replies, offset);
            }

        }
        , 0);
    }

    @Override
    public void loadReplies(@NotNull final RestCommentEntity comment, final int offset) {
        // An empty id and serial with zero delay start the task at once, without queueing it
        // behind other tasks or making it cancellable by id.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KCommentMoreAdapter_.super.loadReplies(comment, offset);
                } catch (Throwable e) {
                    // Any Throwable from the superclass goes to the process-wide default handler,
                    // the same path an uncaught exception takes on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Runs init_ again against a new context. rootFragment_ is kept, and activity keeps its
     * earlier value if the new context is not a KBaseActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
