/*
 * Feed row that shows a horizontal list of episodes, filled by a RecentlyWatchedAdapter. initViews
 * sets up the list's layout manager, spacing and adapter once the child views are assigned. bind
 * then hands each row's data to that adapter. After the next layout pass it posts an
 * IdleScrollEvent on the event bus carrying the first fully visible item's position, so item views
 * bound to that position can react.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.RecentlyWatchedAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.IdleScrollEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_feed_recently_watched)
public class RecentlyWatchedItemView extends EntityObjectItemView {

    @ViewById
    RecyclerView recentlyWatchedList;
    @ViewById
    View loading;

    @Bean
    RecentlyWatchedAdapter recentlyWatchedAdapter;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    TZIntent tzIntent;
    /**
     * Kept as a field because the layout listener in bind queries it for the first completely
     * visible position.
     */
    private LinearLayoutManager lm;

    public RecentlyWatchedItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyWatchedList.setLayoutManager(lm);
        // Same big spacing drawable before the first item, between items of view type 0, and after
        // the last item.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        recentlyWatchedList.addItemDecoration(decoration);
        // Stops the inner list from dispatching its scrolls to an enclosing nested-scrolling
        // parent.
        recentlyWatchedList.setNestedScrollingEnabled(false);
        recentlyWatchedList.setAdapter(recentlyWatchedAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
        // A null entry skips the adapter bind, so the list keeps whatever it showed before.
        if (data == null)
            return;
        recentlyWatchedAdapter.setSectionData(position, getResources().getString(R.string.CommunityReactions));
        recentlyWatchedAdapter.bind(recentlyWatchedList, data, 0);
        // Waits for the next layout so the layout manager knows which children are on screen; the
        // listener removes itself on its first call, so each bind posts at most once.
        recentlyWatchedList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                recentlyWatchedList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int firstVipisbleIndex = lm.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no item fits wholly on screen, for example when the list is empty, and then
                // nothing is posted.
                if (firstVipisbleIndex >= 0)
                    bus.post(new IdleScrollEvent(firstVipisbleIndex));
            }
        });
    }
}
