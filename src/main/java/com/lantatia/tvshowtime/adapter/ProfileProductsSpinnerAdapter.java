/*
 * Turns a changed spinner selection on the profile products tabs into a bus event: position 0
 * posts ProfileLikedProductsEvent and position 1 posts ProfileOrderedProductsEvent.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.event.ProfileLikedProductsEvent;
import com.lantatia.tvshowtime.event.ProfileOrderedProductsEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ProfileProductsSpinnerAdapter extends ProfileSpinnerAdapter {
	// ProfileProductsAdapter subscribes on the Otto bus, so this one hides the base class's EventBus.
	@Bean
	OttoBus bus;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// While currentSelection is negative, the selection is only recorded, and so is
		// reselecting the same position; neither triggers a reload.
		if (currentSelection >= 0 && currentSelection != position) {
			currentSelection = position;
			if (position == 0) {
				bus.post(new ProfileLikedProductsEvent());
			} else if (position == 1) {
				bus.post(new ProfileOrderedProductsEvent());
			}
		} else
			currentSelection = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
