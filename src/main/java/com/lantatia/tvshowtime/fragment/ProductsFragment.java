/*
 * Shows a paged two-column grid of products for a show, a collection or a product, with
 * pull-to-refresh and further pages loaded while scrolling. init() binds the adapter to the
 * argument ids and registers this fragment with it, and initViews() sets up the grid and scroll
 * paging. onResume attaches the adapter and loads. The load callbacks onLoading, onLoaded and
 * onError then update the loading state and the empty-list message, but only while the fragment is
 * resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProductsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_products)
public class ProductsFragment extends TZEventsFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	@Bean
	ProductsAdapter adapter;
	@Bean
	TZIntent tzIntent;
	@EventBusGreenRobot
	EventBus bus;
	
	/**
	 * Unwrapped from showParcel in init(). It is not saved, so it is rebuilt from the parcel on
	 * each creation.
	 */
	private RestShow show;
	private GridLayoutManager lm;

    @FragmentArg
    @InstanceState
    Integer showId;
    public Integer getShowId() {
        return showId;
    }
    @FragmentArg
    @InstanceState
    String collectionId;
    @FragmentArg
    @InstanceState
    String params;
    @FragmentArg
    @InstanceState
    String productId;
    @FragmentArg
    @InstanceState
    String title;
    @FragmentArg
    @InstanceState
    Parcelable showParcel;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    RecyclerView productsList;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;

    @AfterInject
    void init() {
		setScreenName("/products");
		// When a show parcel is given, its id replaces any showId argument.
		if(show == null && showParcel != null) {
			show = Parcels.unwrap(showParcel);
			showId = show.getId();
		}
        adapter.bindShow(showId);
		adapter.bindCollection(collectionId, params);
		adapter.bindProduct(productId);
        adapter.bind(this);
    }

    @AfterViews
    void initViews() {
		setInsets(layout);
		lm = new GridLayoutManager(getContext(), 2);
		lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Special rows span the full width of 2 columns; every other item takes one
				// column, giving two per row.
				if(adapter.isSpecial(position))
					return lm.getSpanCount();
				return 1;
			}
		});
		productsList.setLayoutManager(lm);
		productsList.setAdapter(adapter);
		productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				super.onScrolled(rv, dx, dy);
				// Requests the next page once the last visible item is within six of the end. For
				// example, with 40 items this happens when position 34 becomes visible. It is
				// skipped during a pull-to-refresh or when the adapter has no more pages.
				if (ptrLayout != null && !ptrLayout.isRefreshing() && adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
					adapter.loadNextPage();
				}
			}
		});
		ptrLayout.setOnRefreshListener(this);
    }

    @Override
    public void initToolbar() {
    	// An explicit title takes priority; otherwise the show name is used with a Products
    	// subtitle.
    	if(title != null)
    		setTitle(title);
		else if(show != null) {
			setTitle(show.getStrippedName());
			setSubtitle(getString(R.string.Products));
		}
		updateToolbarTransparency(false);
	}

    private void load() {
    	// If data is already loaded, replays a first-page onLoaded with key -1 instead of fetching
    	// again. This updates the empty-state view without scrolling the list to the top.
    	if(adapter.isLoaded())
    		onLoaded(-1, 0, adapter.getItemCount());
    	else
    		adapter.load(0);
    }

    @UiThread
    void refreshAll() {
		// The adapter is reset even when the fragment is not resumed, so the next onResume loads
		// page 0 from scratch.
		adapter.reset();
		if(!isResumed())
			return;
		productsList.stopScroll();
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

	@UiThread
	@Override
	public void loaded() {
		if(!isResumed())
			return;
		super.loaded();
		ptrLayout.setRefreshing(false);
	}

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, int page) {
		if(!isResumed())
			return;
		// Only the first page shows the loading view, and not while the pull-to-refresh spinner is
		// already showing progress.
		if(page == 0 && !ptrLayout.isRefreshing())
			loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int page, int nb) {
		if(!isResumed())
			return;
		loaded();
		if(page == 0) {
			// The empty state is decided by the first page alone, and later pages always hide it.
			// showId takes priority over collectionId when choosing the message.
			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
			if(showId != null)
				emptyListText.setText(R.string.NoProductForThisShow);
			else if(collectionId != null)
				emptyListText.setText(R.string.NoProductForThisCollection);
			// A negative key, which load() sends for cached data, keeps the current scroll
			// position.
			if(key >= 0)
				productsList.scrollToPosition(0);
		} else
			emptyList.setVisibility(View.GONE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int page, int nb, Exception e) {
		if(!isResumed())
			return;
		// When nothing has been loaded, the failure is handled as a loaded page so the empty view
		// appears.
		if(adapter.isEmpty())
	    	onLoaded(key, page, nb);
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
		// Stops adapter callbacks from reaching this fragment while it is paused. productsList is
		// null-checked because the view may already be destroyed.
		adapter.detach(this);
		if(productsList != null)
			productsList.stopScroll();
		loaded();
    }

    @Override
    public void onDestroy() {
    	// The adapter is released before the base teardown runs.
    	adapter.onDestroy();
    	super.onDestroy();
    }

}
