/*
 * Shows a list of users for one source: followers of a show, watchers of an episode, likers of a
 * comment or article, or a user list passed in directly. init unwraps the parcelled arguments and
 * picks an analytics screen name. initViews binds the adapter and, for paged sources, adds a
 * scroll listener that asks for the next page near the end of the list. Each onResume attaches the
 * fragment to the adapter and calls load, and the adapter reports back through onLoading, onLoaded
 * and onError. Each of these callbacks does nothing unless the fragment is resumed. Sources are
 * checked in the same order everywhere: show, episode, comment, article, then users.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UsersAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import icepick.State;

import java.util.ArrayList;

import kotlin.Unit;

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

@EFragment(R.layout.fragment_users)
public class UsersFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @ViewById
    public SpeedyLinearRecyclerView usersList;
    @Bean
    public UsersAdapter adapter;
    @ViewById
    public View emptyList;
    /**
     * Parceler-wrapped arguments are also kept across recreation, and init unwraps them into the
     * private model fields.
     */
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    public String title = "";
    @FragmentArg
    @InstanceState
    public Parcelable commentParcel;
    @FragmentArg
    @InstanceState
    public Parcelable articleParcel;
    @FragmentArg
    @InstanceState
    public String analytics;
    /**
     * Used only when no show, episode, comment or article is set; an empty list shows emptyList
     * instead of the list.
     */
    @State
    @FragmentArg
    public ArrayList<RestUser> users;

    /**
     * The null checks in init keep an already unwrapped value instead of unwrapping the parcel
     * again.
     */
    private RestShow show;
    private RestEpisode episode;
    private RestComment comment;
    private RestArticle article;
    private LinearLayoutManager lm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When recreated from saved state, this pops the activity's fragment back stack once.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            activity.getFragmentManager().popBackStack();
    }

    @AfterInject
    public void init() {
        if (show == null && showParcel != null)
            show = Parcels.unwrap(showParcel);
        if (episode == null && episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
        if (comment == null && commentParcel != null)
            comment = Parcels.unwrap(commentParcel);
        if (article == null && articleParcel != null)
            article = Parcels.unwrap(articleParcel);
        // An explicit analytics name overrides all others; a comment that has both an episode and
        // a show gets the episode path with the episode id.
        if (analytics != null)
            setScreenName(analytics);
        else if (show != null)
            setScreenName("/fans");
        else if (episode != null)
            setScreenName("/watchers");
        else if (comment != null && comment.getEpisode() != null)
            setScreenName("/likers/comment/episode/%d", comment.getEpisode().getId());
        else if (comment != null && comment.getShow() != null)
            setScreenName("/likers/comment/show/%d", comment.getShow().getId());
        else if (article != null)
            setScreenName("/likers/article/%s", article.getId());
    }

    @AfterViews
    public void initViews() {
        // The cast applies to whatever manager usersList already has, so anything other than a
        // LinearLayoutManager throws here.
        lm = (LinearLayoutManager) usersList.getLayoutManager();
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(3, R.drawable.item_decoration_vertical_divider)
                .create();
        usersList.addItemDecoration(decoration);
        // Only the first non-null source gets an adapter and a scroll listener; the rest are
        // ignored.
        if (show != null) {
            usersList.setAdapter(adapter);
            usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging starts within six items of the end: with 40 items, last visible
                    // position 34 passes (34 >= 40 - 6) and 33 does not, and hasMore stops
                    // requests once the adapter reports no more pages.
                    if (adapter.hasMore() && (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)) {
                        adapter.loadNextShowFollowers(show.getId());
                    }
                }
            });
        } else if (episode != null) {
            usersList.setAdapter(adapter);
            usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (adapter.hasMore() && (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)) {
                        adapter.loadNextEpisodeViewers(episode.getShow().getId(), episode.getId());
                    }
                }
            });
        } else if (comment != null) {
            // The likes embedded in the comment are shown at once, and page 1 is marked as loaded
            // so scrolling continues from the next page.
            adapter.bindUsers(TZUtils.likesToUsers(comment.getLikes()));
            adapter.setCurrentPage(1);
            usersList.setAdapter(adapter);
            if (comment.getEpisode() != null) {
                // The ids are read once into finals, so the listener does not walk the comment
                // again on each scroll.
                final int show_id = comment.getEpisode().getShow().getId();
                final int episode_id = comment.getEpisode().getId();
                final String comment_id = comment.getId();
                usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (adapter.hasMore() && (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)) {
                            adapter.loadNextEpisodeCommentLikers(show_id, episode_id, comment_id);
                        }
                    }
                });
            } else if (comment.getShow() != null) {
                final int show_id = comment.getShow().getId();
                final String comment_id = comment.getId();
                usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (adapter.hasMore() && (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)) {
                            adapter.loadNextShowCommentLikers(show_id, comment_id);
                        }
                    }
                });
            }
        } else if (article != null) {
            adapter.bindUsers(TZUtils.likesToUsers(article.getLikes()));
            adapter.setCurrentPage(1);
            usersList.setAdapter(adapter);
            usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (adapter.hasMore() && (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)) {
                        adapter.loadNextArticleLikers(article.getId());
                    }
                }
            });
        }  else if (users != null) {
            // With an empty list the adapter is never set, and only emptyList is visible.
            if (users.isEmpty()) {
                emptyList.setVisibility(View.VISIBLE);
                usersList.setVisibility(View.GONE);
            } else {
                adapter.bindConversation(users);
                usersList.setAdapter(adapter);
                emptyList.setVisibility(View.GONE);
                usersList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initToolbar() {
        // Comment and article sources share one title; a plain user list keeps the title argument,
        // which defaults to empty.
        if (show != null)
            title = String.format(getString(R.string.PeopleWhoAddedShowX), show.getStrippedName());
        else if (episode != null)
            title = String.format(getString(R.string.PeopleWhoWatchedEpisodeX), episode.getName());
        else if (comment != null)
            title = getString(R.string.WhoLiked);
        else if (article != null)
            title = getString(R.string.WhoLiked);
        setTitle(title);
        updateToolbarTransparency(false);
    }

    private void load() {
        // An adapter that is already loaded is reused unless mRefresh asks for a reload; type -1
        // keeps onLoaded from scrolling to the top, so the list position survives a pause and
        // resume.
        if (adapter.isLoaded() && !mRefresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else if (show != null)
            adapter.loadShowFollowers(show.getId(), 0);
        else if (episode != null)
            adapter.loadEpisodeViewers(episode.getShow().getId(), episode.getId(), 0);
        else if (comment != null && comment.getEpisode() != null)
            adapter.loadEpisodeCommentLikers(comment.getEpisode().getShow().getId(), comment.getEpisode().getId(),
                    comment.getId(), 1);
        else if (comment != null && comment.getShow() != null)
            adapter.loadShowCommentLikers(comment.getShow().getId(), comment.getId(), 1);
        else if (article != null)
                adapter.loadArticleLikers(article.getId(), 1);
    }

    @Click
    public void emptyListButton() {
        AddFriendsActivity_.intent(this).ctaContext("UsersPage").startForResult(1);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int type, int page) {
        // With REUSE the body runs directly when already on the main thread; callbacks that arrive
        // while paused are dropped.
        if (!isResumed())
            return;
        // The loading state is shown only for a first page into an empty list, so later pages do
        // not cover the rows already shown.
        if (page == 0 && adapter.getItemCount() == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int type, int page, int count) {
        if (!isResumed())
            return;
        loaded();
        // Only a fresh first page from a real request scrolls to the top; the cached path passes
        // -1 and is skipped.
        if (page == 0 && type >= 0)
            usersList.scrollToPosition(0);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int type, int page, int count, Exception e) {
        if (!isResumed())
            return;
        // An empty adapter goes through onLoaded so a first page can still reset the scroll;
        // otherwise only the loading state is cleared.
        if (adapter.isEmpty())
            onLoaded(type, page, count);
        else
            loaded();
        // The retry callback reruns load; it returns Unit.INSTANCE because the callback is a
        // Kotlin function type.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is attached before load so the adapter's callbacks reach it for this
        // request.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // usersList is null when no view exists; stopping the scroll halts a fling so the
        // listeners stop asking for pages while detached.
        if (usersList != null)
            usersList.stopScroll();
        // Clears the loading state here because onLoaded is ignored once the fragment is no longer
        // resumed.
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is shut down before the superclass destroys the fragment.
        adapter.onDestroy();
        super.onDestroy();
    }

}
