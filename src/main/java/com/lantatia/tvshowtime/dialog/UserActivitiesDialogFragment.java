/*
 * Shows a dialog with a horizontal strip of users above a pager of per-user activity pages, and
 * keeps the two in step. bind must supply the data entry and the main list before the views are
 * built, because initViews reads both and returns early when the data is missing. After a post,
 * initViews scrolls the strip to match the main list's item offset and then attaches a page
 * listener. That listener scrolls the strip, posts UserActivitySelectedEvent and loads more users.
 * Bus handlers update show status in every user's activities, change page on request and rebuild
 * the pager, while onPause posts the strip's anchor offset back.
 */
package com.lantatia.tvshowtime.dialog;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UsersActivitiesPagerAdapter;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesShowUpdatedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesSyncScrollEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.UiUtils;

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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog showing the activities of users.
 */
@EFragment(R.layout.dialog_fragment_user_activities)
public class UserActivitiesDialogFragment extends TranslucentDialogFragment {

    /**
     * Index of the selected user, used as both the starting pager page and the strip scroll
     * target.
     */
    @FragmentArg
    @InstanceState
    int position = 0;

    @ViewById
    RecyclerView usersList;
    @ViewById
    ViewPager usersPager;

    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    FeedActivitiesAdapter usersAdapter;
    /**
     * Entry whose custom list holds the RestUser items; null until bind is called.
     */
    private TZRecyclerAdapter.Entry<RestEntityObject> data;
    /**
     * Main list the dialog was opened from; it is read only to get the on-screen offset of the
     * item at position.
     */
    private RecyclerView list;
    private LinearLayoutManager lm;
    private UsersActivitiesPagerAdapter pagerAdapter;
    /**
     * Kept so the listener can be removed before a new one is added, otherwise several listeners
     * would fire for one selection.
     */
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Binds the main list to the dialog.
     *
     * @param list the recycler list.
     * @param data the data entry.
     * @return the dialog itself.
     */
    public UserActivitiesDialogFragment bind(RecyclerView list, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        // Must run before the views are created, since initViews reads these fields once.
        this.list = list;
        this.data = data;
        return this;
    }

    /**
     * Creates the pager adapter.
     */
    @AfterInject
    void init() {
        pagerAdapter = new UsersActivitiesPagerAdapter(getChildFragmentManager());
    }

