/*
 * Hosts the profile header's main info panel, showing a user's name, description and follow state,
 * and wires its buttons to the parent fragment's handlers. Creation runs init_ inside onCreate: it
 * reads the userId and userParcel arguments, fills app, tzIntent and bus, and overrides userId
 * with any saved value. Once the view exists, onViewCreated triggers onViewChanged, which binds
 * every view field, attaches click listeners and then calls initViews. The loading, loaded and
 * update* overrides push the parent's UI work onto the main thread. FragmentBuilder_ packs the
 * same argument keys into a Bundle that these steps later read.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileHeaderInfoFragment_
    extends ProfileHeaderInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument and saved-state key; FragmentBuilder_.userId writes the same literal string, so the
     * two must stay equal.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    /**
     * Per-fragment notifier that holds this fragment as its only view-change listener; it fires
     * once the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The library keeps a static current notifier, so swapping ours in makes the
        // registerOnViewChangedListener call inside init_ land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so a fragment created inside another
        // component's setup does not capture its listeners.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view tree, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the fixed layout is inflated with attachToRoot false,
        // because the fragment manager adds the returned view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view and every bound field so the fragment, for example while kept on the
        // back stack, does not hold a destroyed view tree; onViewChanged binds them again for the
        // next view.
        contentView_ = null;
        layout = null;
        loading = null;
        profileImageWrapper = null;
        shareImage = null;
        shareGif = null;
        actionsSeparator = null;
        settingsImage = null;
        profileOverlay = null;
        profileActions = null;
        profileImage = null;
        btEditProfile = null;
        profileBadge = null;
        profileFlag = null;
        profileName = null;
        profileDescription = null;
        follow = null;
        followerText = null;
        followingText = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate has made current, which is this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        // Runs after argument injection, so a userId saved before recreation replaces the one from
        // the arguments.
        restoreSavedInstanceState_(savedInstanceState);
        // Called last so the parent's init sees the injected arguments and the app, tzIntent and
        // bus references.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the parent's
        // onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById, so they read from contentView_; an id missing
        // from the layout leaves its field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        profileImageWrapper = hasViews.internalFindViewById(R.id.profileImageWrapper);
        shareImage = ((ImageView) hasViews.internalFindViewById(R.id.shareImage));
        shareGif = ((ImageView) hasViews.internalFindViewById(R.id.shareGif));
        actionsSeparator = hasViews.internalFindViewById(R.id.actionsSeparator);
        settingsImage = ((ImageView) hasViews.internalFindViewById(R.id.settingsImage));
        profileOverlay = hasViews.internalFindViewById(R.id.profileOverlay);
        profileActions = hasViews.internalFindViewById(R.id.profileActions);
        profileImage = ((ImageView) hasViews.internalFindViewById(R.id.profileImage));
        btEditProfile = ((ImageButton) hasViews.internalFindViewById(R.id.btEditProfile));
        profileBadge = ((ImageView) hasViews.internalFindViewById(R.id.profileBadge));
        profileFlag = ((ImageView) hasViews.internalFindViewById(R.id.profileFlag));
        profileName = ((TZTextView) hasViews.internalFindViewById(R.id.profileName));
        profileDescription = ((TextView) hasViews.internalFindViewById(R.id.profileDescription));
        follow = hasViews.internalFindViewById(R.id.follow);
        followerText = ((TextView) hasViews.internalFindViewById(R.id.followerText));
        followingText = ((TextView) hasViews.internalFindViewById(R.id.followingText));
        {
            // Each listener is attached only if the view was found, so a layout without that id
            // simply gets no click handling.
            View view = hasViews.internalFindViewById(R.id.followerText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.followerText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.followingText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.followingText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.settingsImage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.settingsImage();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.shareImage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.shareImage();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.shareGif);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.shareGif();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btEditProfile);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileHeaderInfoFragment_.this.btEditProfile();
                    }

                }
                );
            }
        }
        // Runs only after every field is bound and every listener set, so initViews can use all
        // the views.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                // userParcel is taken from the arguments alone; it is not written to the saved
                // state.
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId goes into the saved state; after recreation userParcel comes back from the
        // retained arguments instead.
        outState.putSerializable(USER_ID_ARG, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // If the saved bundle lacks the key, getSerializable returns null and that null is
            // assigned.
            userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProfileHeaderInfoFragment>
    {


        @Override
        public ProfileHeaderInfoFragment build() {
            // The arguments are attached before the fragment is returned, so onCreate can read
            // them through injectFragmentArguments_.
            ProfileHeaderInfoFragment_ fragment_ = new ProfileHeaderInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable("userParcel", userParcel);
            return this;
        }

    }

    @Override
    public void loading() {
        // Always posts to the main thread, even when already on it, so the parent's loading runs
        // later and not during this call; loaded and the update* methods work the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderInfoFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderInfoFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading and loaded, this runs at once when the caller is already on the main
        // thread and posts only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileHeaderInfoFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void updateName(final RestUser user) {
        // The user reference is captured as final and handed to the parent's updateName when the
        // posted task runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderInfoFragment_.super.updateName(user);
            }

        }
        , 0);
    }

    @Override
    void updateDescription(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderInfoFragment_.super.updateDescription(user);
            }

        }
        , 0);
    }

    @Override
    void updateFollow(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderInfoFragment_.super.updateFollow(user);
            }

        }
        , 0);
    }

    @Override
    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        super.onFriendEvent(event);
    }

    @Override
    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        super.onUserProfileEvent(event);
    }

}
