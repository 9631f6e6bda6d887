/*
 * Shows the custom lists a show can be added to, in a RecyclerView fed by an injected adapter. The
 * show arrives as a parcel, is unwrapped after injection and bound to the adapter. The adapter
 * reports progress through the OnLoadListener callbacks, which touch the loading indicator and
 * empty view only while the fragment is resumed. The fragment attaches itself and starts a load on
 * each resume, and detaches on pause.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddToListsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.AddToNewListDialogBuilder_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_add_to_list)
@OptionsMenu(R.menu.add_to_list)
public class AddToListFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

	@Bean
	AddToListsAdapter adapter;
	@ViewById
	FloatingActionButton btNewList;
	@ViewById
	RecyclerView customLists;
	@ViewById
	View emptyList;
	/**
	 * Read from the fragment arguments and also saved with the instance state.
	 */
	@InstanceState
	@FragmentArg
	Parcelable showParcel;

	private RestShow show;
	private LinearLayoutManager lm;

	@OptionsItem
	void menuNewList() {
		AddToNewListDialogBuilder_.getInstance_(getContext()).bind(new RestNewTvShow(show)).build().show();
	}

	@AfterInject
	void init() {
		// An already unwrapped show is kept; with no parcel at all the adapter is bound to null.
		if (show == null && showParcel != null)
			show = (RestShow) Parcels.unwrap(showParcel);
		adapter.bind(show);
	}

	@AfterViews
	void initViews() {
		if (!isMainActivity())
			setInsets(layout);
		lm = new LinearLayoutManager(getContext());
		// Header drawable on the first item, divider for type 1, footer on the last item.
		VerticalItemDecoration decoration = ItemDecorations.vertical(getContext()).first(R.drawable.item_decoration_edit_list_header).type(1, R.drawable.horizontal_divider).last(R.drawable.item_decoration_edit_list_footer)
				.create();
		customLists.addItemDecoration(decoration);
		customLists.setLayoutManager(lm);
		customLists.setHasFixedSize(true);
		customLists.setAdapter(adapter);
	}

	@Override
	public void initToolbar() {
		setTitle(getResources().getString(R.string.AddToCustomList));
		updateToolbarTransparency(false);
	}

	@Click
	void btNewList() {
		AddToNewListDialogBuilder_.getInstance_(getContext()).bind(new RestNewTvShow(show)).build().show();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (isResumed())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (isResumed()) {
			loaded();
			// Only page 0 decides emptiness: nb 0 shows the empty view, any other count hides it;
			// later pages leave it as is.
			if (page == 0)
				emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception e) {
		if (isResumed()) {
			// With nothing loaded, onLoaded updates the empty view for the failed page; otherwise
			// only the indicator stops.
			if (adapter.isEmpty())
				onLoaded(key, page, nb);
			else
				loaded();
			activity.networkError(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attach before loading so callbacks from this load reach the fragment.
		adapter.attach(this);
		adapter.load();
	}

	@Override
	public void onPause() {
		super.onPause();
		// After detaching, loaded() clears an indicator left by a load still running.
		adapter.detach(this);
		if (customLists != null)
			customLists.stopScroll();
		loaded();
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}
}
