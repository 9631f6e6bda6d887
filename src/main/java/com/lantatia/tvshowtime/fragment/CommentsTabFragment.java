/*
 * Shows a paged list of comments for an episode, a show or a user, as one tab in a sort or
 * language set chosen through the friends, lang and all builders. After injection the parcel
 * arguments are unwrapped into models and ids, and the adapter is bound with the current sort and
 * filters. Each resume attaches the adapter and loads, and the adapter reports back through
 * onLoading, onLoaded and onError. Those callbacks drive the refresh spinner and an empty-state
 * panel. Bus events insert a posted comment, remove a deleted one or reload everything.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.CommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import icepick.State;

import java.util.HashSet;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_comments_tab)
public class CommentsTabFragment extends AbstractTabbedFragment implements
        SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener, IEventsFragment {

    /**
     * Serves as both the list's data source and the loader whose callbacks land in this fragment.
     * It is attached on resume and detached on pause.
     */
    @Bean
    CommentsAdapter adapter;
    @Bean
    OttoBus bus;
    /**
     * Passed as the minimum count only when sort is DEFAULT. It is reset to 0 once a first page
     * reports in, so later loads do not ask for it again.
     */
    @FragmentArg
    @InstanceState
    int minToLoad = 0;
    @FragmentArg
    @InstanceState
    boolean hideUnseen = true;
    @FragmentArg
    @InstanceState
    boolean followingFirst = true;
    @FragmentArg
    @InstanceState
    Integer showId;
    @FragmentArg
    @InstanceState
    Parcelable showParcel;
    @FragmentArg
    @InstanceState
    Integer userId;
    @FragmentArg
    @State
    Parcelable userParcel;
    @FragmentArg
    @InstanceState
    Integer episodeId;
    @FragmentArg
    @InstanceState
    Parcelable episodeParcel;
    @ViewById
    UltimateLinearRecyclerView commentsList;
    @ViewById
    TextView emptyListText;
    @ViewById
    Button emptyListButton;
    @ViewById
    View emptyList;
    @ViewById
    View unreadCommentsSection;

    private CallbackManager callbackManager;

    /**
     * Read in init when the adapter is bound, so a builder must set it before init runs to affect
     * that binding.
     */
    private KSort.TYPE sort = KSort.TYPE.BEST;
    private CommentsFragment fragment;
    private LinearLayoutManager lm;
    /**
     * Holds the event keys recorded through IEventsFragment. Adding the same key twice has no
     * effect.
     */
    private HashSet<String> products = new HashSet<String>();

    @Override
    public boolean containsEvent(String data) {
        return products.contains(data);
    }

    @Override
    public void addEvent(String data) {
        products.add(data);
    }

    public CommentsFragment getFragment() {
        return fragment;
    }

    /**
     * Checks the ids in the order episode, show, user. Because init also sets showId from an
     * episode, an episode tab still yields "episode-comments".
     */
    public String toSource() {
        return episodeId != null ? "episode-comments"
                : showId != null ? "show-comments"
                : userId != null ? "user-comments"
                : getResources().getString(R.string.source);
    }

    /**
     * Returns null when no episode, show or user id is set.
     */
    public String toScreenName() {
        return episodeId != null ? "/comments/episode"
                : showId != null ? "/comments/show"
                : userId != null ? "/comments/user"
                : null;
    }

    public CommentsTabFragment friends(CommentsFragment fragment, KSort.TYPE sort) {
        super.friends();
        this.fragment = fragment;
        this.sort = sort;
        return this;
    }

    public CommentsTabFragment lang(Context context, CommentsFragment fragment, String lang, KSort.TYPE sort) {
        super.lang(context, lang);
        this.fragment = fragment;
        this.sort = sort;
        return this;
    }

    public CommentsTabFragment all(CommentsFragment fragment, KSort.TYPE sort) {
        super.all();
        this.fragment = fragment;
        this.sort = sort;
        return this;
    }

    private RestShow show;
    private RestEpisode episode;
    private RestUser user;

    /**
     * Each model is unwrapped only while it is still null, so repeated calls keep the first one.
     * An episode parcel replaces showId with the episode's own show id, even when a show parcel
     * was also given. The adapter gets the episode in preference to the show.
     */
    @AfterInject
    void init() {
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        // Registration is paired with the unregister in onDestroy.
        bus.register(this);
        adapter.bind(this, sort, hideUnseen, followingFirst);
        adapter.setUser(user);
        if (episode != null) {
            adapter.setEpisode(episode);
        } else if (show != null) {
            adapter.setShow(show);
        }
        callbackManager = CallbackManager.Factory.create();
    }

    @AfterViews
    void initViews() {
        // A standalone fragment, with no parent, is pushed below the action bar. The cast requires
        // the layout to sit in a FrameLayout.
        if (getParentFragment() == null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.action_bar_default_height), 0, 0);
            layout.setLayoutParams(lp);
            setInsets(layout);
        }
        commentsList.setDefaultOnRefreshListener(this);
        commentsList.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.saffron));
        // Stored before initList, whose scroll callback reads visible positions from it.
        lm = (LinearLayoutManager) commentsList.getLayoutManager();
        commentsList.setHasFixedSize(false);
        commentsList.mRecyclerView.setAdapter(adapter);
        // Must run after the adapter is set on the inner RecyclerView, since the scroll listeners
        // are attached to that same view.
        initList();
    }

    @Override
    public void initToolbar() {
        if (getParentFragment() == null) {
            if (user != null) {
                setActivityTitle(getString(R.string.CommentsFromX, user.getName()));
            } else {
                setActivityTitle(getString(R.string.CommentsPlural));
            }
            updateToolbarTransparency(false);
            updateToolbarVisibility(0);
        }
    }

    private void initList() {
        // Without a host fragment and its button, no scroll listener is attached, so the paging
        // below is never set up.
        if (fragment == null || fragment.getCommentButton() == null) {
            return;
        }
        final FloatingActionButton button = fragment.getCommentButton();
        button.attachToRecyclerView(commentsList.mRecyclerView, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                if (isResumed()) {
                    button.show();
                }
            }

            @Override
            public void onScrollUp() {
                if (isResumed()) {
                    button.hide();
                }
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both checks run only once scrolling has stopped. Past position 1 the button is
                // forced visible, otherwise hidden. The next page is requested near the end: with
                // 20 items, a last visible position of 18 or more triggers loadNextPage.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lm.findFirstVisibleItemPosition() > 1) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.hide();
                    }
                    if (adapter.hasMore()
                            && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 2)) {
                        adapter.loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public CommentsAdapter getAdapter() {
        return adapter;
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void scrollTop() {
        if (isResumed()) {
            commentsList.scrollVerticallyToPosition(0);
        }
    }

    @Click
    void emptyListButton() {
        // Matches the button text set in onLoaded: following nobody opens the add-friends screen
        // for a result, otherwise tab 1 is selected.
        if (app.getUser().getStats().getNbFollowing().intValue() == 0) {
            AddFriendsActivity_.intent(this)
                    .ctaContext("CommentsPage")
                    .startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
        } else {
            activity.selectTab(1);
        }
    }

    private void load(int min) {
        // An already loaded adapter is reported back with its current count and sourceTag -1
        // instead of fetching again, so the empty state still updates. Only show and episode ids
        // start a request here. The episode branch needs both ids, which init provides.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else if (showId != null && episodeId != null) {
            adapter.loadEpisode(showId, episodeId, 0, min);
        } else if (showId != null) {
            adapter.loadShow(showId, 0, min);
        } else {
            onLoaded(-1, 0, adapter.getItemCount());
        }
    }

    private void load() {
        if (sort == KSort.TYPE.DEFAULT) {
            load(minToLoad);
        } else {
            load(0);
        }
    }

    /**
     * The adapter is reset even when the fragment is not resumed, but scrolling and reloading wait
     * for a resumed fragment.
     */
    @UiThread
    void refreshAll() {
        if (adapter != null) {
            adapter.reset();
        }
        if (isResumed()) {
            commentsList.scrollVerticallyToPosition(0);
            load(0);
        }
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

    @Override
    @UiThread
    public void loaded() {
        // Outside the resumed state neither the base indicator nor the swipe spinner is stopped.
        if (isResumed()) {
            super.loaded();
            commentsList.setRefreshing(false);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int sourceTag, int offset) {
        // A full-screen loading state appears only for the first page, and only when the swipe
        // spinner is not already showing.
        if (isResumed() && offset == 0
                && !commentsList.mSwipeRefreshLayout.isRefreshing()) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int sourceTag, int offset, int count) {
        if (isResumed()) {
            loaded();
            // Empty-state text is decided only for the first page. For example, a friends tab for
            // a user following 0 people with a count of 0 shows YouAreFollowingNobody with a
            // FollowPeople button. Later pages simply hide the panel.
            if (offset == 0) {
                if (friends) {
                    if (app.getUser().getStats().getNbFollowing().intValue() == 0) {
                        emptyListText.setText(R.string.YouAreFollowingNobody);
                        emptyListButton.setText(R.string.FollowPeople);
                    } else {
                        if (episodeId != null) {
                            emptyListText.setText(R.string.NoCommentsFromFollowingForEpisode);
                        } else if (showId != null) {
                            emptyListText.setText(R.string.NoCommentsFromFollowingForShow);
                        } else {
                            emptyListText.setText(R.string.NoCommentsByYourFollowingYet);
                        }
                        emptyListButton.setText(R.string.SeeAllComments);
                    }
                    emptyListButton.setVisibility(View.VISIBLE);
                } else {
                    emptyListText.setText(R.string.NoCommentsYet);
                    emptyListButton.setVisibility(View.GONE);
                }
                emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                minToLoad = 0;
            } else {
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int sourceTag, int offset, int errorCode, Exception e) {
        if (isResumed()) {
            // A failure on an empty list is treated as a first-page load of 0 items, so the empty
            // panel appears. A list that already has items just stops the indicators.
            if (adapter.isEmpty()) {
                onLoaded(sourceTag, offset, 0);
            } else {
                loaded();
            }
            activity.networkError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach comes before load, so results from the load reach this fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops adapter callbacks. Stopping the scroll keeps the scroll-state listener
        // from firing a page load after pause.
        adapter.detach(this);
        if (commentsList != null) {
            commentsList.mRecyclerView.stopScroll();
        }
        loaded();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onUpPressed() {
        activity.onBackPressed();
        return true;
    }

    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment != null) {
            // A posted comment is inserted at index 2 when the adapter has videos, otherwise at 1.
            // A position of -1 means the event carries no removal.
            adapter.insert(new TZRecyclerAdapter.Entry(comment), adapter.hasVideos() ? 2 : 1);
        } else if (event.getPosition() != -1) {
            adapter.notifyItemRemoved(event.getPosition());
        } else {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until init has run.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onQuizPlayedEvent(QuizPlayedEvent event) {
        // Any played quiz reloads the whole list from the top.
        refresh();
    }
}
