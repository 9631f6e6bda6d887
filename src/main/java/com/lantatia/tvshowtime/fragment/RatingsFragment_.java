/*
 * Subclass that wires RatingsFragment into the AndroidAnnotations runtime: it injects the
 * application and the followers adapter, reads showId and showParcel from the arguments and then
 * from saved state, binds the layout's views by id, and calls the base class's init() and
 * initViews() hooks at the matching lifecycle points. onCreate attaches this instance to its own
 * OnViewChangedNotifier, and onViewCreated fires that notifier so onViewChanged can look views up
 * in contentView_ through internalFindViewById. UI callbacks are routed to the main thread, while
 * rate runs on a background executor. Instances are built through builder(), which fills in the
 * arguments.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FriendsFollowingAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingsFragment_
    extends RatingsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder, injectFragmentArguments_, onSaveInstanceState and
     * restoreSavedInstanceState_; all four must use the same strings for a value to travel from
     * builder to restored instance.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    /**
     * Root view returned by onCreateView and cleared in onDestroyView, so lookups find views only
     * between those two calls.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before init_ so that init_'s
        // registerOnViewChangedListener call attaches this fragment to onViewChangedNotifier_; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // With no root, before onCreateView or after onDestroyView, every lookup yields null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the base class supplies no view is fragment_ratings inflated, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ratings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view frees the destroyed hierarchy while the fragment
        // instance is kept; these fields read as null until the next onViewChanged.
        contentView_ = null;
        layout = null;
        loading = null;
        ratings = null;
        myRatingSection = null;
        myRatingText = null;
        myRatingBar = null;
        communityRatingSection = null;
        communityRatingBar = null;
        notStarted = null;
        communityRatingPlaceholder = null;
        trendSection = null;
        trendWrapper = null;
        loadingTrend = null;
        trendImageScroll = null;
        trendImage = null;
        showFollowersBody = null;
        followersList = null;
    }

    /**
     * Order matters: arguments are injected first and saved state then overwrites them, so init()
     * sees the final values; arguments with showId 5 and a saved bundle holding 7 leave showId at
     * 7.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        followersAdapter = FriendsFollowingAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ratings = ((LinearLayout) hasViews.internalFindViewById(R.id.ratings));
        myRatingSection = hasViews.internalFindViewById(R.id.myRatingSection);
        myRatingText = ((TextView) hasViews.internalFindViewById(R.id.myRatingText));
        myRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.myRatingBar));
        communityRatingSection = hasViews.internalFindViewById(R.id.communityRatingSection);
        communityRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.communityRatingBar));
        notStarted = hasViews.internalFindViewById(R.id.notStarted);
        communityRatingPlaceholder = hasViews.internalFindViewById(R.id.communityRatingPlaceholder);
        trendSection = hasViews.internalFindViewById(R.id.trendSection);
        trendWrapper = hasViews.internalFindViewById(R.id.trendWrapper);
        loadingTrend = hasViews.internalFindViewById(R.id.loadingTrend);
        trendImageScroll = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.trendImageScroll));
        trendImage = ((ImageView) hasViews.internalFindViewById(R.id.trendImage));
        showFollowersBody = ((LinearLayout) hasViews.internalFindViewById(R.id.showFollowersBody));
        followersList = ((RecyclerView) hasViews.internalFindViewById(R.id.followersList));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                // Read with getSerializable and cast to Integer because the builder stores it with
                // putSerializable.
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args_.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // A saved bundle takes precedence over the arguments; onSaveInstanceState writes both
            // keys, even when null, so both are present here.
            showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
            showParcel = savedInstanceState.getParcelable(SHOW_PARCEL_ARG);
        }
    }

    @Override
    public void loading() {
        // Always posted to the UI thread with no delay, even when already on it, so the base
        // implementation runs on a later pass of the main loop rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RatingsFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RatingsFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline when already on the main thread and is posted otherwise, so a caller on the
        // UI thread gets the base behaviour before this call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RatingsFragment_.super.errorOccured(context);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RatingsFragment_.super.onLoading(key, page);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RatingsFragment_.super.onLoaded(key, page, nb);
                }
            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RatingsFragment_.super.onError(key, page, nb, e);
                }
            }
            , 0);
        }
    }

    @Override
    void rate(final RestShow show, final float rate) {
        // The base rate runs on a BackgroundExecutor thread so the caller is not blocked; any
        // Throwable it raises is handed to the default uncaught exception handler, because nothing
        // else observes exceptions on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RatingsFragment_.super.rate(show, rate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Collects showId and showParcel into the inherited args bundle; build() creates this subclass
     * rather than RatingsFragment, so the wiring above is in place, and attaches the bundle as its
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RatingsFragment>
    {


        @Override
        public RatingsFragment build() {
            RatingsFragment_ fragment_ = new RatingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters return the builder for chaining, as in builder().showId(12).build();
         * injectFragmentArguments_ reads the value back in onCreate.
         */
        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
