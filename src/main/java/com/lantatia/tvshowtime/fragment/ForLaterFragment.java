/*
 * Shows a fixed list of shows passed in as a fragment argument, sorted, in a vertical list with
 * dividers. init() clears the adapter before sorting and adding, so running it again does not
 * duplicate entries. initViews() then gives the list a layout manager, divider and adapter. The
 * shows list is also kept through Icepick state so it survives recreation.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ForLaterAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import icepick.State;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_for_later)
public class ForLaterFragment extends TZSupportFragment {

	@Bean
	ForLaterAdapter adapter;
	@ViewById
	RecyclerView showsList;
	@ViewById
	View emptyList;
    private LinearLayoutManager lm;
    @FragmentArg
    @InstanceState
    String name;
    @FragmentArg
    @State
	ArrayList<RestShow> shows;

	@AfterInject
	void init() {
		setScreenName("/for_later_shows");
		adapter.clear();
		// Sorting happens before the shows are added, so the adapter receives them already in
		// order.
		TZUtils.sortShows(shows);
		adapter.addAll(shows);
	}
	
	@AfterViews
	void initViews() {
		lm = new LinearLayoutManager(getContext());
		showsList.setLayoutManager(lm);
		showsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		// Tells the RecyclerView that adapter changes do not alter its own size.
		showsList.setHasFixedSize(true);
		showsList.setAdapter(adapter);
	}
	
	@Override
	public void initToolbar() {
		setTitle(getString(R.string.ForLaterShowsListLbl));
		updateToolbarTransparency(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (showsList != null)
			showsList.stopScroll();
	}

	@Override
	public void onDestroy() {
		// Adapter teardown runs before the base class destroys the fragment.
		adapter.onDestroy();
		super.onDestroy();
	}

}
