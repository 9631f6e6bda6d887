/*
 * Subclass of EpisodeFragment that fills its fields from fragment arguments, saved state and
 * shared instances during onCreate, binds its views by id, and moves several calls onto the main
 * thread. In onCreate, this fragment's own notifier is made current so that init_ registers this
 * object as its listener. After onViewCreated, that notifier calls onViewChanged, which looks up
 * layout, loading and pager and then runs initViews. onDestroyView drops those references again.
 * FragmentBuilder_ stores arguments under the same keys that injectFragmentArguments_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.EpisodesPagerAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EpisodeFragment_
    extends EpisodeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by FragmentBuilder_ and injectFragmentArguments_, so a rename must
     * change both sides together.
     */
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String SHOW_ID_ARG = "showId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so registerOnViewChangedListener
        // inside init_ attaches to this instance's notifier; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so every injected field is already set when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // yields null views.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; fragment_episode is inflated only when super
        // returns null, with attachToRoot false because the fragment framework adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_episode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached root and view fields stops the fragment from keeping the destroyed
        // view hierarchy alive until the next onCreateView.
        contentView_ = null;
        layout = null;
        loading = null;
        pager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and saved state second, so after a recreation the saved showId,
        // episodeId and episodeParcel overwrite the argument values before init() sees them.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = EpisodesPagerAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below would never be called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so view lookups happen once the layout exists; this ends
        // in initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if a layout element with these ids has a different
        // type.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // containsKey leaves a field untouched when its argument is absent, but a key stored
            // with null sets the field to null; a non-Integer Serializable would fail the cast.
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.episode, menu);
        // The share item is kept in menuShare so the superclass can reach it after the menu is
        // built.
        menuShare = menu.findItem(R.id.menuShare);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is consumed here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.menuShare) {
            menuShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These literal keys must match restoreSavedInstanceState_; the id keys happen to equal
        // the argument key strings.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first creation, so the argument values injected just before are
        // kept.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false when the key is missing.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
    }

    @Override
    public void loading() {
        // Posted with zero delay even when already on the main thread, so super.loading runs later
        // rather than inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading and loaded, this runs synchronously when the caller is already on the
        // main looper and posts only from other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EpisodeFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void fetchEpisode(final RestEpisode episode) {
        // The episode is captured as a final local so the posted runnable passes the same object
        // to the superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeFragment_.super.fetchEpisode(episode);
            }

        }
        , 0);
    }

    @Override
    void displayEpisode(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeFragment_.super.displayEpisode(episode);
            }

        }
        , 0);
    }

    @Override
    void fetchEpisode(final RestEpisode episode, final Integer pos) {
        // Same posting as the single-argument overload, carrying pos along with the episode.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeFragment_.super.fetchEpisode(episode, pos);
            }

        }
        , 0);
    }

    /**
     * Fluent builder whose args bundle comes from FragmentBuilder; build returns the subclass
     * typed as EpisodeFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EpisodeFragment>
    {


        @Override
        public EpisodeFragment build() {
            EpisodeFragment_ fragment_ = new EpisodeFragment_();
            // These arguments are only read later, in onCreate, through injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

    }

}
