/*
 * Concrete ProfileHeaderBadgesFragment that does the wiring its annotations ask for. In onCreate
 * it reads userId and userParcel from arguments, restores userId from saved state, takes the
 * application instance and then calls init. After the view is created it binds the parent's layout
 * and loading views and its own badge views, attaches the seeBadges click handler and calls
 * initViews. loading, loaded and errorOccured are moved onto the UI thread before the parent
 * versions run. FragmentBuilder_ creates instances with the user ID and parcel stored as
 * arguments.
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

public final class ProfileHeaderBadgesFragment_
    extends ProfileHeaderBadgesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the arguments and by saved state.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ registers the listener, and the
        // previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // When the superclass supplies no view, the badge header layout is inflated without
            // attaching it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_badges, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // layout and loading are parent fields bound here, so they are cleared along with this
        // class's own views.
        layout = null;
        loading = null;
        badgesCount = null;
        badgesText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        // init runs last, after arguments, the application and saved state are in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which binds the views and then calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileHeaderBadgesFragment_.FragmentBuilder_ builder() {
        return new ProfileHeaderBadgesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        badgesCount = ((TextView) hasViews.internalFindViewById(R.id.badgesCount));
        badgesText = ((TextView) hasViews.internalFindViewById(R.id.badgesText));
        {
            View view = hasViews.internalFindViewById(R.id.seeBadges);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        seeBadges();
                    }

                }
                );
            }
        }
        // Runs only after the parent and own view fields and the click handler are set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                // The boxed Integer is stored as a Serializable, so it is cast back here.
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = args_.getParcelable(USER_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId is saved. userParcel comes back from the arguments, which the fragment keeps
        // across recreation.
        outState.putSerializable(USER_ID_ARG, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
        }
    }

    @Override
    public void loading() {
        // Always posted to the UI thread with no delay, even when called from it, so the parent's
        // loading runs later rather than at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderBadgesFragment_.super.loading();
            }
        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderBadgesFragment_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs at once on the main thread. From any other thread it is posted to the UI thread
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileHeaderBadgesFragment_.super.errorOccured(context);
                }
            }
            , 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileHeaderBadgesFragment_.FragmentBuilder_, ProfileHeaderBadgesFragment>
    {


        @Override
        public ProfileHeaderBadgesFragment build() {
            // The new fragment takes the builder's arguments, which injectFragmentArguments_ reads
            // in onCreate.
            ProfileHeaderBadgesFragment_ fragment_ = new ProfileHeaderBadgesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileHeaderBadgesFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ProfileHeaderBadgesFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

    }

}
