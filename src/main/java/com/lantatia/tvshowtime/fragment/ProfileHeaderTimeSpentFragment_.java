/*
 * Wires the time-spent profile header to its layout, arguments, saved state and event bus, and
 * routes its display updates onto the main thread. onCreate runs init_, which reads the arguments,
 * takes the shared application and bus instances, restores the saved user id and calls init(), all
 * before the parent's onCreate. Once the view exists, onViewCreated triggers onViewChanged, which
 * looks up each child view, hooks the compare button and then calls initViews(). onDestroyView
 * clears those references again, so view fields are only set between these two points.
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

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as both the view source and the listener: internalFindViewById answers lookups from its own
 * root view, and onViewChanged consumes them.
 */
public final class ProfileHeaderTimeSpentFragment_ extends ProfileHeaderTimeSpentFragment implements HasViews,
        OnViewChangedListener {

    /**
     * Bundle key shared by the arguments, the builder and the saved state, so a value written by
     * any of them is read back under the same name.
     */
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById returns null during those times.
     */
    private View contentView_;
    /**
     * Per-instance notifier that receives this fragment as listener during onCreate and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one so the registration inside init_
        // attaches to it; the previous notifier is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the parent's onCreate, so injected fields and init() are ready when
        // the parent's creation logic runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; only when it returns null is the time-spent layout
        // inflated, unattached, into the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_time_spent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is cleared after the parent tears down its view, so none of them
        // points at the old hierarchy.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        timeSpent = null;
        monthsCount = null;
        monthsText = null;
        daysCount = null;
        daysText = null;
        hoursCount = null;
        hoursText = null;
        minutesCount = null;
        minutesText = null;
        compareWithFriends = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Order matters: arguments are injected first and saved state second, so a saved userId
        // overrides the argument after recreation; app and bus are set before init() so it can use
        // them.
        injectFragmentArguments_();
        this.app = TVShowTimeApplication_.getInstance();
        this.bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ProfileHeaderTimeSpentFragment_.FragmentBuilder_ builder() {
        return new ProfileHeaderTimeSpentFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if that id is absent from the layout; only compareWithFriends
        // is null-checked before use.
        this.layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        this.loading = hasViews.internalFindViewById(R.id.loading);
        this.timeSpent = (TextView) hasViews.internalFindViewById(R.id.timeSpent);
        this.monthsCount = (TextView) hasViews.internalFindViewById(R.id.monthsCount);
        this.monthsText = (TextView) hasViews.internalFindViewById(R.id.monthsText);
        this.daysCount = (TextView) hasViews.internalFindViewById(R.id.daysCount);
        this.daysText = (TextView) hasViews.internalFindViewById(R.id.daysText);
        this.hoursCount = (TextView) hasViews.internalFindViewById(R.id.hoursCount);
        this.hoursText = (TextView) hasViews.internalFindViewById(R.id.hoursText);
        this.minutesCount = (TextView) hasViews.internalFindViewById(R.id.minutesCount);
        this.minutesText = (TextView) hasViews.internalFindViewById(R.id.minutesText);
        this.compareWithFriends = (TextView) hasViews.internalFindViewById(R.id.compareWithFriends);
        if (this.compareWithFriends != null) {
            this.compareWithFriends.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileHeaderTimeSpentFragment_.this.compareWithFriends();
                }
            });
        }
        // initViews() runs only after every view field has been assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(USER_ID_ARG)) {
                // Assigned only when the key exists; a key holding null yields a null userId.
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId is saved; userParcel comes back from the arguments on recreation.
        outState.putSerializable(USER_ID_ARG, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Replaces the argument value; if the bundle lacks the key, getSerializable returns null
        // and userId becomes null.
        this.userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
    }

    @Override
    public void loading() {
        // Always posted to the main thread with zero delay, even when already on it, so the
        // parent's loading() runs after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderTimeSpentFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderTimeSpentFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and is posted only from other threads, unlike loading()
        // and loaded(), which always post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileHeaderTimeSpentFragment_.super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileHeaderTimeSpentFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    void refreshViews() {
        // Posted like loading(), so callers see the refreshed views only after the queued task
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHeaderTimeSpentFragment_.super.refreshViews();
            }
        }, 0L);
    }

    @Override
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        super.onShowEvent(event);
    }

    @Override
    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        super.onEpisodeEvent(event);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileHeaderTimeSpentFragment> {

        /**
         * Creates the concrete subclass and gives it the builder's bundle, which
         * injectFragmentArguments_ reads in onCreate.
         */
        @Override
        public ProfileHeaderTimeSpentFragment build() {
            ProfileHeaderTimeSpentFragment_ fragment_ = new ProfileHeaderTimeSpentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder for chaining; the value is stored under USER_ID_ARG.
         */
        public ProfileHeaderTimeSpentFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ProfileHeaderTimeSpentFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }
    }

}
