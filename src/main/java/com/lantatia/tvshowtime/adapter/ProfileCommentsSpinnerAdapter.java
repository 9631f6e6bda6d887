/*
 * Reacts to selections in the profile comments spinner by posting one event per position: 0 for
 * newest, 1 for most liked, 2 for best. Other positions post nothing.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.tvshowtime.event.ProfileBestCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileMostLikedCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileNewestCommentsEvent;

import org.androidannotations.annotations.EBean;

@EBean
public class ProfileCommentsSpinnerAdapter extends ProfileSpinnerAdapter {

    public ProfileCommentsSpinnerAdapter() {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback and a reselection of the current position only update the inherited
        // currentSelection, so no event is posted for them.
        if(currentSelection < 0 || currentSelection == position) {
            currentSelection = position;
            return;
        }
        currentSelection = position;
        if (position == 0) {
            bus.post(new ProfileNewestCommentsEvent());
        } else if (position == 1) {
            bus.post(new ProfileMostLikedCommentsEvent());
        } else if (position == 2) {
            bus.post(new ProfileBestCommentsEvent());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
