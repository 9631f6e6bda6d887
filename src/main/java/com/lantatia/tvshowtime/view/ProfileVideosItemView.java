/*
 * Shows a profile row that adds a horizontal, paged list of a user's videos to the comment item it
 * extends. The caller first hands over the shared UserVideosAdapter with bind(adapter, userId,
 * commentsAdapter). It then binds the row entry, which attaches a load listener that writes the
 * last loaded page, and whether more remain, back into that entry. Scrolling near the end asks the
 * adapter for the next page, and a video-created event on the bus scrolls the list back to its
 * start.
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
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UserVideosAdapter;
import com.lantatia.tvshowtime.event.UserVideoCreatedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_profile_videos)
public class ProfileVideosItemView extends CommentItemView {

    @Bean
    TZIntent tzIntent;
    @EventBusGreenRobot
    EventBus bus;
    @SystemService
    WindowManager windowManager;
    @ViewById
    View loading;
    @ViewById
    RecyclerView videosList;

    private UserVideosAdapter videosAdapter;
    private LinearLayoutManager lm;

    public ProfileVideosItemView(Context context) {
        super(context);
    }

    public ProfileVideosItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileVideosItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void initViews() {
        // Horizontal and not reversed, so item 0 sits at the left and findLastVisibleItemPosition
        // grows as the user scrolls right.
        lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        videosList.setLayoutManager(lm);
        // Wide spacing goes before the first item, after the last, and around items of view types
        // 1, 3 and 5; other types get none.
        HorizontalItemDecoration decor = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(1, R.drawable.item_decoration_big_horizontal_spacing)
                .type(3, R.drawable.item_decoration_big_horizontal_spacing)
                .type(5, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        videosList.addItemDecoration(decor);
        // When this runs during construction, the two-argument bind has not set videosAdapter yet,
        // so the adapter is set again at the end of the entry bind.
        videosList.setAdapter(videosAdapter);
        videosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch threshold: with 20 items, reaching last visible position 14 (20 - 6)
                // requests the next page, and hasMore stops requests once the final page is in.
                // videosAdapter must be bound before the list can scroll.
                if (videosAdapter.hasMore() && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6)) {
                    videosAdapter.loadNextUserVideosPage();
                }
            }
        });
    }

    public void bind(UserVideosAdapter adapter, Integer userId,
                     ProfileCommentsAdapter profileCommentsAdapter) {
        // Must run before the entry bind, which dereferences videosAdapter.
        videosAdapter = adapter;
        adapter.setUserId(userId);
        adapter.setAdapter(profileCommentsAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int pos, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, pos, data);
        // super.bind still runs for a null entry; only the video wiring is skipped.
        if (data == null)
            return;
        // Cleared first so a recycled row does not keep a listener that writes into the entry it
        // showed before.
        videosAdapter.clearListeners();
        videosAdapter.attach(new TZRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoading(int totalPages, int otherInt) {

            }

            @Override
            public void onLoaded(int totalPages, int currentPage, int totalCount) {
                // Storing the page and hasMore on the entry keeps the paging state with the data
                // rather than with this reusable view.
                data.setCustomInt(currentPage);
                data.setCustomBool(videosAdapter.hasMore());
            }

            @Override
            public void onError(int errorCode, int totalPages, int currentPage, Exception e) {

            }
        });
        videosAdapter.bind(videosList, data, 0);
        videosList.setAdapter(videosAdapter);
    }

    @Subscribe
    public void onUserVideoCreatedEvent(UserVideoCreatedEvent event) {
        event.getEpisodeId();
        event.getVideo();
        // Fires only while the view is registered on the bus, which happens between attach and
        // detach.
        videosList.smoothScrollToPosition(0);
    }
}
