/*
 * Shows conversations in a pull-to-refresh list backed by a paging adapter, and reacts to the
 * adapter's load callbacks. Resuming attaches the fragment to the adapter and either loads page 0
 * or replays the already loaded state through onLoaded, and pausing detaches it. Pull-to-refresh,
 * a scroll-to-top request on a list already at the top, and conversation or message bus events all
 * go through refresh, which resets the adapter and reloads from the top. Scrolling near the end
 * requests the next page.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ConversationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.MessageEvent;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_conversations)
public class ConversationsFragment extends NotificationTabFragment implements SwipeRefreshLayout.OnRefreshListener,
		TZRecyclerAdapter.OnLoadListener {

	@EventBusGreenRobot
	EventBus bus;

	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	SpeedyLinearRecyclerView messages;
	@ViewById
	View emptyList;
	@ViewById
	TZButton btEmptyList;

	@Bean
	ConversationsAdapter adapter;

	private LinearLayoutManager lm;

	@AfterViews
	void initViews() {
		ptrLayout.setOnRefreshListener(this);
		lm = (LinearLayoutManager) messages.getLayoutManager();
		messages.addItemDecoration(new DividerItemDecoration(getContext(),
				LinearLayoutManager.VERTICAL));
		messages.setAdapter(adapter);
		messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Requests the next page once the last visible row is within six of the end: with
				// 20 rows, reaching index 14 triggers it. ptrLayout is checked because the view
				// fields are cleared when the view is destroyed, and no page is requested while a
				// pull refresh runs.
				if (ptrLayout != null
						&& !ptrLayout.isRefreshing()
						&& adapter.hasMore()
						&& lm.findLastVisibleItemPosition() >= (lm
								.getItemCount() - 6)) {
					adapter.loadNextPage();
				}
			}
		});
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.Chats);
	}

	private boolean isListAtTop() {
		return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
	}

	@UiThread
	@Override
	public void scrollToTop() {
		if (!isResumed())
			return;
		if (adapter == null)
			return;
		// When the list already sits at the top, or is empty, the request reloads instead of
		// scrolling.
		if (!isListAtTop() && adapter.getItemCount() != 0) {
			if (messages != null)
				messages.scrollToPosition(0);
		} else {
			refresh();
		}
	}

	private void load() {
		// Key -1 replays the loaded state so the empty view is updated, while the key >= 0 check
		// in onLoaded keeps the list from jumping to the top.
		if (adapter.isLoaded())
			onLoaded(-1, 0, adapter.getItemCount());
		else
			adapter.load(0);
	}

	@UiThread
	void refreshAll() {
		// The adapter is reset even when not resumed; the reload itself then waits for onResume,
		// which calls load.
		adapter.reset();
		if (!isResumed())
			return;
		messages.stopScroll();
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

	@UiThread
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only a first-page load without a pull gesture shows the fragment's own loading
		// indicator, so it does not stack on the swipe spinner.
		if (page == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (!isResumed())
			return;
		loaded();
		// The empty view reflects page 0 only; any later page means rows already exist.
		if (page == 0) {
			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
			if (key >= 0 && messages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
				messages.scrollToPosition(0);
		} else {
			emptyList.setVisibility(View.GONE);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception e) {
		if (!isResumed())
			return;
		// With nothing loaded, the error still goes through onLoaded so the empty view is shown;
		// otherwise the existing rows stay and only the indicators stop.
		if (adapter.isEmpty())
			onLoaded(key, page, nb);
		else
			loaded();
		networkError(e, null);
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
		if (messages != null)
			messages.stopScroll();
		loaded();
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}

	/**
	 * Both bus events reload the whole list from the top.
	 */
	@Subscribe
	public void onConversationEvent(ConversationEvent event) {
		refresh();
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		refresh();
	}

}
