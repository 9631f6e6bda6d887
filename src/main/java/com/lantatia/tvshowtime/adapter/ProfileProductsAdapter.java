/*
 * Fills a profile's product list, one tab at a time (liked or ordered), as typed rows in a list
 * adapter. bind stores the fragment, tab and user, and on the signed-in user's own profile it
 * gives the spinner its two labels. load fetches one page of 12 off the main thread and passes it
 * to updateProducts, which flattens products, collections, ads and collection lists into rows.
 * onCreateItemView then maps each row type to a view. Bus handlers registered in init keep rows in
 * step with likes and cart changes, and reload page 0 when the tab changes or an order is placed.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.OrderEvent;
import com.lantatia.tvshowtime.event.ProfileLikedProductsEvent;
import com.lantatia.tvshowtime.event.ProfileOrderedProductsEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView_;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.view.ProductItemView_;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView_;
import com.lantatia.tvshowtime.view.ProductsCollectionItemView;
import com.lantatia.tvshowtime.view.ProductsCollectionItemView_;
import com.lantatia.tvshowtime.view.ProductsLoadingFooter_;
import com.lantatia.tvshowtime.view.ProfileCartHeaderItemView_;
import com.lantatia.tvshowtime.view.ProfileProductsEmptyView_;
import com.lantatia.tvshowtime.view.ProfileProductsFilterChooser;
import com.lantatia.tvshowtime.view.ProfileProductsFilterChooser_;
import com.lantatia.tvshowtime.view.ProfileProductsFooterItemView_;
import com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView;
import com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView_;
import com.lantatia.tvshowtime.view.ProfileProductsHeaderPaddingView_;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProfileProductsAdapter extends
		TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {

	@App
	TVShowTimeApplication app;
	@Bean
	ProfileProductsSpinnerAdapter adapter;
	@Bean
	OttoBus bus;
	@RootContext
	Context context;
	@RootContext
	TZSupportActivity activity;

	public enum TAB {
		LIKED, ORDERED
	}

	private IEventsFragment fragment;
	private TAB tab;
	private RestUser user;
	/**
	 * Single loading-footer entry, so removeFooter removes the same object that addFooter added;
	 * the local variables named footer in updateProducts are other rows.
	 */
	private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);
	/**
	 * Current cart row, or null when none is shown; it is inserted at position 1, right after the
	 * padding row, and dropped when the cart empties.
	 */
	private Entry<RestEntityObject> cartHeader = null;

	public TAB getTab() {
		return tab;
	}

	public void setTab(TAB tab) {
		this.tab = tab;
	}

	/**
	 * True for a missing row and for every row whose type is not 3.
	 */
	public boolean isSpecial(int position) {
		return getItem(position) == null
				|| getItem(position).type != 3;
	}

	public ProfileProductsSpinnerAdapter getSpinnerAdapter() {
		return adapter;
	}

	/**
	 * Call before load, since load reads tab and user. The spinner labels are set only on the
	 * owner's profile, in the order the spinner adapter expects: 0 is liked, 1 is ordered.
	 */
	public void bind(IEventsFragment fragment, TAB tab, RestUser user) {
		this.fragment = fragment;
		this.tab = tab;
		this.user = user;
		boolean myProfile = user != null && app.getUserId() == user.getId();
		if (myProfile) {
			String[] items = new String[] {
					context.getString(R.string.LikedProducts),
					context.getString(R.string.OrderedProducts) };
			adapter.setObjects(Arrays.asList(items));
		}
	}

	/**
	 * Subscribes the handlers below; they keep receiving events until onDestroy unregisters.
	 */
	@AfterInject
	void init() {
		bus.register(this);
	}

	/**
	 * The null row that page 0 puts at position 0 has no type, so it reports -1, which
	 * onCreateItemView turns into the padding view.
	 */
	@Override
	public int getItemViewType(int position) {
		Entry<RestEntityObject> item = getItem(position);
		return item == null ? -1 : item.getType();
	}

	/**
	 * The fragment from bind is handed to product, ad and collection views when they are created,
	 * so bind must run first for them to get it. Ad rows (8) use ProductItemView, collection-list
	 * rows (9) use ProductCollectionsItemView, the empty marker (6) uses the empty view and the
	 * short-page footer (4) uses the profile footer.
	 */
	@Override
	protected EntityObjectItemView onCreateItemView(ViewGroup parent,
			int viewType) {
		EntityObjectItemView view = null;
		if (viewType < 0)
			return ProfileProductsHeaderPaddingView_.build(context);
		else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			view = ProductSmallCardItemView_.build(context);
			((ProductSmallCardItemView) view).setFragment(fragment);
		} else if (viewType == 6) {
			return ProfileProductsEmptyView_.build(context);
		} else if (viewType == 7) {
			view = ProductsCollectionItemView_.build(context);
			((ProductsCollectionItemView) view).setFragment(fragment);
		} else if (viewType == 8) {
			view = ProductItemView_.build(context);
			((ProductItemView) view).setFragment(fragment);
		} else if (viewType == 9) {
			view = ProductCollectionsItemView_.build(context);
			((ProductCollectionsItemView) view).setFragment(fragment);
		} else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
			return ProfileCartHeaderItemView_.build(context);
		} else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
			view = ProfileProductsHeaderItemView_.build(context);
			boolean myProfile = user != null
					&& app.getUserId() == user.getId();
			// Only the owner's section header gets this adapter.
			if (myProfile)
				((ProfileProductsHeaderItemView) view).setAdapter(this);
		} else if (viewType == 4) {
			return ProfileProductsFooterItemView_.build(context);
		} else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
			return ProductsLoadingFooter_.build(context);
		}
		return view;
	}

	/**
	 * Runs on a background thread, and overlapping calls return at once through the isLoading
	 * check. A null tab or user fails inside the try and is reported through notifyDataError, as
	 * are errors from the REST client.
	 */
	@Background
	public void load(int page) {
		if (isLoading())
			return;
		notifyDataLoading(0, page);
		List<RestEntityObject> products = null;
		Entry<RestEntityObject> header = null;
		boolean myProfile = user != null && app.getUserId() == user.getId();
		// Page size; updateProducts compares the returned count with the same 12 to decide on the
		// footer row.
		int nbProducts = 12;
		try {
			switch (tab) {
			case LIKED:
				products = app.getRestClient().getLikedProducts(user.getId(),
						page, nbProducts);
				if (myProfile) {
					header = new Entry<RestEntityObject>(
							context.getString(R.string.LikedProducts));
					// On the owner's profile, tapping the header opens the filter chooser in the
					// activity's bottom sheet.
					header.setOcl(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ProfileProductsFilterChooser content = ProfileProductsFilterChooser_.build(context).bind(
									ProfileProductsAdapter.this);
							activity.getBottomSheet().showWithSheetView(content,
									new InsetViewTransformer());
						}
					});
				} else {
					header = new Entry<RestEntityObject>(
							context.getString(R.string.LikedProducts));
				}
				break;
			case ORDERED:
				products = app.getRestClient().getOrderedProducts(user.getId(),
						page, nbProducts);
				if (myProfile) {
					header = new Entry<RestEntityObject>(
							context.getString(R.string.OrderedProducts));
					header.setOcl(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ProfileProductsFilterChooser content = ProfileProductsFilterChooser_.build(context).bind(
									ProfileProductsAdapter.this);
							activity.getBottomSheet().showWithSheetView(content,
									new InsetViewTransformer());
						}
					});
				}
				break;
			}
			// Runs directly if already on the main thread, otherwise it is posted there.
			updateProducts(products, page, header);
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}
	}

	/**
	 * Appends one page of rows on the main thread; a null list changes nothing. Page 0 rebuilds
	 * from scratch: clear, a null padding row at 0, the cart row at 1 on the owner's profile when
	 * the cart has items, then the section header.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateProducts(List<RestEntityObject> products, int page,
			Entry<RestEntityObject> header) {
		if (products == null)
			return;
		boolean myProfile = user != null && app.getUserId() == user.getId();
		if (page == 0) {
			clear();
			add(null);
			if (myProfile && app.getUser().getNbProductsInCart() > 0) {
				app.getUser().setType(TVShowTimeObjects.USER.toString());
				cartHeader = new Entry<RestEntityObject>(app.getUser(), 1);
				cartHeader.setOcl(new OnClickListener() {

					@Override
					public void onClick(View v) {
						StoreActivity_.intent(context).cart(true)
								.flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
					}
				});
				add(cartHeader);
			}
		}
		if (page == 0 && header != null)
			add(header);
		// Counts top-level objects, so a collection that expands into many rows still counts as
		// one; this count is reported to notifyDataLoaded and compared with 12.
		int products_number = products.size();
		// Position of the first row this page adds; passed to notifyItemRangeInserted below.
		int i = getItemCount();
		// Example: page 0 for another user with three products gives padding at 0 and the header
		// at 1, so i is 2; the products fill rows 2 to 4 and the range notified is (2, 3).
		for (final RestEntityObject product : products) {
			if (product.isProduct()) {
				Entry<RestEntityObject> entry = new Entry<RestEntityObject>(
						product, Entry.ITEM_VIEW_TYPE_ITEM);
				add(entry, false);
			} else if (product.isProductCollection()) {
				// A collection becomes a name row followed by one row per product it carries.
				final RestProductCollection collection = (RestProductCollection) product;
				Entry<RestEntityObject> collectionHeader = new Entry<RestEntityObject>(
						collection.getName());
				add(collectionHeader, false);
				for (RestProduct prod : collection.getProducts()) {
					Entry<RestEntityObject> e = new Entry<RestEntityObject>(
							prod, Entry.ITEM_VIEW_TYPE_ITEM);
					add(e, false);
				}
				// link to the full collection when only part of it is shown
				if (collection.getNbProducts() > collection.getProducts().size()) {
					Entry<RestEntityObject> footer = new Entry<RestEntityObject>(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									ProductActivity_
											.intent(context)
											.collectionId(collection.getId())
											.title(collection.getName())
											.start();
								}
							});
					add(footer, false);
				}
			} else if (product.isAd()) {
				Entry<RestEntityObject> entry = new Entry<RestEntityObject>(
						product, 8);
				add(entry, false);
			} else if (product.isProductCollectionList()) {
				Entry<RestEntityObject> entry = new Entry<RestEntityObject>(
						product, 9);
				add(entry, false);
			}
		}
		// Only an empty first page shows the empty marker; an empty later page just adds nothing.
		if (page == 0 && products_number == 0) {
			Entry<RestEntityObject> empty = new Entry<RestEntityObject>(6);
			add(empty, false);
		}
		// A page shorter than the 12 requested adds the footer, and only on the owner's profile; a
		// final page of exactly 12 adds none.
		if (products_number < 12 && myProfile) {
			Entry<RestEntityObject> footer = new Entry<RestEntityObject>(4);
			add(footer, false);
		}
		notifyItemRangeInserted(i, getItemCount() - i);
		notifyDataLoaded(0, page, products_number);
	}

	/**
	 * Adds the shared loading footer; removeFooter below takes the same entry out.
	 */
	public void addFooter() {
		if (footer != null)
			add(footer);
	}

	public void removeFooter() {
		if (footer != null)
			remove(footer);
	}

	/**
	 * Unregisters from the bus before the base teardown runs.
	 */
	@Override
	public void onDestroy() {
		bus.unregister(this);
		super.onDestroy();
	}

	// OTTO
	@Subscribe
	public void onLikeEvent(LikeEvent event) {
		// Only product likes are handled. Each matching product row is updated in place, or
		// removed from the liked tab when the event carries a tab and the product is now unliked.
		ILikeable likeable = event.getObject();
		if (likeable == null)
			return;
		if (!(likeable instanceof RestProduct))
			return;
		RestProduct product = (RestProduct) likeable;
		boolean alreadyExists = false;
		for (int i = 0; i < getItemCount(); i++) {
			Entry<RestEntityObject> item = getItem(i);
			if (item == null)
				continue;
			RestEntityObject object = item.getData();
			if (object == null)
				continue;
			if (!object.isProduct())
				continue;
			RestProduct current = (RestProduct) object;
			if (current.equals(product)) {
				alreadyExists = true;
				if (tab == TAB.LIKED && event.getTab() != null
						&& !product.isLiked()) {
					remove(item);
				} else if (current.setLiked(product.isLiked())) {
					// The row is redrawn only when setLiked reports a change.
					notifyItemChanged(i);
				}
			}
		}
		// A newly liked product that is not yet listed is added, but only on the liked tab.
		if (!alreadyExists && tab == TAB.LIKED && product.isLiked()) {
			product.setType(TVShowTimeObjects.PRODUCT.toString());
			if (getItemCount() > 0) {
				// insert right after the header rows
				int offset = app.getUser().getNbProductsInCart() > 0 ? 3
						: 2;
				// Example: with items in the cart, rows 0 to 2 hold padding, cart and header, so
				// the product goes in at 3; with an empty cart it goes in at 2.
				add(offset,
						new Entry<RestEntityObject>(product, Entry.ITEM_VIEW_TYPE_ITEM));
			} else {
				Entry<RestEntityObject> entry = new Entry<RestEntityObject>(
						context.getString(R.string.ProductsYouveLiked));
				// On an empty list, page 0 is built through updateProducts with this single
				// product, so the padding, cart and header rows are added as well.
				updateProducts(Collections
						.<RestEntityObject> singletonList(product), 0, entry);
			}
		}
	}

	@Subscribe
	public void onCartUpdatedEvent(CartUpdatedEvent event) {
		// On the owner's profile only: redraw the cart row at 1 while items remain, drop it when
		// the count reaches zero, or insert it at 1 when the cart goes from empty to non-empty.
		boolean myProfile = user != null && app.getUserId() == user.getId();
		if (!myProfile)
			return;
		if (cartHeader != null && app.getUser().getNbProductsInCart() > 0) {
			notifyItemChanged(1);
		} else if (cartHeader != null
				&& app.getUser().getNbProductsInCart() <= 0) {
			remove(cartHeader);
			cartHeader = null;
		} else if (cartHeader == null && app.getUser().getNbProductsInCart() > 0) {
			app.getUser().setType(TVShowTimeObjects.USER.toString());
			cartHeader = new Entry<RestEntityObject>(app.getUser(), 1);
			cartHeader.setOcl(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StoreActivity_.intent(context).cart(true)
							.flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
				}
			});
			add(1, cartHeader);
		}
	}

	@Subscribe
	public void onProfileLikedProductsEvent(ProfileLikedProductsEvent event) {
		// The spinner posts this event for position 0; the reload from page 0 clears the list
		// first.
		setTab(TAB.LIKED);
		load(0);
	}

	@Subscribe
	public void onProfileOrderedProductsEvent(ProfileOrderedProductsEvent event) {
		// The spinner posts this event for position 1.
		setTab(TAB.ORDERED);
		load(0);
	}

	@Subscribe
	public void onOrderEvent(OrderEvent event) {
		// Reloads the current tab from page 0; the call is ignored while a load is still running.
		load(0);
	}

}
