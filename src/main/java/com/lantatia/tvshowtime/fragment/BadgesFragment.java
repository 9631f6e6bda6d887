/*
 * Shows a user's badges in a grid with pull-to-refresh. The user arrives as a wrapped parcel or an
 * id argument, and the signed-in user is the fallback. The adapter is attached and loaded on
 * resume and detached on pause. Its callbacks update the loading indicator and the swipe spinner
 * only while the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.BadgesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.AutoFitRecyclerView;

import icepick.State;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_badges)
public class BadgesFragment extends TZSupportFragment implements
        SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    @FragmentArg @InstanceState
    Integer userId;
    @FragmentArg @State
    Parcelable userParcel;
    @Bean
    BadgesAdapter adapter;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    AutoFitRecyclerView badges;
    private GridLayoutManager lm;
    private RestUser user;

    @AfterInject
    void init() {
        // A passed parcel is unwrapped once, and its id replaces any userId argument.
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        setScreenName("/badges");
    }

    @AfterViews
    void initViews() {
        ptrLayout.setOnRefreshListener(this);
        lm = (GridLayoutManager) badges.getLayoutManager();
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks as single-line span the whole row, for example all 3
                // columns when the span count is 3; other items take one column.
                return adapter.isSingleLine(position) ? lm.getSpanCount() : 1;
            }
        });
        badges.setHasFixedSize(true);
        badges.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        String title = getString(R.string.YourBadges);
        // Only another user's badges get a title naming that user; for the signed-in user or a
        // missing user the default title stays.
        if (user != null && user.getId() != app.getUserId().intValue())
            title = getString(R.string.BadgesOfX, user.getName());
        setTitle(title);
        updateToolbarTransparency(false);
    }

    private void load() {
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            // With neither an id nor a parcel, the signed-in user's id is stored and reused on
            // later loads.
            if (userId == null)
                userId = app.getUserId();
            adapter.load(userId);
        }
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed()) return;
        super.loaded();
        // Stops the swipe spinner as well as the inherited loading indicator.
        ptrLayout.setRefreshing(false);
    }

    @UiThread
    void refreshAll() {
        // The reset runs even when the fragment is not resumed, so the next onResume finds nothing
        // loaded and fetches again.
        adapter.reset();
        if (!isResumed()) return;
        badges.stopScroll();
        // Returns to the top before reloading so the refreshed list starts at its first item.
        lm.scrollToPosition(0);
        load();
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

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed()) return;
        // The full indicator is skipped during a swipe refresh, because the spinner already shows
        // progress.
        if (page == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed()) return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception exception) {
        if (!isResumed()) return;
        // An empty list goes through onLoaded, and a list with items keeps them; both paths end in
        // loaded before the activity reports the error.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        activity.networkError(exception);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (badges != null)
            badges.stopScroll();
        loaded();
    }
}
