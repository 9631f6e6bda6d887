/*
 * Extends ProfileView so that it inflates R.layout.profile_view into itself, binds that layout's
 * child views to the inherited fields, and runs every inherited init* call on the main thread.
 * Each constructor runs init_, which registers this view for the view-changed notification and
 * sets up app and the activity before any layout exists. The views are bound only when
 * onFinishInflate runs. The framework calls it after XML inflation, and each build() factory calls
 * it at once. The init* overrides run the parent method directly when already on the main thread
 * and otherwise post it, so a caller on another thread returns before the UI changes.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileView_
        extends ProfileView
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_ and, once the layout is inflated, tells them its
     * views can be looked up.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes onFinishInflate inflate and bind only once, even if both a build() factory and XML
     * inflation call it.
     */
    private boolean alreadyInflated_ = false;

    public ProfileView_(Context context) {
        super(context);
        init_();
    }

    public ProfileView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For creating the view in code: it constructs the view and then calls onFinishInflate itself,
     * because the framework calls it only after XML inflation.
     */
    public static ProfileView build(Context context) {
        ProfileView_ instance = new ProfileView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.profile_view, this);
            // Calls onViewChanged on this view, which init_ registered, so the fields are bound
            // only after inflate has added the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so whatever the parent class does here can already use the bound
        // fields.
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is static, shared state. Making this instance's notifier current
        // sends the next registration to it, and restoring the previous one afterwards leaves any
        // outer view that is being built with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs from the constructor, before the layout is inflated, so nothing called here can
        // rely on the bound view fields.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException where the
     * caller assigns the result, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProfileView build(Context context, AttributeSet attrs) {
        ProfileView_ instance = new ProfileView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileView_ instance = new ProfileView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * findViewById returns null for an id missing from profile_view, which leaves that field null.
     * A view of another class than the field's throws ClassCastException.
     */
    public void onViewChanged(HasViews hasViews) {
        headerPagerWrapper = (View) hasViews.internalFindViewById(R.id.headerPagerWrapper);
        spacing = (View) hasViews.internalFindViewById(R.id.spacing);
        headerBackground = (ImageView) hasViews.internalFindViewById(R.id.headerBackground);
        profileImageWrapper = (View) hasViews.internalFindViewById(R.id.profileImageWrapper);
        profileImage = (ImageView) hasViews.internalFindViewById(R.id.profileImage);
        profileBadge = (ImageView) hasViews.internalFindViewById(R.id.profileBadge);
        profileFlag = (ImageView) hasViews.internalFindViewById(R.id.profileFlag);
        profileName = (TZTextView) hasViews.internalFindViewById(R.id.profileName);
        profileDescription = (TextView) hasViews.internalFindViewById(R.id.profileDescription);
        follow = (View) hasViews.internalFindViewById(R.id.follow);
        followerText = (TextView) hasViews.internalFindViewById(R.id.followerText);
        followingText = (TextView) hasViews.internalFindViewById(R.id.followingText);
        tabs = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
        pagerWrapper = (View) hasViews.internalFindViewById(R.id.pagerWrapper);
        pager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        showsTable = (TableLayout) hasViews.internalFindViewById(R.id.showsTable);
    }

    void initCover(@NonNull final RestUser user, final RequestListener callback) {
        // Tests for the main thread by comparing the current thread with the main Looper's thread.
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initCover(user, callback);
        } else {
            // Posted with a 0 ms delay, so the cover is set after this method returns, in the
            // order in which tasks were posted.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    // ProfileView_.super is needed inside the anonymous Runnable to reach the
                    // parent method. Calling initCover here would re-enter this override.
                    ProfileView_.super.initCover(user, callback);
                }
            }, 0L);
        }
    }

    /**
     * Same dispatch as initCover: runs the parent method directly on the main thread, otherwise
     * posts it.
     */
    void initImage(@NonNull final RestUser user, final RequestListener callback) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initImage(user, callback);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initImage(user, callback);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread dispatch as initCover, for the badge.
     */
    void initBadge(@NonNull final RestUser user) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initBadge(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initBadge(user);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread dispatch as initCover, for the name.
     */
    void initName(@NonNull final RestUser user) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initName(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initName(user);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread dispatch as initCover, for the description.
     */
    void initDescription(@NonNull final RestUser user) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initDescription(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initDescription(user);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread dispatch as initCover, for the follow views.
     */
    void initFollow(@NonNull final RestUser user) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initFollow(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initFollow(user);
                }
            }, 0L);
        }
    }

    /**
     * The posted task holds a reference to favoriteShows, not a copy, so changes made to the list
     * before the task runs are what the tabs see.
     */
    void initTabs(@NonNull final RestUser user, final ArrayList<RestShow> favoriteShows) {
        boolean ui = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (ui) {
            super.initTabs(user, favoriteShows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileView_.super.initTabs(user, favoriteShows);
                }
            }, 0L);
        }
    }
}
