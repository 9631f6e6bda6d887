/*
 * Fills a paged shop list from the REST client and keeps it in step with like changes made
 * elsewhere. bind sets the tab and the owning fragment, and it must run before load, because load
 * switches on the tab to pick the endpoint. load runs off the UI thread, fetches 12 objects per
 * page and hands them to updateShop. updateShop runs on the UI thread and flattens products,
 * collections, ads and collection lists into typed entries, which onCreateItemView maps to views.
 * The bus registration made after injection is undone in onDestroy, and between the two
 * onLikeEvent updates, removes or inserts product entries.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView_;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.view.ProductItemView_;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView_;
import com.lantatia.tvshowtime.view.ProductsCollectionItemView;
import com.lantatia.tvshowtime.view.ProductsCollectionItemView_;
import com.lantatia.tvshowtime.view.ProductsFeaturedView;
import com.lantatia.tvshowtime.view.ProductsFeaturedView_;
import com.lantatia.tvshowtime.view.ProductsLoadingFooter_;
import com.lantatia.tvshowtime.view.ShopFooterItemView_;
import com.lantatia.tvshowtime.view.ShopHeaderView_;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ShopAdapter extends
    TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * Chooses which endpoint load calls and whether likes from other tabs remove or insert entries
     * here; set only through bind.
     */
    private TAB tab;
    /**
     * Handed to every item view built in onCreateItemView, so it must be bound before the list
     * first creates views.
     */
    private IEventsFragment fragment;

    /**
     * One shared footer entry, so removeFooter can find and drop the same instance that addFooter
     * appended.
     */
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);

    /**
     * Registering here means onLikeEvent can fire from the moment the bean is built; onDestroy
     * holds the matching unregister.
     */
    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Top headers and section headers share one view class; only the entry behind them
        // differs.
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            return ShopHeaderView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            return ShopHeaderView_.build(context);
        } else if (viewType == 4) {
            return ShopFooterItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return ProductsLoadingFooter_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ProductSmallCardItemView itemView = ProductSmallCardItemView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        } else if (viewType == 6) {
            ProductsFeaturedView itemView = ProductsFeaturedView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        } else if (viewType == 7) {
            ProductsCollectionItemView itemView = ProductsCollectionItemView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        } else if (viewType == 8) {
            ProductItemView itemView = ProductItemView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        } else if (viewType == 9) {
            ProductCollectionsItemView itemView = ProductCollectionsItemView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        } else {
            // Reached for the -1 that getItemViewType returns for a null entry, and for any type
            // not listed above.
            return null;
        }
    }

    // Every entry other than a small product card (type 3) is special
    public boolean isSpecial(int position) {
        return getItem(position).getType() != 3;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        if (item == null)
            return -1;
        else
            return item.getType();
    }

    /**
     * Stores both values without loading anything; call load afterwards.
     */
    public void bind(IEventsFragment fragment, TAB tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Background
    public void load(final int page) {
        // Returns at once while a load is already in progress, as reported by isLoading, so a
        // second request for the same or the next page is dropped.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            List<RestEntityObject> result = null;
            Entry<RestEntityObject> header = null;
            // Only the ordered and liked tabs get a top header, and only when their first result
            // is non-empty; the recommended tab passes its page and size before the user id,
            // unlike the other two calls.
            switch (tab) {
            case ORDERED:
                result = app.getRestClient().getOrderedProducts(app.getUserId(),
                        page, 12);
                if (result != null && !result.isEmpty())
                    header = new Entry<RestEntityObject>(
                            context.getString(R.string.ProductsYouveOrdered));
                break;
            case LIKED:
                result = app.getRestClient().getLikedProducts(app.getUserId(),
                        page, 12);
                if (result != null && !result.isEmpty())
                    header = new Entry<RestEntityObject>(
                            context.getString(R.string.ProductsYouveLiked));
                break;
            case RECOMMENDED:
                result = app.getRestClient().getRecommendedProducts(page,
                        12, app.getUserId());
                break;
            }

            // updateShop is routed to the UI thread, so the list is only touched there even though
            // this method runs in the background.
            updateShop(result, page, header);

        } catch (Exception e) {
            // Any failure in the request or in building the header is reported for this page
            // instead of being thrown to the caller.
            notifyDataError(0, page, 0, e);
        }
    }

    /**
     * currentPage moves forward only inside updateShop, so this requests the page after the last
     * one that filled completely.
     */
    public void loadNextPage() {
        load(currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShop(List<RestEntityObject> result, int page, Entry<RestEntityObject> header) {
        // A null result returns without changing the list or reporting a finished load.
        if (result == null)
            return;
        // Page 0 replaces the list, and its header is added before counting, so the range notified
        // below starts after the header.
        if (page == 0)
            clear();
        if (page == 0 && header != null)
            add(header);
        // s counts raw result objects, not the entries they expand into; a collection of 5
        // products still counts as 1 towards the page size.
        final int s = result.size();
        final int last = getItemCount();
        // Entries are added without their own notifications and announced together as one inserted
        // range below; objects of any other kind are skipped.
        for (RestEntityObject obj : result) {
            if (obj.isProduct()) {
                Entry<RestEntityObject> entry = new Entry<RestEntityObject>(obj, Entry.ITEM_VIEW_TYPE_ITEM);
                add(entry, false);
            } else if (obj.isProductCollection()) {
                // A collection expands into a name entry, one small card per product it carries,
                // and a "more" entry when products are missing.
                final RestProductCollection collection = (RestProductCollection) obj;
                Entry<RestEntityObject> entry = new Entry<RestEntityObject>(collection.getName());
                add(entry, false);
                for (RestProduct product : collection.getProducts()) {
                    Entry<RestEntityObject> productEntry = new Entry<RestEntityObject>(product, Entry.ITEM_VIEW_TYPE_ITEM);
                    add(productEntry, false);
                }
                // For example, 20 products in the collection with 6 included adds the "more"
                // entry, whose click opens the product screen for that collection id with its name
                // as title.
                if (collection.getNbProducts() > collection.getProducts().size()) {
                    Entry<RestEntityObject> moreEntry = new Entry<RestEntityObject>(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProductActivity_.intent(context).collectionId(collection.getId())
                                            .title(collection.getName()).start();
                                }
                            });
                    add(moreEntry, false);
                }
            } else if (obj.isAd()) {
                // Ads use view type 8 and collection lists type 9, which onCreateItemView turns
                // into ProductItemView and ProductCollectionsItemView.
                Entry<RestEntityObject> entry = new Entry<RestEntityObject>(obj, 8);
                add(entry, false);
            } else if (obj.isProductCollectionList()) {
                Entry<RestEntityObject> entry = new Entry<RestEntityObject>(obj, 9);
                add(entry, false);
            }
        }
        // last was taken before the loop, so the count difference covers exactly the entries added
        // in it; for example, a header at 0 and 12 products notify range (1, 12).
        notifyItemRangeInserted(last, getItemCount() - last);
        removeFooter();
        // A full page of 12 objects means there may be more, so the loading footer is moved to the
        // end; 7 objects means the last page was reached and no footer is added.
        hasMore = s >= 12;
        if (hasMore)
            addFooter();
        // Page 0 never advances currentPage here; a later page moves it by one only when that page
        // came back full.
        if (hasMore && page > 0)
            currentPage = currentPage + 1;

        notifyDataLoaded(0, page, s);
    }

    public enum TAB {
        RECOMMENDED, LIKED, ORDERED
    }

    /**
     * The null check keeps these helpers harmless if the footer field is ever cleared.
     */
    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    /**
     * Unregisters before the parent cleanup so no like event reaches an adapter that is being torn
     * down.
     */
    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onLikeEvent(final LikeEvent event) {
        // Only products are handled; other likeable objects and a null object are ignored.
        ILikeable object = event.getObject();
        if (object == null)
            return;
        if (object instanceof RestProduct) {
            RestProduct product = (RestProduct) object;
            boolean found = false;
            // Every matching entry is visited, so a product shown both on its own and inside a
            // collection is updated in each place.
            for (int i = 0; i < getItemCount(); i++) {
                Entry<RestEntityObject> entry = getItem(i);
                if (entry == null)
                    continue;
                RestEntityObject entityObject = entry.getData();
                if (entityObject == null || !entityObject.isProduct())
                    continue;
                RestProduct ro = (RestProduct) entityObject;
                if (!ro.equals(product))
                    continue;
                found = true;
                // On the liked tab, an unlike that came from another tab removes the entry;
                // otherwise the liked flag is copied across and the row redrawn only when setLiked
                // returns true.
                if (tab == TAB.LIKED && event.getTab() != null && event.getTab() != tab
                        && !product.isLiked()) {
                    remove(entry);
                } else if (ro.setLiked(product.isLiked()))
                    notifyItemChanged(i);
            }
            // A product newly liked elsewhere that is not yet listed is inserted into the liked
            // tab; its type is set to the product type so updateShop's isProduct check accepts it.
            if (!found && tab == TAB.LIKED && product.isLiked()) {
                product.setType(TVShowTimeObjects.PRODUCT.toString());
                // Position 1 puts it just below the header that sits at position 0.
                if (getItemCount() > 0)
                    add(1, new Entry<RestEntityObject>(product, Entry.ITEM_VIEW_TYPE_ITEM));
                else {
                    Entry<RestEntityObject> header = new Entry<RestEntityObject>(
                            context.getString(R.string.ProductsYouveLiked));
                    // With an empty list the page-0 path rebuilds it with the liked header; the
                    // single object is fewer than 12, so no footer is added.
                    updateShop(Collections.singletonList(product), 0, header);
                }
            }
        }
    }
}
