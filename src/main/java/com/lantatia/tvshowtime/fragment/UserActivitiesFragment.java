/*
 * Shows one user's activities in a vertical list. A caller passes the user and position through
 * bind before the view is built. initViews then sets up the list and hands that user to
 * UserActivitiesAdapter. When a UsersActivitiesShowUpdatedEvent arrives on the bus the whole list
 * is redrawn, and onDestroy calls the adapter's onDestroy before the fragment's own.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.UserActivitiesAdapter;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesShowUpdatedEvent;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_user_activities)
public class UserActivitiesFragment extends TZSupportFragment {

    @ViewById
    public RecyclerView activitiesList;

	@Bean
	public UserActivitiesAdapter activitiesAdapter;

	@EventBusGreenRobot
	public EventBus bus;

    private RestUser user;
    private int position;

    /**
     * Must run before the view is created, because initViews reads user only once. Later calls do
     * not rebind the adapter.
     */
    public void bind(RestUser user, int position) {
        this.user = user;
        this.position = position;
    }

	@AfterViews
    public void initViews() {
        activitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalItemDecoration itemDecoration = ItemDecorations.horizontal(getActivity())
                .last(R.drawable.item_decoration_user_activities_spacing).create();
        activitiesList.addItemDecoration(itemDecoration);
        activitiesList.setAdapter(activitiesAdapter);
        activitiesAdapter.bind(user);
    }

    @Override
    public void initToolbar() {

    }

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		activitiesAdapter.onDestroy();
		super.onDestroy();
	}
	
	@Subscribe
	public void onUsersActivitiesShowUpdatedEvent(UsersActivitiesShowUpdatedEvent event) {
		// Redraws every row without reading the event's contents.
		activitiesAdapter.notifyDataSetChanged();
	}

    @Subscribe
    public void onUserActivitySelectedEvent(UserActivitySelectedEvent event) {
    }

}