    /**
     * Initializes the UI of the view by adding elements and listeners.
     */
    @AfterViews
    void initViews() {
        if (data == null)
            return;
        final List<Object> users = data.getCustomList();
        if (users == null)
            return;

        // The cast requires the list's existing layout manager to be a LinearLayoutManager.
        lm = (LinearLayoutManager) usersList.getLayoutManager();
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        usersList.setLayoutManager(lm);
        // Applies the same transparent spacing to the first and last items and to view types 0, -1
        // and -2.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(-1, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(-2, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create();
        usersList.addItemDecoration(decoration);
        usersList.setAdapter(usersAdapter);
        usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetches near the end; with 30 items, a last visible position of 24 or more
                // triggers loading.
                if (usersAdapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
                    usersAdapter.loadNextPage();
                }
            }
        });

        // Pager pages and strip items come from the same entry, so a page index is used directly
        // as a strip position.
        pagerAdapter.bind((List) users);
        usersPager.setAdapter(pagerAdapter);
        // The starting page is set while no listener is attached, so no selection event is posted
        // for it.
        usersPager.clearOnPageChangeListeners();
        usersPager.setCurrentItem(position);
        usersAdapter.bind(null, data, position);

        if (list != null) {
            // Taken from the main list before posting; null when the item at position is not laid
            // out in that list, and then only the page listener is attached.
            final View v = list.getLayoutManager().findViewByPosition(position);
            // Posted so the scroll happens after the strip has been laid out.
            usersList.post(new Runnable() {
                @Override
                public void run() {
                    // In RTL the offset is the gap from the item's right edge to the screen's
                    // right edge; with a 1080 screen, x 700 and width 200, the offset is 180.
                    if (v != null && TZUtils.isRTL())
                        lm.scrollToPositionWithOffset(position, UiUtils
                                .Companion.getScreenWidth(getContext()) - (int) v.getX() - v.getWidth());
                    else if (v != null)
                        lm.scrollToPositionWithOffset(position, (int) v.getX());
                    if (pageListener != null)
                        usersPager.removeOnPageChangeListener(pageListener);
                    // The page listener is attached only on this path; without a main list, none
                    // is attached until a UsersActivitiesEvent arrives.
                    initPageListener();
                }
            });
        }
    }

    /**
     * Builds a fresh listener that captures the users list as it is at this call.
     */
    private void initPageListener() {
        if (data == null)
            return;
        final List<Object> users = data.getCustomList();
        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Ignores page changes while the fragment is not resumed.
                if (!isResumed())
                    return;
                usersList.stopScroll();
                lm.scrollToPosition(position);
                if (users == null)
                    return;
                // Pages past the end of the users list post no selection.
                if (users.size() <= position)
                    return;
                final RestUser user = (RestUser) users.get(position);
                bus.post(new UserActivitySelectedEvent(user, position));
                // Reaching the last page asks the adapter for the next page of users.
                if (position == pagerAdapter.getCount() - 1)
                    if (usersAdapter.hasMore())
                        usersAdapter.loadNextPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        usersPager.addOnPageChangeListener(pageListener);
    }

    /**
     * The generated subclass runs this on the UI thread, because bus handlers that call it run on
     * the poster's thread.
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
        app.sendFA(activity, "/activities");
    }

    @Override
    public void onPause() {
        // The anchor offset is measured the same way as in initViews, so a receiver can restore
        // the same scroll.
        RecyclerView.LayoutManager layoutManager = usersList.getLayoutManager();
        if (layoutManager != null) {
            // Uses the second visible item as the anchor for the sync event. If that index equals
            // the item count, it falls back to 0.
            int index = ((LinearLayoutManager) usersList.getLayoutManager())
                    .findFirstVisibleItemPosition() + 1;
            if (index == layoutManager.getItemCount())
                index = 0;
            // Nothing is posted when the anchor item is not laid out.
            View v = layoutManager.findViewByPosition(index);
            if (v != null) {
                if (TZUtils.isRTL()) {
                    int finalX = UiUtils.Companion.getScreenWidth(getContext()) - (int) v.getX() - v.getWidth();
                    bus.post(new UsersActivitiesSyncScrollEvent(index, finalX));
                } else {
                    int finalX = (int) v.getX();
                    bus.post(new UsersActivitiesSyncScrollEvent(index, finalX));
                }
            }
        }
        super.onPause();
    }

    /**
     * Clean up the dialog content.
     */
    @Override
    public void onDestroy() {
        // Lets the adapter clean up before the fragment is destroyed.
        usersAdapter.onDestroy();
        super.onDestroy();
    }

    /**
     * Event handler for show event.
     *
     * @param event The show event.
     */
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        // Updates every copy of the show found in any user's activities. An activity's episodes
        // are checked only when the activity's own show does not match.
        final RestShow show = event.getShow();
        if (show == null)
            return;
        if (data == null)
            return;
        final List<Object> users = data.getCustomList();
        if (users == null)
            return;

        for (int i = 0; i < users.size(); i++) {
            // Assumes every item in the custom list is a RestUser.
            for (RestActivity activity : ((RestUser) users.get(i)).getActivities()) {
                RestShow activityShow = activity.getShow();
                if (show.equals(activityShow)) {
                    activityShow.updateStatus(show);
                } else {
                    for (RestEpisode episode : activity.getEpisodes()) {
                        RestShow episodeShow = episode.getShow();
                        if (show.equals(episodeShow)) {
                            episodeShow.updateStatus(show);
                        }
                    }
                }
            }
        }
        // Posted even when nothing matched.
        bus.post(new UsersActivitiesShowUpdatedEvent());
    }

    /**
     * Event handler for show user selected.
     *
     * @param event The user selected event.
     */
    @Subscribe
    public void onUserActivitySelectedEvent(UserActivitySelectedEvent event) {
        final RestUser user = event.getUser();
        if (user == null)
            return;

        int position = event.getPosition();
        // The page changes only when the event asks for it.
        if (event.shouldChangePage())
            changePage(position);
    }

    @Subscribe
    public void onUsersActivitiesEvent(UsersActivitiesEvent event) {
        // Setting the adapter to null and back forces the pager to rebuild its pages from the
        // current data. The current item is saved first and restored afterwards, and the listener
        // is replaced so exactly one stays attached.
        int currentItem = usersPager.getCurrentItem();
        usersPager.setAdapter(null);
        usersPager.setAdapter(pagerAdapter);
        if (pageListener != null)
            usersPager.removeOnPageChangeListener(pageListener);
        usersPager.setCurrentItem(currentItem);
        initPageListener();
    }
}
