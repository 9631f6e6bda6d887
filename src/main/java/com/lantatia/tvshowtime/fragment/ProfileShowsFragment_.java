/*
 * Extends ProfileShowsFragment with the wiring its annotations ask for: it reads fragment
 * arguments, restores mRefresh and userId, fetches the application, tracking helper and adapter
 * instances, then calls init(), all before super.onCreate. Once the view exists, onViewChanged
 * looks up each view by id, hooks the find-more click and calls initViews(). The listener
 * callbacks run on the main thread, inline or posted, and the nested FragmentBuilder_ packs the
 * arguments that injectFragmentArguments_ later reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter_;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TZButton;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileShowsFragment_ extends ProfileShowsFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Argument keys; each matches a string used literally in injectFragmentArguments_ and
     * FragmentBuilder_.
     */
    public static final String CATEGORIES_LIST_ARG = "categoriesList";
    public static final String SHOWS_LIST_ARG = "showsList";
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";

    /**
     * The root view from onCreateView; null before it and after onDestroyView, which makes
     * internalFindViewById return null too.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration made there lands on
        // this fragment's own notifier, then the previous one is put back.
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
        // The parent's view wins if it returns one; otherwise fragment_profile_shows is inflated
        // without attaching it to container, leaving that to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_shows, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference, including the parent's layout and loading fields, is cleared with
        // the view, so code that runs later must check them for null, as scrollToTop and onPause
        // do.
        contentView_ = null;
        layout = null;
        loading = null;
        scroll = null;
        emptyList = null;
        emptyText = null;
        btFindMore = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters: arguments are read before saved state so a restored userId overrides the
        // argument value, and adapter must be assigned before init() calls adapter.register and
        // bind.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        adapter = ProfileShowsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on the notifier that registered this fragment during onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileShowsFragment_.FragmentBuilder_ builder() {
        return new ProfileShowsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null; only btFindMore is checked before use here.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        scroll = ((RecyclerView) hasViews.internalFindViewById(R.id.scroll));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.emptyText));
        btFindMore = ((TZButton) hasViews.internalFindViewById(R.id.btFindMore));
        if (btFindMore!= null) {
            btFindMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileShowsFragment_.this.btFindMore();
                }

            });
        }
        // Runs last, so initViews sees scroll and the other views already set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Keys absent from the arguments leave the matching field as it was; a missing Bundle
        // changes nothing.
        if (args_ != null) {
            if (args_.containsKey("userId")) {
                userId = ((Integer) args_.getSerializable("userId"));
            }
            if (args_.containsKey("userParcel")) {
                userParcel = args_.getParcelable("userParcel");
            }
            if (args_.containsKey("showsList")) {
                showsList = ((ArrayList<com.lantatia.tvshowtime.model.RestShow> ) args_.getSerializable("showsList"));
            }
            if (args_.containsKey("categoriesList")) {
                categoriesList = ((ArrayList<com.lantatia.tvshowtime.model.RestCategory> ) args_.getSerializable("categoriesList"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRefresh and userId are stored here. The two lists go through the state
        // saver instead.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no Bundle, so mRefresh and userId keep their current values, userId
        // being the argument value read just before.
        if (savedInstanceState!= null) {
            mRefresh = savedInstanceState.getBoolean("mRefresh");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void loading() {
        // Always posted to the main thread with no delay, even when already on it, so the parent's
        // loading() runs later rather than inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileShowsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileShowsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading(), this runs inline when already on the main thread and posts only from
        // other threads; the listener callbacks below follow the same rule.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileShowsFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileShowsFragment_.super.onLoading(key, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int nb, final int result) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, nb, result);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileShowsFragment_.super.onLoaded(key, nb, result);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int nb, final int result, final Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, nb, result, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileShowsFragment_.super.onError(key, nb, result, ex);
                }

            }
            , 0);
        }
    }

    /**
     * Collects arguments into args through chained setters; build() creates a
     * ProfileShowsFragment_ and hands it those arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileShowsFragment_.FragmentBuilder_, ProfileShowsFragment> {


        @Override
        public ProfileShowsFragment build() {
            ProfileShowsFragment_ fragment_ = new ProfileShowsFragment_();
            // The fragment reads these arguments back in injectFragmentArguments_ under the same
            // keys.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileShowsFragment_.FragmentBuilder_ userId(Integer userId) {
            // Stored as Serializable, matching the getSerializable cast to Integer when it is read
            // back.
            args.putSerializable("userId", userId);
            return this;
        }

        public ProfileShowsFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable("userParcel", userParcel);
            return this;
        }

        public ProfileShowsFragment_.FragmentBuilder_ showsList(ArrayList<com.lantatia.tvshowtime.model.RestShow> showsList) {
            // The list is stored as Serializable, so its elements must be serializable for the
            // Bundle to be written.
            args.putSerializable("showsList", showsList);
            return this;
        }

        public ProfileShowsFragment_.FragmentBuilder_ categoriesList(ArrayList<com.lantatia.tvshowtime.model.RestCategory> categoriesList) {
            args.putSerializable("categoriesList", categoriesList);
            return this;
        }

    }

}
