/*
 * Shows one collection's items in a swipe-to-refresh list backed by a CollectionAdapter, which
 * loads pages itself and reports progress through the OnLoadListener callbacks. The collection
 * comes either from collectionParcel or, when only collectionId is known, from a background fetch
 * that then refreshes the toolbar title. onResume attaches the adapter and starts a load, and
 * onPause detaches it. The UI callbacks return early unless the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CollectionAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestCollection;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_collection)
public class CollectionFragment
        extends TZEventsFragment
        implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    @Bean
    CollectionAdapter adapter;
    @FragmentArg
    @InstanceState
    String collectionId;
    @FragmentArg
    @InstanceState
    Parcelable collectionParcel;
    @FragmentArg
    @InstanceState
    Integer scrollToIndex;
    @EventBusGreenRobot
    EventBus bus;

    @Bean
    TZIntent tzIntent;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    SpeedyLinearRecyclerView itemsList;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;

    private LinearLayoutManager lm;
    private RestCollection collection;

    /**
     * When a parcel is given, its items seed the adapter as page 0 and no fetch happens;
     * collectionId is overwritten with the unwrapped collection's id.
     */
    @AfterInject
    void init() {
        if (collection == null && collectionParcel != null) {
            collection = Parcels.unwrap(collectionParcel);
            collectionId = collection.getId();
        }
        setScreenName("/detail/collection/%s", collectionId);
        if (collection != null)
            setTitle(collection.getName());
        if (collection != null) {
            adapter.bind(collection.getId());
            adapter.updateObjects(collection.getObjects(), 0);
        } else {
            adapter.bind(collectionId);
        }
        adapter.bind(this);
        // Fetches only when an id is known but no collection object exists yet.
        if (collectionId != null && collection == null)
            fetchCollection();
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        ptrLayout.setOnRefreshListener(this);
        // The cast requires the list's layout manager to be a LinearLayoutManager.
        lm = (LinearLayoutManager) itemsList.getLayoutManager();
        itemsList.setAdapter(adapter);
        itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ptrLayout != null && !ptrLayout.isRefreshing()
                        && adapter.hasMore()) {
                    // Prefetches when the last visible item is within six of the end: with 50
                    // items, last visible index 44 meets 44 >= 44 and loads the next page.
                    if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)
                        adapter.loadNextPage();
                }
            }
        });
        if (scrollToIndex != null)
            lm.scrollToPositionWithOffset(scrollToIndex, 48);
    }

    @Override
    public void initToolbar() {
        setTitle(collection != null ? collection.getName() : null);
        updateToolbarTransparency(false);
    }

    @Background
    void fetchCollection() {
        if (collectionId == null)
            return;
        try {
            ResponseEntity<RestCollection> collectionCb = app
                    .getRestClient().getCollection(collectionId, app.getUserId());
            // Any status other than OK leaves the collection unchanged and reports nothing.
            if (collectionCb.getStatusCode() == HttpStatus.OK) {
                this.collection = collectionCb.getBody();
                // Rewrapping keeps the saved collectionParcel in step, so a recreated fragment
                // unwraps it in init instead of fetching again.
                collectionParcel = Parcels.wrap(this.collection);
                collectionFetched();
            }
        } catch (Exception e) {
            activity.networkError("Tried to get collection: " + collectionId, e);
        }
    }

    @UiThread
    void collectionFetched() {
        if (!isResumed())
            return;
        initToolbar();
    }

    public void load() {
        // If data is already present, completion is reported with position -1, which stops
        // onLoaded from scrolling back to the top.
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load(0);
    }

    @UiThread
    void refreshAll() {
        // The reset happens even when not resumed; the reload then waits until onResume calls
        // load.
        adapter.reset();
        if (!isResumed())
            return;
        itemsList.stopScroll();
        lm.scrollToPosition(0);
        load();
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
        if (!isResumed())
            return;
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int position, int count) {
        if (!isResumed())
            return;
        // The loading indicator shows only for a load of zero items and only while the swipe
        // spinner is not already visible.
        if (count == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int position, int page, int count) {
        if (!isResumed())
            return;
        loaded();
        // Only page 0 decides whether the empty view shows; any later page hides it.
        if (page == 0) {
            emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            if (position >= 0) {
                itemsList.scrollToPosition(0);
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int position, int page, int count, Exception e) {
        if (!isResumed())
            return;
        // With nothing loaded, the failure is treated as a finished load so the empty view can
        // appear; otherwise only the spinners are cleared.
        if (adapter.isEmpty())
            onLoaded(position, page, count);
        else
            loaded();
        activity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (itemsList != null)
            itemsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // Lets the adapter release its resources before the parent's teardown.
        adapter.onDestroy();
        super.onDestroy();
    }
}
