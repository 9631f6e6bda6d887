/*
 * Shows a user's custom lists in a recycler list that supports dragging and swiping. The adapter
 * subscribes to the event bus after injection and unsubscribes in onDestroy. load fetches the
 * lists only once and replaces the contents on the UI thread. A drag reorders rows, except that
 * nothing can be dropped at position 0. A swipe removes the row at once, asks the server to delete
 * the list, and posts a ProfileEvent if the server returns 200. A ListEvent updates the matching
 * row in place or appends a new one.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.ListEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.CustomListItemView;
import com.lantatia.tvshowtime.view.CustomListItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;

@EBean
public class CustomListsAdapter extends
        TZSwipeRecyclerAdapter<RestList, CustomListItemView> implements
        ItemTouchHelperAdapter {
    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @RootContext
    Context context;
    /**
     * Both are set by bind. Each created row view receives them, and load uses userId, so call
     * bind before either.
     */
    private Integer userId;
    private RestShow show;

    @AfterInject
    void init() {
        // Registration lets onListEvent receive events; onDestroy undoes it.
        bus.register(this);
    }

    public CustomListsAdapter bind(Integer userId, RestShow show) {
        this.userId = userId;
        this.show = show;
        return this;
    }

    @Override
    protected CustomListItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        CustomListItemView view = CustomListItemView_.build(context);
        view.bind(userId, show);
        return view;
    }

    @Background
    public void load() {
        // Once the lists are loaded, later calls do nothing, so a refresh needs the loaded state
        // cleared first.
        if (isLoaded())
            return;
        notifyDataLoading(0, 0);
        try {
            updateLists(app.getRestClient().getLists(userId));
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateLists(List<RestList> feed) {
        if (feed == null)
            return;
        // The lists are replaced in full, so a full data-set change is reported rather than a
        // range.
        clear();
        addAll(feed);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, feed.size());
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Nothing may be dropped at position 0; returning false rejects that move.
        if (toPosition == 0)
            return false;
        move(fromPosition, toPosition, true);
        return true;
    }

    @Override
    public void onItemDismiss(final int position) {
        // The item is read before removal, because afterwards the position refers to a different
        // row.
        final RestList item = getItem(position);
        remove(position, true);
        notifyDataSetChanged();
        // With no item there is nothing to delete on the server.
        if (item == null)
            return;
        deleteList(item);
    }

    @Background
    void deleteList(RestList list) {
        try {
            // Deletion uses the application's current user id, not the bound userId. Any status
            // other than OK is ignored silently, and on an exception the stack trace is printed;
            // in both cases the removed row is not put back.
            if (app.getRestClient().deleteList(
                    app.getUserId(), list.getId()).getStatusCode() == HttpStatus.OK)
                listDeleted(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void listDeleted(RestList list) {
        // Posting a ProfileEvent with the current user lets subscribers refresh after a deletion.
        bus.post(new ProfileEvent(app.getUser()));
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses a single view type.
        return 1;
    }

    @Subscribe
    public void onListEvent(ListEvent event) {
        RestList list = event.getList();
        if (list == null)
            return;
        // indexOf decides whether the event's list is already shown. If it is, its name and shows
        // are copied onto the existing object, so the row keeps its identity.
        int index = indexOf(list);
        if (index >= 0) {
            RestList item = getItem(index);
            item.setName(list.getName());
            item.setShows(list.getShows());
            notifyItemChanged(index);
        } else
            add(list);
        // The total count is reported after an update or an append.
        notifyDataLoaded(0, 0, getItemCount());
    }
}
