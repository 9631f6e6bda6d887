/*
 * Fills a recycler list with shows recommended for one bound show, fetched in pages of 12 and
 * appended in order. load requests a page on a background thread, then updateShow applies the
 * response on the main thread. Shows already listed, matched by id, are skipped. Shows that also
 * appear in the bound show's suggestions are flagged as suggested. A loading footer is kept at the
 * end while a full page suggests that more may follow. bind must be called first, because load,
 * updateShow, bindShows and onCreateItemView all read the bound show.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.SimilarShowItemView;
import com.lantatia.tvshowtime.view.SimilarShowItemView_;
import com.lantatia.tvshowtime.view.SimilarShowLoadingFooter_;

import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class SimilarShowsAdapter
        extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestShow>, SimilarShowItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    private RestShow show;
    /**
     * Ids of the shows already in the list; this set is what prevents duplicates across pages.
     */
    private HashSet<Integer> shows = new HashSet<Integer>();
    /**
     * One footer entry is reused; it is removed and added again so that it stays last.
     */
    private Entry<RestShow> footer = new Entry<RestShow>(Entry.ITEM_VIEW_TYPE_FOOTER);

    public void bind(RestShow show) {
        this.show = show;
    }

    /**
     * A null entry gives -1, which matches no case in onCreateItemView, so that method returns
     * null.
     */
    @Override
    public int getItemViewType(int position) {
        Entry<RestShow> s = getItem(position);
        if (s == null)
            return -1;
        return s.getType();

    }

    @Override
    protected SimilarShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            SimilarShowItemView view = SimilarShowItemView_.build(context);
            view.bind(show);
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return SimilarShowLoadingFooter_.build(context);

        return null;
    }

    @Background
    public void load(int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            // Asks for 12 shows on the given page; a status other than OK, or any exception, is
            // reported through notifyDataError for that page.
            ResponseEntity<RestShow> resp = app.getRestClient().getShowRecommendations(show.getId(), page, 12);
            if (resp.getStatusCode() == HttpStatus.OK) {
                updateShow(resp.getBody(), page);
            } else {
                notifyDataError(0, page, 0, null);
            }
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextPage() {
        int page = currentPage + 1;
        load(page);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateShow(RestShow showResp, int page) {
        if (showResp == null)
            return;
        // Page 0 starts over, clearing both the entries and the id set.
        if (page == 0) {
            shows.clear();
            clear();
        }
        int loaded = showResp.getRecommendations().size();
        // pos is taken before adding, so the inserted range covers only new rows; for example, 12
        // shows plus the footer with 12 new unique shows gives notifyItemRangeInserted(13, 12).
        int pos = getItemCount();
        for (RestShow s : showResp.getRecommendations()) {
            if (this.show.getSuggestions().contains(s))
                s.setSuggested(true);
            if (!shows.contains(s.getId())) {
                add(new Entry<RestShow>(s), false);
                shows.add(s.getId());
            }
        }
        notifyItemRangeInserted(pos, getItemCount() - pos);
        removeFooter();
        // loaded counts every returned show, including duplicates; 12 returned gives hasMore true
        // and a footer, while 7 gives neither.
        hasMore = loaded >= 12;
        if (hasMore) {
            addFooter();
        }
        // The page counter advances only for a page above 0 that came back full.
        if (hasMore && page > 0)
            currentPage++;
        notifyDataLoaded(0, page, loaded);
    }

    /**
     * Replaces the content with the given list, without a footer and without touching hasMore or
     * currentPage, and then refreshes the whole list once.
     */
    public void bindShows(List<RestShow> shows) {
        this.shows.clear();
        clear(false);
        for (RestShow s : shows) {
            if (this.show.getSuggestions().contains(s))
                s.setSuggested(true);
            if (!this.shows.contains(s.getId())) {
                add(new Entry<RestShow>(s), false);
                this.shows.add(s.getId());
            }
        }
        notifyDataSetChanged();
    }

    private void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    private void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

}
