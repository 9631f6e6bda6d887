/*
 * Shows paged recommendations for the signed-in user in a list that ends with a loading footer.
 * load fetches a page of 12 off the main thread and hands it to updateRecommendations. That method
 * appends the rows, moves the footer to the end when the page was full and advances the page
 * counter. loadNextPage asks for the page after currentPage.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.RecommendationsFragment;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.view.RecommendationItemView;
import com.lantatia.tvshowtime.view.RecommendationItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class RecommendationsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestRecommendation>, RecommendationItemView> {

    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;
    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;

    /**
     * A single shared footer instance, so remove can find the one that was added.
     */
    private Entry<RestRecommendation> footer = new Entry<RestRecommendation>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private int currentPage = 0;
    private RecommendationsFragment fragment;
    private boolean hasMore = false;

    public boolean hasMore() {
        return hasMore;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        final Entry<RestRecommendation> item = getItem(position);
        return item == null ? -1 : item.getType();
    }

    public void setFragment(RecommendationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected RecommendationItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Every view type, the footer included, gets a recommendation item view tied to the
        // fragment.
        final RecommendationItemView view = RecommendationItemView_.build(context);
        view.setFragment(fragment);
        return view;
    }

    @Background
    public void load(int index) {
        // Ignored while a load is running. Any exception ends the load as an error for this index.
        if (!isLoading()) {
            notifyDataLoading(0, index);
            try {
                // pages of 12 recommendations
                updateRecommendations(app.getRestClient().getRecommendations(app.getUserId(),
                        index,
                        12,
                        app.langHelper.getSystemLanguage(false),
                        "all",
                        0,
                        "All"), index, false);
            } catch (Exception e) {
                notifyDataError(0, index, 0, e);
            }
        }
    }

    public void loadNextPage() {
        load(currentPage + 1);
    }

    /**
     * REUSE runs the body at once when the call is already on the main thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateRecommendations(List<RestRecommendation> items, int index, boolean withInsert) {
        if (items == null)
            return;
        // Page 0 without withInsert replaces the list, and other pages append.
        if (index == 0 && !withInsert)
            clear();
        final int limit = items.size();
        final int start = getItemCount();
        for (RestRecommendation item : items)
            add(new Entry<RestRecommendation>(item), false);
        notifyItemRangeInserted(start, limit);
        removeFooter();
        // A full page of 12 means more may follow, so the footer goes back at the end. A short
        // page leaves it off.
        hasMore = limit >= 12;
        if (hasMore)
            addFooter();
        // Page 0 does not advance the counter. After load(0), loadNextPage asks for page 1. A full
        // page 1 sets currentPage to 1, so the next call asks for page 2.
        if (hasMore && index > 0)
            currentPage++;
        notifyDataLoaded(0, index, limit);
    }

    private void addFooter() {
        if (footer != null)
            add(footer);
    }

    private void removeFooter() {
        if (footer != null)
            remove(footer);
    }

    /**
     * Also resets paging, so the next loadNextPage asks for page 1.
     */
    @Override
    public void reset() {
        super.reset();
        currentPage = 0;
        hasMore = false;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

}
