/*
 * Carries out ProfileConversationsAdapter's annotations. init_ injects the application, spinner
 * adapter, bus and contexts and then calls init. load runs on BackgroundExecutor, and
 * updateComments is routed onto the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.ProfileFollowingConversationsEvent;
import com.lantatia.tvshowtime.event.ProfileOthersConversationsEvent;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProfileConversationsAdapter_ extends ProfileConversationsAdapter  {

    private Context context_;

    private ProfileConversationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileConversationsAdapter_ getInstance_(Context context) {
        return new ProfileConversationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        adapter = ProfileConversationsSpinnerAdapter_.getInstance_(context_);
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // activity is set only when the root context is a TZSupportActivity; otherwise a warning
        // is logged and the field is not assigned.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ProfileConversationsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won\'t be populated");
        }
        // This call comes last because init registers on bus, which must already be assigned.
        init();
    }

    /**
     * Points the adapter at a new context and repeats the whole injection, including init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateComments(final List<RestComment> comments, final int page, final Entry<RestComment> header) {
        // On the main thread the update runs directly; from any other thread it is posted to the
        // UI thread with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(comments, page, header);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileConversationsAdapter_.super.updateComments(comments, page, header);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileConversationsAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Throwables from the load go to the default uncaught exception handler, so
                    // they are not lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    @Subscribe
    public void onProfileFollowingConversationsEvent(ProfileFollowingConversationsEvent event) {
        super.onProfileFollowingConversationsEvent(event);
    }

    @Override
    @Subscribe
    public void onProfileOthersConversationsEvent(ProfileOthersConversationsEvent event) {
        super.onProfileOthersConversationsEvent(event);
    }
}
