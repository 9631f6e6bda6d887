/*
 * Shows a show's cast. The show name and the actor list arrive as fragment arguments and are kept
 * across recreation. The actor list is bound to the adapter once injection is done. When the views
 * exist, the recycler view gets vertical dividers and the adapter. The toolbar shows the show name
 * with a cast subtitle.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ActorsAdapter;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_actors)
public class ActorsFragment extends TZSupportFragment {

	@ViewById
	SpeedyLinearRecyclerView actorsList;

	@Bean
	ActorsAdapter adapter;

	@FragmentArg
	@InstanceState
	String showName;
	@FragmentArg
	@InstanceState
	List<RestActor> actors;

	/**
	 * Runs before any view exists, so the adapter already holds the actors by the time initViews
	 * attaches it; actors must be set from arguments or saved state by then.
	 */
	@AfterInject
	void init() {
		setScreenName("/show/actors");
		adapter.bind(actors);
	}

	@AfterViews
	void initViews() {
		actorsList
				.addItemDecoration(new DividerItemDecoration(getContext(),
						DividerItemDecoration.VERTICAL));
		// Tells the list that adapter changes do not alter its own size, so it can skip
		// re-measuring.
		actorsList.setHasFixedSize(true);
		actorsList.setAdapter(adapter);
	}

	@Override
	public void initToolbar() {
		setTitle(showName);
		setSubtitle(getString(R.string.ShowCast));
		updateToolbarTransparency(false);
		updateToolbarVisibility(View.VISIBLE);
	}
}
