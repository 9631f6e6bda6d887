/*
 * One tab of the shop, showing the recommended, liked or ordered products from a ShopAdapter in a
 * two-column grid. One of the bind methods sets the tab and title, and it must run before
 * onCreate, because init passes the tab to the adapter then. Loading starts in onResume and pages
 * in as the list is scrolled. The adapter reports back through onLoading, onLoaded and onError,
 * which update the loading state and the empty view. An OrderEvent reloads the ordered tab.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShopAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.OrderEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;

import java.util.HashSet;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_shop_tab)
public class ShopTabFragment extends AbstractTabFragment
		implements
			TZRecyclerAdapter.OnLoadListener,
			IEventsFragment {
	@Bean
	ShopAdapter adapter;
	/**
	 * Set only by a bind method and null until then.
	 */
	private ShopAdapter.TAB tab;
	@Bean
	TZIntent tzIntent;
	@EventBusGreenRobot
	EventBus bus;
	@ViewById
	RecyclerView productsList;
	@ViewById
	View emptyList;
	@ViewById
	TextView emptyListText;
	private GridLayoutManager lm;
	private ShopFragment fragment;
	/**
	 * The uuids recorded through addEvent; containsEvent only checks membership, so adding a uuid
	 * twice has no effect.
	 */
	private HashSet<String> products = new HashSet<String>();

	@Override
	public boolean containsEvent(
			String uuid) {
		return products.contains(uuid);
	}

	@Override
	public void addEvent(
			String uuid) {
		products.add(uuid);
	}

	public ShopAdapter.TAB getTab() {
		return tab;
	}

	/**
	 * Returns this so the call can be chained after creating the fragment.
	 */
	public ShopTabFragment bindRecommended(
			Context context,
			ShopFragment f) {
		this.titleRes = R.string.ShopRecommended;
		this.fragment = f;
		this.tab = ShopAdapter.TAB.RECOMMENDED;
		return this;
	}

	public ShopTabFragment bindLiked(
			Context context,
			ShopFragment f) {
		this.titleRes = R.string.ShopLiked;
		this.fragment = f;
		this.tab = ShopAdapter.TAB.LIKED;
		return this;
	}

	public ShopTabFragment bindOrdered(
			Context context,
			ShopFragment f) {
		this.titleRes = R.string.ShopOrdered;
		this.fragment = f;
		this.tab = ShopAdapter.TAB.ORDERED;
		return this;
	}

	@AfterInject
	void init() {
		// Passes the tab chosen by a bind method, so bind must happen before this runs.
		adapter.bind(this,
				tab);
	}

	@AfterViews
	void initViews() {
		// Two columns, so a normal product cell takes half the width.
		lm = new GridLayoutManager(
				getContext(),
				2);
		lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(
					int position) {
				// Positions the adapter marks as special take the full span of 2 columns; every
				// other position takes 1.
				return adapter.isSpecial(
						position)
								? lm.getSpanCount()
								: 1;
			}
		});
		productsList.setLayoutManager(lm);
		productsList.setAdapter(adapter);
		productsList
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(
							RecyclerView recyclerView,
							int dx,
							int dy) {
						super.onScrolled(
								recyclerView,
								dx,
								dy);
						// Load the next page when nearing the end of the list
						boolean needUpdate = adapter
								.hasMore()
								&& lm
										.findLastVisibleItemPosition() >= lm
												.getItemCount() - 6;
						// With 40 items, a last visible position of 34 or more triggers this (34
						// >= 40 - 6). hasMore stops requests once the adapter has no further
						// pages.
						if (needUpdate)
							adapter.loadNextPage();
					}
				});
	}

	private boolean isListAtTop() {
		// False before initViews has created lm.
		return lm != null
				&& lm
						.findFirstVisibleItemPosition() == 0;
	}

	@Override
	public void scrollToTop() {
		// A tap while already at the top, or while the list is empty, reloads. Otherwise it only
		// scrolls back to the first item.
		if (isListAtTop()
				|| (adapter != null && adapter.getItemCount() == 0))
			refresh();
		else if (productsList != null)
			lm.scrollToPosition(0);
	}

	@SuppressWarnings("unchecked")
	public void notifyTabSelected() {
		// Only the liked tab removes products that are no longer liked.
		if (tab != ShopAdapter.TAB.LIKED)
			return;
		boolean refresh = false;
		for (int i = 0; i < adapter
				.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestEntityObject> entry = adapter
					.getItem(i);
			if (entry == null)
				continue;
			RestEntityObject object = entry.getData();
			if (object == null)
				continue;
			if (!object.isProduct())
				continue;
			// i-- checks the same index again, because the loop expects the removal to move later
			// entries down by one.
			if (!((RestProduct) object).isLiked()) {
				adapter.remove(entry,
						false);
				refresh = true;
				i--;
			}
		}
		// A single full refresh after the loop replaces the per-item notifications that were
		// turned off with false.
		if (refresh)
			adapter.notifyDataSetChanged();
	}

	private void load(
			boolean force) {
		// When already loaded, it calls onLoaded again with requestId -1, page 0 and the current
		// count. This updates the empty view without a request, and the negative id keeps the
		// scroll position.
		if (adapter.isLoaded() && !force)
			onLoaded(-1,
					0,
					adapter.getItemCount());
		else
			adapter.load(0);
	}

	@UiThread
	void refreshAll() {
		// The reset happens even while paused; the reload then waits for the load(false) in
		// onResume.
		adapter.reset();
		if (!isResumed())
			return;
		// Stops any fling first so the jump to position 0 holds.
		productsList.stopScroll();
		lm.scrollToPosition(0);
		load(true);
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(
			int requestId,
			int page) {
		// Only the first page turns on the loading state; later pages load quietly.
		if (!isResumed())
			return;
		if (page == 0)
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(
			int requestId,
			int page,
			int nbItems) {
		if (!isResumed())
			return;
		loaded();
		if (page == 0) {
			// For page 0 the empty view shows only when nothing came back. requestId >= 0 marks a
			// real request, as opposed to the -1 replay from load.
			emptyList
					.setVisibility(nbItems == 0 ? View.VISIBLE : View.GONE);
			if (requestId >= 0)
				lm.scrollToPosition(0);
		} else
			emptyList
					.setVisibility(View.GONE);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(
			int requestId,
			int page,
			int nbItems,
			Exception error) {
		if (!isResumed())
			return;
		// If items are already shown it only ends the loading state. Otherwise it is handled as a
		// loaded page, so the empty view can appear. The error is reported in both cases.
		if (!adapter.isEmpty())
			loaded();
		else
			onLoaded(requestId,
					page,
					nbItems);
		activity
				.networkError(
						error);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each callback also checks isResumed, so results that arrive after onPause are ignored.
		adapter.attach(this);
		load(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		if (productsList != null)
			productsList
					.stopScroll();
		// Ends the loading state here, because an onLoaded that arrives while paused returns
		// before calling loaded.
		loaded();
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}

	@Subscribe
	public void onOrderEvent(
			OrderEvent event) {
		// The bus registration in the subclass's onCreate makes this receive events; only the
		// ordered tab reloads.
		if (tab == ShopAdapter.TAB.ORDERED)
			refreshAll();
	}
}
