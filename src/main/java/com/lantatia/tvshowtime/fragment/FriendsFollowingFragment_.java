/*
 * Extends FriendsFollowingFragment to inject its arguments and saved state, the application and
 * adapter, and its view fields, and to route UI work onto the main thread. init_ runs under a
 * temporarily installed OnViewChangedNotifier, so the fragment registers as its listener.
 * onViewCreated fires that notifier, which binds the views by id and calls initViews. The adapter
 * callbacks run at once when already on the main thread and are posted otherwise. loading and
 * loaded are always posted. Arguments come from builder(), and showId, showParcel and users are
 * written back on save.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FriendsFollowingAdapter_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class FriendsFollowingFragment_ extends FriendsFollowingFragment implements HasViews, OnViewChangedListener {

    public static final String SHOW_ID_ARG = "showId";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    public static final String USERS_ARG = "users";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate so that only registrations made
        // during init_ attach to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before the saved state, so on recreation the restored showId,
        // showParcel and users replace the argument values.
        injectFragmentArguments_();
        this.app = TVShowTimeApplication_.getInstance();
        this.adapter = FriendsFollowingAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // init runs after restoring state; since show is always null on a fresh instance, it
        // unwraps the restored showParcel again.
        FriendsFollowingFragment_.this.init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to the container, which the fragment manager attaches
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_users, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Every view reference is cleared so the destroyed hierarchy is not retained;
        // internalFindViewById returns null until the next onCreateView.
        layout = null;
        loading = null;
        usersList = null;
        emptyList = null;
        emptyListTitle = null;
        emptyListButton = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = (hasViews.internalFindViewById(R.id.loading));
        // The view with id usersList must be a SpeedyLinearRecyclerView, or this cast throws
        // ClassCastException.
        usersList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.usersList));
        emptyList = (hasViews.internalFindViewById(R.id.emptyList));
        emptyListTitle = ((TextView) hasViews.internalFindViewById(R.id.emptyListTitle));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        // initViews runs only after every field above is set, because it reads usersList.
        initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists or after onDestroyView, in which case every lookup in
        // onViewChanged gives null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FriendsFollowingFragment> {

        @Override
        public FriendsFollowingFragment build() {
            // The accumulated args Bundle becomes the arguments, read back later by
            // injectFragmentArguments_ during onCreate.
            FriendsFollowingFragment_ fragment_ = new FriendsFollowingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            // Stored as Serializable so a null Integer can be passed and later read back as null.
            args.putSerializable("showId", showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

        public FragmentBuilder_ users(List<RestUser> users) {
            // The list is wrapped with Parcels here, so the reading side must unwrap it with
            // Parcels.unwrap.
            args.putParcelable("users", Parcels.wrap(users));
            return this;
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("showId")) {
                // containsKey checks keep a field untouched when its key was never set on the
                // builder.
                this.showId = ((Integer) args_.getSerializable("showId"));
            }
            if (args_.containsKey("showParcel")) {
                this.showParcel = ((Parcelable) args_.getParcelable("showParcel"));
            }
            if (args_.containsKey("users")) {
                this.users = (Parcels.unwrap(args_.getParcelable("users")));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // All three argument fields are saved, so recreation does not depend on the original
        // arguments alone.
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
        outState.putParcelable("users", Parcels.wrap(users));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Missing keys restore as false or null rather than throwing.
        this.mRefresh = (savedInstanceState.getBoolean("mRefresh"));
        this.showId = ((Integer) savedInstanceState.getSerializable("showId"));
        this.showParcel = ((Parcelable) savedInstanceState.getParcelable("showParcel"));
        this.users = (Parcels.unwrap(savedInstanceState.getParcelable("users")));
    }

    @Override
    public void loading() {
        // Always handed to UiThreadExecutor without a thread check, so the superclass loading call
        // is not made inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // errorOccured and the three adapter callbacks below run the superclass method inline when
        // already on the main thread, and post a Runnable otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.errorOccured(context);
            }
        }, 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // The parameters are final so the posted Runnable can capture them for the deferred
        // superclass call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.onLoading(key, page);
            }
        }, 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Reached from the adapter, whose thread is unknown here; onLoaded touches views, so the
        // posted path moves that work onto the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.onLoaded(key, page, nb);
            }
        }, 0);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // The exception is captured as well, so the superclass can pass it to
        // activity.networkError once it runs on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FriendsFollowingFragment_.super.onError(key, page, nb, e);
            }
        }, 0);
    }
}
