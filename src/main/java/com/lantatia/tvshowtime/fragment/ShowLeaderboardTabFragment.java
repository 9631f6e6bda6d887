/*
 * One tab of a show leaderboard: a pull-to-refresh list of top commentators, loaded through
 * ShowLeadersAdapter. The adapter is bound in init(), attached in onResume and detached in
 * onPause. It reports back through onLoading, onLoaded and onError, which update the indicators
 * only while resumed. load() asks for page 0 of the show, or, when data is already loaded and no
 * refresh is pending, only reports the current count.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowLeadersAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.LeaderboardHeaderView;
import com.lantatia.tvshowtime.view.LeaderboardHeaderView_;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_show_leaderboard_tab)
public class ShowLeaderboardTabFragment extends AbstractTabbedFragment implements
        SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {

    @ViewById
    public ListView leadersList;
    @ViewById
    public SwipeRefreshLayout ptrLayout;
    @Bean
    public ShowLeadersAdapter adapter;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;

    private LeaderboardHeaderView headerView;
    private View footerView;
    private RestShow show;

    @Override
    public ShowLeaderboardTabFragment lang(Context context, String language) {
        // Narrows the parent's return type so chained calls keep this class.
        return (ShowLeaderboardTabFragment)super.lang(context, language);
    }

    @Override
    public ShowLeaderboardTabFragment all() {
        return (ShowLeaderboardTabFragment)super.all();
    }

    @Override
    public ShowLeaderboardTabFragment friends() {
        return (ShowLeaderboardTabFragment)super.friends();
    }

    @AfterInject
    public void init() {
        // Takes the show from showParcel and aligns showId with it.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        // Binds once here, before onResume attaches it.
        adapter.bind(this);
    }

    @AfterViews
    public void initViews() {
        ptrLayout.setOnRefreshListener(this);
        headerView = LeaderboardHeaderView_.build(getContext());
        if (show != null) {
            // The header names the show when it is known and falls back to the generic title
            // otherwise.
            headerView.bind(getString(R.string.BestCommentatorsOfShow,
                    show.getStrippedName()));
        } else {
            headerView.bind(getString(R.string.BestCommentators));
        }
        footerView = getActivity().getLayoutInflater().inflate(R.layout.show_leaderboard_footer,
                null);
        // The header and footer are added before setAdapter, so the list wraps the adapter with
        // both.
        leadersList.addHeaderView(headerView);
        leadersList.addFooterView(footerView);
        leadersList.setAdapter(adapter);
    }

    private void load() {
        // On a first resume with an empty adapter, page 0 is requested. On a return with data
        // loaded and mRefresh false, onLoaded(-1, 0, count) clears the indicators without a
        // request. With no showId and nothing loaded, nothing happens.
        if (!adapter.isLoaded() || mRefresh) {
            if (showId != null)
                adapter.loadShow(showId, 0);
        } else {
            onLoaded(-1, 0, adapter.getCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached only while resumed. onPause detaches it and stops the
        // indicators.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // Stops both indicators, because callbacks arriving while paused return early and would
        // never clear them.
        hideLoading();
        ptrLayout.setRefreshing(false);
    }

    public ShowLeadersAdapter getAdapter() {
        return adapter;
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
    public void onLoading(int lastPage, int lastTotal) {
        if (!isResumed())
            return;
        // The full loading view appears only for an empty list, with lastTotal 0, and only when
        // the swipe spinner is not already showing.
        if (lastTotal == 0 && !ptrLayout.isRefreshing()) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int lastPage, int lastTotal, int total) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread
    public void refreshAll() {
        // The reset runs before the resumed check, so the adapter is cleared even when no reload
        // happens now.
        adapter.reset();
        if (!isResumed())
            return;
        leadersList.setSelection(0);
        load();
    }

    @Override
    public boolean onUpPressed() {
        activity.onBackPressed();
        return true;
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int lastPage, int lastTotal, int total, Exception e) {
        if (!isResumed())
            return;
        // Both branches end in loaded(), which clears the indicators. networkError then gets a
        // retry action that calls load() again.
        if (adapter.isEmpty())
            onLoaded(lastPage, lastTotal, total);
        else
            loaded();
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks the adapter from the list when the view goes away, since the adapter outlives
        // the view.
        leadersList.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter before the parent teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state, this pops the activity's framework back stack once.
        if (savedInstanceState != null) {
            activity.getFragmentManager().popBackStack();
        }
    }

}
