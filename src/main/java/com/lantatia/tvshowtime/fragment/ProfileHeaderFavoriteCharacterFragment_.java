/*
 * Wires ProfileHeaderFavoriteCharacterFragment into the fragment lifecycle. onCreate loads the
 * arguments, the application instance and the saved userId, then runs init(). onViewCreated binds
 * the poster, name and show views, plus the parent's layout and loading, and then runs
 * initViews(). The builder stores userId and userParcel in the arguments under the keys read back
 * on creation. loading() and loaded() are posted to the main thread on every call, while
 * errorOccured is posted only when called from another thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileHeaderFavoriteCharacterFragment_
        extends ProfileHeaderFavoriteCharacterFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The builder and injectFragmentArguments_ must use these same keys, or the value is skipped
     * on read.
     */
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    /**
     * Collects this fragment as a listener in init_ and notifies it once the view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only for the duration of onCreate; the previous one is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the fields and the unwrapped user exist before the
        // parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No root view means every lookup, and so every binding, yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_profile_header_favorite_character, unattached, only when the parent
        // returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_favorite_character, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulls the poster, name and show references with the root, so they don't outlive the
        // destroyed view; onViewChanged rebinds them later.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        favoriteCharacterPoster = null;
        favoriteCharacterName = null;
        favoriteCharacterShow = null;
    }

    /**
     * Reads arguments, then the application, then saved state, and calls init() last, so a saved
     * userId overrides the argument and init() may overwrite both.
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
        // Fires onViewChanged with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_ builder() {
        return new ProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding finishes before initViews() runs, so Glide always gets the current poster view.
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        favoriteCharacterPoster = (ImageView) hasViews.internalFindViewById(R.id.favoriteCharacterPoster);
        favoriteCharacterName = (TextView) hasViews.internalFindViewById(R.id.favoriteCharacterName);
        favoriteCharacterShow = (TextView) hasViews.internalFindViewById(R.id.favoriteCharacterShow);
        // This is the only place initViews() is called in this class, once per created view.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field is set only when its key is present; otherwise it keeps its value.
        if (args_!= null) {
            if (args_.containsKey(ProfileHeaderFavoriteCharacterFragment_.USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(ProfileHeaderFavoriteCharacterFragment_.USER_ID_ARG));
            }
            if (args_.containsKey(ProfileHeaderFavoriteCharacterFragment_.USER_PARCEL_ARG)) {
                userParcel = args_.getParcelable(ProfileHeaderFavoriteCharacterFragment_.USER_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId is saved here, not userParcel.
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored bundle without this key leaves userId null.
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void loading() {
        // Posted with zero delay on every call, so the parent's loading() runs on the main thread
        // after the current task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderFavoriteCharacterFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderFavoriteCharacterFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs at once on the main thread; from a background thread it is posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileHeaderFavoriteCharacterFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_, ProfileHeaderFavoriteCharacterFragment> {


        @Override
        public ProfileHeaderFavoriteCharacterFragment build() {
            // Builds the wiring subclass so onCreate and the view binding above take effect.
            ProfileHeaderFavoriteCharacterFragment_ fragment_ = new ProfileHeaderFavoriteCharacterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_ userId(Integer userId) {
            // Chainable; for example, builder().userId(3).userParcel(p).build() yields a fragment
            // with both arguments set.
            args.putSerializable(ProfileHeaderFavoriteCharacterFragment_.USER_ID_ARG, userId);
            return this;
        }

        public ProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(ProfileHeaderFavoriteCharacterFragment_.USER_PARCEL_ARG, userParcel);
            return this;
        }
    }

}
