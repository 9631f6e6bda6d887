/*
 * Lists the items of ExploreThumbedDownShowsAdapter in a full-screen dialog and plays a looping
 * clip when the list is empty. On resume the fragment attaches itself to the adapter, then asks it
 * to load, or replays onLoaded if data is already there. onLoading, onLoaded and onError then
 * toggle the spinner, the empty view and the clip. A ShowRecommendationAddedEvent marks the dialog
 * as changed, so dismissing it posts a DismissDialogEvent. The player is built after injection,
 * attached to its view once the views exist and released in onDestroy.
 */
package com.lantatia.tvshowtime.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ExploreThumbedDownShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.DismissDialogEvent;
import com.lantatia.tvshowtime.event.ShowRecommendationAddedEvent;
import com.lantatia.tvshowtime.widget.SpeedyLinearLayoutManager;

import io.wax911.emojify.EmojiUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.dialog_fragment_explore_manage_thumbs_down)
public class ExploreManageThumbsDownDialogFragment extends KBaseFullDialogFragment implements TZRecyclerAdapter.OnLoadListener {

    /**
     * Supplies the rows and reports load progress through the OnLoadListener methods below while
     * this fragment is attached.
     */
    @Bean
    ExploreThumbedDownShowsAdapter adapter;

    @ViewById
    AppBarLayout appBarLayout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView toolbarTitle;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListTitle;
    @ViewById
    PlayerView playerView;
    @EventBusGreenRobot
    EventBus bus;
    @ViewById
    View loading;

    private LinearLayoutManager lm;

    /**
     * Set by onShowRecommendationAddedEvent and read in onDismiss. It stays false if no such event
     * arrives.
     */
    private boolean changed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog must return a dialog here or this line throws. The animation style is set
        // before the content view is created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.SelectDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Created in init, attached to playerView in initViews, and released and nulled in onDestroy.
     */
    private SimpleExoPlayer player;

    @AfterInject
    void init() {
        // 1. Create a default TrackSelector
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        player =
                new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
        // Playback begins as soon as a source is prepared, which happens only in onLoaded for an
        // empty list.
        player.setPlayWhenReady(true);
    }

    @AfterViews
    void initViews() {
        lm = new SpeedyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // Draws the divider drawable between rows of view types 1 and 2, and nothing after the
        // last row.
        VerticalItemDecoration v = ItemDecorations.vertical(getContext())
                .type(1, R.drawable.item_decoration_vertical_divider)
                .type(2, R.drawable.item_decoration_vertical_divider)
                .last(null).create();
        recyclerView.addItemDecoration(v);
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                        super.onScrolled(recyclerView, dx, dy);
                        // Uses the total scroll offset rather than the per-event dy, so the
                        // elevation depends on whether the list has left its top.
                        int offset = recyclerView.computeVerticalScrollOffset();
                        updateElevation(offset);

                    }
                });

        // Emoji markup in the string resource is converted before display.
        emptyListTitle.setText(EmojiUtils.emojify(getString(R.string.ExploreNoShowsThumbedDownTitle)));

        // The player was created in init, before any view existed, so it can only be attached
        // here.
        playerView.setPlayer(player);

    }

    @AfterViews
    void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationContentDescription(getString(R.string.Close));
        toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        toolbarTitle.setText(EmojiUtils.emojify(getString(R.string.ExploreFilterThumbedDownShowsTitle)));
        toolbarTitle.setAlpha(1.0f);
        toolbarTitle.setVisibility(View.VISIBLE);

    }

    @SuppressLint("NewApi")
    private void updateElevation(int offset) {
        if (Build.VERSION.SDK_INT >= 21) {
            float elevation = offset > 0 ? getResources().getDimensionPixelSize(R.dimen.toolbar_elevation) : 0;
            appBarLayout
                    .setElevation(elevation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A DismissDialogEvent is posted only if at least one recommendation event arrived while
        // the dialog was open.
        super.onDismiss(dialog);
        if (changed) {
            bus.post(new DismissDialogEvent(this));
        }
    }

    /**
     * If the adapter already holds data, this replays onLoaded with key -1 and nb 0. That call
     * updates the empty view and may prepare the clip, but the negative key skips the scroll to
     * the top. Otherwise it starts a load whose callbacks arrive later.
     */
    private void load() {
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.load();
        }
    }

    @UiThread
    public void loading() {
        // Ignored unless the fragment is resumed, so a load that finishes while paused does not
        // touch the views.
        if (!isResumed())
            return;
        loading.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        loading.setVisibility(View.GONE);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int nb) {
        // Only nb 0 shows the spinner; any other value leaves it as it is.
        if (!isResumed()) {
            return;
        }
        if (nb == 0) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int nb, int total) {
        // Example: onLoaded(0, 0, 0) hides the spinner and shows the empty view. If the list is
        // idle, it scrolls to the top, and if the player is idle, it prepares the looping clip.
        // onLoaded(0, 3, 10) only hides the spinner and the empty view.
        if (!isResumed()) {
            return;
        }
        loaded();
        if (nb == 0) {
            emptyList.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
            if (key >= 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                recyclerView.scrollToPosition(0);
            // Requiring STATE_IDLE keeps the clip from being prepared again while the player
            // already holds it, even when several empty loads are reported.
            if (total == 0 && player.getPlaybackState() == Player.STATE_IDLE) {
                try {
                    DataSpec ds = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.thumbsdown));
                    final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(getContext());
                    // The source is left unopened: the factory returns this instance for the player
                    // to open, and the clip's uri is the one the data spec already holds.
                    DataSource.Factory factory = new DataSource.Factory() {
                        @Override
                        public DataSource createDataSource() {
                            return rawResourceDataSource;
                        }
                    };

                    // The data spec's uri names the raw clip, and the looping source repeats it
                    // without end.
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(factory)
                            .createMediaSource(ds.uri);
                    final MediaSource loopingSource = new LoopingMediaSource(videoSource);
                    player.prepare(loopingSource);
                } catch (Exception e) {
                    // A failure to build or prepare the clip only prints the trace; the empty view
                    // stays visible.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int nb, int total, Exception e) {
        if (!isResumed()) {
            return;
        }
        // With an empty adapter the error is shown as an empty load, with the empty view and the
        // clip. Otherwise only the spinner is hidden and the existing rows stay. In both cases the
        // activity reports the error.
        if (adapter.isEmpty()) {
            onLoaded(key, nb, total);
        } else {
            loaded();
        }
        getBaseActivity().networkError(e, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends this screen path through getApp().sendFA on every start, not only the first.
        getApp().sendFA(getBaseActivity(), "/discover/thumbs_down");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is attached before load is called so that the load's callbacks can reach
        // it.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches first, then stops any running fling and hides the spinner.
        adapter.detach(this);
        if (recyclerView != null)
            recyclerView.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before the reference is cleared.
        adapter.onDestroy(true);
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        player = null;
        super.onDestroy();
    }

    @Subscribe
    public void onShowRecommendationAddedEvent(ShowRecommendationAddedEvent event) {
        changed = true;
    }

}
