/*
 * Lists the users for one show through a paged adapter, which reports progress back through the
 * OnLoadListener callbacks. init unpacks the show from showParcel. onResume attaches the fragment
 * to the adapter and either replays data that is already loaded or requests the first page;
 * onPause detaches it. Scrolling near the end asks for the next page. The callbacks toggle the
 * loading indicator and the empty-list message, and they are ignored while the fragment is not
 * resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.FriendsFollowingAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_users)
public class FriendsFollowingFragment
		extends TZSupportFragment
		implements TZRecyclerAdapter.OnLoadListener
{

	@Bean
	FriendsFollowingAdapter adapter;
	@FragmentArg
	@InstanceState
	Integer showId;
	@FragmentArg
	@InstanceState
	Parcelable showParcel;
	@FragmentArg
	@InstanceState
	List<RestUser> users;

	@ViewById
	SpeedyLinearRecyclerView usersList;
	@ViewById
	View emptyList;
	@ViewById
	TextView emptyListTitle;
	@ViewById
	Button emptyListButton;

	private LinearLayoutManager lm;
	private RestShow show;

	@AfterInject
	void init()
	{
		setScreenName("/friends_following");
		// The show == null check unwraps the parcel once per instance; showId is then taken from
		// the show, replacing any value passed as an argument.
		if (show == null && showParcel != null) {
			show = Parcels.unwrap(showParcel);
			showId = show.getId();
		}
	}

	@Override
	public void initToolbar()
	{
		setTitle(show.getStrippedName());
		setSubtitle(getString(R.string.FollowingWhoAddedShow));
		updateToolbarTransparency(false);
	}

	@AfterViews
	void initViews()
	{
		lm = (LinearLayoutManager) usersList.getLayoutManager();
		usersList
				.addItemDecoration(new DividerItemDecoration(getContext(),
						DividerItemDecoration.VERTICAL));
		usersList.setAdapter(adapter);
		usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView view, int dx, int dy)
			{
				super.onScrolled(view, dx, dy);
				// hasMore stops requests past the last page. Example: with 40 items, the next page
				// is requested once position 34 (40 - 6) is visible.
				if (adapter.hasMore()) {
					int last = lm.findLastVisibleItemPosition();
					if (last >= lm.getItemCount() - 6) {
						adapter.loadNextPage();
					}
				}
			}
		});
	}

	private void load()
	{
		if (adapter.isLoaded()) {
			// Adapter data survives a pause, so onResume replays it as page 0 with the current
			// count instead of reloading; a count of 0 shows the empty message.
			onLoaded(-1, 0, adapter.getItemCount());
		} else {
			adapter.load(0, showId, 0);
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int key, int page)
	{
		// Adapter callbacks can arrive after onPause; they are dropped so views are not touched
		// while the fragment is not in the foreground.
		if (!isResumed())
			return;
		// Only the first page shows the full loading indicator; later pages load without it.
		if (page == 0) {
			loading();
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int key, int page, int nb)
	{
		if (!isResumed())
			return;
		loaded();
		if (page == 0) {
			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
			emptyListTitle.setText(R.string.NoFriendsAddedThisShow);
			emptyListButton.setVisibility(View.GONE);
		} else {
			emptyList.setVisibility(View.GONE);
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int key, int page, int nb, Exception e)
	{
		if (!isResumed())
			return;
		// With nothing shown yet, the failure is treated as an empty page so the empty message
		// appears; otherwise the rows already loaded stay and only the indicator is cleared.
		if (adapter.isEmpty()) {
			onLoaded(key, page, nb);
		} else {
			loaded();
		}
		activity.networkError(e);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The adapter stops reporting to this fragment, and loaded() is called because an onLoaded
		// arriving after the pause would be dropped by the isResumed guard.
		adapter.detach(this);
		if (usersList != null)
			usersList.stopScroll();
		loaded();
	}

}
