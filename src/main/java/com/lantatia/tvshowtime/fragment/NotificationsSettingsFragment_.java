/*
 * Subclass of NotificationsSettingsFragment that fills its injected fields, tracks its root view
 * and runs the parent's methods on the right thread. onCreate first assigns the application,
 * tracking helper, user helper and default EventBus, then calls the parent's init(), and only then
 * runs the parent's onCreate. Each set* override runs the parent's method as a BackgroundExecutor
 * task and passes any Throwable to the default uncaught-exception handler. Each update* override
 * runs the parent's method at once on the main thread, or posts it there from any other thread.
 * initValues and networkError always post to the main thread, and instances come from builder().
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class NotificationsSettingsFragment_ extends NotificationsSettingsFragment
    implements HasViews, BeanHolder
{

    /**
     * Set from the parent's onCreateView and cleared in onDestroyView, so view lookups only find
     * anything between those two callbacks.
     */
    private View contentView_;
    /**
     * Listeners registered during injection are collected here and fired once the view exists, in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so a second putBean with the same class replaces the first bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public NotificationsSettingsFragment_()
    { }

    /**
     * Arguments set on the returned builder become this fragment's arguments when build() is
     * called.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * The fields are assigned before init() runs, so init() sees them set; savedInstanceState is
     * not read here.
     */
    private void init_(Bundle savedInstanceState)
    {
        app = TVShowTimeApplication_.getInstance();
        // Both helpers take getActivity() as it is at onCreate time, when the fragment is already
        // attached.
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        userHelper = UserHelper_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    public <T extends Object> T getBean(Class<T> beanClass)
    {
        return (T)beans_.get(beanClass);
    }

    /**
     * Posts with zero delay even when already on the main thread, so the parent's initValues has
     * not run yet when this returns; it runs once the current main-thread work finishes.
     */
    public void initValues(final RestUser user)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                NotificationsSettingsFragment_.super.initValues(user);
            }
        }
, 0L);
    }

    /**
     * Returns null before onCreateView and after onDestroyView; otherwise it searches only inside
     * the fragment's own root view.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        if (contentView_ == null) {
            return null;
        } else {
            return (T)contentView_.findViewById(id);
        }
    }

    /**
     * Like initValues, this is always queued to the main thread rather than run in place.
     */
    public void networkError(final Exception e)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                NotificationsSettingsFragment_.super.networkError(e);
            }
        }
, 0L);
    }

    /**
     * This fragment's notifier is swapped in only while injection and the parent's onCreate run,
     * so registrations made then land in onViewChangedNotifier_; the previous notifier is restored
     * afterwards so later registrations elsewhere are unaffected.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection must come before super.onCreate so the parent's onCreate already finds its
        // fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Keeps whatever view the parent inflates so internalFindViewById can search it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared after the parent's teardown so lookups fail cleanly instead of reaching a
        // detached view.
        contentView_ = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so listeners see a fully set-up view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends Object> void putBean(Class<T> beanClass, T bean)
    {
        beans_.put(beanClass, bean);
    }

    /**
     * Returns at once; the parent's setActivityComments runs later on a background thread, and a
     * Throwable it throws goes to the default uncaught-exception handler instead of back to the
     * caller.
     */
    public void setActivityComments(final Boolean activity)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setActivityComments(activity);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Same background hand-off as setActivityComments, for the likes setting.
     */
    public void setActivityLikes(final Boolean activity)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setActivityLikes(activity);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Same background hand-off, for the badge-unlock setting.
     */
    public void setBadgeUnlocks(final Boolean badge)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setBadgeUnlocks(badge);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public void setCommentLikes(final Boolean like)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setCommentLikes(like);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public void setFriendComments(final Boolean comment)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setFriendComments(comment);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public void setFriendInvites(final Boolean invite)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setFriendInvites(invite);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public void setNewsAndArticles(final Boolean news)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setNewsAndArticles(news);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Both time and save are passed through unchanged to the parent on the background thread.
     */
    public void setOffset(final int time, final boolean save)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    NotificationsSettingsFragment_.super.setOffset(time, save);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Compares the current thread with the main looper's thread: on the main thread the parent
     * runs synchronously, so its effect is visible on return, while from a background task such as
     * a set* call it is posted and runs later.
     */
    public void updateActivityComments(final boolean activity)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateActivityComments(activity);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateActivityComments(activity);
                }
            }
, 0L);
        }
    }

    public void updateActivityLikes(final boolean activity)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateActivityLikes(activity);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateActivityLikes(activity);
                }
            }
, 0L);
        }
    }

    public void updateBadgeUnlocks(final boolean badges)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateBadgeUnlocks(badges);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateBadgeUnlocks(badges);
                }
            }
, 0L);
        }
    }

    public void updateCommentLikes(final boolean like)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateCommentLikes(like);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateCommentLikes(like);
                }
            }
, 0L);
        }
    }

    public void updateFriendComments(final boolean friends)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriendComments(friends);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateFriendComments(friends);
                }
            }
, 0L);
        }
    }

    public void updateFriendInvites(final boolean invites)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriendInvites(invites);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateFriendInvites(invites);
                }
            }
, 0L);
        }
    }

    public void updateNewsAndArticles(final boolean news)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateNewsAndArticles(news);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateNewsAndArticles(news);
                }
            }
, 0L);
        }
    }

    /**
     * Same main-thread routing as the other update* methods, for the time offset.
     */
    public void updateOffset(final int time)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateOffset(time);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    NotificationsSettingsFragment_.super.updateOffset(time);
                }
            }
, 0L);
        }
    }

    /**
     * build() returns a new fragment of this subclass, typed as the parent class.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NotificationsSettingsFragment>
    {

        public NotificationsSettingsFragment build()
        {
            NotificationsSettingsFragment_ fragment_ = new NotificationsSettingsFragment_();
            // The arguments collected on the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
