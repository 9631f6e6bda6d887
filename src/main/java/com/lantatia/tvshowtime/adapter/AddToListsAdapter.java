/*
 * Fills a recycler list with the current user's lists, fetched through the REST client, and builds
 * each row for the one show set by bind. load runs off the main thread, reports loading, then
 * either hands the result to updateLists on the UI thread or reports an error. The adapter
 * registers on the event bus when injected and unregisters in onDestroy. In between, each
 * ListEvent appends the new list to the rows.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.ListEvent;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.AddToListItemView;
import com.lantatia.tvshowtime.view.AddToListItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class AddToListsAdapter extends TZRecyclerAdapter<RestList, AddToListItemView> {

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @RootContext
    Context context;
    private RestShow show;


    @AfterInject
    void init() {
        bus.register(this);
    }

    /**
     * Call this before rows are created, because onCreateItemView hands this show to each new row
     * and rows built earlier keep the show they had. Returns this so calls can be chained.
     */
    public AddToListsAdapter bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so onCreateItemView always receives 1.
        return 1;
    }

    @Override
    protected AddToListItemView onCreateItemView(ViewGroup parent, int viewType) {
        AddToListItemView item = AddToListItemView_.build(context);
        item.bind(show);
        return item;
    }

    @Background
    public void load() {
        // Once data counts as loaded, later calls do nothing, so a second call after a successful
        // fetch does not refetch.
        if (!isLoaded()) {
            notifyDataLoading(0, 0);
            try {
                List<RestList> lists = app.getRestClient().getLists(
                        app.getUserId());
                updateLists(lists);
            } catch (Exception e) {
                // A failed request leaves the current rows as they are and only reports the error.
                notifyDataError(0, 0, 0, e);

            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateLists(List<RestList> lists) {
        // A null result changes nothing and sends no loaded notice.
        if (lists != null) {
            // Clearing first makes the fetch replace the rows, so each fetched list appears once.
            clear();
            addAll(lists);
            notifyDataSetChanged();
            notifyDataLoaded(0, 0, lists.size());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the parent's teardown stops bus events from reaching the adapter
        // while it is destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onListEvent(ListEvent event) {
        RestList model = event.getList();
        if (model != null) {
            add(model, false);
            notifyDataSetChanged();
            // The reported count is the full item count after the append, not just the one added
            // list.
            notifyDataLoaded(0, 0, getItemCount());
        }
    }

}
