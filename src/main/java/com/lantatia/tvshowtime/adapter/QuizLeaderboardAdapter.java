/*
 * Feeds a paged quiz leaderboard into a recycler list. loadLeaderboard runs off the UI thread and
 * fetches 12 rows at a time for the fragment's quiz. It hands team or individual results to
 * updateTeamLeaderboard or updateLeaderboard, which change the rows on the UI thread. A first page
 * (offset 0) clears the rows, passes the leaderboard to the fragment and adds a header holding the
 * user's own result; later pages append and advance currentOffset. Both bind methods are called
 * before loading, because loadLeaderboard reads fragment and is_team.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizResult;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;
import com.lantatia.tvshowtime.view.QuizLeaderboardEmptyView_;
import com.lantatia.tvshowtime.view.QuizLeaderboardItemView;
import com.lantatia.tvshowtime.view.QuizLeaderboardItemView_;
import com.lantatia.tvshowtime.view.QuizLeaderboardLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class QuizLeaderboardAdapter
        extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestQuizTeamResult>, QuizLeaderboardItemView> {

    public static final String TAG = "QuizLeaderboardAdapter";
    @RootContext
    public Context context;
    @App
    public TVShowTimeApplication app;

    /**
     * Supplies the quiz id for each request and receives the whole leaderboard when a first page
     * arrives.
     */
    private QuizLeaderboardFragment fragment;

    // view types: 1 header, 3 person, 5 loading footer, 6 empty view
    private Entry<RestQuizTeamResult> header = new Entry<RestQuizTeamResult>(Entry.ITEM_VIEW_TYPE_HEADER);
    private Entry<RestQuizTeamResult> footer = new Entry<RestQuizTeamResult>(Entry.ITEM_VIEW_TYPE_FOOTER);
    
    /**
     * Is -1 when bind got a null challenger; it is sent unchanged with every page request.
     */
    private int challenger_id;
    
    /**
     * Written by the background fetch and read on the UI thread, where it supplies the header
     * result and the object passed to the fragment.
     */
    private RestQuizLeaderboard quizLeaderboard;
    /**
     * Chooses the result list to show and is passed to each new row view, so views built before a
     * later bind keep the older value.
     */
    private boolean is_team = false; 

    @Override
    public int getItemViewType(int position) {
        Entry<RestQuizTeamResult> item = getItem(position);
        if (item == null)
            return -1;
        return item.getType();
    }

    public void bind(QuizLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public QuizLeaderboardItemView onCreateItemView(
            ViewGroup parent, int viewType) {
        QuizLeaderboardItemView view = null;
        // Header and ordinary rows share one view class, told apart by setIsHeader; type 6 is the
        // empty view added when a first page has too few results.
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM
                || viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            view = QuizLeaderboardItemView_.build(context);
            view.setIsHeader(viewType == Entry.ITEM_VIEW_TYPE_HEADER);
            view.setIsTeam(is_team);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            view = QuizLeaderboardLoadingFooter_.build(context);
            view.setIsTeam(is_team);
        } else if (viewType == 6) {
            view = QuizLeaderboardEmptyView_.build(context);
            view.setIsTeam(is_team);
        }

        return view;
    }

    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    public void loadNextPage(boolean IsOnlyFriends) {
        // currentOffset grows by one per appended row, so after two full pages the next request
        // starts at 24.
        loadLeaderboard(currentOffset, IsOnlyFriends, challenger_id);
    }
    
    @Background
    public void loadLeaderboard(int offset, boolean IsOnlyFriends, int challenger_id) {
        // Skips the fetch while isLoading() reports a load already in progress, so repeated scroll
        // triggers don't request the same page twice.
        if (isLoading())
            return;
        notifyDataLoading(0, offset);
        try {
            // The page size of 12 matches the itemsAdded < 12 test in both update methods; the
            // friends flag is sent as 1 or 0.
            quizLeaderboard = app.getRestClient().getLeaderboard(fragment.getQuizId(), offset, 12, IsOnlyFriends?1:0, challenger_id).getBody();
            // Team rows are used only in team mode when the server sent a team list; otherwise
            // individual results are shown.
            if(is_team && quizLeaderboard.getTeamResults() != null)
            	updateTeamLeaderboard(quizLeaderboard.getTeamResults(), offset);
            else
            	updateLeaderboard(quizLeaderboard.getResults(), offset);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null response body dereferenced above, is reported for this
            // offset.
            notifyDataError(0, offset, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateLeaderboard(List<RestQuizResult> results, int offset) {
        if(results == null)
            return;
        
        // The user's own result goes in result1 of a RestQuizTeamResult, so the header uses the
        // same data type as team rows.
        if (offset == 0) {
            fragment.updateQuizLeaderboard(quizLeaderboard);        	
        	clear();
        	RestQuizTeamResult result = new RestQuizTeamResult();
        	result.setResult1(quizLeaderboard.getMyResult());
        	header.setData(result);
            add(header, true);
        }

        // Counted after the header is added, so the inserted range covers only this page's rows.
        int prevOffset = getItemCount();
        int itemsAdded = results.size();
        // A first page with 0 or 1 results shows only the header and the empty view; currentOffset
        // does not advance, though itemsAdded still reports the raw count.
        if (offset == 0 && results.size() < 2) {
            add(new Entry<RestQuizTeamResult>(6), false);
        } else {
            for (RestQuizResult result : results) {
            	RestQuizTeamResult tresult = new RestQuizTeamResult();
            	tresult.setResult1(result);
                add(new Entry<RestQuizTeamResult>(tresult), false);
                currentOffset++;
            }
        }
        notifyItemRangeInserted(prevOffset, getItemCount() - prevOffset);
        // The footer is removed and added again so it always stays after the newest rows; 12
        // results keep it, 7 drop it for good.
        removeFooter();
        if (itemsAdded < 12)
            hasMore = false;
        else
            hasMore = true;
        if (hasMore) {
            addFooter();
        }
        notifyDataLoaded(0, offset, itemsAdded);

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateTeamLeaderboard(List<RestQuizTeamResult> results, int offset) {
        if(results == null)
            return;
        
        if (offset == 0) {
            fragment.updateQuizLeaderboard(quizLeaderboard);
        	clear();
        	// Unlike the individual path, the header takes the team result object as it is.
        	header.setData(quizLeaderboard.getMyTeamResult());
            add(header, true);
        }

        int prevOffset = getItemCount();
        int itemsAdded = results.size();
        if (offset == 0 && results.size() < 2) {
            add(new Entry<RestQuizTeamResult>(6), false);
        } else {
            for (RestQuizTeamResult result : results) {
                add(new Entry<RestQuizTeamResult>(result), false);
                currentOffset++;
            }
        }
        notifyItemRangeInserted(prevOffset, getItemCount() - prevOffset);
        removeFooter();
        if (itemsAdded < 12)
            hasMore = false;
        else
            hasMore = true;
        if (hasMore) {
            addFooter();
        }
        notifyDataLoaded(0, offset, itemsAdded);

    }
    
    /**
     * Returns this so calls can be chained; a null challenger becomes -1.
     */
    public QuizLeaderboardAdapter
    	bind(RestQuizLeaderboard quiz, Integer challenger, boolean is_team) {
    	this.quizLeaderboard = quiz;
    	this.challenger_id = challenger==null?-1:challenger;
    	this.is_team = is_team;
       
        return this;
    }

}
