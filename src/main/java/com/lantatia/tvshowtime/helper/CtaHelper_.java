/*
 * Singleton subclass of CtaHelper that wires its app and trackingHelper fields once, then queues
 * every call-to-action display or hide onto the Android main thread. Callers obtain it through
 * getInstance_. Each override captures its arguments in a Runnable and passes it to
 * UiThreadExecutor, which later calls the superclass method. The caller therefore returns before
 * any banner, toast or prompt changes, and some calls are also held back by a fixed delay.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.IBottomSheetActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.JoinConversationCtaEvent;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CtaHelper_
    extends CtaHelper
{

    /**
     * Process-wide instance created lazily by getInstance_; every caller shares it and its
     * injected helpers.
     */
    private static CtaHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CtaHelper_(Context context) {
        context_ = context;
    }

    private CtaHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Builds the instance on the first call only; later calls ignore the context passed in and
     * return the same object.
     */
    public static CtaHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the bean is built, so construction
            // does not register with it, then restores the previous one.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold an Activity.
            instance_ = new CtaHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the superclass's app and trackingHelper fields, which its display methods use;
     * getInstance_ runs this before handing the object out.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
    }

    /**
     * Queued with zero delay, so the banner appears on a later main-thread pass even when this is
     * called from the main thread.
     */
    public void displayAddMoreShowsBanner(@NotNull final Context context, @Nullable final IBottomSheetActivity activity, @NotNull final ViewGroup bottomSheet, @NotNull final String title, @NotNull final String desc, @NotNull final String cta) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.displayAddMoreShowsBanner(context, activity, bottomSheet, title, desc, cta);
            }

        }
        , 0L);
    }

    /**
     * Delay is 60000 ms, so the toast appears one minute after the call, and the Runnable holds
     * the activity until then.
     */
    public void displayAddMoreShowsToast(@NotNull final AppCompatActivity activity, @NotNull final String title, @NotNull final String desc, @NotNull final String cta) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.displayAddMoreShowsToast(activity, title, desc, cta);
            }

        }
        , 60000L);
    }

    /**
     * Held back 500 ms before the quiz auto-share prompt runs.
     */
    public void displayQuizAutoShare(@NotNull final Context context, @Nullable final TZSupportActivity activity) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.displayQuizAutoShare(context, activity);
            }

        }
        , 500L);
    }

    public void displayJoinConversation(@NotNull final Context context, @Nullable final TZSupportActivity activity, @NotNull final JoinConversationCtaEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.displayJoinConversation(context, activity, event);
            }

        }
        , 0L);
    }

    public void displayShowProgressBanner(@NotNull final Context context, @Nullable final IBottomSheetActivity activity, @NotNull final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.displayShowProgressBanner(context, activity, show);
            }

        }
        , 0L);
    }

    /**
     * Hides are queued the same way, so a hide issued after a zero-delay display runs after it; it
     * does not catch up with the one-minute toast.
     */
    public void hideBannerIfShowing(@Nullable final IBottomSheetActivity activity, @NotNull final ViewGroup bottomSheet) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.hideBannerIfShowing(activity, bottomSheet);
            }

        }
        , 0L);
    }

    public void hideShowProgressBannerIfShowing(@Nullable final IBottomSheetActivity activity, @NotNull final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CtaHelper_.super.hideShowProgressBannerIfShowing(activity, show);
            }

        }
        , 0L);
    }

}
