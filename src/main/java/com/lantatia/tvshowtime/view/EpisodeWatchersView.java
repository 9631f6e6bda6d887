/*
 * Shows the users who recently watched a complete episode as a horizontal list, and opens a full
 * users screen when the section or the list is tapped. View setup gives the list its layout
 * manager, trailing spacing and adapter. Each bind copies and sorts the episode's recent watchers,
 * feeds them to the adapter and rebuilds the click handling. A touch listener on the list turns
 * single taps into a click on watchedSection, so both routes open the same screen.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.FansAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_watched_recently)
public class EpisodeWatchersView extends EpisodeItemView {
    @ViewById
    View watchedSection;
    @ViewById
    RecyclerView watchedList;
    @ViewById
    LinearLayout watchedRecentlyLayout;
    @Bean
    FansAdapter watchedAdapter;
    /**
     * The listener added on the last bind; it is kept so the next bind can remove it before adding
     * a new one, since this view may be bound many times.
     */
    RecyclerView.OnItemTouchListener watchedTouchListener;

    public EpisodeWatchersView(Context context) {
        super(context);
    }

    public EpisodeWatchersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeWatchersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        watchedList.setLayoutManager(mLayoutManager);
        // Spacing is added only after the last item.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create();
        watchedList.addItemDecoration(decoration);
        watchedList.setAdapter(watchedAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        if (episode != null && episode.isComplete()) {
            // Copied into a new list so that sorting does not reorder the episode's own list.
            ArrayList recentWatchers = new ArrayList<>(episode.getRecentWatchers());
            TZUtils.sortUsers(recentWatchers);
            watchedAdapter.bindUsers(recentWatchers);
            watchedRecentlyLayout.setVisibility(recentWatchers.isEmpty() ? GONE : VISIBLE);
            // Final copy so that the click listener captures the list sorted for this bind.
            final ArrayList recentWatchers_ = recentWatchers;
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The users screen gets the same sorted list shown in the row, along with a
                    // fixed analytics path and the recently-watched title.
                    UsersFragment fragment = UsersFragment_.builder()
                            .analytics("/recent_watchers")
                            .title(getResources().getString(R.string.RecentlyWatchedBy))
                            .users(recentWatchers_)
                            .build();
                    activity.loadFragment(fragment, true);
                }
            };
            watchedSection.setOnClickListener(clickListener);
            // The detector reports true only on a single tap up, so scrolls and flings still reach
            // the list while taps are caught.
            final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
            // A tap on the list opens the full watchers list
            if (watchedTouchListener != null) {
                // Without this removal each rebind would stack another listener, and one tap would
                // fire the section click several times.
                watchedList.removeOnItemTouchListener(watchedTouchListener);
            }
            watchedTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Intercepting a tap keeps the item under the finger from handling it and
                    // forwards it as a click on the whole section instead.
                    if (mGestureDetector.onTouchEvent(e)) {
                        watchedSection.performClick();
                        return true;
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            };
            watchedList.addOnItemTouchListener(watchedTouchListener);
            watchedRecentlyLayout.setVisibility(recentWatchers.isEmpty() ? GONE : VISIBLE);
        } else {
            // A null or incomplete episode never shows the section.
            watchedRecentlyLayout.setVisibility(GONE);
        }
    }
}
