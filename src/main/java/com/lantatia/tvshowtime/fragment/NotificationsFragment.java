/*
 * Shows a paged, pull-to-refresh list of notifications backed by NotificationsAdapter. init binds
 * the adapter and initViews wires the list. While the fragment is resumed it is attached to both
 * the application and the adapter, whose onLoading, onLoaded and onError callbacks drive the
 * loading view, the pull spinner and the empty view. Scrolling near the end requests the next
 * page. A refresh, a pull-down, or scrollToTop on a list already at the top resets the adapter and
 * reloads from page zero. A set also records event ids passed to addEvent.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.NotificationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import java.util.HashSet;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_notifications)
public class NotificationsFragment extends NotificationTabFragment implements
                                                    SwipeRefreshLayout.OnRefreshListener,
                                                    TVShowTimeApplication.OnAppListener,
                                                    TZRecyclerAdapter.OnLoadListener,
                                                    IEventsFragment {

    /**
     * Ids added through addEvent. Adding a duplicate has no effect, and the set is not saved with
     * instance state.
     */
    private HashSet<String> events = new HashSet<>();

    @Override
    public boolean containsEvent(String eventId) {
        return events.contains(eventId);
    }

    @Override
    public void addEvent(String eventId) {
        events.add(eventId);
    }

    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    View emptyList;
    @ViewById
    View loading;
    @ViewById
    com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView notificationsList;

    @Bean
    NotificationsAdapter adapter;
    private LinearLayoutManager lm;

    @AfterInject
    void init() {
        adapter.bind(this);
    }

    @AfterViews
    void initViews() {
        ptrLayout.setOnRefreshListener(this);
        // The cast assumes the list's layout manager is a LinearLayoutManager. lm stays null until
        // initViews runs.
        lm = (LinearLayoutManager) notificationsList.getLayoutManager();
        notificationsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        notificationsList.setAdapter(adapter);
        notificationsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items, the next page is requested once the last visible position reaches
                // 14 (20 - 6). Nothing is requested while the pull spinner is active or when the
                // adapter reports no more pages.
                if(ptrLayout != null && !ptrLayout.isRefreshing() && adapter.hasMore() && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6)) {
                    adapter.loadNextPage();
                }
            }
        });
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.Notifications);
    }

    private boolean isListAtTop() {
        // This is true only when item 0 is fully visible, and false while lm is unset.
        return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    @UiThread
    @Override
    public void scrollToTop() {
        if(!isResumed())
            return;
        if(adapter == null)
            return;
        // A tap when the list is already at the top, or empty, reloads. Otherwise it only scrolls
        // to the top.
        if(isListAtTop() || adapter.getItemCount() == 0)
            refresh();
        else if(notificationsList != null)
            notificationsList.scrollToPosition(0);
    }

    private void load(boolean force) {
        // Without force, an adapter that is already loaded is not asked again. onLoaded is
        // replayed with key -1 and the current count, which updates the empty view but skips the
        // scroll to the top.
        if(adapter.isLoaded() && !force)
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load(0, force);
    }

    @UiThread
    void refreshAll() {
        // reset runs before the resumed check, so the adapter is cleared even when no reload
        // follows.
        adapter.reset();
        if(!isResumed())
            return;
        // Stopping any fling first keeps the list from drifting away from position 0 after the
        // jump.
        notificationsList.stopScroll();
        lm.scrollToPosition(0);
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @UiThread
    @Override
    public void loaded() {
        if(!isResumed())
            return;
        super.loaded();
        // This hides the pull-to-refresh spinner as well as the loading view handled by the
        // parent.
        ptrLayout.setRefreshing(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, int page) {
        if(!isResumed())
            return;
        // Only a first-page load shows the loading view, and not while the pull spinner is already
        // showing progress.
        if(page == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int page, int nb) {
        if(!isResumed())
            return;
        loaded();
        // For page 0, onLoaded(3, 0, 0) shows the empty view and any nb above 0 hides it. The jump
        // to the top happens only for a real load (key >= 0) while the list is idle (scroll state
        // 0).
        if(page == 0) {
            emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
            if(key >= 0 && notificationsList.getScrollState() == 0)
                notificationsList.scrollToPosition(0);
        } else
            emptyList.setVisibility(View.GONE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int page, int nb, Exception e) {
        if(!isResumed())
            return;
        // When nothing has been loaded, the error is treated as a load with the given counts so
        // the empty view reflects it. In either case the network error is reported.
        if(adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        networkError(e, null);
    }

    @Override
    public void onNotification(boolean hasNew) {
        // A notification signal without new items triggers no reload.
        if(hasNew)
            adapter.load(0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause limits callbacks to the resumed period, matching
        // the isResumed guards.
        app.attach(this);
        adapter.attach(this);
        load(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        app.detach(this);
        adapter.detach(this);
        if(notificationsList != null)
            notificationsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is torn down before the parent's onDestroy.
        adapter.onDestroy(true);
        super.onDestroy();
    }
}
