/*
 * Subclass of EpisodesListFragment that injects its fields from arguments, saved state and shared
 * instances in onCreate, binds its views by id, and dispatches showFetched to the main thread and
 * loadShow to a background executor. During onCreate, this instance's notifier is made current so
 * that init_ registers this object as its listener. onViewCreated then triggers onViewChanged,
 * which fills the view fields and runs initViews. FragmentBuilder_ writes arguments under the keys
 * that injectFragmentArguments_ reads.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.EpisodesListAdapter_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.view.UsersMedalsView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EpisodesListFragment_
    extends EpisodesListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by FragmentBuilder_ and injectFragmentArguments_; both sides must use the same
     * string.
     */
    public final static String SHOW_PARCEL_ARG = "showParcel";
    public final static String SEASON_ARG = "season";
    public final static String MIN_SEASON_ARG = "minSeason";
    public final static String SHOW_ID_ARG = "showId";

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that init_ registers on this instance's
        // notifier; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view when it supplies one; otherwise it inflates
        // fragment_episodes_list without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_episodes_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Every view reference bound in onViewChanged is cleared so the destroyed hierarchy is not
        // retained.
        layout = null;
        loading = null;
        episodesList = null;
        showPoster = null;
        episodeTitle = null;
        followingCommentators = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Saved state is restored after the arguments, so it overrides them, and init() at the end
        // sees the final showId, showParcel, season and minSeason.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = EpisodesListAdapter_.getInstance_(getActivity());
        ctaHelper = CtaHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Unlike EpisodeFragment_, no options menu is enabled here.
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
        // Casts fail with ClassCastException if the layout holds a different view type under an
        // id.
        episodesList = ((RecyclerView) hasViews.internalFindViewById(R.id.episodesList));
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        followingCommentators = ((UsersMedalsView) hasViews.internalFindViewById(R.id.followingCommentators));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // An absent key keeps the field's current value, while a key stored with null sets it
            // to null.
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args_.getParcelable(SHOW_PARCEL_ARG);
            }
            if (args_.containsKey(SEASON_ARG)) {
                season = ((Integer) args_.getSerializable(SEASON_ARG));
            }
            if (args_.containsKey(MIN_SEASON_ARG)) {
                minSeason = ((Integer) args_.getSerializable(MIN_SEASON_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only showParcel and the ids are saved, not the unwrapped show, so a recreated fragment
        // unwraps showParcel again or, given just showId, refetches in initToolbar.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
        outState.putSerializable("season", season);
        outState.putSerializable("minSeason", minSeason);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the argument values stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
        season = ((Integer) savedInstanceState.getSerializable("season"));
        minSeason = ((Integer) savedInstanceState.getSerializable("minSeason"));
    }

    @Override
    public void loading() {
        // Always posted to the main thread with zero delay, even when called from it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodesListFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodesListFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs in place on the main looper and posts only from other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EpisodesListFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void showFetched() {
        // loadShow calls this from a background thread; posting here moves initToolbar onto the
        // main thread, where toolbar calls belong.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodesListFragment_.super.showFetched();
            }

        }
        , 0);
    }

    @Override
    void loadShow() {
        // Returns at once; super.loadShow runs on the background executor, so any caller on the
        // main thread is not blocked by the network request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EpisodesListFragment_.super.loadShow();
                } catch (Throwable e) {
                    // Anything escaping super.loadShow is handed to the default uncaught exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder over the inherited args bundle; each setter returns this so calls can be
     * chained.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EpisodesListFragment>
    {


        @Override
        public EpisodesListFragment build() {
            EpisodesListFragment_ fragment_ = new EpisodesListFragment_();
            // The arguments are applied here and read back later in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

        public FragmentBuilder_ season(Integer season) {
            args.putSerializable(SEASON_ARG, season);
            return this;
        }

        public FragmentBuilder_ minSeason(Integer minSeason) {
            args.putSerializable(MIN_SEASON_ARG, minSeason);
            return this;
        }

    }

}
