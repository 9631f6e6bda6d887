/*
 * Shows a searchable, paged list of friends to challenge or team up with in a quiz, inside the
 * quiz activity. The adapter does the loading and reports back through onLoading, onLoaded and
 * onError, which toggle the loading indicator and the empty-list view and ignore anything that
 * arrives while the fragment is not resumed. Typing in the toolbar search view resets the adapter
 * and runs a search, and an empty query falls back to the plain friend list. Facebook and Twitter
 * login callbacks flip the user's linked-account flag, redraw the first row and open the match
 * screen. A QuizInviteEvent carrying a user reveals the Next item, which runs the activity's back
 * handling twice.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MatchActivity_;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.adapter.ChallengeFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.QuizInviteEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@OptionsMenu(R.menu.quiz_challenge)
@EFragment(R.layout.fragment_quiz_challenge)
public class QuizChallengeFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener, FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

    /**
     * Comes in as a fragment argument and is kept across recreation; init hands it to the adapter
     * together with the quiz.
     */
    @FragmentArg
    @InstanceState
    public RestQuizLeaderboard leaderboard;
    /**
     * Set in onAttach only when the host is a QuizActivity and cleared in onDetach; init returns
     * early while it is null.
     */
    private QuizActivity quizActivity;
    @OptionsMenuItem
    public MenuItem menuSearch;
    @OptionsMenuItem
    public MenuItem menuNext;
    @SystemService
    public SearchManager searchManager;
    @SystemService
    public InputMethodManager imm;
    private SearchView searchView;
    public LinearLayoutManager lm;
    @ViewById
    public RecyclerView recyclerView;
    @ViewById
    public View emptyList;
    @Bean
    public ChallengeFriendsAdapter adapter;
    @EventBusGreenRobot
    public EventBus bus;
    @Bean
    public TwitterUtil twUtil;
    @Bean
    public FacebookUtil fbUtil;
    /**
     * Becomes true on the first onLoaded and stays true; load uses it to choose an immediate load
     * over the delayed first load.
     */
    private boolean loadedOnce = false;
    /**
     * Last query passed to search; null until the user types, so load shows friends rather than
     * search results at first.
     */
    private String query;

    /**
     * False until initViews has created the layout manager.
     */
    private boolean isListAtTop() {
        return (lm != null && lm.findFirstVisibleItemPosition() == 0);
    }

    /**
     * Picks one of four paths in order: already-loaded data without a refresh request replays
     * onLoaded with key -1, which skips the scroll to top; a non-empty query searches again;
     * otherwise friends load at once after the first load, or delayed before it.
     */
    private void load() {
        if (adapter.isLoaded() && !mRefresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else if (!StringUtils.isNullOrEmpty(query))
            adapter.search(query, 0, 0);
        else if (loadedOnce)
            adapter.loadFriendsToChallenge(0);
        else
            adapter.delayedLoadFriendsToChallenge(0);
    }

    /**
     * A repeated non-null query is ignored, so keystrokes that leave the text unchanged do not
     * reload; a null query always passes. Pending background tasks tagged "search" are cancelled
     * with interruption before the adapter is reset, so stale results do not land in the new list.
     */
    private void search(String query) {
        if (query != null && query.equals(this.query))
            return;
        this.query = query;
        BackgroundExecutor.cancelAll("search", true);
        adapter.reset();
        if (StringUtils.isNullOrEmpty(query))
            adapter.loadFriendsToChallenge(0);
        else
            adapter.search(query, 0, 0);
    }

    /**
     * Posted to the UI thread; Next stays hidden from onCreateOptionsMenu until an invite event
     * arrives.
     */
    @UiThread
    public void enableNext() {
        if (!isResumed())
            return;
        menuNext.setVisible(true);
    }

    /**
     * REUSE runs the body at once when already on the main thread and posts it otherwise; the same
     * holds for the other login callbacks.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbConnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbDisconnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbFailure(String error) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbLoginSuccess(RestUser user) {
        if (!isResumed())
            return;
        loaded();
        // The flag is changed before row 0 is redrawn, so the rebind reads the new linked state.
        app.getUser().setFacebookAccount(Boolean.TRUE);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).facebook(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbLogoutSuccess() {
        if (!isResumed())
            return;
        loaded();
        app.getUser().setFacebookAccount(Boolean.FALSE);
    }

    /**
     * Does nothing before onCreateOptionsMenu has created the search view.
     */
    public void hideKeyboard(boolean clearFocus) {
        if (searchView != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (clearFocus)
                searchView.clearFocus();
        }
    }

    /**
     * Runs after injection and before any view exists. The screen name fills %d with the quiz id,
     * so quiz 42 in challenge mode gives "/quiz/42/challenge". The adapter is bound to this
     * listener first, then to the quiz and leaderboard.
     */
    @AfterInject
    public void init() {
        if (quizActivity == null || quizActivity.getQuiz() == null)
            return;
        if (quizActivity.getQuiz().isTeam())
            setScreenName("/quiz/%d/find/teammate/tvtime", quizActivity.getQuizId());
        else
            setScreenName("/quiz/%d/challenge", quizActivity.getQuizId());
        adapter.bind(this);
        adapter.bind(quizActivity.getQuiz(), leaderboard);
    }

    @Override
    public void initToolbar() {
        updateToolbarVisibility(View.VISIBLE);
        updateToolbarTransparency(false);
        if (quizActivity.getQuiz().isTeam())
            setTitle(getString(R.string.TeamUpWithAFriend));
        else
            setTitle(getString(R.string.QuizChallengeYourFriends));
    }

    @AfterViews
    public void initViews() {
        // Kept in a field because isListAtTop and the paging check in the scroll listener both
        // read positions from it.
        lm = new LinearLayoutManager(getContext());
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(3, R.drawable.item_decoration_vertical_divider)
                .create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Any vertical scroll once the first row is out of view hides the keyboard and clears
            // focus. Paging starts within six rows of the end: with 40 items loaded, a last
            // visible position of 34 or more asks for the next page.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isListAtTop() && dy != 0)
                    hideKeyboard(true);
                // load the next page when close to the end of the list
                if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)
                    adapter.loadNextPage();
            }
        });
    }

    @OptionsItem
    public void menuNext() {
        // Both calls go to the activity's back handling, one after the other.
        quizActivity.onBackPressed();
        quizActivity.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Facebook login flow started from this screen can complete.
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof QuizActivity)
            quizActivity = ((QuizActivity) activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu items are already inflated and assigned before this runs, so menuSearch is not
        // null here. Every text change calls search, and submit is consumed without further action
        // because results already follow the typed text.
        searchView = (SearchView) menuSearch.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.SearchUserPlaceholder));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconifiedByDefault(true);
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
        // Hidden on each menu creation; only enableNext shows it again.
        menuNext.setVisible(false);
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the fragment's own teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quizActivity = null;
    }

    /**
     * With nothing shown yet, the error is treated as an empty first load so the empty view
     * appears; otherwise only the indicator is cleared. The retry action reruns load and returns
     * Unit to satisfy the Kotlin function type.
     */
    @UiThread
    @Override
    public void onError(int key, int page, int currentTotal, Exception e) {
        if (!isResumed())
            return;
        if (adapter.isEmpty())
            onLoaded(key, page, currentTotal);
        else
            loaded();
        quizActivity.networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    /**
     * On page 0 the empty view shows only when the total is zero, and a key of 0 or more scrolls
     * to the top; the -1 replay from load keeps the scroll position. Later pages always hide the
     * empty view.
     */
    @UiThread
    @Override
    public void onLoaded(int key, int page, int currentTotal) {
        if (!isResumed())
            return;
        loadedOnce = true;
        loaded();
        if (page == 0) {
            emptyList.setVisibility(currentTotal == 0 ? View.VISIBLE : View.GONE);
            if (key >= 0)
                lm.scrollToPosition(0);
        } else
            emptyList.setVisibility(View.GONE);
    }

    /**
     * Only the first page shows the loading indicator; later pages load without it.
     */
    @UiThread
    @Override
    public void onLoading(int key, int page) {
        if (!isResumed())
            return;
        if (page == 0)
            loading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so adapter callbacks stop reaching a paused fragment; the indicator is cleared
        // in case a load was in progress.
        adapter.detach(this);
        if (recyclerView != null)
            recyclerView.stopScroll();
        loaded();
        hideKeyboard(false);
    }

    @Subscribe
    public void onQuizInviteEvent(QuizInviteEvent ev) {
        // Events without a user are ignored.
        if (ev.getUser() == null)
            return;
        enableNext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached before load so the replayed or fresh results reach this fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Login helpers stay attached from start to stop, wider than the resumed window the
        // callbacks check, so callbacks outside it are dropped.
        fbUtil.attach(this);
        twUtil.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        fbUtil.detach(this);
        twUtil.detach(this);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twConnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twDisconnecting() {
        if (!isResumed())
            return;
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twFailure(String error) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twLoginSuccess(RestUser user) {
        if (!isResumed())
            return;
        loaded();
        app.getUser().setTwitterAccount(Boolean.TRUE);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).twitter(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twLogoutSuccess() {
        if (!isResumed())
            return;
        loaded();
        app.getUser().setTwitterAccount(Boolean.FALSE);
    }
}
