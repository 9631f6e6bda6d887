/*
 * Shows a paged feed in a RecyclerView backed by FeedAdapter, with a pull-to-refresh spinner, a
 * loading indicator and an empty-state view. Loads start from onResume when hosted in
 * FeedActivity, or else from onFragmentVisible, through load(), and a scroll listener fetches
 * further pages. The load callbacks onLoading, onLoaded and onError then drive the indicators and
 * the empty state. EventBus events only reset the adapter, so the next load() fetches fresh data
 * instead of replaying what is cached. The adapter is bound once, attached in onResume and
 * detached in onPause, so it calls back only while the fragment is in the foreground.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.FeedActivity;
import com.lantatia.tvshowtime.activity.GetStartedActivity_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_feed)
public class FeedFragment extends TZMainEventsFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	@ViewById
	View layout;
    @ViewById
    ConstraintLayout constraintLayout;
	@ViewById
	RecyclerView newsList;
	@ViewById
	SwipeRefreshLayout ptrLayout;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;
    @ViewById
    TextView emptyListDescription;
    @ViewById
    Button emptyListButton;
	@EventBusGreenRobot
	EventBus bus;
	@Bean
	FeedAdapter adapter;
    @Bean
    TZIntent tzIntent;
    /**
     * Taken from the RecyclerView in initViews; null until the view exists, which is why the
     * list-position helpers check it.
     */
    private LinearLayoutManager lm;
    /**
     * The three arguments are also kept in saved state, so a recreated fragment keeps its show and
     * feed type.
     */
    @FragmentArg
    @InstanceState
    Integer showId;
    @FragmentArg
    @InstanceState
    String showName;
    @FragmentArg
    @InstanceState
    FeedAdapter.FEED_TYPE feed_type;
	private CallbackManager callbackManager;

    public Integer getShowId() {
        return showId;
    }

	@AfterInject
	void init() {
        // Non-NEW_FEED feeds are tracked here once; NEW_FEED is tracked each time it becomes
        // visible, in onFragmentVisible.
        if (feed_type != FeedAdapter.FEED_TYPE.NEW_FEED)
		    setScreenName("/feed");
		adapter.bind(this);
		// Receives forwarded results in onActivityResult; created here so it exists before any
		// result can arrive.
		callbackManager = CallbackManager.Factory.create();
	}
	
	@AfterViews
	void initViews() {
		ptrLayout.setOnRefreshListener(this);
        // The cast needs the list's layout params to be ConstraintLayout params, and the later
        // cast needs a LinearLayoutManager already set on the list from the layout.
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) newsList.getLayoutParams());
        layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.action_bar_default_height), 0, 0);
        layout.setBackgroundColor(getResources().getColor(R.color.fragment_background));
        layoutParams.matchConstraintMaxWidth = getResources().getDimensionPixelSize(R.dimen.max_feed_width);
        newsList.setLayoutParams(layoutParams);
		lm = (LinearLayoutManager) newsList.getLayoutManager();
        // Set before the adapter is attached so the first bind already uses the right feed type.
        adapter.setFeedType(feed_type);
		newsList.setAdapter(adapter);
		// Removes any earlier listener so only the one below triggers page loads.
		newsList.clearOnScrollListeners();
		newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Prefetches when the last visible item is within 6 of the end, e.g. with 30 items
				// a last visible position of 24 or more loads the next page; skipped during
				// pull-to-refresh or when the adapter reports no more pages.
				if (ptrLayout != null && !ptrLayout.isRefreshing() && adapter.hasMore() 
						&& lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)
					adapter.loadNextPage();
			}

		});
	}
	
	@Override
	public void initToolbar() {
		// A show name replaces the default title, and the three media feed types replace both;
		// e.g. VIDEOS with a show name still gets the Videos title.
		String title = getString(R.string.ForYou);
		if (showName != null)
			title = getString(R.string.CommentAboutX, showName);
        switch (feed_type) {
            case PODCASTS:
                title = getString(R.string.Podcasts);
                break;
            case ARTICLES:
                title = getString(R.string.TrendingArticles);
                break;
            case VIDEOS:
                title = getString(R.string.Videos);
                break;
        }
		setTitle(title);
		updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
	}

    @Click
    void emptyListButton() {
        GetStartedActivity_.intent(getContext()).setupProgress(true).start();
    }

	/**
	 * False while the layout manager is missing, so callers treat an unbuilt list as not at top.
	 */
	private boolean isListAtTop() {
		return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0 ;
	}

	private boolean isListAtBottom() {
		// An empty adapter counts as at bottom.
		return adapter.getItemCount() == 0 || (lm != null && lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount()-1);
	}
	
	/**
	 * A repeated "scroll to top" request: when the list is already at the top or empty it
	 * refreshes, otherwise it only scrolls. It does nothing while paused or while a load is
	 * running.
	 */
	@Override
	@UiThread
	public void scrollToTop() {
		if (!isResumed())
            return;
		
		if (adapter == null)
            return;
		
		newsList.stopScroll();
		
		if (adapter.isLoading())
            return;
		
        if (isListAtTop() || adapter.getItemCount() == 0)
            refresh();
        else if (newsList != null)
            newsList.scrollToPosition(0);
	}
	
	/**
	 * When data is already loaded and no refresh is asked for, it replays onLoaded with key -1,
	 * page 0 and the current count, so the empty view is updated without a network call; otherwise
	 * it requests page 0.
	 */
	private void load(boolean refreshing) {
        if (adapter.isLoaded() && !refreshing)
            onLoaded(-1, 0, adapter.getItemCount());
        else adapter.load(0);
	}
	
	@UiThread
    void refreshAll() {
    	// Reset happens even when not resumed, so the next load() after resuming fetches fresh
    	// data.
    	adapter.reset();
    	
    	refreshed();
    	
    	if (!isResumed())
            return;
    	
    	newsList.stopScroll();
    	// Jumps back to the first item so the reloaded page 0 is shown from the top.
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

	@Override
	@UiThread
	public void loaded() {
        if (!isResumed())
            return;
		super.loaded();
		ptrLayout.setRefreshing(false);
	}

	@Override
	@UiThread(propagation=UiThread.Propagation.REUSE)
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only a first-page load shows the indicator, and not while the pull-to-refresh spinner
		// already shows progress.
		if (page == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@SuppressWarnings("WrongConstant")
	@Override
	@UiThread(propagation=UiThread.Propagation.REUSE)
	public void onLoaded(int key, int page, int nb) {
		refreshed();
		if (!isResumed())
			return;
        loaded();
		// Page 0 decides the empty-state text: a user with zero time spent gets a prompt and a
		// button to set progress, others get the no-memes text. The view itself shows only when nb
		// is 0, e.g. page 0 with nb 0 shows it, and page 0 with nb 12 hides it.
		if (page == 0) {
            if (app.getUser() != null && app.getUser().getStats() != null && app.getUser().getStats().getTimeSpent() == 0) {
                emptyListText.setText(getString(R.string.WeDontKnowWhatYouWatched));
                emptyListDescription.setText(getString(R.string.SetupProgressForMemesExplanation));
                emptyListButton.setText(getString(R.string.SetProgress));
                emptyListButton.setVisibility(View.VISIBLE);
            } else {
                emptyListText.setText(getString(R.string.NoMemesForYou));
                emptyListDescription.setText(getString(R.string.NoMemesExplanation));
                emptyListButton.setVisibility(View.GONE);
            }
            emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
        } else emptyList.setVisibility(View.GONE);
	}

	@UiThread(propagation=UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception e) {
        if (!isResumed())
            return;
        // With nothing shown, the error goes through onLoaded so the empty view appears; otherwise
        // the indicators are just cleared.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        activity.networkError(e);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);
		
		// Inside FeedActivity the load starts on resume; elsewhere it waits for onFragmentVisible,
		// and only a stale indicator is cleared here.
		if (activity instanceof FeedActivity)
			load(mRefresh);
        else {
			if (adapter.isLoaded())
				loaded();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		
		if (newsList != null)
			newsList.stopScroll();
		
		// Clears indicators so none stays visible after the fragment leaves the foreground.
		loaded();
	}
	
	@Override
	public void onDestroy() {
		// Adapter teardown runs before the base class tears the fragment down.
		adapter.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onFragmentVisible() {
		super.onFragmentVisible();
        if (feed_type == FeedAdapter.FEED_TYPE.NEW_FEED)
		    app.sendFA(activity, "/for_you");
		initToolbar();
		// mRefresh decides whether load() refetches or replays the cached result.
		load(mRefresh);
	}
	
	@Override
	public void onFragmentInvisible() {
		super.onFragmentInvisible();
		loaded();
	}

	@Subscribe
	public void onShowEvent(ShowEvent event) {
		// Null events are ignored; the others only drop the cached feed, and reloading waits for
		// the next load().
		if (event == null)
            return;
		adapter.reset();
	}

	@Subscribe
	public void onEpisodeEvent(EpisodeEvent event) {
		adapter.reset();
	}

	@Subscribe
	public void onSetupEvent(SetupEvent event) {
		adapter.reset();
	}

	@Subscribe
	public void onAccountEvent(AccountEvent event) {
		// Account and user changes without a user leave the feed as it is.
		if (event.getUser() == null)
            return;
		adapter.reset();
	}

	@Subscribe
	public void onUserChangedEvent(UserChangedEvent event) {
		if (event.getUser() == null)
            return;
		adapter.reset();
	}

	@Subscribe
	public void onFriendEvent(FriendEvent event) {
		adapter.reset();
	}

	@Subscribe
	public void onUserActivitySelectedEvent(UserActivitySelectedEvent event) {
		if (newsList != null && !isListAtTop())
			newsList.scrollToPosition(0);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callback manager, which is null only before init()
        // runs.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
