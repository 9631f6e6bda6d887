/*
 * Drives the product search list: with no query it shows two collapsible sections, TV shows and
 * categories, whose label entries start a search when tapped, and with a query it shows product
 * cards fetched page by page from the shop API. load, loadShows and loadCategories fetch on a
 * background thread and insert through the two updateObjects methods on the UI thread. The unload
 * methods remove the inserted entries but keep the fetched lists cached. Category, show and price
 * filters arrive as bus events, are kept in fields and are sent with each search, and
 * filterToString summarises them.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.ShopCategoryFilterEvent;
import com.lantatia.tvshowtime.event.ShopPriceFilterEvent;
import com.lantatia.tvshowtime.event.ShopShowFilterEvent;
import com.lantatia.tvshowtime.fragment.SearchProductFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestShopSearchResults;
import com.lantatia.tvshowtime.model.RestShopSearchTerm;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView_;
import com.lantatia.tvshowtime.view.ProductsLoadingFooter_;
import com.lantatia.tvshowtime.view.ShopSearchFilterHeaderView;
import com.lantatia.tvshowtime.view.ShopSearchFilterHeaderView_;
import com.lantatia.tvshowtime.view.ShopSearchHeaderView_;
import com.lantatia.tvshowtime.view.ShopSearchItemView_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class SearchShopAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView>
{

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    private SearchProductFragment fragment;
    /**
     * Header and footer entries are created once and reused, so each header's activated (expanded)
     * state survives later calls to load.
     */
    private Entry<RestEntityObject> tvShowsHeader = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_SECTION_HEADER);
    private Entry<RestEntityObject> categoriesHeader = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_SECTION_HEADER);
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);
    /**
     * Holds the two section headers; it stays null until a category fetch returns at least one
     * entry, and load uses that to decide whether to fetch.
     */
    private List<Entry<RestEntityObject>> all = null;
    /**
     * rawCategories keeps API order for getCategories, while categories holds the same entries
     * reversed for insertion; the show lists split the same way, and rawFollowedShows holds type 7
     * entries that carry the show itself.
     */
    private List<Entry<RestEntityObject>> rawCategories = null;
    private List<Entry<RestEntityObject>> categories = null;
    private List<Entry<RestEntityObject>> rawFollowedShows = null;
    private List<Entry<RestEntityObject>> followedShows = null;
    private List<Entry<RestEntityObject>> otherShows = null;
    /**
     * Last trimmed search text; updateObjects drops results whose non-empty query differs from it.
     */
    private String query;
    /**
     * Filter values set by the bus handlers below; null means that filter is off.
     */
    private String category;
    private RestShow show;
    private Integer minPrice;
    private Integer maxPrice;

    public SearchShopAdapter bind(SearchProductFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public boolean isSpecial(int position) {
        // type 3 is a product card, everything else is a header, label or footer
        return getItem(position).type != 3;
    }

    public String getCategory() {
        return category;
    }

    public RestShow getShow() {
        return show;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }
    
    public boolean hasFilters() {
        return category != null || show != null || minPrice != null || maxPrice != null;
    }

    /**
     * Before categories load this returns a new empty list, not a field, so anything added to it
     * is not kept.
     */
    public List<Entry<RestEntityObject>> getCategories() {
        return rawCategories == null ? new ArrayList<Entry<RestEntityObject>>() : rawCategories;
    }

    public List<Entry<RestEntityObject>> getFollowedShows() {
        return rawFollowedShows == null ? new ArrayList<Entry<RestEntityObject>>() : rawFollowedShows;
    }

    /**
     * Registers for the filter events; onDestroy unregisters.
     */
    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> entry = getItem(position);
        // -1 for a missing entry, which onCreateItemView maps to no view.
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Both header types share one header view, type 6 label entries get a tappable search
        // item, and type 7 gets a filter header bound to this adapter so it can read the filters;
        // any other type gives null.
        EntityObjectItemView itemView = null;
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ProductSmallCardItemView entryItem = ProductSmallCardItemView_.build(context);
            entryItem.setFragment(fragment);
            itemView = entryItem;
        }
        else if (viewType == 6) {
            itemView = ShopSearchItemView_.build(context);
        }
        else if (viewType == 7) {
            ShopSearchFilterHeaderView view = ShopSearchFilterHeaderView_.build(context);
            view.bind(this);
            itemView = view;
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            itemView = ShopSearchHeaderView_.build(context);
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            itemView = ShopSearchHeaderView_.build(context);
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            itemView = ProductsLoadingFooter_.build(context);
        }
        return itemView;
    }

    @Background
    void load() {
        // Only one load at a time; key -1 with page 0 marks the browse list as the thing loading.
        if (isLoading())
            return;
        notifyDataLoading(-1, 0);
        try {
            // Clearing query makes updateObjects discard the results of a search still in flight,
            // because their non-empty query no longer matches.
            query = null;
            // Categories and headers are built only once; a null or empty category list leaves all
            // null, so the next load tries again.
            if (all == null) {
                List<RestShopSearchTerm> shopCategories = app.getRestClient().getShopCategories(app.getUserId());
                if (shopCategories != null && !shopCategories.isEmpty()) {
                    rawCategories = new ArrayList<Entry<RestEntityObject>>();
                    categories = new ArrayList<>();
                    for (final RestShopSearchTerm search : shopCategories) {
                        // Type 6 label entry; a tap runs a search for the category name.
                        Entry<RestEntityObject> entry = new Entry<RestEntityObject>(6);
                        entry.setLabel(search.getName());
                        entry.setOcl(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.doSearch(search.getName());
                            }
                        });
                        rawCategories.add(entry);
                        categories.add(entry);
                    }
                    // Reversed because updateObjects(list, pos) inserts every entry at the same
                    // position, pushing earlier ones down: [a, b, c] reversed to [c, b, a] and
                    // inserted one by one at index 2 ends as a, b, c.
                    Collections.reverse(categories);
                    all = new ArrayList<Entry<RestEntityObject>>();
                    tvShowsHeader.setLabel(context.getString(R.string.ShopTVShows));
                    // A tap toggles the header's activated flag and expands or collapses its
                    // section.
                    tvShowsHeader.setOcl(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.hideKeyboard();
                            tvShowsHeader.setActivated(!tvShowsHeader.isActivated());
                            if (tvShowsHeader.isActivated())
                                loadShows(true);
                            else
                                unloadShows();
                        }
                    });
                    all.add(tvShowsHeader);
                    // Shows start collapsed and categories expanded, so the first load does not
                    // fetch shows until the header is tapped.
                    tvShowsHeader.setActivated(false);
                    categoriesHeader.setLabel(context.getString(R.string.ShopCategories));
                    categoriesHeader.setOcl(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.hideKeyboard();
                            categoriesHeader.setActivated(!categoriesHeader.isActivated());
                            if (categoriesHeader.isActivated())
                                loadCategories(true);
                            else
                                unloadCategories();
                        }
                    });
                    categoriesHeader.setActivated(true);
                    all.add(categoriesHeader);
                    // Page 0 clears first, so the list is exactly the two headers before the
                    // sections are expanded.
                    updateObjects(null, all, -1, 0);
                    if (tvShowsHeader.isActivated())
                        loadShows(true);
                    if (categoriesHeader.isActivated())
                        loadCategories(true);
                }
                else
                    notifyDataLoaded(-1, 0, 0);
            }
            else {
                // Later loads rebuild from the cached headers and restore each section from its
                // activated flag; loadShows(false) still fetches shows if never fetched, without
                // inserting them.
                updateObjects(null, all, -1, 0);
                loadShows(tvShowsHeader.isActivated());
                loadCategories(categoriesHeader.isActivated());
            }
        }
        catch (Exception ex) {
            notifyDataError(-1, 0, 0, ex);
        }
    }

    @Background
    void loadShows(boolean update) {
        try {
            // Shows are fetched once; both lists null means not yet fetched, and the unload
            // methods keep the lists so expanding again reuses them.
            if (followedShows == null && otherShows == null) {
                rawFollowedShows = new ArrayList<Entry<RestEntityObject>>();
                followedShows = new ArrayList<>();
                otherShows = new ArrayList<>();
                for (final RestShow show : app.getRestClient().getShopShows(app.getUserId())) {
                    show.setType(TVShowTimeObjects.SHOW.toString());
                    Entry<RestEntityObject> entry = new Entry<RestEntityObject>(6);
                    entry.setLabel(show.getStrippedName());
                    entry.setOcl(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.doSearch(show.getStrippedName());
                        }
                    });
                    // Followed shows also get a type 7 entry holding the show, kept for the show
                    // filter through getFollowedShows.
                    if (show.isFollowed()) {
                        Entry<RestEntityObject> raw = new Entry<RestEntityObject>(show, 7);
                        rawFollowedShows.add(raw);
                        followedShows.add(entry);
                    }
                    else
                        otherShows.add(entry);
                }
                Collections.reverse(followedShows);
                Collections.reverse(otherShows);
            }
            // Position 1 is just below the TV shows header; other shows go in first, so followed
            // shows land above them, e.g. followed [f1, f2] and other [o1] give header, f1, f2,
            // o1, categories header.
            if (update) {
                updateObjects(otherShows, 1);
                updateObjects(followedShows, 1);
            }
        }
        catch (Exception ex) {
            notifyDataError(-1, 0, 0, ex);
        }
    }

    @UiThread
    void unloadShows() {
        try {
            // Only the inserted label entries are removed; the cached lists stay.
            if (otherShows != null) {
                for (Entry<RestEntityObject> show : otherShows)
                    remove(show);
            }
            if (followedShows != null) {
                for (Entry<RestEntityObject> show : followedShows)
                    remove(show);
            }
            notifyDataSetChanged();
        }
        catch (Exception ex) {
            notifyDataError(-1, 0, 0, ex);
        }
    }

    @Background
    void loadCategories(boolean update) {
        if (update) {
            try {
                // Categories go right below their header: index 2 with shows collapsed, otherwise
                // after the shows, e.g. 3 followed plus 5 other shows gives 2 + 3 + 5 = 10.
                updateObjects(categories, tvShowsHeader.isActivated() ? (2 + followedShows.size() + otherShows.size()) : 2);
            }
            catch (Exception ex) {
                notifyDataError(-1, 0, 0, ex);
            }
        }
    }

    @UiThread
    void unloadCategories() {
        try {
            if (categories != null) {
                for (Entry<RestEntityObject> category : categories)
                    remove(category);
            }
            notifyDataSetChanged();
        }
        catch (Exception ex) {
            notifyDataError(-1, 0, 0, ex);
        }
    }

    public void loadAll() {
        load();
    }

    public void search(String query, int key, int page) {
        search(query, key, page, false);
    }

    @Background
    public void search(String query, int key, int page, boolean forceLoading) {
        // The query is stored before the isLoading check, so even a call that returns early
        // changes what later results are matched against.
        String trimmedQuery = query == null ? null : query.trim();
        this.query = trimmedQuery;
        if (isLoading())
            return;
        // With instant search on and forceLoading false no loading state is signalled;
        // filterSearch forces it.
        if (forceLoading || !context.getResources().getBoolean(R.bool.instant_search))
            notifyDataLoading(key, page);
        try {
            Integer showId = this.show == null ? null : this.show.getId();
            // Pages hold 12 products; the show filter is sent as its id.
            ResponseEntity<RestShopSearchResults> response = app.getRestClient().searchShop(app.getUserId(), trimmedQuery,
                    page, 12, this.category, showId, this.minPrice, this.maxPrice);
            // Only an OK status is parsed; any other status is reported as an error with a null
            // exception.
            if (response.getStatusCode() == HttpStatus.OK) {
                RestShopSearchResults results = response.getBody();
                List<RestProduct> shows = results.getResults();
                List<Entry<RestEntityObject>> genericResults = new ArrayList<>();
                if (shows != null) {
                    // The first page opens with a type 7 entry giving the result count, singular
                    // for 0 or 1 and plural from 2, e.g. 14 uses NbProductsPlural.
                    if (page == 0) {
                        Entry<RestEntityObject> classEntry = new Entry<RestEntityObject>(7);
                        classEntry.setLabel(results.getNbResults() < 2 ? context.getString(R.string.NbProductsSingular,
                                results.getNbResults()) : context.getString(R.string.NbProductsPlural, results.getNbResults()));
                        genericResults.add(classEntry);
                    }
                    for (RestProduct product : shows)
                        genericResults.add(new Entry<RestEntityObject>(product));
                }
                // Passing trimmedQuery lets updateObjects drop this page if a newer search changed
                // this.query meanwhile; a null product list arrives as an empty list, so page 0
                // still clears.
                updateObjects(trimmedQuery, genericResults, key, page);
            }
            else
                notifyDataError(key, page, 0, null);
        }
        catch (Exception ex) {
            notifyDataError(key, page, 0, ex);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateObjects(String query, List<Entry<RestEntityObject>> all, int key, int page) {
        // A null or empty query, as the browse list uses, is always accepted.
        if (all == null || (!StringUtils.isNullOrEmpty(query) && !query.equals(this.query)))
            return;
        // Page 0 replaces the content; later pages append after the current count, e.g. 13 rows
        // plus 12 new ones notify an inserted range starting at 13 of length 12.
        if (page == 0)
            clear();
        int adds = all.size();
        int last = getItemCount();
        for (Entry<RestEntityObject> object : all)
            add(object, false);
        notifyItemRangeInserted(last, adds);
        notifyDataLoaded(key, page, adds);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateObjects(List<Entry<RestEntityObject>> all, int pos) {
        if (all == null)
            return;
        // Entries go into the middle of the list, so the whole set is refreshed rather than a
        // range, and the count is reported under browse key -1.
        int last = all.size();
        for (Entry<RestEntityObject> object : all)
            add(pos, object, true);
        notifyDataSetChanged();
        notifyDataLoaded(-1, 0, last);
    }

    /**
     * The loading footer is one shared entry, so add and remove act on the same object.
     */
    public void addFooter() {
        if (footer != null)
            add(footer);
    }

    public void removeFooter() {
        if (footer != null)
            remove(footer);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Resets the stored filters and the activated state of the filter entries but does not search;
     * filterSearch runs the search again.
     */
    public void clearFilters() {
        category = null;
        show = null;
        minPrice = null;
        maxPrice = null;
        for (Entry<RestEntityObject> category : getCategories())
            category.setActivated(false);
        for (Entry<RestEntityObject> show : getFollowedShows())
            show.setActivated(false);
    }

    public void filterSearch() {
        // Reruns the current query from page 0 under key 0 with the loading state forced.
        search(query, 0, 0, true);
    }

    /**
     * Joins the set filters with " / ": the lowercased category, the lowercased show name or the
     * AllYourShows text when the show id is 0, then a price label in EUR, where both bounds give
     * "min - max", only max uses LessThanXPrice and only min uses OverXPrice.
     */
    public String filterToString() {
        List<String> filters = new ArrayList<String>();
        if (category != null)
            filters.add(category.toLowerCase());
        if (show != null) {
            if (show.getId() == 0)
                filters.add(context.getString(R.string.AllYourShows).toLowerCase());
            else
                filters.add(show.getStrippedName().toLowerCase());
        }
        String priceLabel = null;
        if (minPrice != null)
            priceLabel = TZUtils.formatValueWithCurrency(minPrice, "EUR");
        if (maxPrice != null) {
            if (priceLabel != null)
                priceLabel += String.format(" - %s", TZUtils.formatValueWithCurrency(maxPrice, "EUR"));
            else
                priceLabel = context.getString(R.string.LessThanXPrice, TZUtils.formatValueWithCurrency(maxPrice, "EUR")).toLowerCase();
        }
        else if (priceLabel != null)
            priceLabel = context.getString(R.string.OverXPrice, priceLabel).toLowerCase();
        if (!StringUtils.isNullOrEmpty(priceLabel))
            filters.add(priceLabel);
        return TextUtils.join(" / ", filters);
    }

    /**
     * Each handler only stores its filter; nothing is searched until filterSearch.
     */
    @Subscribe
    public void onShopCategoryFilterEvent(ShopCategoryFilterEvent event) {
        category = event.getCategory();
    }

    @Subscribe
    public void onShopShowFilterEvent(ShopShowFilterEvent event) {
        show = event.getShow();
    }

    @Subscribe
    public void onShopPriceFilterEvent(ShopPriceFilterEvent event) {
        minPrice = event.getMinPrice();
        maxPrice = event.getMaxPrice();
    }
}
