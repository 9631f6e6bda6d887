/*
 * Shows a paged list of recommended shows with swipe-to-refresh, loads more rows as the user nears
 * the end, and lets the user filter by genre from the options menu. A genre pick is posted on the
 * bus as a RecommendationsFilterEvent and kept in currentGenre, which initToolbar turns into the
 * toolbar subtitle. The adapter drives loading: onResume attaches this fragment and calls load,
 * and the adapter reports back through onLoading, onLoaded and onError. These callbacks update the
 * loading view, the swipe spinner and the empty-list view only while the fragment is resumed. The
 * bus registration made in init is undone in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SearchActivity_;
import com.lantatia.tvshowtime.adapter.RecommendationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.RecommendationsFilterEvent;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.recommendations)
@EFragment(R.layout.fragment_recommendations)
public class RecommendationsFragment extends TZSupportFragment
        implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    /**
     * Bound to this menu's items when the options menu is created, and null before that.
     */
    @OptionsMenuItem
    MenuItem menuManage;
    @OptionsMenuItem
    MenuItem menuFilter;

    @ViewById
    UltimateLinearRecyclerView recommendationsList;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;
    @Bean
    RecommendationsAdapter adapter;

    @Bean
    OttoBus bus;
    private LinearLayoutManager lm;

    /**
     * Starts as "All", which initToolbar has no case for, so no subtitle is shown until another
     * genre is picked.
     */
    private String currentGenre = "All";

    public String getCurrentGenre() {
        return currentGenre;
    }

    /**
     * Genre items reach this method through the subclass's onOptionsItemSelected, whose default
     * branch calls up to here; each genre id goes to selectItem and is reported as handled, while
     * any other id falls through to the parent class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.allGenre: {
                selectItem(item);
                break;
            }
            case R.id.dramaGenre: {
                selectItem(item);
                break;
            }
            case R.id.comedyGenre: {
                selectItem(item);
                break;
            }
            case R.id.fantasyGenre: {
                selectItem(item);
                break;
            }
            case R.id.actionAdventureGenre: {
                selectItem(item);
                break;
            }
            case R.id.animatedGenre: {
                selectItem(item);
                break;
            }
            case R.id.documentaryGenre: {
                selectItem(item);
                break;
            }
            case R.id.kidsGenre: {
                selectItem(item);
                break;
            }
            case R.id.miniSeriesGenre: {
                selectItem(item);
                break;
            }
            case R.id.scienceFictionGenre: {
                selectItem(item);
                break;
            }
            case R.id.soapGenre: {
                selectItem(item);
                break;
            }
            case R.id.realityGenre: {
                selectItem(item);
                break;
            }
            case R.id.westernGenre: {
                selectItem(item);
                break;
            }
            case R.id.horrorGenre: {
                selectItem(item);
                break;
            }
            default: {
                retValue = super.onOptionsItemSelected(item);
                break;
            }
        }
        return retValue;
    }

    private void selectItem(@NonNull MenuItem item) {
        // Flips the checked mark on every pick, so choosing the same genre twice unchecks it,
        // although the event is still posted both times.
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        // The event derives the genre from the item id; bus subscribers receive it, and the same
        // genre string is stored so initToolbar can show its label.
        RecommendationsFilterEvent event = new RecommendationsFilterEvent(item.getItemId());
        bus.post(event);
        currentGenre = event.getGenre();
        initToolbar();
    }

    @OptionsItem
    void menuManage() {
        RecommendationsManageFragment fragment = RecommendationsManageFragment_.builder().build();
        activity.loadFragment(fragment, true);
    }

    @OptionsItem
    void menuSearch() {
        SearchActivity_.intent(this).show(true).start();
    }

    @AfterInject
    void init() {
        setScreenName("/recommendations");
        // Registered right after injection so genre events can be received; onDestroy unregisters
        // to balance it.
        bus.register(this);
        adapter.setFragment(this);
    }

    @AfterViews
    void initViews() {
        // Cached so the scroll listener can check visible positions without looking up the layout
        // manager each time.
        lm = (LinearLayoutManager) recommendationsList.getLayoutManager();
        recommendationsList.mRecyclerView.setAdapter(adapter);
        // Adds spacing before the first item, after the last one, and around items of view type 3.
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext()).first(R.drawable.item_decoration_recommendations_spacing)
                .type(3, R.drawable.item_decoration_recommendations_spacing)
                .last(R.drawable.item_decoration_recommendations_spacing)
                .create();
        recommendationsList.addItemDecoration(decoration);
        recommendationsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has stopped, no swipe refresh is
                // running, the adapter has more, and the last visible row is within two of the
                // end. With 20 items, last visible position 18 passes because 18 >= 20 - 2, while
                // 17 does not. The null check covers the field being cleared when the view is
                // destroyed.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && recommendationsList != null
                        && !recommendationsList.mSwipeRefreshLayout.isRefreshing() && adapter.hasMore()
                        && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
                    adapter.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recommendationsList.setDefaultOnRefreshListener(this);
        recommendationsList.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.saffron));
    }

    @Override
    public void initToolbar() {
        // Stays 0 for genres without a case, such as the initial "All", which leaves the subtitle
        // null and so clears it; the > 0 test relies on valid resource ids being positive.
        int subtitleResource = 0;
        switch (currentGenre) {
            case "Drama": {
                subtitleResource = R.string.DramaGenreLbl;
                break;
            }
            case "Action": {
                subtitleResource = R.string.ActionAdventureGenreLbl;
                break;
            }
            case "Animation": {
                subtitleResource = R.string.AnimatedGenreLbl;
                break;
            }
            case "Comedy": {
                subtitleResource = R.string.ComedyGenreLbl;
                break;
            }
            case "Documentary": {
                subtitleResource = R.string.DocumentaryGenreLbl;
                break;
            }
            case "Children": {
                subtitleResource = R.string.KidsGenreLbl;
                break;
            }
            case "Fantasy": {
                subtitleResource = R.string.FantasyGenreLbl;
                break;
            }
            case "Mini-Series": {
                subtitleResource = R.string.MiniSeriesGenreLbl;
                break;
            }
            case "Science-Fiction": {
                subtitleResource = R.string.ScienceFictionGenreLbl;
                break;
            }
            case "Soap": {
                subtitleResource = R.string.SoapGenreLbl;
                break;
            }
            case "Reality": {
                subtitleResource = R.string.RealityGenreLbl;
                break;
            }
            case "Western": {
                subtitleResource = R.string.WesternGenreLbl;
                break;
            }
            case "Horror": {
                subtitleResource = R.string.HorrorGenreLbl;
                break;
            }
        }
        String subtitle = null;
        if (subtitleResource > 0) {
            subtitle = getString(subtitleResource);
        }
        setTitle(getString(R.string.Explore));
        setSubtitle(subtitle);
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    private void load() {
        // When data is already present, onLoaded is replayed with dataset -1 and the current item
        // count, so the views update without a fetch; the -1 also keeps onLoaded from scrolling
        // back to the top.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.load(0);
        }
    }

    @UiThread
    void refreshAll() {
        // The adapter is cleared even when the fragment is not resumed; in that case the reload
        // waits for onResume, which calls load.
        adapter.reset();
        if (isResumed()) {
            recommendationsList.scrollVerticallyToPosition(0);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @UiThread
    public void loaded() {
        // The isResumed guard keeps a late callback from touching views of a paused fragment;
        // besides the base behaviour, this also ends the swipe spinner.
        if (isResumed()) {
            super.loaded();
            recommendationsList.setRefreshing(false);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int dataset, int page) {
        if (isResumed()) {
            // Only a first-page load with no swipe refresh shows the loading view, so the spinner
            // and the loading view never appear together and later pages leave the list visible.
            if (page == 0 && !recommendationsList.mSwipeRefreshLayout.isRefreshing()) {
                loading();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int dataset, int page, int itemCount) {
        if (isResumed()) {
            loaded();
            // On the first page the empty view follows the count, so 0 items shows it; a real
            // dataset (>= 0) scrolls back to the top only when the list is idle, so an ongoing
            // scroll is not cut short.
            if (page == 0) {
                emptyList.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
                if (dataset >= 0 && recommendationsList.mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    recommendationsList.scrollVerticallyToPosition(0);
                }
            } else {
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int dataset, int page, int itemCount, Exception e) {
        if (isResumed()) {
            // With nothing to show, the error is treated like an empty first result so the empty
            // view appears; otherwise the existing rows stay and only the loading state ends. The
            // network error is reported in both cases.
            if (adapter.isEmpty()) {
                onLoaded(dataset, page, itemCount);
            } else {
                loaded();
            }
            activity.networkError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching before load ensures this fragment receives the adapter's callbacks for the
        // load it starts; onPause detaches it again.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (recommendationsList != null) {
            // The view may already be destroyed, so the list is checked before any ongoing scroll
            // or fling is stopped.
            recommendationsList.mRecyclerView.stopScroll();
        }
        loaded();
    }

    @Override
    public void onDestroy() {
        // Releases the bus registration and the adapter before the parent's teardown runs.
        bus.unregister(this);
        adapter.onDestroy(false);
        super.onDestroy();
    }

}
