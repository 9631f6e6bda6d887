/*
 * Shows a dialog that pairs a horizontal strip of users with a pager holding one activity page per
 * user, and keeps the two in step. The caller runs bind to supply the source list and the entry
 * before the views exist. init registers on the bus and builds the pager adapter, and initViews
 * wires both widgets to the entry's custom list. Choosing a page scrolls the strip and posts a
 * selection event, and an incoming selection event can move the pager. Both widgets ask
 * usersAdapter for the next page near the end of the list, and onPause posts the strip's scroll
 * offset back through the bus.
 */
package com.lantatia.tvshowtime.dialogs;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UsersActivitiesPagerAdapter;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesShowUpdatedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesSyncScrollEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.IFollowable;
import com.lantatia.tvshowtime.model.RestActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_user_activities)
public class UserActivitiesDialogFragment extends TranslucentDialogFragment {

    /**
     * Starting page index. It is read from the fragment arguments and restored after recreation,
     * and initViews sends both the pager and the strip adapter to it.
     */
    @InstanceState
    @FragmentArg
    int position = 0;

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @Bean
    TZIntent tzIntent;
    @Bean
    FeedActivitiesAdapter usersAdapter;

    @ViewById
    RecyclerView usersList;
    @ViewById
    ViewPager usersPager;

    /**
     * The caller's list. It is read only for its horizontal scroll offset and may be null, in
     * which case no alignment is done.
     */
    private RecyclerView list;
    private LinearLayoutManager lm;
    /**
     * Its custom list holds the RestUser objects shown by both adapters. onShowEvent changes those
     * objects in place.
     */
    private TZRecyclerAdapter.Entry<RestEntityObject> data;
    private UsersActivitiesPagerAdapter pagerAdapter;

    /**
     * Must run before the views are created, because initViews returns early when data is null.
     * Returns this so the call can be chained.
     */
    public UserActivitiesDialogFragment bind(RecyclerView list, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        this.list = list;
        this.data = data;
        return this;
    }

    @AfterInject
    void init() {
        // Registration lasts until onDestroy, so bus events can arrive while the dialog has no
        // views.
        bus.register(this);
        pagerAdapter = new UsersActivitiesPagerAdapter(getChildFragmentManager(), activity);
    }

    @AfterViews
    void initViews() {
        // With no entry or no user list, neither widget gets an adapter and the dialog stays
        // empty.
        if (data == null)
            return;
        final List<Object> users = data.getCustomList();
        if (users == null)
            return;
        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        usersList.setLayoutManager(lm);
        usersList.setAdapter(usersAdapter);
        usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end check runs only once scrolling has settled, not on every frame.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (usersAdapter.hasMore())
                        if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
                            usersAdapter.loadNextPage();
                        }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The pager and the strip read the same list, so page i always shows user i.
        pagerAdapter.bind((List) users);
        usersPager.setAdapter(pagerAdapter);
        // Clearing first means a repeated initViews leaves only the single listener added below.
        usersPager.clearOnPageChangeListeners();
        usersPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Here position is the selected page index and hides the field of the same name.
                lm.scrollToPosition(position);
                final RestUser user = (RestUser) users.get(position);
                // This fragment also receives the event through its own subscription. The pager
                // moves again only if the event's shouldChangePage is true.
                bus.post(new UserActivitySelectedEvent(user, position));
                // For example, with a count of 10, selecting index 9 loads more users while
                // usersAdapter reports more.
                if (position == pagerAdapter.getCount() - 1 && usersAdapter.hasMore())
                    usersAdapter.loadNextPage();
            }
        });
        usersPager.setCurrentItem(position);
        // Gives the strip adapter the entry and the starting index, so it can mark the current
        // user.
        usersAdapter.bind(null, data, position);
        if (list != null) {
            // The offset is read now and applied after the strip's next layout pass. A negative
            // offset on item 0 shifts the strip left: an offset of 150 puts the first item at -150
            // px, matching the caller's scroll.
            final int scrollOffset = list.computeHorizontalScrollOffset();
            usersList.post(new Runnable() {
                @Override
                public void run() {
                    lm.scrollToPositionWithOffset(0, -scrollOffset);
                }
            });
        }
    }

    /**
     * Bus handlers call this, so the page change runs on the UI thread.
     */
    @UiThread
    void changePage(int position) {
        usersPager.setCurrentItem(position);
    }

    @Click
    void btClose() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        app.sendGA("/activities");
    }

    @Override
    public void onPause() {
        // Posts the strip's offset before pausing, so the list the dialog came from can scroll to
        // match.
        bus.post(new UsersActivitiesSyncScrollEvent(usersList.computeHorizontalScrollOffset()));
        super.onPause();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        usersAdapter.onDestroy();
        super.onDestroy();
    }

    /**
     * Copies the followed flag of the changed show onto every matching show in the users'
     * activities. An episode's show is checked only when the activity's own show does not match.
     * The update event is posted once per call, even when nothing matched.
     */
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        final IFollowable show = event.getShow();
        if (show != null && data != null) {
            final List<Object> customList = data.getCustomList();
            if (customList != null) {
                for (int i = 0; i < customList.size(); i++) {
                    final RestUser user = (RestUser) customList.get(i);
                    for (RestActivity activity : user.getActivities()) {
                        if (show.equals(activity.getShow())) {
                            activity.getShow().setFollowed(show.isFollowed());
                        } else {
                            for (RestEpisode episode : activity.getEpisodes()) {
                                if (show.equals(episode.getShow())) {
                                    episode.getShow().setFollowed(show.isFollowed());
                                }
                            }
                        }
                    }
                }
                bus.post(new UsersActivitiesShowUpdatedEvent());
            }
        }
    }

    @Subscribe
    public void onUserActivitySelectedEvent(UserActivitySelectedEvent event) {
        if (event.getUser() != null) {
            final int position = event.getPosition();
            if (event.shouldChangePage()) {
                changePage(position);
            }
        }
    }

    /**
     * The user list may have grown, so the pager refreshes its page count.
     */
    @Subscribe
    public void onUsersActivitiesEvent(UsersActivitiesEvent event) {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Any membership change closes the dialog.
     */
    @Subscribe
    public void onMembershipEvent(MembershipEvent event) {
        dismiss();
    }

}
