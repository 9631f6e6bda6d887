/*
 * Shows a user's time-spent-watching statistics from a FriendsStatsAdapter that reports progress
 * through the OnLoadListener callbacks. onResume attaches the adapter and then either starts a
 * fetch or, when data is already present and no refresh is pending, replays onLoaded with the
 * current item count. onPause detaches the adapter and clears the loading state. The callbacks do
 * nothing while the fragment is not resumed. They switch between the list and an empty view whose
 * button opens the add-friends screen.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.FriendsStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import icepick.State;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_friend_stats)
public class FriendsStatsFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @FragmentArg
    @State
    public Integer userId;
    @ViewById
    public SpeedyLinearRecyclerView statsList;
    @ViewById
    public View emptyList;
    @Bean
    public FriendsStatsAdapter adapter;

    private LinearLayoutManager layoutManager;

    @Click
    public void emptyListButton() {
        AddFriendsActivity_.intent(this).ctaContext("ProfileStatsPage").startForResult(1);
    }

    @AfterInject
    public void init() {
        // Picks the profile screen name when userId equals the app's current user id, and the
        // generic user comparison name otherwise.
        if (app.getUserId().equals(userId))
            setScreenName("/stats/comparison/profile");
        else
            setScreenName("/stats/comparison/user");
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.TimeSpentWatchingSeriesSectionTitle));
        updateToolbarTransparency(false);
    }

    @AfterViews
    public void initViews() {
        layoutManager = (LinearLayoutManager) statsList.getLayoutManager();

        // Only items of view types 1 and 3 get the vertical divider drawable; other types are
        // drawn without one.
        final VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext()).
                type(1, R.drawable.item_decoration_vertical_divider).
                type(3, R.drawable.item_decoration_vertical_divider).
                create();
        statsList.addItemDecoration(itemDecoration);
        statsList.setAdapter(adapter);
    }

    private void load() {
        // Fetches when the adapter has nothing yet or mRefresh is set. Otherwise it replays
        // onLoaded with what = -1 and obj = 0, so the empty/list toggle runs against the current
        // count and the list scrolls to the top.
        if (!adapter.isLoaded() || mRefresh)
            adapter.loadStats();
        else
            onLoaded(-1, 0, adapter.getItemCount());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops the adapter from calling back into this fragment while it is paused;
        // onResume attaches it again.
        adapter.detach(this);
        if (statsList != null) statsList.stopScroll();
        // Clears the loading indicator here because onLoaded and onError return early once the
        // fragment is no longer resumed.
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int what, int obj, int arg1, Exception e) {
        if (!isResumed()) return;

        // With no items, onLoaded is reused with arg1 as the size so the empty view appears.
        // Otherwise only the loading indicator is cleared and the items already shown stay.
        if (adapter.isEmpty())
            onLoaded(what, obj, arg1);
        else
            loaded();
        // The retry action reruns load; it returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int what, int obj, int size) {
        if (!isResumed()) return;

        loaded();
        // With obj 0, size decides what is shown. Size 0 or 1 shows emptyList and hides statsList,
        // while size 2 or more shows statsList.
        if (obj == 0) {
            emptyList.setVisibility(size > 1 ? View.GONE : View.VISIBLE);
            statsList.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            // A what of 0 or less, such as the -1 passed from load, scrolls back to the first
            // position.
            if (what <= 0)
                statsList.scrollToPosition(0);
        } else {
            // Any non-zero obj shows the list whatever the size.
            emptyList.setVisibility(View.GONE);
            statsList.setVisibility(View.VISIBLE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int what, int arg1) {
        if (!isResumed()) return;

        loading();
    }

}
