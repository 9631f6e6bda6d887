/*
 * Shows one leaderboard tab as a pull-to-refresh list of rankings fed by a LeaderboardsAdapter.
 * init unwraps the user and binds the adapter to this fragment. initViews either shows an empty
 * state, for the signed-in user's friends tab when they follow no one, or binds the adapter to the
 * user and sets up the list. Loading starts on each resume and on refresh, and the adapter reports
 * back through onLoading, onLoaded and onError. Each of these callbacks returns early while the
 * fragment is not resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.LeaderboardsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import icepick.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_leaderboards_tab)
public class LeaderboardsTabFragment extends AbstractTabbedFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    @ViewById
    public SwipeRefreshLayout ptrLayout;
    @ViewById
    public SpeedyLinearRecyclerView rankingsList;
    @Bean
    public LeaderboardsAdapter adapter;
    @ViewById
    public View emptyList;
    @State @FragmentArg
    public Parcelable userParcel;
    private RestUser user;
    private LinearLayoutManager lm;

    @AfterInject
    public void init() {
        // Unwraps only when no user is set yet, so a repeated call keeps the first user.
        if (user == null && userParcel != null)
            user = Parcels.unwrap(userParcel);
        adapter.bind(this);
    }

    @AfterViews
    public void initViews() {
        // Without a user nothing is bound, and lm stays null.
        if (user == null) {
            return;
        }
        ptrLayout.setOnRefreshListener(this);
        // friends is inherited; the empty state appears only for the signed-in user's own friends
        // tab when their following count is zero.
        if (friends
                && user.getId() == app.getUserId()
                && app.getUser().getStats().getNbFollowing() == 0) {
            emptyList.setVisibility(View.VISIBLE);
            rankingsList.setVisibility(View.GONE);
            lm = (LinearLayoutManager) rankingsList.getLayoutManager();
        } else {
            emptyList.setVisibility(View.GONE);
            rankingsList.setVisibility(View.VISIBLE);
            adapter.bind(user);
            lm = (LinearLayoutManager) rankingsList.getLayoutManager();
            // Adds dividers before the first row and for rows of view types 1 and 3, and none
            // after the last row.
            VerticalItemDecoration rankingsListDecoration = ItemDecorations.vertical(getContext())
                    .first(R.drawable.item_decoration_vertical_divider)
                    .type(1, R.drawable.item_decoration_vertical_divider)
                    .type(3, R.drawable.item_decoration_vertical_divider)
                    .last(R.drawable.item_decoration_none)
                    .create();
            rankingsList.addItemDecoration(rankingsListDecoration);
            rankingsList.setAdapter(adapter);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    public void refreshAll() {
        // The reset happens even while paused; the remaining steps need a visible list and wait
        // for onResume, which calls load.
        adapter.reset();
        if (!isResumed())
            return;
        rankingsList.stopScroll();
        // Jumps to the top before reloading, so the first page appears in view.
        lm.scrollToPosition(0);
        load();
    }

    private void load() {
        // Reuses loaded data unless a refresh is pending; onLoaded with page -1 and offset 0 just
        // ends the loading state. Example: a resume with data present and mRefresh false makes no
        // request.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            // With no user nothing can be fetched, so the else branch only ends the loading state.
            if (user != null)
                adapter.loadUser(user.getId());
            else
                onLoaded(-1, 0, adapter.getItemCount());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int page, int offset) {
        if (!isResumed())
            return;
        // The full loading indicator shows only for the first page (offset 0) and not during a
        // pull-to-refresh, which has its own spinner.
        if (offset == 0 && !ptrLayout.isRefreshing()) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int page, int offset, int count) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int page, int offset, int count, Exception ex) {
        if (!isResumed())
            return;
        // Loading ends before the error is shown, through onLoaded when the adapter is empty and
        // through loaded otherwise; the retry action calls load again.
        if (adapter.isEmpty())
            onLoaded(page, offset, count);
        else
            loaded();
        networkError(ex, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                load();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
        // Stops the pull-to-refresh spinner together with the base loading state.
        ptrLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // attach and load here pair with detach in onPause, so the adapter reports only to a
        // visible fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (rankingsList != null)
            rankingsList.stopScroll();
        loaded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state, one pop of the activity's framework FragmentManager
        // back stack is requested.
        if (savedInstanceState != null)
            activity.getFragmentManager().popBackStack();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public LeaderboardsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public LeaderboardsTabFragment all() {
        // Narrows the inherited method's return type so calls can be chained; the cast expects
        // super.all to return a LeaderboardsTabFragment.
        return (LeaderboardsTabFragment)super.all();
    }

    @Override
    public LeaderboardsTabFragment friends() {
        return (LeaderboardsTabFragment)super.friends();
    }

    @Override
    public LeaderboardsTabFragment lang(Context context, String country) {
        return (LeaderboardsTabFragment)super.lang(context, country);
    }

    @Click
    public void emptyListButton() {
        // Opens the add-friends screen for a result with request code 1, tagged with the context
        // it was opened from.
        AddFriendsActivity_.intent(this)
                .ctaContext("ProfileLeaderboardsPage")
                .startForResult(1);
    }

    @Override
    public boolean onUpPressed() {
        // Hands the up action to the activity's back handling and reports it as consumed.
        activity.onBackPressed();
        return true;
    }
}
