/*
 * Shows a user's show rankings in a RecyclerView list framed by one header entry and one footer
 * entry. loadUser fetches the ranking on a background thread, using the bound tab fragment's
 * friends-only flag and language, and passes the list to updateLeaderboards on the main thread.
 * That method rebuilds the entries and reports the inserted range. onCreateItemView picks a view
 * by entry type and titles the header for the signed-in user or for the bound user.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment;
import com.lantatia.tvshowtime.model.RestShowRank;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.LeaderboardFooterView_;
import com.lantatia.tvshowtime.view.LeaderboardHeaderView;
import com.lantatia.tvshowtime.view.LeaderboardHeaderView_;
import com.lantatia.tvshowtime.view.LeaderboardItemView;
import com.lantatia.tvshowtime.view.LeaderboardItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class LeaderboardsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestShowRank>, LeaderboardItemView> {

    @RootContext
    public Context context;
    @RootContext
    public TZSupportActivity activity;
    @App
    public TVShowTimeApplication app;
    /**
     * Must be set through bind before loadUser runs, since loading reads its friends-only flag and
     * language.
     */
    private LeaderboardsTabFragment fragment;
    // view types: 1 = header, 3 = item, 5 = footer
    private Entry<RestShowRank> header = new Entry<>(Entry.ITEM_VIEW_TYPE_HEADER);
    private Entry<RestShowRank> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private RestUser user;

    public void bind(LeaderboardsTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A position with no entry reports -1, which matches none of the types in onCreateItemView, so
     * that method returns null.
     */
    @Override
    public int getItemViewType(int position) {
        Entry<RestShowRank> entry = getItem(position);
        if (entry != null)
            return entry.getType();
        return -1;
    }

    @Background
    public void loadUser(int userId) {
        // While a load is already in progress this call does nothing, so repeated requests do not
        // stack.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            List<RestShowRank> ranks = app.getRestClient().getUserLeaderboard(userId, fragment.getOnlyFriends(), fragment.getLang());
            updateLeaderboards(ranks, 0);
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    /**
     * A null list returns without notifying anything. Page 0 clears first; each call then appends
     * the shared header, one entry per rank and the shared footer. Example: an empty adapter given
     * 5 ranks gets 7 entries inserted from position 0, while notifyDataLoaded reports 5.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateLeaderboards(List<RestShowRank> uss, int page) {
        if (uss == null)
            return;
        if (page == 0)
            clear();
        int length = uss.size();
        int cnt = getItemCount();
        add(header, false);
        for (RestShowRank us : uss) {
            add(new Entry<>(us), false);
        }
        add(footer, false);
        notifyItemRangeInserted(cnt, getItemCount() - cnt);
        notifyDataLoaded(0, 0, length);
    }

    @Override
    public LeaderboardItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
            return LeaderboardItemView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            LeaderboardHeaderView view = LeaderboardHeaderView_.build(context);
            // The title is fixed when the header view is created, so binding another user later
            // leaves an existing header unchanged; with no user bound the header is not bound at
            // all.
            if (user != null && user.getId() == app.getUserId().intValue())
                view.bind(context.getString(R.string.YourRankings));
            else if (user != null)
                view.bind(context.getResources().getString(R.string.UserRankings, user.getName()));
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return LeaderboardFooterView_.build(context);
        return null;
    }

    public void bind(RestUser user) {
        this.user = user;
    }
}
