/*
 * Feed row holding a horizontal list of activities that loads more pages as the user scrolls it.
 * initViews sets up the layout manager, spacing decorations, adapter and scroll listener once the
 * child views exist; bind then points the row's adapter at the row's entry. Paging progress,
 * meaning the offset and whether more items remain, is written back into the entry, so it survives
 * the row being rebound. A UsersActivitiesSyncScrollEvent moves the list to a given position and
 * pixel offset.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.UsersActivitiesSyncScrollEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_feed_activities)
public class FeedActivitiesItemView extends EntityObjectItemView {

    @EventBusGreenRobot
    EventBus bus;
    @SystemService
    WindowManager windowManager;

    @ViewById
    View loading;
    @ViewById
    RecyclerView activitiesList;
    @Bean
    TZIntent tzIntent;
    @Bean
    FeedActivitiesAdapter activitiesAdapter;
    /**
     * Created in initViews; both the scroll listener and the sync-scroll handler read it.
     */
    private LinearLayoutManager lm;

    public FeedActivitiesItemView(Context context) {
        super(context);
    }

    public FeedActivitiesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedActivitiesItemView(Context context, AttributeSet attrs,
            int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The same big spacing drawable goes before the first item, after the last item, and
        // between items of view types 0, -1, -2 and -3.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_spacing)
                .type(-1, R.drawable.item_decoration_big_horizontal_spacing)
                .type(-2, R.drawable.item_decoration_big_horizontal_spacing)
                .type(-3, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        activitiesList.addItemDecoration(decoration);

        activitiesList.setLayoutManager(lm);
        // Nested scrolling is turned off so this horizontal list does not pass its scroll movement
        // up to an enclosing scrolling parent.
        activitiesList.setNestedScrollingEnabled(false);
        activitiesList.setAdapter(activitiesAdapter);
        activitiesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when the last visible item nears the end of the list
                if (activitiesAdapter.hasMore()) {
                    // With 20 items, scrolling until position 14 is visible gives 14 >= 20 - 6, so
                    // the next page is requested; each further scroll calls loadNextPage again
                    // while this condition holds and hasMore is true.
                    if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
                        activitiesAdapter.loadNextPage();
                    }
                }
            }
        });
    }

    @Override
    public void bind(final TZRecyclerAdapter recyclerAdapter,
            int position,
            final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(recyclerAdapter, position, data);
        if (data == null)
            return;
        // Clearing first leaves only the listener for this entry, so load results are not written
        // into an entry this row was bound to earlier.
        activitiesAdapter.clearListeners();
        activitiesAdapter.attach(new TZRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoading(int page, int limit) {
            }

            @Override
            public void onLoaded(int page, int offset, int limit) {
                // The offset and hasMore flag are stored on the entry, which outlives this view.
                data.setCustomInt(offset);
                data.setCustomBool(activitiesAdapter.hasMore());
            }

            @Override
            public void onError(int i, int i1, int i2, Exception e) {

            }
        });
        activitiesAdapter.bind(activitiesList, data, 0);
    }

    @Subscribe
    public void onUsersActivitiesSyncScrollEvent(UsersActivitiesSyncScrollEvent event) {
        // Applies the event's position and pixel offset directly, relying on lm, which initViews
        // creates.
        lm.scrollToPositionWithOffset(event.getPosition(), event.getOffset());
    }

}
