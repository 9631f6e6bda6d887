/*
 * Base class for paged search lists on a RecyclerView adapter whose rows wrap results of type T in
 * Entry objects. Subclasses supply load() and the four-argument search. The three-argument search
 * always passes displayLoader false, and searchNextPage asks for the page after currentPage. One
 * shared header entry and one footer entry can be added as rows, and the subclasses show the
 * footer only while a full page suggests more results. isForSetupSearch reports whether the
 * injected setupSearchActivity is present, and the subclasses use it to pick row and footer views.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.SetupSearchActivity;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public abstract class SearchEntityAdapter<T, V extends View & TZViewHolder.Binder<TZRecyclerAdapter.Entry<T>>> extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<T>, V> {

    @RootContext
    public Context                              context;
    @App
    public TVShowTimeApplication                app;
    @RootContext
    public SetupSearchActivity                  setupSearchActivity;

    // Entry type 1 is the header, 5 the loading footer
    public Entry<T> header = new Entry<>(Entry.ITEM_VIEW_TYPE_HEADER);
    public Entry<T> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);

    /**
     * Cached first page, whose first element is a null that marks the header slot. load() replays
     * it instead of fetching again.
     */
    public List<T> searchResults = null;
    public OnSearchEntityListener<T> listener;

    /**
     * Latest trimmed query. The subclasses drop results whose non-empty key differs from it, and
     * load() resets it to null.
     */
    public String query;

    /**
     * The subclasses call removeFooter before this, so the footer is not added twice and stays
     * after the newest rows.
     */
    public void addFooter() {
        if(footer == null)
            return;

        add(footer);
    }

    public void removeFooter() {
        if(footer == null)
            return;

        remove(footer);
    }

    /**
     * Returns -1 when there is no entry at the position, and -1 matches none of the header, item
     * or footer types.
     */
    @Override
    public int getItemViewType(int position) {
        Entry<T> entry = getItem(position);
        if(entry == null)
            return -1;
        else
            return entry.getType();
    }

    public abstract void load();

    public void search(String query, int totalCount, int page) {
        search(query, totalCount, page, false);
    }

    /**
     * For example, with currentPage at 2 this requests page 3. currentPage moves only when the
     * subclass applies a full page above 0.
     */
    public void searchNextPage(String query, int totalCount) {
        search(query, totalCount, currentPage + 1);
    }

    public abstract void search(String query, int totalCount, int page, boolean displayLoader);

    /**
     * True only when a SetupSearchActivity was injected as the root context.
     */
    public boolean isForSetupSearch() {
        return setupSearchActivity != null;
    }

    /**
     * These callbacks are handed to the row views. The show adapter also asks
     * containsSelectedEntity to flag suggested rows.
     */
    public interface OnSearchEntityListener<T> {
        boolean containsSelectedEntity(T object);
        void onClick(T object);
        void onSelected(T object, int position);
        void onFollow(T object);
    }

    public void setListener(OnSearchEntityListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchResults != null) {
            // Ensure references clearing
            searchResults.clear();
        }
    }
}
