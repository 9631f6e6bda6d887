/*
 * Lists friends a user can challenge for a quiz in a recycler view, page by page, either as the
 * plain friend list or filtered by a search query. Network loads run in the background and hand
 * their page to updateUsers on the UI thread. updateUsers rebuilds or extends the entries with a
 * header, friend rows, an empty-state entry or a loading footer. bind(quiz, leaderboard) must run
 * before any load, since loads read the quiz id and item views take both objects. The query field
 * ties pages together: loadNextPage continues whichever mode last ran, and updateUsers drops
 * search pages whose text no longer matches it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.fragment.QuizChallengeFragment;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ChallengeFriendEmptyView;
import com.lantatia.tvshowtime.view.ChallengeFriendEmptyView_;
import com.lantatia.tvshowtime.view.ChallengeFriendHeaderView_;
import com.lantatia.tvshowtime.view.ChallengeFriendItemView;
import com.lantatia.tvshowtime.view.ChallengeFriendItemView_;
import com.lantatia.tvshowtime.view.ChallengeFriendLoadingFooter_;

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
public class ChallengeFriendsAdapter
        extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, ChallengeFriendItemView> {

    @EventBusGreenRobot
    public EventBus bus;
    @RootContext
    public Context context;
    @App
    public TVShowTimeApplication app;

    private RestQuiz quiz;
    private RestQuizLeaderboard leaderboard;
    private QuizChallengeFragment fragment;
    /**
     * Single shared footer and header entries, removed and re-added rather than recreated, so the
     * same objects mark the loading row and the title row across pages.
     */
    private Entry<RestUser> footer = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private Entry<RestUser> header = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_HEADER);
    /**
     * Last query sent: an empty string for the plain list, or the trimmed text for a search;
     * loadNextPage and updateUsers both read it.
     */
    private String query;

    @AfterInject
    public void init() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public ChallengeFriendsAdapter bind(RestQuiz quiz, RestQuizLeaderboard leaderboard) {
        this.quiz = quiz;
        this.leaderboard = leaderboard;
        return this;
    }

    public void bind(QuizChallengeFragment quizChallengeFragment) {
        this.fragment = quizChallengeFragment;
    }

    /**
     * Returns -1 when no entry exists at the position; onCreateItemView has no branch for -1 and
     * returns null for it.
     */
    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> entry = getItem(position);
        if (entry == null)
            return -1;
        int type = entry.getType();
        return type;
    }

    @Override
    public ChallengeFriendItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            return ChallengeFriendHeaderView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ChallengeFriendItemView itemView = ChallengeFriendItemView_.build(context);
            itemView.bind(quiz, leaderboard);
            return itemView;
        } else if (viewType == 6) {
            ChallengeFriendEmptyView emptyView = ChallengeFriendEmptyView_.build(context);
            emptyView.bind(fragment);
            emptyView.bind(quiz, leaderboard);
            return emptyView;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return ChallengeFriendLoadingFooter_.build(context);
        }
        return null;
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    /**
     * currentOffset counts users received so far, so it is the offset of the next page; a search
     * page keeps the current query and passes loader 0.
     */
    public void loadNextPage() {
        if (StringUtils.isNullOrEmpty(query))
            loadFriendsToChallenge(currentOffset);
        else
            search(query, 0, currentOffset);
    }

    /**
     * Any friend event resets the adapter, whatever the event carries.
     */
    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        reset();
    }

    /**
     * Same load, run after a 250 ms delay on the background executor.
     */
    @Background(delay = 250)
    public void delayedLoadFriendsToChallenge(int offset) {
        loadFriendsToChallenge(offset);
    }

    @Background
    public void loadFriendsToChallenge(int offset) {
        // Clearing query first makes updateUsers ignore any search page still in flight, since its
        // text will no longer match.
        query = "";
        notifyDataLoading(0, offset);
        try {
            List<RestUser> newChallengeFriends =
                    app.getRestClient().quizFriendsToChallenge(quiz.getId(), offset, 12);
            updateUsers("", newChallengeFriends, offset);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported through the loading callbacks with loader 0 and leave the list
            // unchanged.
            notifyDataError(0, offset, 0, e);
        }
    }

    @Background(delay = 500, id = "search")
    public void search(String search, int loader, int offset) {
        // A null search stays null and then counts as empty in updateUsers, like the plain list.
        if (search != null)
            search = search.trim();
        query = search;
        try {
            List<RestUser> newChallengeFriends =
                    app.getRestClient().searchFriendsToChallenge(quiz.getId(), search, offset, 12);
            updateUsers(search, newChallengeFriends, offset);
        } catch (Exception e) {
            e.printStackTrace();
            notifyDataError(loader, offset, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateUsers(String search, List<RestUser> users, int offset) {
        // Stale search results are discarded: if the user typed "ab" then "abc", the page for "ab"
        // arrives while query is "abc", so only a loaded notification is sent. A null page is
        // handled the same way.
        if (users == null || (!StringUtils.isNullOrEmpty(search) && !search.equals(query))) {
            notifyDataLoaded(0, offset, getItemCount());
            return;
        }
        // Offset 0 is a fresh first page, so the old entries and the page counter are dropped
        // before adding.
        if (offset == 0) {
            currentOffset = 0;
            clear();
        }
        int size = users.size();
        // The count before adding, taken after any clear, is the start of the range announced
        // below.
        int itemCount = getItemCount();
        if (offset == 0 && users.isEmpty() && StringUtils.isNullOrEmpty(search)) {
            add(new Entry<RestUser>(6), false);
        } else {
            if (offset == 0 && size > 0) {
                header.setCustomBool(!StringUtils.isNullOrEmpty(search));
                add(header, false);
            }
            for (RestUser restUser : users) {
                // The counter advances for every user received, including duplicates skipped by
                // contains, so the next offset follows the server's paging rather than the visible
                // rows.
                currentOffset++;
                Entry<RestUser> entry = new Entry<>(restUser);
                if (!contains(entry))
                    add(entry, false);
            }
        }
        // Entries were added with false, so one range insertion covers them: 3 rows before and 12
        // new users gives notifyItemRangeInserted(3, 12).
        notifyItemRangeInserted(itemCount, getItemCount() - itemCount);
        // The footer is taken off and, when more pages may exist, re-added so that it comes after
        // the new rows.
        removeFooter();
        // A full page means more may follow: 12 users adds the footer, while 7 users leaves it
        // off.
        hasMore = size >= 12;
        if (hasMore)
            addFooter();
        notifyDataLoaded(0, offset, size);
    }
}
