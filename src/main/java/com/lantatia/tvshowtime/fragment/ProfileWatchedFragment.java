/*
 * Shows a paged list from ProfileWatchedAdapter for the profile user, with an empty-state message.
 * When scrolling stops near the end, the next page is requested. The adapter reports back through
 * the OnLoadListener callbacks, which update the spinner, the footer, hasMore, currentPage and the
 * empty view. When the parent implements ObservableScrollViewCallbacks and this tab is current,
 * scroll offsets are passed up to it. An episode event on the signed-in user's own profile
 * triggers a refresh five seconds later. The adapter is attached only from onResume to onPause.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileWatchedAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_watched)
public class ProfileWatchedFragment extends ProfileBodyFragment implements TZRecyclerAdapter.OnLoadListener {

    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;
    @ViewById(R.id.recyclerView)
    LinearRecyclerView recyclerView;
    @Bean
    ProfileWatchedAdapter adapter;
    @Bean
    OttoBus bus;

    int currentPage = 0;
    boolean hasMore = true;
    LinearLayoutManager lm;
    /**
     * Whether this is the profile tab in front, and the height of the profile header above it.
     */
    boolean current;
    int mHeaderHeight;

    @Override
    @AfterInject
    public void init() {
        super.init();
        // The fragment stays registered until onDestroy unregisters it.
        bus.register(this);
        // super.init runs first, so user is set before the adapter is bound to it.
        adapter.bind(user);
    }

    @AfterViews
    void initViews() {
        lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setHasFixedSize(false);
        // The adapter is set on the inner mRecyclerView of the LinearRecyclerView.
        recyclerView.mRecyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling stops means one check per fling instead of one per
                // scroll frame.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    // The condition is true within 10 items of the end. With 30 items, a last
                    // visible position of 20 gives 20 >= 20, which is true.
                    boolean lastItem = lm.findLastVisibleItemPosition() >= lm.getItemCount() - 10;
                    if (lastItem && hasMore) {
                        // currentPage is advanced only in onLoaded, not here.
                        adapter.load(currentPage + 1);
                    }
                }
            }
        });

        final Fragment parentFragment = getParentFragment();
        // getView is null when the parent has no view yet; in that case touch interception and
        // scroll forwarding are skipped.
        final ViewGroup view = (ViewGroup) parentFragment.getView();
        if (view != null) {
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.content));
            if (parentFragment instanceof ObservableScrollViewCallbacks) {
                recyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                        // Only the tab in front forwards its scroll, so tabs behind it do not move
                        // the parent.
                        if (current) {
                            // Padding is added to the offset: scrollY 50 with top padding 200 and
                            // bottom padding 0 forwards 250.
                            scrollY += recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
                            ((ObservableScrollViewCallbacks) parentFragment).onScrollChanged(scrollY, firstScroll, dragging);
                        }
                    }

                    @Override
                    public void onDownMotionEvent() {
                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {
                    }
                });
            }
        }
    }

    @Override
    public void load() {
        // When the adapter already holds data, NO_POSITION skips the footer and hasMore logic.
        // Offset 0 still refreshes the empty view from the current count.
        if (adapter.isLoaded())
            onLoaded(RecyclerView.NO_POSITION, 0, adapter.getCount());
        else
            adapter.load(0);
    }

    @UiThread
    void refreshAll() {
        // The adapter is reset even while paused, so the next resume's load() starts again from
        // page 0.
        adapter.reset();
        if (isResumed()) {
            recyclerView.scrollVerticallyToPosition(1);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        currentPage = 0;
        // hasMore stays false until the first page's onLoaded sets it from the returned count.
        hasMore = false;
        refreshAll();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int page, int offset) {
        if (isResumed()) {
            // The spinner is shown only for the first page.
            if (offset == 0)
                loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int page, int offset, int count) {
        if (isResumed()) {
            loaded();
            // The footer is removed every time and added back only after a full page. A count of
            // 12 sets hasMore, while a count of 7 clears it and leaves no footer.
            adapter.removeFooter();
            if (page >= 0) {
                hasMore = count >= 12;
                if (hasMore)
                    adapter.addFooter();
            }
            // The empty text depends on the case: the user's own profile, a public or followed
            // profile, or a private one.
            if (offset == 0) {
                if (user.getId() == app.getUserId())
                    emptyListText.setText(R.string.ProfileWatchedEmptyMine);
                else {
                    if (user.isPublicProfile() || user.isFollowing())
                        emptyListText.setText(getString(R.string.ProfileWatchedEmptyX, user.getName()));
                    else
                        emptyListText.setText(getString(R.string.ProfileWatchedPrivateX, user.getName()));
                }
                // The empty view appears only when the first page returns zero items.
                emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            } else {
                // currentPage advances only after a full later page. A short page leaves it
                // unchanged and also stops further scroll loads.
                if (hasMore)
                    currentPage++;
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int page, int offset, int count, Exception ex) {
        if (isResumed()) {
            // With nothing shown yet, the error goes through onLoaded so the empty view and text
            // appear. Otherwise only loaded() is called.
            if (adapter.isEmpty())
                onLoaded(page, offset, count);
            else
                loaded();
            activity.networkError(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter callbacks arrive only between onResume and onPause, which matches the isResumed
        // checks in the callbacks.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        loaded();
    }

    @Override
    public void onDestroy() {
        // This balances the bus registration made in init.
        bus.unregister(this);
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void reset() {
        // Only the adapter is cleared here; unlike refresh, currentPage and hasMore are left as
        // they are.
        adapter.reset();
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setScrollY(int scroll) {
        // Places item 1 at an offset of mHeaderHeight plus scroll from the top of the list.
        lm.scrollToPositionWithOffset(1, mHeaderHeight + scroll);
    }

    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        // Refresh happens only for events that carry an episode and only on the signed-in user's
        // own profile.
        if (event.getEpisode() != null && user != null && user.getId() == app.getUserId()) {
            // Each qualifying event schedules its own delayed refresh, so several events in a row
            // lead to several refreshes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 5000);
        }
    }
}
