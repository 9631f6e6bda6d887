/*
 * Profile tab listing a user's comments in a RecyclerView, fed page by page through
 * ProfileCommentsAdapter. init() binds the adapter to one sort chosen from the Boolean arguments,
 * and initViews() sets up the list with a scroll listener that requests the next page near the
 * end. On each resume the adapter is attached and load() either replays the cached count or
 * fetches the first page. The adapter reports back through onLoading, onLoaded and onError; each
 * of these does nothing unless the fragment is resumed, and otherwise switches the loading state
 * and the empty-list view. The adapter is detached in onPause and destroyed in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KMainActivity;
import com.lantatia.tvshowtime.activity.UserActivity;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KSort;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_profile_comments)
public class ProfileCommentsFragment extends ProfileBodyFragment implements TZRecyclerAdapter.OnLoadListener {

    @FragmentArg
    @InstanceState
    public Boolean commentsNewest = false;
    @FragmentArg
    @InstanceState
    public Boolean commentsMostLiked = false;
    @FragmentArg
    @InstanceState
    public Boolean commentsBest = false;

    @ViewById
    public RecyclerView recyclerView;
    @ViewById
    public View emptyList;
    @ViewById
    public TextView emptyListTitle;
    @Bean
    public ProfileCommentsAdapter adapter;
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Created in initViews; it is null before then, which isListAtTop and scrollToTop(int) check
     * for.
     */
    private LinearLayoutManager lm;
    /**
     * Callback that receives the sort type picked from the sort menu.
     */
    public interface OnSortChooser {
        public void choosed(KSort.TYPE type);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getResources().getString(R.string.CommentsPlural));
    }

    @Override
    @AfterInject
    public void init() {
        super.init();
        // userId is already resolved by super.init(), so the screen name carries the profile's id.
        setScreenName("/comments/user/%d", userId);
        // commentsMostLiked wins when both flags are true; with neither set, the DEFAULT sort is
        // used.
        if (commentsMostLiked)
            adapter.bind(this, KSort.TYPE.MOST_LIKED, user);
        else if (commentsBest)
            adapter.bind(this, KSort.TYPE.BEST, user);
        else
            adapter.bind(this, KSort.TYPE.DEFAULT, user);
    }

    @AfterViews
    public void initViews() {
        lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(ItemDecorations.vertical(getContext())
                .first(R.drawable.item_decoration_vertical_divider)
                .create());
        // Removes any listener already on the list so only the one added below reacts to
        // scrolling.
        recyclerView.clearOnScrollListeners();
        // load the next page when the list nears its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetches the next page once the last visible row is within six of the end: with
                // 30 items loaded, reaching index 24 triggers loadNextUserFeed, as long as the
                // adapter reports more pages.
                if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
                    adapter.loadNextUserFeed();
                }
            }
        });
    }

    /**
     * Without a pending refresh, an already loaded adapter is not fetched again; onLoaded is
     * called with userId -1 and offset 0, which updates the empty view and loading state but skips
     * the scroll to top.
     */
    @Override
    public void load() {
        if (adapter == null)
            return;
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getNbComments());
        } else {
            adapter.loadUserFeed(0);
        }
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
    }

    /**
     * The adapter is reset even when the fragment is not resumed; scrolling and reloading only
     * happen while it is resumed, and otherwise the next onResume calls load().
     */
    @UiThread
    public void refreshAll() {
        adapter.reset();
        if (!isResumed())
            return;
        recyclerView.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int userId, int offset, int count) {
        if (!isResumed())
            return;
        loaded();
        if (offset == 0) {
            // A user with comments who is not the signed-in user gets the "about things you have
            // watched" message; the user's own profile, or a user with no comments, gets
            // NoCommentsYet.
            if (user != null && user.getNbComments() > 0 && !app.getUserId().equals(user.getId())) {
                emptyListTitle.setText(R.string.NoCommentsAboutThingsYouHaveWatched);
            } else {
                emptyListTitle.setText(R.string.NoCommentsYet);
            }
            emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            // A real adapter callback carries userId of 0 or more and scrolls to the top; the -1
            // passed from load() does not.
            if (userId >= 0 && recyclerView != null)
                recyclerView.smoothScrollToPosition(0);
        } else
            emptyList.setVisibility(View.GONE);
    }

    /**
     * Shows the sort_comments menu as a bottom sheet in a UserActivity host, or otherwise in a
     * KMainActivity host; any other host shows nothing. The newest item and any unknown item both
     * map to DEFAULT, and the sheet is dismissed after the callback runs.
     */
    public void chooseSort(KSort.TYPE sort, CommentsFragment.OnSortChooser onchoose) {
        if (activity instanceof UserActivity) {
            UserActivity act = (UserActivity) activity;
            MenuSheetView menuSheetView = new MenuSheetView(act, MenuSheetView.MenuType.LIST, null, item -> {
                switch (item.getItemId()) {
                    case R.id.sortBest:
                        onchoose.choosed(KSort.TYPE.BEST);
                        break;
                    case R.id.sortMostLiked:
                        onchoose.choosed(KSort.TYPE.MOST_LIKED);
                        break;
                    case R.id.sortNewest:
                        onchoose.choosed(KSort.TYPE.DEFAULT);
                        break;
                    default:
                        onchoose.choosed(KSort.TYPE.DEFAULT);
                        break;
                }
                if (act.getBottomSheet().isSheetShowing()) {
                    act.getBottomSheet().dismissSheet();
                }
                return true;
            });
            menuSheetView.inflateMenu(R.menu.sort_comments);
            act.getBottomSheet().showWithSheetView(menuSheetView);
        } else if (baseActivity instanceof KMainActivity) {
            KMainActivity main = (KMainActivity) baseActivity;
            MenuSheetView menuSheetView = new MenuSheetView(main, MenuSheetView.MenuType.LIST, null, item -> {
                switch (item.getItemId()) {
                    case R.id.sortBest:
                        onchoose.choosed(KSort.TYPE.BEST);
                        break;
                    case R.id.sortMostLiked:
                        onchoose.choosed(KSort.TYPE.MOST_LIKED);
                        break;
                    case R.id.sortNewest:
                        onchoose.choosed(KSort.TYPE.DEFAULT);
                        break;
                    default:
                        onchoose.choosed(KSort.TYPE.DEFAULT);
                        break;
                }
                if (main.getBottomSheet().isSheetShowing()) {
                    main.getBottomSheet().dismissSheet();
                }
                return true;
            });
            menuSheetView.inflateMenu(R.menu.sort_comments);
            main.getBottomSheet().showWithSheetView(menuSheetView);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int userId, int offset, int count, Exception e) {
        if (!isResumed())
            return;
        if (adapter.isEmpty())
            onLoaded(userId, offset, count);
        else
            loaded();
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int userId, int offset) {
        if (!isResumed())
            return;
        // Only a first-page load shows the loading state; next-page loads run without it.
        if (offset == 0)
            loading();
    }

    public void refresh() {
        super.refresh();
        refreshAll();
    }

    /**
     * When the list is scrolled down and not known to be empty, this scrolls back to the top; when
     * it is already at the top, or the adapter has no items, it refreshes instead.
     */
    @Override
    public void scrollToTop() {
        if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
            if (recyclerView != null)
                recyclerView.smoothScrollToPosition(0);
        } else
            refresh();
    }

    @Override
    public void scrollToTop(int offset) {
        // Same choice as scrollToTop(), but it jumps straight to the first row with a pixel offset
        // instead of scrolling smoothly.
        if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
            if (lm != null)
                lm.scrollToPositionWithOffset(0, offset);
        } else
            refresh();
    }

    @Override
    public void reset() {
        if (adapter != null)
            adapter.reset();
    }

    @Override
    public void onResume() {
        // Attached before super.onResume because that call runs load(), and the adapter's
        // callbacks must already reach this fragment.
        adapter.attach(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops adapter callbacks while paused, and the loading indicator is hidden so
        // it does not stay on screen.
        adapter.detach(this);
        if (recyclerView != null)
            recyclerView.stopScroll();
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so it is unset from the old list here and set on the new
        // one in initViews.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    private boolean isListAtTop() {
        // False before initViews has created lm, so scrollToTop then takes the scroll branch,
        // which does nothing while the list is missing.
        return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    private boolean isListAtBottom() {
        return adapter.getItemCount() == 0 || (lm != null && lm.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1));
    }
}
