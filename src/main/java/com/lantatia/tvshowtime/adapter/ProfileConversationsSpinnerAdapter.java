package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.event.ProfileFollowingConversationsEvent;
import com.lantatia.tvshowtime.event.ProfileOthersConversationsEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ProfileConversationsSpinnerAdapter extends ProfileSpinnerAdapter {
    // ProfileConversationsAdapter subscribes on the Otto bus, so this one hides the base class's EventBus.
    @Bean
    OttoBus bus;

    /**
     * Called by the spinner on every selection, including the first one made when it is populated.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
            long id) {
        // Only post an event on a real change after the initial selection
        if(currentSelection >= 0 && currentSelection != position) {
            // Position 0 posts the following-conversations event and 1 the others event; any other
            // position only records the selection.
            currentSelection = position;
            if (currentSelection == 0)
                bus.post(new ProfileFollowingConversationsEvent());
            else if (currentSelection == 1)
                bus.post(new ProfileOthersConversationsEvent());
        } else
            currentSelection = position;
    }

    /**
     * Nothing to reset, so currentSelection keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
