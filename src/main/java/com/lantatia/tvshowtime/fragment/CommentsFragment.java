/*
 * Lists the comments of a show, or of one user, in pages loaded by CommentsAdapter. The fragment
 * arguments configure the adapter once, after injection. The adapter is attached on resume and
 * detached on pause. It calls back through OnLoadListener, and those loading, loaded and error
 * callbacks drive the loading view, the pull-to-refresh spinner and the empty view. Scrolling near
 * the end asks for the next page, and a refresh resets the adapter and reloads from the first
 * page. chooseSort stores the picked sort and hands it to a callback supplied by the caller.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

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
import org.parceler.Parcels;

/**
 * The comments of a show (or of a user on a show), page by page, with the sort chosen from the
 * filter row. The adapter is bound to this fragment and reports its loads through OnLoadListener.
 */
@EFragment(R.layout.fragment_comments)
public class CommentsFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Receives the sort picked in the bottom sheet that chooseSort shows.
     */
    public interface OnSortChooser {
        void choosed(KSort.TYPE type);
    }

    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @FragmentArg
    @InstanceState
    public Integer userId;
    /**
     * This one is not kept in instance state; init reads it again from the fragment arguments on
     * each creation.
     */
    @FragmentArg
    public Parcelable userParcel;
    /**
     * This flag and the two below reach the adapter only through bind in init, so changing them
     * afterwards does not alter the loaded list.
     */
    @FragmentArg
    @InstanceState
    public boolean hideUnseen = true;
    @FragmentArg
    @InstanceState
    public boolean followingFirst = false;
    @FragmentArg
    @InstanceState
    public boolean featuredFirst = false;
    /**
     * Index, in the first page, of the comment to expand and scroll to.
     */
    @FragmentArg
    @InstanceState
    public Integer scrollToComment;
    /**
     * Passed to the adapter in init; chooseSort overwrites it, and applying the new value is up to
     * the OnSortChooser.
     */
    @FragmentArg
    @InstanceState
    public KSort.TYPE sort = KSort.TYPE.BEST;

    @Bean
    public CommentsAdapter adapter;
    @EventBusGreenRobot
    public EventBus bus;

    @ViewById
    public SwipeRefreshLayout ptrLayout;
    @ViewById
    public RecyclerView commentsList;
    @ViewById
    public View emptyList;
    @ViewById
    public TextView emptyListText;

    private RestShow show;
    private RestUser user;
    private LinearLayoutManager lm;

    @AfterInject
    public void init() {
        // show is not saved, so it is rebuilt from showParcel after recreation, and showId follows
        // the parcel.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        // When both a user and a show are present, the screen name uses the user.
        if (userId != null)
            setScreenName("/comments/user/%d", userId);
        else
            setScreenName("/comments/show/%d", showId);
        adapter.bind(this, sort, hideUnseen, followingFirst, featuredFirst, scrollToComment);
        adapter.setShow(show);
        adapter.setUser(user);
        // A user object takes precedence; the bare id is passed only when no user object was
        // given.
        if (user == null)
            adapter.setUserId(userId);
    }

    @AfterViews
    public void initViews() {
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setColorSchemeResources(R.color.saffron);
        lm = new LinearLayoutManager(getContext());
        commentsList.setLayoutManager(lm);
        commentsList.setAdapter(adapter);
        // Removing earlier listeners leaves exactly one paging listener on the list.
        commentsList.clearOnScrollListeners();
        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 40 rows loaded, the next page is requested once the last
                // visible position reaches 34 (40 - 6).
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once one of the last rows shows.
                if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
                    adapter.loadNextPage();
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        if (user != null)
            setTitle(getString(R.string.CommentsFromX, user.getName()));
        else
            setTitle(getString(R.string.CommentsPlural));
        updateToolbarTransparency(false);
    }

    public void load() {
        // Rows already loaded are shown again unless a refresh is pending.
        if (adapter.isLoaded() && !mRefresh) {
            // A type of -1 marks a replay, so onLoaded updates the empty view but does not scroll
            // to scrollToComment.
            onLoaded(-1, 0, adapter.getNbComments());
        } else if (showId != null) {
            refreshed();
            adapter.loadShow(showId, 0);
        } else {
            // Without a show id there is nothing to request, so the current count is reported as a
            // replay.
            onLoaded(-1, 0, adapter.getNbComments());
        }
    }

    @UiThread
    public void refreshAll() {
        // Resetting happens before the resume check, so a paused fragment still drops its rows and
        // leaves the reload to the load call in onResume.
        adapter.reset();
        if (!isResumed())
            return;
        commentsList.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * With REUSE the call runs directly when already on the UI thread, instead of being posted.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void scrollTop() {
        if (isResumed() && commentsList != null)
            commentsList.scrollToPosition(0);
    }

    @UiThread
    public void smoothScrollToPosition(int position) {
        if (isResumed() && commentsList != null)
            commentsList.smoothScrollToPosition(position);
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int type, int offset) {
        if (!isResumed())
            return;
        // Only the first page shows the loading view, and not under the pull-to-refresh spinner.
        if (offset == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int type, int offset, int count) {
        if (!isResumed())
            return;
        loaded();
        // Only a first-page result decides the empty view; any later page hides it.
        if (offset == 0) {
            emptyListText.setText(R.string.NoCommentsYet);
            emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            // A fresh first page scrolls to the comment to expand, when there is one.
            if (type >= 0 && scrollToComment != null) {
                // The adapter marks the comment to expand through an entry's custom flag, and the
                // list scrolls to the first flagged row.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    TZRecyclerAdapter.Entry entry = adapter.getItem(i);
                    if (entry != null && entry.getCustomBool()) {
                        smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int type, int offset, int count, Exception e) {
        if (!isResumed())
            return;
        // An empty list goes through onLoaded, so the empty view shows behind the error; a list
        // that has rows keeps them and only stops the spinners.
        if (adapter.isEmpty())
            onLoaded(type, offset, count);
        else
            loaded();
        // The retry action reruns load, which sends a request again unless the adapter already
        // counts as loaded.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the sort choices in the host's bottom sheet. Ids the menu does not know fall back to
     * DEFAULT.
     */
    public void chooseSort(KSort.TYPE sort, final OnSortChooser onchoose) {
        // Without a host bottom sheet nothing is shown, and onchoose is never called.
        if (activity == null || activity.getBottomSheet() == null)
            return;
        final BottomSheetLayout bottomSheet = activity.getBottomSheet();
        MenuSheetView menuSheetView = new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null, item -> {
            KSort.TYPE chosen;
            switch (item.getItemId()) {
                case R.id.sortBest:
                    chosen = KSort.TYPE.BEST;
                    break;
                case R.id.sortMostLiked:
                    chosen = KSort.TYPE.MOST_LIKED;
                    break;
                default:
                    chosen = KSort.TYPE.DEFAULT;
                    break;
            }
            this.sort = chosen;
            onchoose.choosed(chosen);
            if (bottomSheet.isSheetShowing())
                bottomSheet.dismissSheet();
            return true;
        });
        menuSheetView.inflateMenu(R.menu.sort_comments);
        bottomSheet.showWithSheetView(menuSheetView);
    }

    @Override
    public void onResume() {
        // The adapter is attached before load, so the callbacks from that load reach this
        // fragment.
        adapter.attach(this);
        super.onResume();
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (commentsList != null)
            commentsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter field outlives the view, so it is unhooked from the old RecyclerView here.
        if (commentsList != null)
            commentsList.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }
}
