/*
 * Shows an onboarding grid of shows grouped into sections with sticky headers, filled by
 * GetStartedAddShowsAdapter, which reports progress back through onLoading, onLoaded and onError.
 * The host GetStartedActivity holds the selected shows; onDataChanged reads their count to set the
 * continue button's text and enabled state and to slide a bottom bar in or out. A scroll listener
 * records how far the user has scrolled and sends a tracking event at the bottom. onResume
 * attaches the adapter and loads, and onPause detaches it. Search runs in a separate activity, and
 * its results come back as ShowSearchEvent on the event bus.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.Animator;
import android.app.SearchManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.activity.GetStartedShowSearchActivity_;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter;
import com.lantatia.tvshowtime.event.ShowSearchEvent;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_get_started_add_shows)
@OptionsMenu(R.menu.get_started)
public class GetStartedAddShowsFragment extends TZSupportFragment implements GetStartedAddShowsAdapter.OnLoadListener {

    /**
     * With both limits at 1, the test SHOWS_REQUIRED > MIN_SHOWS_ALLOWED in onDataChanged is
     * false, so the button shows either the "add more" text or plain Continue.
     */
    private static final Integer MIN_SHOWS_ALLOWED = 1;
    private static final Integer SHOWS_REQUIRED = 1;

    /**
     * Number of grid columns; the full-width span of 3 in the span lookup matches it.
     */
    public static final int SPAN_SIZE = 3;

    /**
     * Each argument is also kept as instance state so it survives recreation; finishSetup and
     * openedFromBanner are handed to the adapter in init.
     */
    @FragmentArg
    @InstanceState
    Boolean finishSetup = false;
    /**
     * A value of 0 hides the step title in initViews.
     */
    @FragmentArg
    @InstanceState
    Integer stepsCount = 0;
    @FragmentArg
    @InstanceState
    Integer stepIndex = 0;
    @FragmentArg
    @InstanceState
    Boolean openedFromBanner = false;

    @ViewById
    RecyclerView showsGrid;
    @ViewById
    View handleBar;
    @ViewById
    Button btContinue;
    @ViewById
    TextView btSkip;
    @ViewById
    ImageView btBack;
    @ViewById
    TextView stepTitle;
    @ViewById
    AppBarLayout addShowsHeader;
    @ViewById
    CollapsingToolbarLayout collapsingToolbar;
    @OptionsMenuItem(R.id.menu_search)
    MenuItem searchMenu;

    @SystemService
    SearchManager searchManager;

    @Bean
    GetStartedAddShowsAdapter showsAdapter;

    @EventBusGreenRobot
    EventBus bus;

    /**
     * Highest last-visible adapter position recorded after the first scroll callback; -1 until
     * then.
     */
    private int maxIndex = -1;
    private boolean scrollInitialized = false;
    /**
     * Row-based scroll progress: lastSeenRow holds the number of real rows reached, and totalRows
     * holds the real row count at that moment.
     */
    private int lastSeenRow = -1;
    private int totalRows = -1;

    @AfterInject
    void init() {
        // Runs after injection and before views exist, so the adapter gets its flags before it is
        // attached to the grid.
        setScreenName("/tutorial/add_shows");
        showsAdapter.bind(this, finishSetup, openedFromBanner);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        // showsGrid can be null if the view was never inflated, hence the check before clearing
        // listeners.
        if (showsGrid != null)
            showsGrid.clearOnScrollListeners();
        super.onDestroy();
    }

    @AfterViews
    void initViews() {
        // For example, stepIndex 2 and stepsCount 3 fill StepXOfX with 2 and 3.
        if (stepsCount > 0) {
            //noinspection ResourceType
            stepTitle.setText(getString(R.string.StepXOfX, stepIndex, stepsCount));
            stepTitle.setVisibility(View.VISIBLE);
        } else
            stepTitle.setVisibility(View.GONE);
        btSkip.setVisibility(View.INVISIBLE);
        btBack.setVisibility(View.INVISIBLE);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);
        // Positions count within a section: a position past the section's shows takes all 3
        // columns, and each show takes one. For example, a section with 7 shows puts positions 0–6
        // in single cells and position 7 on its own full row.
        layoutManager.setSpanSizeLookup(new StickyHeaderGridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int section, int position) {
                RestOnboardingShowsSection sectionItem = showsAdapter.getSectionByNormalizedIndex(section);
                if (sectionItem != null) {
                    if (position >= sectionItem.getShows().size())
                        return 3;
                    else
                        return 1;
                } else
                    return 1;
            }
        });

        showsGrid.setAdapter(showsAdapter);
        showsGrid.setLayoutManager(layoutManager);
        showsGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                StickyHeaderGridLayoutManager layoutManager = getLayoutManager(recyclerView);
                // A scroll state change can bring the last item into view, which affects whether
                // the button is enabled, so the button state is evaluated again.
                onDataChanged(layoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView == null) return;

                StickyHeaderGridLayoutManager layoutManager = getLayoutManager(recyclerView);
                int lastSeen = layoutManager.getLastVisibleItemPosition();
                int count = layoutManager.getItemCount();

                GetStartedAddShowsAdapter adapter = ((GetStartedAddShowsAdapter) recyclerView.getAdapter());
                // Converts the last visible position to a row index: lastSeen 11 gives 12 / 3 - 1
                // = 3, which the adapter maps to its real row.
                int realIndex = adapter.findRealRowPosition((lastSeen + 1) / SPAN_SIZE - 1);

                // Estimated real row count: 30 items in 2 sections give 30 / 3 - 1 - 2 = 7.
                int realCount = (count / SPAN_SIZE - 1 - adapter.getSectionCount());
                if (realIndex > lastSeenRow && scrollInitialized) {
                    lastSeenRow = Math.max(lastSeenRow, realIndex + 1);
                    totalRows = realCount;
                }

                // The first callback that passes maxIndex only sets scrollInitialized, so the
                // callback RecyclerView sends after its first layout is not counted as user
                // progress.
                if (lastSeen > maxIndex) {
                    if (scrollInitialized) {
                        maxIndex = Math.max(maxIndex, lastSeen);
                    } else
                        scrollInitialized = true;
                }
                // Fires on every onScrolled call while the last item is visible, not just once.
                if (scrollInitialized && lastSeen == count - 1) {
                    app.trackingHelper.sendApptimizeEvent("onboarding_select_shows_scrolled_to_bottom");
                }
            }
        });
        // Sets the button and bar once for the initial state before any scrolling.
        onDataChanged(layoutManager);
    }

    private StickyHeaderGridLayoutManager getLayoutManager(RecyclerView recyclerView) {
        return ((StickyHeaderGridLayoutManager) recyclerView.getLayoutManager());
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(true);
        updateToolbarVisibility(View.GONE);
    }

    public void updateShow(RestShow show) {
        if (show == null) return;
        if (activity instanceof GetStartedActivity)
            ((GetStartedActivity) activity).onShowSelected(show);
        // The selection lives in the activity, so the button and bar are refreshed after
        // forwarding the show.
        onDataChanged(getLayoutManager(showsGrid));
    }

    @UiThread
    void onDataChanged(final StickyHeaderGridLayoutManager layoutManager) {
        // Skipped while not resumed; onResume reaches this method again through load.
        if (!isResumed())
            return;
        int size = 0;
        if (activity instanceof GetStartedActivity)
            size = ((GetStartedActivity) activity).getSelectedShowsCount();
        // For example, size 0 with 1 required gives the "add at least 1 more" text.
        if (size < SHOWS_REQUIRED) {
            if (SHOWS_REQUIRED > MIN_SHOWS_ALLOWED
                    && size >= MIN_SHOWS_ALLOWED
                    && layoutManager != null
                    && layoutManager.getLastVisibleItemPosition() == layoutManager.getItemCount() - 1)
                btContinue.setText(getResources().getString(R.string.ContinueWithOnlyXShows, size));
            else
                btContinue.setText(getResources().getString(R.string.AddAtLeastXMoreToContinuePlural, (SHOWS_REQUIRED - size)));
        } else
            btContinue.setText(R.string.Continue);
        // Enabled when enough shows are selected, or when the minimum is met and the last item is
        // visible.
        btContinue.setEnabled(
                size >= SHOWS_REQUIRED
                        || (size >= MIN_SHOWS_ALLOWED
                        && layoutManager != null
                        && layoutManager.getLastVisibleItemPosition() == layoutManager.getItemCount() - 1));
        // Animates only on a change: the bar slides in when shows exist and it is GONE, and slides
        // out when none remain and it is VISIBLE. Otherwise visibility is set directly.
        // clearAnimation stops any animation already running on the bar.
        if (size > 0 && handleBar.getVisibility() == View.GONE) {
            handleBar.clearAnimation();
            YoYo
                    .with(Techniques.SlideInUp)
                    .duration(getResources().getInteger(R.integer.slide_time_half))
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Made visible at the start so the slide-in can be seen.
                            handleBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The animation can end after the fragment has paused, so the view
                            // changes are skipped then.
                            if (!isResumed())
                                return;
                            handleBar.setVisibility(View.VISIBLE);
                            int paddingSide = getResources().getDimensionPixelSize(R.dimen.medium_big_item_spacing);
                            int barHeight = handleBar.getMeasuredHeight();
                            // Bottom padding is the bar height plus spacing, so the last row can
                            // scroll above the bar; the measured height is read after the bar is
                            // shown.
                            showsGrid.setPadding(paddingSide, 0, paddingSide, barHeight + paddingSide);
                            // If the user was already at the bottom, the grid scrolls to the last
                            // item again, posted so it runs after the padding change is laid out.
                            if (showsGrid != null
                                    && layoutManager != null
                                    && layoutManager.getLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {

                                showsGrid.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showsGrid.smoothScrollToPosition(layoutManager.getItemCount() - 1);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(handleBar);
        } else if (size == 0 && handleBar.getVisibility() == View.VISIBLE) {
            handleBar.clearAnimation();
            YoYo
                    .with(Techniques.SlideOutDown)
                    .duration(250)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            handleBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (!isResumed())
                                return;
                            // Restores the bottom padding to plain spacing once the bar is gone.
                            handleBar.setVisibility(View.GONE);
                            int paddingSide = getResources().getDimensionPixelSize(R.dimen.medium_big_item_spacing);
                            showsGrid.setPadding(paddingSide, 0, paddingSide, paddingSide);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(handleBar);
        } else
            handleBar.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    @Click
    public void btContinue() {
        // Everything here, including the tracking, happens only when the host is a
        // GetStartedActivity.
        if (activity instanceof GetStartedActivity) {
            loading();
            ((GetStartedActivity) activity).getSeasonsData();
            if (showsAdapter != null) {
                int sizeSelected = ((GetStartedActivity) activity).getSelectedShowsCount();
                List<String> showIdsSelected = new ArrayList<>();
                for (RestShow show : ((GetStartedActivity) activity).getSelectedShows()) {
                    showIdsSelected.add(String.valueOf(show.getId()));
                }
                app.trackingHelper.sendApptimizeEvent("onboarding_show_selection_completed");
                app.setBrazeUserAttribute("shows_followed_count", sizeSelected);

                JsonObject properties = getEventParam();
                properties.addProperty("screen_name", "select_shows");
                properties.addProperty("shows_added_count", sizeSelected);
                // Selected ids are joined with commas, for example "12,45".
                properties.addProperty("show_ids_added", StringUtils.join(showIdsSelected, ","));
                app.sendAPIContextEvent("onboarding", "show_selection_completed", properties);
            }
        }
    }

    /**
     * If the adapter has not loaded yet, it is asked to load. If it has, onLoaded is called with
     * request -1 and the current count so the loading state is cleared, and the button and bar are
     * refreshed.
     */
    private void load() {
        if (!showsAdapter.isLoaded()) {
            showsAdapter.load();
        } else {
            onLoaded(-1, 0, showsAdapter.getCount());
            onDataChanged(getLayoutManager(showsGrid));
        }
    }

    /**
     * REUSE runs the body directly when already on the UI thread instead of posting it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int request, int count) {
        if (!isResumed())
            return;
        // The loading indicator appears only for a request that starts from count 0.
        if (count == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int request, int count, int total) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int request, int count, int total, Exception error) {
        if (!isResumed())
            return;
        // Both branches end in loaded(), and the error is then passed to the activity.
        if (showsAdapter.isEmpty())
            onLoaded(request, count, total);
        else
            loaded();
        activity.networkError(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached before load so its callbacks reach this fragment.
        showsAdapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the adapter listener and clears any loading indicator left from a pending
        // request.
        showsAdapter.detach(this);
        loaded();
    }

    public void searchRequested() {
        // Collapses the header before opening search, passing the adapter's show ids so the search
        // screen starts with them selected.
        hideToolbar();
        GetStartedShowSearchActivity_.intent(getContext()).initiallySelectedShows(showsAdapter.getSearchShowIds()).start();
    }

    private void showToolbar() {
        addShowsHeader.setExpanded(true, true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // Scroll flags 0 keep the expanded header pinned instead of scrolling away.
        params.setScrollFlags(0);

        // Refreshes the first section after the header is expanded again.
        showsAdapter.notifySectionDataSetChanged(0);
    }

    private void hideToolbar() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // SCROLL with ENTER_ALWAYS lets the header scroll away and come back on any upward scroll.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        addShowsHeader.setExpanded(false, true);
    }

    @Subscribe
    public void onShowSearchEvent(ShowSearchEvent event) {
        // A closed search restores the header; otherwise the selection change is applied at the
        // given position.
        if (event.isClosed())
            showToolbar();
        else
            showsAdapter.updateShowFromSearch(event.getSelectedShow(), event.isSelected(), event.getPosition());
    }
}
