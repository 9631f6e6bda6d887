/*
 * Shows the cart for the current user id as a list with a total and a checkout button. fetchCart
 * loads the cart off the UI thread, keeps it in the shared cart field and passes its products to
 * the adapter this fragment is bound to as OnLoadListener; the onLoading, onLoaded and onError
 * callbacks then drive the spinners, the empty view and the total. onResume attaches and loads,
 * replaying data the adapter already holds instead of fetching. Refresh, swipe and product events
 * reset and reload, while cart events edit the cached cart and recompute the total without a
 * network call.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CartAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.CartEvent;
import com.lantatia.tvshowtime.event.ProductEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_cart)
public class CartFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	/**
	 * Taken from the list in initViews; refreshAll reads it to jump back to the top, so it is null
	 * until views exist.
	 */
	private RecyclerView.LayoutManager lm;
	@EventBusGreenRobot
	EventBus bus;

	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	SpeedyLinearRecyclerView productsList;
	@ViewById
	View emptyList;
	@ViewById
	TextView emptyListText;
	@ViewById
	TextView totalText;
	@ViewById
	TextView totalValue;
	@ViewById
	Button btSubmit;

	@Bean
	CartAdapter adapter;
	@Bean
	TZIntent tzIntent;
	/**
	 * Last cart fetched: written on the background thread in fetchCart, read by updateTotal and
	 * the event handlers, and null until a fetch returns OK.
	 */
	private RestCart cart;

	/**
	 * Runs once injection is done and before any view exists, so only non-view setup belongs here.
	 */
	@AfterInject
	void init() {
		setScreenName("/cart");
		adapter.bind(this);
	}

	/**
	 * refreshAll reads lm, so this must run before any refresh reaches the scroll step.
	 */
	@AfterViews
	void initViews() {
		ptrLayout.setOnRefreshListener(this);
		lm = productsList.getLayoutManager();
		productsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		productsList.setAdapter(adapter);
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.Cart));
		updateToolbarTransparency(false);
		updateToolbarVisibility(View.VISIBLE);
	}

	/**
	 * Formats the cart total in the cart's currency. The total row and submit button are enabled
	 * only when the list has items and the total is above 0, so one item priced 0 keeps checkout
	 * disabled. Does nothing while not resumed or before any cart was fetched.
	 */
	@UiThread
	void updateTotal() {
		if(!isResumed())
			return;

		if(cart == null)
			return;

		float total = cart.getTotalPrice(null);
		totalValue.setText(TZUtils.formatValueWithCurrencyCode(total, cart.getCurrency()));

		totalText.setEnabled(adapter.getItemCount() > 0 && total > 0);
		totalValue.setEnabled(adapter.getItemCount() > 0 && total > 0);
		btSubmit.setEnabled(adapter.getItemCount() > 0 && total > 0);
	}

	/**
	 * Scans every loaded entry, skipping those without data; if any product has zero available
	 * stock it asks before checkout, otherwise it checks out at once.
	 */
	@Click
	void btSubmit() {
		boolean unavailable = false;
		for(int i = 0; i < adapter.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestProduct> entry = adapter.getItem(i);
			if(entry.getData() != null) {
				RestProduct product = entry.getData();
				// Once set, the flag stays true for the rest of the scan.
				if(unavailable || product.getAvailableStock() == 0)
					unavailable = true;
			}
		}
		if(unavailable) {
			// The positive button runs the same checkout as the normal path; the neutral button
			// has no callback.
			new MaterialDialog.Builder(getContext())
					.title(R.string.UnavailableProductsAlertTitle)
					.content(R.string.UnavailableProductsAlertMessage)
					.positiveText(R.string.BuyAvailableProducts)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							checkout();
						}
					})
					.neutralText(R.string.Cancel)
					.show();
		} else {
			checkout();
		}
	}

	/**
	 * Opens a new checkout screen through the host activity; no cart data or arguments are passed
	 * to it.
	 */
	private void checkout() {
		CheckoutFragment checkout = CheckoutFragment_.builder().build();
		activity.loadFragment(checkout, true);
	}

	/**
	 * If the adapter already holds data, replays onLoaded with key -1 and page 0 so the views
	 * update without a fetch; key -1 also skips the scroll to top in onLoaded.
	 */
	private void load() {
		if(adapter.isLoaded()) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else {
			fetchCart();
		}
	}

	/**
	 * Returns if a load is already in progress, so a second call while loading does nothing. Only
	 * page 0 is ever requested. A non-OK status leaves cart and adapter untouched; an exception is
	 * reported to the adapter as an error on page 0.
	 */
	@Background
	public void fetchCart() {
		if(adapter.isLoading())
			return;

		int page = 0;
		adapter.notifyDataLoading(page, 0);
		try {
			ResponseEntity<RestCart> response = app.getRestClient().getCart(app.getUserId(), page);
			if(response.getStatusCode() == HttpStatus.OK) {
				cart = response.getBody();
				adapter.updateProducts(cart.getProducts(), page);
			}
		} catch(Exception e) {
			adapter.notifyDataError(page, 0, 0, e);
		}
	}

	/**
	 * Resets the adapter before the resumed check, so the reset happens even while paused;
	 * stopping the scroll, going to the top and loading only run when resumed.
	 */
	@UiThread
	void refreshAll() {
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

	/**
	 * Lets the base class finish its loaded handling, then hides the pull-to-refresh spinner;
	 * skipped while not resumed.
	 */
	@Override
	@UiThread
	public void loaded() {
		if(!isResumed())
			return;

		super.loaded();
		ptrLayout.setRefreshing(false);
	}

	/**
	 * Only a page 0 load shows the fragment's own loading indicator, and only when the swipe
	 * spinner isn't already showing, so the two never appear together.
	 */
	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int key, int page) {
		if(!isResumed())
			return;

		if(page == 0) {
			if(!ptrLayout.isRefreshing())
				loading();
		}
	}

	/**
	 * For page 0, a non-negative key (a real load, not load()'s replay with -1) scrolls to the
	 * top; nb of 0 shows the empty view and clears the cached cart's product list. The total is
	 * recomputed for every page.
	 */
	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int key, int page, int nb) {
		if(!isResumed())
			return;

		loaded();
		if(page == 0) {
			if(key >= 0)
				productsList.scrollToPosition(0);

			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);

			if(nb == 0 && cart != null)
				cart.setProducts(null);
		}
		updateTotal();
	}

	/**
	 * With nothing in the adapter, goes through onLoaded so the empty view appears; otherwise
	 * keeps the current list and only stops the spinners. The activity reports the error either
	 * way.
	 */
	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int key, int page, int nb, Exception e) {
		if(!isResumed())
			return;

		if(adapter.isEmpty()) {
			onLoaded(key, page, nb);
		} else {
			loaded();
		}

		activity.networkError(e);
	}

	/**
	 * Re-attaches the adapter listener, then loads, which replays data the adapter already holds
	 * or fetches it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);
		load();
	}

	/**
	 * productsList is null-checked because onDestroyView may already have cleared it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		if(productsList != null) {
			productsList.stopScroll();
		}
	}

	/**
	 * Any event with a product triggers a full cart reload; the product itself is not inspected
	 * further.
	 */
	@Subscribe
	public void onProductEvent(ProductEvent event) {
		if(event.getProduct() == null)
			return;
		refreshAll();
	}

	/**
	 * A negative quantity removes that product from the cached list using remove, which matches by
	 * equals; other quantities change nothing locally. The total is recomputed either way, without
	 * a network call.
	 */
	@Subscribe
	public void onCartEvent(CartEvent event) {
		if(event.getProduct() == null)
			return;

		if(event.getQuantity() < 0 && cart != null && cart.getProducts() != null) {
			cart.getProducts().remove(event.getProduct());
		}

		updateTotal();
	}
}
