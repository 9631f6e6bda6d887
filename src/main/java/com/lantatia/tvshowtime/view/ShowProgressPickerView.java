/*
 * Lets the user pick a season and an episode with two NumberPickers. bind sets each picker's
 * formatter, range and starting value from the show's last watched season and episode. It also
 * adds a season listener that refits the episode picker through updateEpisodesPicker. The season
 * range runs from the number of the first listed season to the number of the last one. Both
 * pickers must already be injected before bind is called, and the getters return the current
 * selections.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.show_progress_picker)
public class ShowProgressPickerView extends KBaseView {
	
	@ViewById
	public NumberPicker seasonPicker;
	@ViewById
	public NumberPicker episodePicker;

	public ShowProgressPickerView(Context context) {
		super(context);
	}

	public void bind(final RestShow show) {
		// With no seasons there is no range to build, so the pickers are left as they are.
		if (show.getSeasons().isEmpty())
			return;
		seasonPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Zero shows the no-broadcasting label; for example, 3 is shown through the
				// Season2X string formatted with 3.
				if (value == 0)
					return getContext().getString(R.string.NoBroadcasting);
				return getContext().getString(R.string.Season2X, value);
			}
		});
		seasonPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Passing true moves the episode back to 1 whenever the newly chosen season is not
				// the first one.
				updateEpisodesPicker(show, newVal, true);
			}
		});
		if (show.getSeasons().isEmpty())
			return;
		seasonPicker.setMinValue(show.getSeasons().get(0).getNumber());
		seasonPicker.setMaxValue(show.getSeasons().get(show.getSeasons().size() - 1).getNumber());
		// The value is set after the bounds, so the last watched season is placed within the
		// first-to-last range.
		seasonPicker.setValue(show.getLastSeasonWatched());
		seasonPicker.setWrapSelectorWheel(false);
		UiUtils.Companion.simulateNumberPickerChange(seasonPicker);
		episodePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				if (value == 0)
					return getContext().getString(R.string.NoBroadcasting);
				return getContext().getString(R.string.Episode2X, value);
			}
		});
		episodePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			}
		});
		UiUtils.Companion.simulateNumberPickerChange(episodePicker);
		// Passing false keeps the last watched episode rather than resetting it, so the picker
		// opens on the stored progress.
		updateEpisodesPicker(show, show.getLastSeasonWatched(), false);
	}

	public int getEpisodePickerValue() {
		return episodePicker.getValue();
	}
	
	public int getSeasonPickerValue() {
		return seasonPicker.getValue();
	}
	
	/**
	 * Sets the episode range for the given season. The minimum is 0 for the first listed season
	 * and 1 otherwise, and the maximum is that season's episode count, or 0 if no season matches.
	 * For example, if the first season is 1 and season 3 has 10 episodes, asking for season 3 with
	 * reset gives the range 1..10 and the value 1; without reset the value is the last watched
	 * episode.
	 */
	public void updateEpisodesPicker(RestShow show, Integer seasonNumber, boolean resetEpisode) {
		// A null season number falls back to the first listed season.
		if (seasonNumber == null)
			seasonNumber = show.getSeasons().get(0).getNumber();
		Integer episodeNumber = show.getLastEpisodeWatched();
		int max = 0;
		int min = 0;
		// Only the first season allows episode 0
		if (seasonNumber.intValue() != show.getSeasons().get(0).getNumber()) {
			min = 1;
			if (resetEpisode)
				episodeNumber = 1;
		}
		// Every season is scanned, so if season numbers repeat, the last match decides the
		// maximum.
		for (RestSeason season : show.getSeasons()) {
			if (season.getNumber() == seasonNumber.intValue())
				max = season.getNbEpisodes();
		}
		episodePicker.setMaxValue(max);
		episodePicker.setMinValue(min);
		episodePicker.setValue(episodeNumber);
		episodePicker.setWrapSelectorWheel(false);
	}
}
