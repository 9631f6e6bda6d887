/*
 * Wires ProfileHeaderCommentLikesFragment into the fragment lifecycle. onCreate reads the
 * arguments and the saved userId, then calls init(). Once the view exists, onViewCreated binds the
 * views by id, attaches the leaderboards click handler and calls initViews(). The static builder
 * packs userId and userParcel into the argument bundle, which injectFragmentArguments_ reads back
 * under the same keys. loading() and loaded() always post the parent logic to the main thread,
 * while errorOccured runs it at once when already there.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileHeaderCommentLikesFragment_ extends ProfileHeaderCommentLikesFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder and injectFragmentArguments_; a value written under a
     * different key fails containsKey and is never injected.
     */
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    /**
     * Per-fragment notifier that collects this fragment as a view-change listener during onCreate
     * and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the static registration in init_
        // lands on it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the arguments, the saved userId and the unwrapped user
        // are set before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one; otherwise it inflates this layout without
        // attaching it to the container, which is left to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_comment_likes, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference so the destroyed hierarchy is not held; onViewChanged binds
        // them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        commentsCount = null;
        commentsText = null;
    }

    /**
     * Arguments are read first and saved state second, so a saved userId overrides the argument;
     * init() runs last and may replace userId again from the unwrapped user.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the root view is available to internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileHeaderCommentLikesFragment_.FragmentBuilder_ builder() {
        return new ProfileHeaderCommentLikesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields, including the parent's layout and loading, are bound before initViews() runs
        // at the end.
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        commentsCount = (TextView) hasViews.internalFindViewById(R.id.commentsCount);
        commentsText = (TextView) hasViews.internalFindViewById(R.id.commentsText);
        View view_seeLeaderboards = hasViews.internalFindViewById(R.id.seeLeaderboards);
        // The click handler is attached only when the layout has a seeLeaderboards view.
        if (view_seeLeaderboards != null) {
            view_seeLeaderboards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileHeaderCommentLikesFragment_.this.seeLeaderboards();
                }
            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the bundle overwrite the fields; a missing key keeps the current
        // value.
        if (args_!= null) {
            if (args_.containsKey(ProfileHeaderCommentLikesFragment_.USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(ProfileHeaderCommentLikesFragment_.USER_ID_ARG));
            }
            if (args_.containsKey(ProfileHeaderCommentLikesFragment_.USER_PARCEL_ARG)) {
                userParcel = args_.getParcelable(ProfileHeaderCommentLikesFragment_.USER_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId is written here; userParcel is not saved by this method.
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A non-null bundle that lacks the key sets userId to null.
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void loading() {
        // Always posted to the main thread with zero delay, even when called there, so the
        // parent's loading() runs after the current task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderCommentLikesFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderCommentLikesFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent handler runs directly; any other thread posts it there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileHeaderCommentLikesFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfileHeaderCommentLikesFragment_.FragmentBuilder_, ProfileHeaderCommentLikesFragment> {


        @Override
        public ProfileHeaderCommentLikesFragment build() {
            // Creates this wiring subclass, not the base class, so the hooks above take effect;
            // callers still get the base type.
            ProfileHeaderCommentLikesFragment_ fragment_ = new ProfileHeaderCommentLikesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileHeaderCommentLikesFragment_.FragmentBuilder_ userId(Integer userId) {
            // Returns the builder for chaining, e.g. builder().userId(42).build().
            args.putSerializable(ProfileHeaderCommentLikesFragment_.USER_ID_ARG, userId);
            return this;
        }

        public ProfileHeaderCommentLikesFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(ProfileHeaderCommentLikesFragment_.USER_PARCEL_ARG, userParcel);
            return this;
        }
    }

}
