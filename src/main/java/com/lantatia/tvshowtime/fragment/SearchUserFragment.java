/*
 * Shows user search results in a RecyclerView for one search tab, loading pages through
 * SearchUserAdapter and reflecting its progress callbacks (onLoading, onLoaded, onError) in the
 * loading and empty-list views. Queries arrive as SearchTabEvent posts on the event bus and go
 * through search, which resets the adapter before either running the query or clearing the
 * results. The adapter is attached only between onResume and onPause, and every UI callback
 * returns early unless the fragment is resumed. Login listeners from FacebookUtil and TwitterUtil
 * are attached from onStart to onStop, and their success callbacks update the app user's
 * linked-account flags.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MatchActivity_;
import com.lantatia.tvshowtime.adapter.SearchUserAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.SearchTabEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_search_tab)
public class SearchUserFragment extends SearchTabFragment implements FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

    /**
     * Holds the result pages and the paging state; hasMore, isLoaded, isEmpty and the item count
     * used below all come from it.
     */
    @Bean
    SearchUserAdapter adapter;
    @Bean
    public FacebookUtil fbUtil;

    @Bean
    public TwitterUtil twUtil;
    @EventBusGreenRobot
    EventBus bus;

    /**
     * Runs once fields are injected and before any view exists, so the adapter is bound to this
     * fragment early; onResume attaches it separately each time.
     */
    @AfterInject
    void init() {
        adapter.bind(this);
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        resultsList.setAdapter(adapter);
        // Drops any scroll listener already on the list so that the one added next is the only
        // handler.
        resultsList.clearOnScrollListeners();
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the keyboard only on a real vertical scroll away from the top, since
                // RecyclerView reports dy as 0 for layout-driven callbacks.
                if (!isListAtTop() && searchActivity != null && dy != 0)
                    searchActivity.hideKeyboard(true);
                // Prefetches the next page once the last visible row is within six of the end:
                // with 40 items, a last visible index of 34 or more calls searchNextPage.
                if (adapter.hasMore()
                        && lm.findLastVisibleItemPosition() >= lm.getItemCount()
                        - 6)
                    adapter.searchNextPage(query, 0);
            }

        });
    }

    @Override
    public void search(String query, boolean forceReload) {
        // A query equal to the current one is ignored even when forceReload is true; a null query
        // skips this check.
        if (query != null && query.equals(this.query))
            return;
        super.search(query, forceReload);
        // The reset comes before both branches so that rows from the previous query are dropped
        // either way.
        adapter.reset();
        if (StringUtils.isNullOrEmpty(query)) {
            clearSearch();
        } else {
            adapter.search(query, 0, 0, forceReload);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void clearSearch() {
        // Skipped while not resumed; onResume calls load again once the fragment returns.
        if (!isResumed())
            return;
        if (adapter != null) {
            adapter.clear();
            adapter.load();
        }
    }

    @Override
    public void scrollToTop() {
        // When the list is already at the top or holds no items, this reloads instead of
        // scrolling.
        if (isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
            refresh();
        else if (resultsList != null) {
            resultsList.stopScroll();
            resultsList.smoothScrollToPosition(0);
        }
    }

    /**
     * Replays the last result when the adapter already holds data and no reload is forced. For
     * example, onLoaded(-1, 0, n) shows the empty view only when n is 0, and because totalResult
     * is negative it leaves the scroll position alone. Otherwise it reruns the current query, or
     * loads the default listing when there is no query.
     */
    private void load(boolean forceReload) {
        if (adapter.isLoaded() && !forceReload)
            onLoaded(-1, 0, adapter.getItemCount());
        else if (!StringUtils.isNullOrEmpty(query))
            adapter.search(query, 0, 0, true);
        else
            adapter.load();
    }

    @UiThread
    void refreshAll() {
        // The reset runs even when not resumed, so stale rows are gone before the next load in
        // onResume.
        adapter.reset();
        if (!isResumed())
            return;
        // Stops any fling before jumping to position 0, so the list does not keep moving after the
        // reset.
        resultsList.stopScroll();
        lm.scrollToPosition(0);
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int totalResult, int page) {
        if (!isResumed())
            return;
        // Only the first page shows the loading state; later pages load while the list stays
        // visible.
        if (page == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int totalResult, int page, int nbItems) {
        if (!isResumed())
            return;
        loaded();
        if (page == 0) {
            emptyList.setVisibility(nbItems == 0 ? View.VISIBLE : View.GONE);
            // A negative totalResult, as sent by the replay in load, keeps the current scroll
            // position; a fresh first page jumps to the top.
            if (totalResult >= 0)
                lm.scrollToPosition(0);
        } else {
            // Any later page means rows already exist, so the empty view stays hidden.
            emptyList.setVisibility(View.GONE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int totalResult, int page, int nbItems, Exception e) {
        if (!isResumed())
            return;
        // With nothing displayed, the error is finished as a first-page load so that the empty
        // view can appear; otherwise only the loading state ends.
        if (adapter.isEmpty())
            onLoaded(totalResult, page, nbItems);
        else
            loaded();
        searchActivity.networkError(e);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners stay attached for the whole started window, but the callbacks still return
        // early unless the fragment is resumed.
        fbUtil.attach(this);
        twUtil.attach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter callbacks reach this fragment only while it is resumed. Each resume loads
        // without forcing, so cached results are replayed rather than fetched again.
        adapter.attach(this);
        load(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        fbUtil.detach(this);
        twUtil.detach(this);
    }

    @Override
    public void onDestroy() {
        // Adapter teardown runs before the superclass destroy.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only FacebookUtil is handed activity results here; TwitterUtil gets none.
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fbConnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fbDisconnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fbLoginSuccess(RestUser user) {
        if (!isResumed())
            return;
        loaded();
        // Sets the linked-account flag, redraws the first row, then opens MatchActivity with the
        // facebook flag set.
        app.getUser().setFacebookAccount(true);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).facebook(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fbLogoutSuccess() {
        if (!isResumed())
            return;
        loaded();
        app.getUser().setFacebookAccount(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fbFailure(String error) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void twConnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void twDisconnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void twLoginSuccess(RestUser user) {
        if (!isResumed())
            return;
        loaded();
        // Sets the linked-account flag, redraws the first row, then opens MatchActivity with the
        // twitter flag set.
        app.getUser().setTwitterAccount(true);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).twitter(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void twLogoutSuccess() {
        if (!isResumed())
            return;
        loaded();
        app.getUser().setTwitterAccount(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void twFailure(String error) {
        if (!isResumed())
            return;
        loaded();
    }

    @Subscribe
    public void onSearchTabEvent(SearchTabEvent event) {
        String query = event.getQuery();
        if (query == null)
            return;
        // Only events for tab position 1 start a search; a null query is dropped above whatever
        // the position.
        if (event.getPosition() == 1)
            search(query, event.isForceReload());
    }

    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        RestUser eventUser = event.getUser();
        if (eventUser != null) {
            // Checks every row, so each row whose user has the event user's id gets the new friend
            // flag and is redrawn; rows with no entry or no user are skipped.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TZRecyclerAdapter.Entry<RestUser> entry = (TZRecyclerAdapter.Entry) adapter.getItem(i);
                if (entry != null) {
                    RestUser user = entry.getData();
                    if (user != null && user.getId() == eventUser.getId()) {
                        user.setFriend(eventUser.isFriend());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
