/*
 * One leaderboard tab, friends or global depending on which bind method ran, that shows the
 * adapter's paged entries in a RecyclerView. onResume attaches this fragment as the adapter's load
 * listener and asks for page 0, unless the adapter already holds data and no refresh is pending;
 * scrolling near the end asks for the next page. The adapter reports back through onLoading,
 * onLoaded and onError, which change the loading indicator only while the fragment is resumed.
 * Errors go to the host QuizActivity with a retry that loads again, and onPause detaches the
 * listener.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.widget.AppBarRecyclerView;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The leaderboard, challenger id and team flag arrive as arguments and survive recreation. The
 * friends flag and the parent fragment are plain fields set by bindFriends or bindGlobal.
 */
@EFragment(R.layout.fragment_quiz_leaderboard_tab)
public class QuizLeaderboardTabFragment extends AbstractTabFragment implements TZRecyclerAdapter.OnLoadListener {

    @Bean
    public QuizLeaderboardAdapter adapter;
    @FragmentArg
    @InstanceState
    public boolean is_team;
    @FragmentArg
    @InstanceState
    public RestQuizLeaderboard quizLeaderboard;
    @FragmentArg
    @InstanceState
    public int challenger_id;
    @ViewById
    public AppBarRecyclerView leaderboardList;

    private QuizActivity quizActivity;
    /**
     * Picks the friends or the global list in every adapter load.
     */
    private boolean friends;
    /**
     * Parent leaderboard fragment, passed to the adapter and used for app bar tracking; it is null
     * unless a bind method ran.
     */
    private QuizLeaderboardFragment fragment;
    private LinearLayoutManager lm;

    public QuizLeaderboardTabFragment() {
        super();
    }

    /**
     * Returns this for chaining on a new instance. It must run before onCreate, because init binds
     * the adapter to this parent and initViews tracks it.
     */
    public QuizLeaderboardTabFragment bindFriends(QuizLeaderboardFragment fragment) {
        titleRes = R.string.QuizFriendsLeaderboard;
        this.fragment = fragment;
        friends = true;
        return this;
    }

    public QuizLeaderboardTabFragment bindGlobal(QuizLeaderboardFragment fragment) {
        titleRes = R.string.QuizGlobalLeaderboard;
        this.fragment = fragment;
        friends = false;
        return this;
    }

    /**
     * False until initViews has created the layout manager.
     */
    private boolean isListAtTop() {
        return lm != null && lm.findFirstVisibleItemPosition() == 0;
    }

    /**
     * Runs during onCreate after injection. onAttach has already run, so quizActivity is set when
     * the host is a QuizActivity; without a host quiz the adapter stays unbound.
     */
    @AfterInject
    public void init() {
        if (quizActivity == null || quizActivity.getQuiz() == null)
            return;
        adapter.bind(fragment);
        adapter.bind(quizLeaderboard, challenger_id, is_team);
    }

    @AfterViews
    public void initViews() {
        // In an immersive host the list gets bottom padding equal to the part of the window
        // outside the fit layout. For a 2000 px decor view and an 1880 px fit layout, the padding
        // is 120 px, so the last rows can scroll above that strip.
        if (quizActivity != null && quizActivity.isImmersiveActivity()) {
            View decorView = quizActivity.getWindow().getDecorView();
            ViewGroup fitLayout = quizActivity.getFitLayout();
            if (decorView != null && fitLayout != null)
                leaderboardList.setPadding(0, 0, 0, decorView.getHeight() - fitLayout.getHeight());
        }
        leaderboardList.setAppBarTracking(fragment);
        lm = new LinearLayoutManager(getContext());
        leaderboardList.setLayoutManager(lm);
        leaderboardList.setAdapter(adapter);
        // Adds spacing drawables under adapter view types 1 and 3, and none after the last item.
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(1, R.drawable.item_decoration_big_vertical_transparent_spacing)
                .type(3, R.drawable.item_decoration_vertical_divider)
                .last(R.drawable.item_decoration_none)
                .create();
        leaderboardList.addItemDecoration(decoration);
        leaderboardList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch threshold of six rows: with 40 items, the next page is requested once
                // position 34 or later is visible. This can fire on several scroll events in a
                // row, and hasMore is the only check made here.
                if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6) {
                    adapter.loadNextPage(friends);
                }
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Any other kind of host leaves quizActivity null.
        if (activity instanceof QuizActivity) {
            quizActivity = (QuizActivity) activity;
        }
    }

    @Override
    public void onDestroy() {
        // Adapter cleanup runs before the base onDestroy.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter lives as long as the fragment, while the list is rebuilt with each view, so
        // the adapter is removed from the old list here.
        leaderboardList.setAdapter(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quizActivity = null;
    }

    @UiThread
    @Override
    public void onError(int source_id, int page, int nbPages, Exception nested) {
        // Callbacks that arrive while not resumed are dropped; onResume loads again anyway.
        if (!isResumed())
            return;
        // Both branches end by clearing the loading indicator.
        if (adapter.isEmpty())
            onLoaded(source_id, page, nbPages);
        else
            loaded();
        // The retry returns Unit.INSTANCE because the host takes a Kotlin function.
        quizActivity.networkError(nested, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @UiThread
    @Override
    public void onLoaded(int source_id, int page, int nbPages) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread
    @Override
    public void onLoading(int source_id, int page) {
        if (!isResumed())
            return;
        // Only the first page turns on the loading indicator; later pages leave it as it is.
        if (page == 0)
            loading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching first stops adapter callbacks while paused. loaded() then clears any indicator
        // left by an unfinished load.
        adapter.detach(this);
        if (leaderboardList != null)
            leaderboardList.stopScroll();
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach comes before load so the callbacks for this request reach the fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    public void refreshAll() {
        // The reset happens even when not resumed; in that case the new load waits for onResume.
        adapter.reset();
        if (!isResumed())
            return;
        leaderboardList.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    @Override
    public void scrollToTop() {
        // Scrolls up when not at the top and the list has items; at the top, or with an empty
        // list, the same action refreshes instead.
        if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
            if (leaderboardList != null) {
                leaderboardList.stopScroll();
                leaderboardList.smoothScrollToPosition(0);
            }
        } else {
            refresh();
        }
    }

    private void load() {
        // With data already held and no refresh pending, this reports loaded without a request and
        // passes the item count as nbPages. Otherwise page 0 is requested, with -1 when the host
        // has no challenger id.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.loadLeaderboard(0, friends, quizActivity.getChallengerId() != null ? quizActivity.getChallengerId() : -1);
        }
    }
}
