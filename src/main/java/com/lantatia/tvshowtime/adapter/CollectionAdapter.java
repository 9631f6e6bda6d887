/*
 * Shows a collection's contents in a recycler list, loaded from the REST client one page at a
 * time. load runs off the main thread and requests 12 objects from an offset. It passes the result
 * to updateObjects on the UI thread. updateObjects turns each object into an entry whose view type
 * follows its kind, then puts a loading footer at the end while more pages may follow. It also
 * records currentOffset, which loadNextPage reads. bind(collectionId) must be called before
 * loading, and bind(fragment) before rows are created, because most row views receive that
 * fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.CollectionFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.AdItemView;
import com.lantatia.tvshowtime.view.AdItemView_;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.view.ArticleItemView_;
import com.lantatia.tvshowtime.view.CollectionItemView_;
import com.lantatia.tvshowtime.view.CollectionLoadingFooter_;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.view.CommentItemView_;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.view.ProductItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class CollectionAdapter
        extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    private CollectionFragment fragment;
    private String collectionId;
    /**
     * A single shared footer entry, so removeFooter removes the same instance that addFooter
     * added.
     */
    private Entry<RestEntityObject> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);

    public CollectionAdapter() {
    }

    /**
     * Returns this so calls can be chained; load reads collectionId, so set it first.
     */
    public CollectionAdapter bind(String collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public void bind(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> entry = getItem(position);
        // A position with no entry gets -1, which matches no branch in onCreateItemView.
        if (entry == null)
            return -1;
        else
            return entry.getType();
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        // These view types match the values updateObjects assigns: comments use the Entry item
        // type, collections 6, products 7, ads 8 and articles 9.
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            CommentItemView view = CommentItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == 6) {
            return CollectionItemView_.build(context);
        } else  if (viewType == 7) {
            ProductItemView view = ProductItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else  if (viewType == 8) {
            AdItemView view = AdItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else  if (viewType == 9) {
            ArticleItemView view = ArticleItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return CollectionLoadingFooter_.build(context);
        }
        // Any other type, including -1, yields no view.
        return null;
    }

    @Background
    public void load(int offset) {
        // A request already in flight wins, so repeated scroll triggers do not fetch the same page
        // twice.
        if (isLoading())
            return;
        // Loading is reported before the request, so listeners can show progress for this offset.
        notifyDataLoading(0, offset);
        try {
            updateObjects(app.getRestClient().getCollectionObjects(
                    collectionId, offset,
                    12, app.getUserId()),
                    offset);
        } catch (Exception e) {
            // A failure is reported with its offset; nothing is retried here, and currentOffset
            // stays as it was.
            notifyDataError(0, offset, 0, e);
        }
    }

    public void loadNextPage() {
        // currentOffset is offset plus the raw page size; for example, after a first page of 12
        // the next request starts at 12.
        load(currentOffset);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateObjects(List<RestEntityObject> feed, int offset) {
        // A null result leaves the entries, the footer and currentOffset unchanged.
        if (feed == null)
            return;
        // Offset 0 means a fresh first page, so earlier entries are dropped.
        if (offset == 0)
            clear();
        int size = feed.size();
        // size counts every object received, even ones skipped below, so the offset always
        // advances by the full page.
        int count = getItemCount();
        for (RestEntityObject object : feed) {
            // Objects that match none of the five kinds are not added.
            if (object.isComment())
                add(new Entry<RestEntityObject>(object), false);
            else if (object.isCollection())
                add(new Entry<RestEntityObject>(object, Integer.valueOf(6)), false);
            else if (object.isProduct())
                add(new Entry<RestEntityObject>(object, Integer.valueOf(7)), false);
            else if (object.isAd())
                add(new Entry<RestEntityObject>(object, Integer.valueOf(8)), false);
            else if (object.isArticle())
                add(new Entry<RestEntityObject>(object, Integer.valueOf(9)), false);
        }
        // Example: with 10 rows before and 12 added, this reports 12 insertions starting at
        // position 10.
        notifyItemRangeInserted(count, getItemCount() - count);
        // The footer is taken out and added back so that it stays the last row after new entries
        // are appended.
        removeFooter();
        // Only an empty page ends paging; a short page of 5 still shows the footer and allows one
        // more request.
        hasMore = size > 0;
        if (hasMore) {
            addFooter();
        }
        // Example: offset 12 with 12 objects sets the next offset to 24.
        currentOffset = offset + size;
        notifyDataLoaded(0, offset, size);
    }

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

}
