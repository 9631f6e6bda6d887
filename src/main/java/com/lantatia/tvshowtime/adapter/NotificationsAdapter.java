/*
 * Pages the user's notifications into a list that ends with a loading footer while more pages may
 * exist. load fetches a page of 12 on a background thread, reverses it and hands it to
 * updateNotifications on the UI thread, which appends entries, toggles the footer and advances
 * currentPage. Page 0 replaces the list and, when requested, posts NotificationsReadEvent; the
 * adapter subscribes to that event itself and stores the first item's date as the read mark. init
 * registers on the bus after injection and onDestroy unregisters.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.NotificationsReadEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.view.NotificationItemView;
import com.lantatia.tvshowtime.view.NotificationItemView_;
import com.lantatia.tvshowtime.view.NotificationLoadingFooter_;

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
public class NotificationsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestNotification>, NotificationItemView> {

    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    @App
    TVShowTimeApplication app;

    @EventBusGreenRobot
    EventBus bus;

    /**
     * One footer entry is reused, so removeFooter finds the same object that addFooter added.
     */
    private Entry<RestNotification> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private IEventsFragment fragment;

    public void bind(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestNotification> item = getItem(position);
        // A position with no item reports -1, which onCreateItemView maps to no view.
        if (item == null) return-1;
        return item.getType();
    }

    @Override
    protected NotificationItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            NotificationItemView view = NotificationItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return NotificationLoadingFooter_.build(context);
        // Any other type, including -1, yields null.
        return null;
    }

    @Background
    public void load(int page, boolean markUnRead) {
        // A call while a load is running is dropped rather than queued.
        if (isLoading()) return;
        notifyDataLoading(0, page);
        try {
            List<RestNotification> notifications = app.getRestClient().
                    getNotifications(app.getUserId(), page, 12, app.langHelper.getUserLanguage());
            // The page order from the server is reversed before it is shown.
            Collections.reverse(notifications);
            updateNotifications(notifications, page, markUnRead);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextPage() {
        // currentPage only moves forward in updateNotifications after a full page has arrived, so
        // this asks for the page after the last full one.
        load(currentPage + 1, false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateNotifications(List<RestNotification> notifications, int pageRequested, boolean markUnRead) {
        if (notifications == null) return;
        // Page 0 is a refresh, so old entries are dropped before the new ones go in.
        if (pageRequested == 0)
            clear();
        int size = notifications.size();
        // Records the row count before appending; the batch is added without per-item
        // notifications and reported once as a range starting here.
        int startAt = getItemCount();
        for (RestNotification notification : notifications)
            add(new Entry<RestNotification>(notification), false);
        notifyItemRangeInserted(startAt, size);
        removeFooter();
        // A full page of 12 means more may follow: 12 results add the footer and, past page 0,
        // advance currentPage, while 7 results leave no footer and paging stops.
        hasMore = size >= 12;
        if (hasMore)
            addFooter();
        if (hasMore && pageRequested > 0)
            currentPage++;
        notifyDataLoaded(0, pageRequested, size);
        // Only a first-page load marks notifications read, and only when the caller asked for it.
        if (markUnRead && pageRequested == 0)
            bus.post(new NotificationsReadEvent());
    }

    public void addFooter() {
        if (footer == null) return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null) return;
        remove(footer);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onNotificationsReadEvent(NotificationsReadEvent event) {
        if (isEmpty()) return;
        // When the list is not empty, position 0 holds a notification, since the footer is only
        // appended after the entries.
        app.prefsHelper.updateNotifReadDate(getItem(0).getData().getNotificationDate());
    }
}
