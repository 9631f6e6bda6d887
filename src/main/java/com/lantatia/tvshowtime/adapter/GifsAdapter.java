/*
 * Backs a paged GIF search list in a RecyclerView. search waits 500 ms on a background thread,
 * then asks the app's REST client for 12 results per page and passes the response to updateGifs on
 * the UI thread. updateGifs either replaces the list (page 0) or appends to it, stores the paging
 * cursor in next, and keeps one loading-footer entry at the end while a full page suggests more
 * results. The cursor, the footer and the inherited currentPage and hasMore are shared state that
 * clearAll and reset wipe.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestGifs;
import com.lantatia.tvshowtime.view.GifItemView;
import com.lantatia.tvshowtime.view.GifItemView_;
import com.lantatia.tvshowtime.view.GifsLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class GifsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestGif>, GifItemView> {

    /**
     * Paging cursor from the last response. It is sent with the following request and cleared
     * whenever page 0 is requested.
     */
    private String next;
    // view type 5 is the loading footer
    private Entry<RestGif> footer = new Entry<RestGif>(Entry.ITEM_VIEW_TYPE_FOOTER);

    @App
    public TVShowTimeApplication app;
    @RootContext
    public Context context;

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void clearAll() {
        // The cursor is dropped before the list is emptied, so the next search starts from the
        // first page.
        next = null;
        clear();
        notifyDataLoaded(0, 0, 0);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestGif> item = getItem(position);
        return item.getType();
    }

    public void addFooter() {
        if (footer == null)
            return;

        // One shared footer instance is appended here, so removeFooter can find and drop that same
        // entry.
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;

        remove(footer);
    }

    @Override
    public GifItemView onCreateItemView(ViewGroup parent, int type) {
        GifItemView itemView = null;
        // Type 5 builds the footer view and type 3 a GIF item; any other type yields null.
        if (type == 5)
            itemView = GifsLoadingFooter_.build(context);
        else if (type == 3)
            itemView = GifItemView_.build(context);
        return itemView;
    }

    @Background(delay = 500L, id = "search")
    public void search(List<String> tags, int page) {
        if (isLoading())
            return;

        if (tags == null || tags.isEmpty()) {
            clearAll();
            return;
        }

        // A first-page request must not carry a cursor left over from an earlier query.
        if (page == 0)
            next = null;

        notifyDataLoading(0, page);
        try {
            // Tags are sent as a JSON array string. A failure reaches notifyDataError and is not
            // rethrown.
            RestGifs gifs = app.getRestClient().searchGifs(new Gson().toJson(tags), page, 12, next);
            updateGifs(gifs, page);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void searchNextPage(List<String> tags) {
        search(tags, currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateGifs(RestGifs gifs, int page) {
        // A null response returns without changing the list or calling notifyDataLoaded.
        if (gifs == null)
            return;

        if (page == 0)
            items.clear();
        else
            removeFooter();
        next = gifs.getNext();
        // Counted after the footer is removed, so it is the index of the first new item. For
        // example, 12 GIFs plus the footer is 13; without the footer it is 12, and 12 new results
        // give notifyItemRangeInserted(12, 12).
        int oldSize = getItemCount();
        for (int i = 0, l = gifs.getResults().size(); i < l; i++) {
            RestGif gif = gifs.getResults().get(i);
            add(new Entry<RestGif>(gif), false);
        }

        if (page > 0)
            notifyItemRangeInserted(oldSize, gifs.getResults().size());
        else
            notifyDataSetChanged();
        removeFooter();
        // A page shorter than the 12 requested ends paging. For example, 7 results leave hasMore
        // false and add no footer.
        hasMore = gifs.getResults().size() >= 12;
        if (hasMore)
            addFooter();

        // Only pages after the first advance currentPage. After page 0, searchNextPage asks for
        // page 1; after a full page 1 it asks for page 2.
        if (hasMore && page > 0)
            ++currentPage;

        notifyDataLoaded(0, page, gifs.getResults().size());
    }

    @Override
    public void reset() {
        super.reset();
        currentPage = 0;
        hasMore = false;
        next = null;
    }
}
