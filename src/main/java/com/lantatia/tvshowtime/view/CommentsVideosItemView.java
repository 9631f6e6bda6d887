/*
 * Shows an episode's user videos as a horizontal row inside a comment list and loads more pages as
 * the user nears the end. The three-argument bind must run first: it supplies the videos adapter
 * and the episode, which the view setup, the scroll listener and the recycler bind all use. The
 * recycler bind then attaches a load listener that records paging state on the list entry. A
 * video-created event for the same episode scrolls the row back to its start.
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
import com.lantatia.tvshowtime.adapter.SortableAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UserVideosAdapter;
import com.lantatia.tvshowtime.event.UserVideoCreatedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestUserVideo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_comments_videos)
public class CommentsVideosItemView extends CommentItemView {
	@SystemService
	WindowManager windowManager;
	
	@ViewById
	RecyclerView videosList;
	
	@ViewById
	View loading;

	@Bean
	TZIntent tzIntent;
	
	@EventBusGreenRobot
	EventBus bus;
	
	private LinearLayoutManager lm;
	private RestEpisode episode;
	private UserVideosAdapter videosAdapter;
	
	/**
	 * Keeps the episode for the event handler and passes it, with the parent adapter, to the
	 * videos adapter.
	 */
	public void bind(UserVideosAdapter mAdapter, RestEpisode episode, SortableAdapter adapter) {
		videosAdapter = mAdapter;
		videosAdapter.setEpisode(episode);
		videosAdapter.setAdapter(adapter);
		this.episode = episode;
	}
	
	public CommentsVideosItemView(Context context) {
		super(context);
	}

	public CommentsVideosItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentsVideosItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@AfterViews
	void initViews() {
        // Runs once the child views are bound. If the three-argument bind has not run yet, the
        // list gets a null adapter until the recycler bind sets it.
        lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        videosList.setLayoutManager(lm);
        // Same spacing around the first and last items and around item view types 1, 3 and 5
        HorizontalItemDecoration horizontalItemDecoration = ItemDecorations.horizontal(getContext())
        		.first(R.drawable.item_decoration_big_horizontal_spacing)
        		.type(1, R.drawable.item_decoration_big_horizontal_spacing)
        		.type(3, R.drawable.item_decoration_big_horizontal_spacing)
        		.type(5, R.drawable.item_decoration_big_horizontal_spacing)
        		.last(R.drawable.item_decoration_big_horizontal_spacing)
        		.create();
        videosList.addItemDecoration(horizontalItemDecoration);
        videosList.setAdapter(videosAdapter);
        videosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when more pages exist and the last visible position is
                // within six of the end. With 20 items, position 14 triggers a load and position
                // 13 does not. The check runs on every scroll event, so it can fire again until
                // the item count grows or hasMore turns false.
                if (videosAdapter.hasMore() && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6)) {
                	videosAdapter.loadNextEpisodeVideosPage();
                }
            }
		});
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
		super.bind(adapter, position, data);
		if(data == null)
			return;
		// Listeners from an earlier binding are removed first, so a reused adapter reports only to
		// the entry bound now.
		videosAdapter.clearListeners();
		videosAdapter.attach(new TZRecyclerAdapter.OnLoadListener() {
			@Override
			public void onLoading(int itemCount, int token) {}
			@Override
			public void onLoaded(int itemCount, int token, int customInt) {
				// After each page, the entry stores the returned token as its custom int and
				// whether more pages remain as its custom bool. The loading and error callbacks
				// record nothing.
				data.setCustomInt(token);
				data.setCustomBool(videosAdapter.hasMore());
			}
			@Override
			public void onError(int itemCount, int token, int customInt, Exception exception) {}
		});
		videosAdapter.bind(videosList, data, 0);
		videosList.setAdapter(videosAdapter);
	}
	
	@Subscribe
	public void onUserVideoCreatedEvent(UserVideoCreatedEvent e) {
		Integer episodeId = e.getEpisodeId();
		RestUserVideo video = e.getVideo();
		// Ignores events without an episode id or video, events that arrive before an episode is
		// bound, and events for other episodes.
		if(episodeId == null || video == null || episode == null || !episodeId.equals(episode.getId()))
			return;
		videosList.smoothScrollToPosition(0);
	}
}
