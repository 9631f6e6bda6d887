/*
 * A dialog that lets the user pick one sort filter and one genre, then posts the pair on the event
 * bus. The selection lives in four fields that the setters seed. Each tap updates those fields and
 * rebuilds both lists so the activated item follows the choice. Only the OK button posts a
 * FilterEvent; the close button dismisses the dialog without posting anything.
 */
package com.lantatia.tvshowtime.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.FilterEvent;
import com.lantatia.tvshowtime.view.FilterItemView;
import com.lantatia.tvshowtime.view.FilterItemView_;
import com.lantatia.tvshowtime.view.GenreItemView;
import com.lantatia.tvshowtime.view.GenreItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

@EFragment(R.layout.dialog_fragment_filter)
public class FilterDialogFragment extends TranslucentDialogFragment {

	@Bean
	OttoBus bus;

	@ViewById
	LinearLayout filterList;
	@ViewById
	FlowLayout genreLayout;

	/**
	 * These fields hold the index and the string form of the chosen filter. The string is compared
	 * with each type's toString to pick the activated item, so it must use that same form.
	 */
	private int intFilter = 0;
	private String currentFilter = "trending";
	private int intGenre = 0;
	private String currentGenre = "All";

	/**
	 * Call this before the views are built so the initial highlight reflects the caller's
	 * selection.
	 */
	public void setCurrentFilter(int intFilter, String currentFilter) {
		this.intFilter = intFilter;
		this.currentFilter = currentFilter;
	}

	public void setCurrentGenre(int intGenre, String currentGenre) {
		this.intGenre = intGenre;
		this.currentGenre = currentGenre;
	}

	/**
	 * Registers once on the bus after injection; onDestroy unregisters it.
	 */
	@AfterInject
	void init() {
		bus.register(this);
	}

	@AfterViews
	void initViews() {
		// Clearing first stops a rebuild triggered by a click from adding duplicate items.
		filterList.removeAllViews();
		for (final FilterItemView.TYPE type : FilterItemView.TYPE.values()) {
			final FilterItemView filter = FilterItemView_.build(getActivity());
			filter.setType(type);
			filter.setActivated(filter.getType().toString().equals(currentFilter));
			filter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intFilter = filter.getType().toInt();
					currentFilter = filter.getType().toString();
					// Rebuilding both lists from scratch moves the activated state onto the tapped
					// item.
					initViews();
				}
			});
			filterList.addView(filter);
		}

		genreLayout.removeAllViews();
		for (final GenreItemView.TYPE type : GenreItemView.TYPE.values()) {
			final GenreItemView genre = GenreItemView_.build(getActivity());
			genre.setType(type);
			genre.setActivated(genre.getType().toString().equals(currentGenre));
			genre.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intGenre = genre.getType().toInt();
					currentGenre = genre.getType().toString();
					initViews();
				}
			});
			genreLayout.addView(genre);
		}
	}

	@Click
	void btClose() {
		dismiss();
	}

	@Click
	void btOk() {
		bus.post(new FilterEvent(intFilter, currentFilter, intGenre, currentGenre));
		dismiss();
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		super.onDestroy();
	}

}
