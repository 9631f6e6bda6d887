/*
 * Feeds a RecyclerView with a show's comments page: a header, a sort filter row, comments mixed
 * with ads, articles, quizzes and polls, and a loading footer while more pages exist. bind and
 * setShow or setUser set the context, load fetches a page off the main thread in loadShow, and
 * updateComments appends the rows on the main thread. Handlers are subscribed to the event bus
 * from init until onDestroy, and they patch rows in place when comments, replies, likes,
 * translations, polls or quiz results change elsewhere. The sort field inherited from the base
 * adapter drives both the request and the filter row's label.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KComposeCommentActivity;
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.constant.KCompose;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.CommentTranslatedEvent;
import com.lantatia.tvshowtime.event.CommentTranslationRevertedEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.PollEvent;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.fragment.CommentsFragment;
import com.lantatia.tvshowtime.helper.PictureUtil;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ArticleItemView_;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.view.CommentItemView_;
import com.lantatia.tvshowtime.view.CommentsFilterView;
import com.lantatia.tvshowtime.view.CommentsFilterView_;
import com.lantatia.tvshowtime.view.CommentsHeaderView_;
import com.lantatia.tvshowtime.view.CommentsLoadingFooter_;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.PollItemView;
import com.lantatia.tvshowtime.view.PollItemView_;
import com.lantatia.tvshowtime.view.QuizItemView_;

import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class CommentsAdapter
        extends SortableAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {

    @App
    public TVShowTimeApplication app;

    @EventBusGreenRobot
    public EventBus bus;

    @Bean
    public PrefsHelper prefsHelper;
    @Bean
    public PictureUtil pictureUtil;

    /**
     * Set by setShow or loadShow; load does nothing while it is null.
     */
    private Integer show_id;
    private RestUser user;
    /**
     * Attached to every fetched comment in loadShow and handed to each comment view; the header's
     * compose button needs it together with show_id.
     */
    private RestShow show;
    private String title;
    /**
     * Supplies the sort chooser and gates the refresh in the like and poll handlers; while it is
     * null, neither happens.
     */
    private CommentsFragment fragment;
    /**
     * When non-null, the request filters by this id, and the flag sent just before it becomes 0
     * instead of 1.
     */
    private Integer user_id;
    private boolean hide_unseen = true;
    private boolean following_first = false;
    /**
     * Header, footer and filter rows carry only a view type and no data, which is how
     * getNbComments tells them apart from content rows.
     */
    private TZRecyclerAdapter.Entry<RestEntityObject> header = new TZRecyclerAdapter.Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_HEADER);
    private TZRecyclerAdapter.Entry<RestEntityObject> footer = new TZRecyclerAdapter.Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);
    /**
     * Type 2 is the value onCreateItemView maps to the sort filter view.
     */
    private TZRecyclerAdapter.Entry<RestEntityObject> filterEntry = new TZRecyclerAdapter.Entry<RestEntityObject>(Integer.valueOf(2));
    /**
     * This is an index within a fetched page, not an adapter position; updateComments flags the
     * comment at that index to be expanded.
     */
    private Integer comment_to_expand;
    private boolean featured_first = false;

    /**
     * Both helpers ignore a null footer; updateComments calls remove and then add, so the footer
     * always ends up last.
     */
    private void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    private void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    /**
     * Sets the display options before any load. hide_unseen is only read when comment views are
     * created, so changing it later affects new views only.
     */
    public void bind(CommentsFragment fragment, KSort.TYPE sort, boolean hide_unseen, boolean following_first, boolean featured_first, Integer comment_to_expand) {
        this.fragment = fragment;
        super.sort = sort;
        this.hide_unseen = hide_unseen;
        this.following_first = following_first;
        this.featured_first = featured_first;
        this.comment_to_expand = comment_to_expand;
    }

    @Override
    public int getItemViewType(int position) {
        TZRecyclerAdapter.Entry<RestEntityObject> obj = getItem(position);
        // -1 marks a position with no entry.
        if (obj == null)
            return -1;
        return obj.getType();
    }

    /**
     * Counts every entry that carries data, so header, filter and footer rows are skipped, while
     * comments, ads, articles, quizzes and polls all count.
     */
    public int getNbComments() {
        int size = 0;
        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry != null && entry.getData() != null) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * Runs after injection and is paired with the unregister in onDestroy, so the bus stops
     * delivering events to a discarded adapter.
     */
    @AfterInject
    public void init() {
        bus.register(this);
    }

    /**
     * Ignored while a load is in progress, so repeated triggers cannot stack requests; also
     * ignored when no show is set.
     */
    public void load(int page) {
        if (isLoading())
            return;

        if (show_id != null) {
            loadShow(show_id, page);
        }
    }

    /**
     * Relies on currentPage, which updateComments advances only after a full page beyond the
     * first.
     */
    public void loadNextPage() {
        load(currentPage + 1);
    }

    /**
     * Runs on a background thread and posts its result to updateComments; any exception is
     * reported through notifyDataError instead of escaping.
     */
    @Background
    public void loadShow(int showId, int page) {
        // Stored so that later load calls, including a sort change from the filter row, refetch
        // the same show.
        show_id = showId;
        notifyDataLoading(0, page);
        try {
            // featured comments first only applies to the "best" sort
            boolean best = false;
            if (this.sort == KSort.TYPE.BEST) {
                best = featured_first;
            }
            // Asks for 12 items per page; updateComments treats a page of at least 12 as a sign
            // that more exist.
            List<RestEntityObject> comments = app
                    .getRestClient()
                    .getShowComments(showId,
                            app.getUserId(),
                            page,
                            12,
                            sort.toString(),
                            0,
                            user_id == null ? 1 : 0,
                            user_id,
                            1,
                            following_first ? 1 : 0,
                            best ? 1 : 0);
            // Each fetched comment gets the show object so its row can use it; this is skipped
            // when no show was set through setShow.
            if (comments != null && show != null) {
                for (RestEntityObject obj : comments) {
                    if (obj instanceof RestComment) {
                        RestComment c = (RestComment) obj;
                        c.setShow(show);
                    }
                }
            }
            updateComments(comments, page);
        } catch (Exception e) {
            e.printStackTrace();
            notifyDataError(0, page, 0, e);
        }
    }

    /**
     * A comment with no parent object but with an episode or show becomes, or stops being, a
     * top-level row. A reply instead updates the counters of the matching comment, article or poll
     * row.
     */
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;
        RestEpisode episode = comment.getEpisode();
        RestShow show = comment.getShow();
        RestObject object = comment.getObject();
        if (object == null) {
            if (episode != null || show != null) {
                // remove receives a fresh Entry wrapping the event's comment, so finding the row
                // rests on Entry equality.
                TZRecyclerAdapter.Entry<RestEntityObject> entry = new TZRecyclerAdapter.Entry<RestEntityObject>(comment);
                if (event.isDeleted()) {
                    remove(entry);
                    // Once the last data row is gone, the filter row is dropped too.
                    if (getNbComments() == 0) {
                        remove(filterEntry);
                    }
                } else {
                    // Position 1 is just below the header. With no filter row yet, [header]
                    // becomes [header, comment] and then [header, filter, comment].
                    int position = 1;
                    add(position, entry);
                    if (!contains(filterEntry))
                        add(position, filterEntry);
                }
                // Reports the new total with page 0 so listeners see the count change.
                notifyDataLoaded(0, 0, getNbComments());
            }
        } else {
            // id and type identify the parent; only a row whose kind matches type and whose id
            // equals id is changed.
            String id = object.getId();
            String type = object.getType();
            for (int i = 0; i < getItemCount(); i++) {
                TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
                if (entry.getData() == null)
                    continue;

                if (AppObjects.COMMENT.toString().equals(type) && entry.getData().isComment()) {
                    RestComment restComment = (RestComment) entry.getData();
                    if (!restComment.getId().equals(id))
                        continue;

                    if (event.isDeleted()) {
                        // Deleting a reply makes the comment drop it for the current user; posting
                        // one raises the reply count and marks the comment as replied.
                        restComment.removeReply(app.getUserId(), comment);
                    } else {
                        restComment.incrReplies();
                        restComment.setReplied(true);
                    }
                    notifyItemChanged(i);
                } else if (AppObjects.ARTICLE.toString().equals(type) && entry.getData().isArticle()) {
                    RestArticle article = (RestArticle) entry.getData();
                    if (!article.getId().equals(id))
                        continue;

                    // A deletion subtracts one and a post adds one. Only a post sets the commented
                    // flag, so a deletion leaves that flag as it was.
                    int count = 1;
                    if (event.isDeleted())
                        count = -1;
                    article.setNbComments(article.getNbComments() + count);
                    if (count > 0)
                        article.setCommented(true);
                    notifyItemChanged(i);
                } else if (AppObjects.POLL.toString().equals(type) && entry.getData().isPoll()) {
                    RestPoll poll = (RestPoll) entry.getData();
                    if (!poll.getId().equals(id))
                        continue;

                    int count = 1;
                    if (event.isDeleted())
                        count = -1;
                    poll.setNbComments(poll.getNbComments() + count);
                    if (count > 0)
                        poll.setCommented(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Stores the translation on every row with the same comment id and switches that row to show
     * the translated text.
     */
    @Subscribe
    public void onCommentTranslatedEvent(CommentTranslatedEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;

        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry.getData() == null)
                continue;

            if (entry.getData().isComment()) {
                RestComment restComment = (RestComment) entry.getData();
                if (!comment.getId().equals(restComment.getId()))
                    continue;

                restComment.setTranslation(comment.getTranslation());
                restComment.setDisplayTranslatedComment(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Only flips the display flag back; the stored translation is kept on the row.
     */
    @Subscribe
    public void onCommentTranslationRevertedEvent(CommentTranslationRevertedEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;

        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry.getData() == null)
                continue;

            if (entry.getData().isComment()) {
                RestComment restComment = (RestComment) entry.getData();
                if (!comment.getId().equals(restComment.getId()))
                    continue;

                restComment.setDisplayTranslatedComment(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Unregisters from the bus first, then lets the base adapter clean up.
     */
    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Copies the like count, the liked flag and the likers list into each data row equal to the
     * event's object, so the row mirrors a change made elsewhere.
     */
    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        ILikeable obj = event.getObject();
        if (obj == null)
            return;
        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry == null)
                continue;
            RestEntityObject likeable = entry.getData();
            if (likeable == null)
                continue;
            if (!(likeable instanceof ILikeable) || !likeable.equals(obj))
                continue;
            ILikeable lk = (ILikeable) likeable;
            lk.setNbLikes(obj.getNbLikes());
            lk.setLiked(obj.isLiked());
            ((ILikeable) likeable).setLikes(obj.getLikes());
            // only refresh rows of a fragment that is not currently shown
            if (fragment != null && (!fragment.getUserVisibleHint() || !fragment.isResumed()))
                notifyItemChanged(i);
        }

    }

    /**
     * Puts the event's poll object into each equal poll row so later binds show its new state; the
     * refresh follows the same visibility rule as likes.
     */
    @Subscribe
    public void onPollEvent(PollEvent event) {
        RestPoll model = event.getPoll();
        if (model == null)
            return;
        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry.getData() == null)
                continue;
            if (!entry.getData().isPoll())
                continue;
            RestPoll poll = (RestPoll) entry.getData();
            if (poll == null)
                continue;
            if (!model.equals(poll))
                continue;
            entry.setData(model);
            if (fragment != null && (!fragment.getUserVisibleHint() || !fragment.isResumed()))
                notifyItemChanged(i);
        }
    }

    /**
     * Each quiz row whose id matches the leaderboard's quiz is replaced, at the same index, by a
     * leaderboard row of type 10.
     */
    @Subscribe
    public void onQuizPlayedEvent(QuizPlayedEvent event) {
        RestQuizLeaderboard leaderboard = event.getLeaderboard();
        if (leaderboard == null)
            return;
        for (int i = 0; i < getItemCount(); i++) {
            TZRecyclerAdapter.Entry<RestEntityObject> entry = getItem(i);
            if (entry.getData() == null)
                continue;
            if (!entry.getData().isQuiz())
                continue;
            RestQuiz quiz = (RestQuiz) entry.getData();
            if (quiz == null)
                continue;
            if (leaderboard.getQuiz().getId() != quiz.getId())
                continue;
            // Both calls pass false, and the row is then reported once as changed, since the list
            // keeps the same length.
            remove(i, false);
            add(i,
                    new TZRecyclerAdapter.Entry<RestEntityObject>(leaderboard,
                            Integer.valueOf(10)),
                    false);
            notifyItemChanged(i);
        }
    }

    /**
     * A null show clears show_id, which stops load, but keeps the previous title.
     */
    public void setShow(RestShow show) {
        this.show = show;
        if (show != null)
            this.show_id = show.getId();
        else
            this.show_id = null;
        if (show != null)
            this.title = show.getStrippedName();
    }

    /**
     * Null is ignored. Setting any user makes updateComments leave out the header and filter rows,
     * and makes requests filter by that user's id.
     */
    public void setUser(RestUser user) {
        if (user == null)
            return;
        this.user = user;
        user_id = user.getId();
    }

    /**
     * Unlike setUser, this can clear the filter by passing null, and it leaves user untouched.
     */
    public void setUserId(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * Runs on the main thread, directly when already there. Page 0 rebuilds the list from scratch;
     * later pages append to it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateComments(List<RestEntityObject> comments, int page) {
        // These sets hold the hidden comment ids and blocked user ids saved in preferences;
        // matching comments are skipped below.
        Set<String> hiddenIds = prefsHelper.getHiddenComments();
        Set<String> blockedIds = prefsHelper.getBlockedUsers();
        // A null list changes nothing: the rows, the footer and the paging state stay as they
        // were.
        if (comments == null)
            return;
        if (page == 0)
            clear();
        int size = comments.size();
        // Header and filter rows are added only on the first page and only when no user is set;
        // the filter row is left out when the page is empty.
        if (page == 0 && header != null && filterEntry != null && user == null) {
            add(header, false);
            if (size > 0)
                add(filterEntry, false);
        }
        // Everything added from here on is reported in a single range insertion below.
        int start = getItemCount();
        for (int i = 0; i < comments.size(); i++) {
            RestEntityObject item = comments.get(i);
            if (item.isComment()) {
                if (item instanceof RestComment) {
                    RestComment model = (RestComment) item;
                    // Blocked ids are stored as strings, so the user id is converted before the
                    // lookup.
                    if (hiddenIds.contains(model.getId())
                            || blockedIds.contains(String.valueOf(model.getUser().getId())))
                        continue;
                    TZRecyclerAdapter.Entry<RestEntityObject> entry = new TZRecyclerAdapter.Entry<RestEntityObject>(item);
                    // Example: with comment_to_expand set to 3, the fourth item of the fetched
                    // list is flagged, whatever its adapter position.
                    entry.setCustomBool(comment_to_expand != null && i == comment_to_expand);
                    // Skips a comment that is already in the list, so overlapping pages do not
                    // duplicate it.
                    if (!contains(entry))
                        add(entry, false);
                }
            } else if (item.isAd()) {
                add(new TZRecyclerAdapter.Entry<RestEntityObject>(item, Integer.valueOf(8)), false);
            } else if (item.isArticle()) {
                add(new TZRecyclerAdapter.Entry<RestEntityObject>(item, Integer.valueOf(9)),
                        false);
            } else if (item.isQuiz() || item.isQuizLeaderBoard()) {
                add(new TZRecyclerAdapter.Entry<RestEntityObject>(item,
                        Integer.valueOf(10)),
                        false);
            } else if (item.isPoll()) {
                add(new TZRecyclerAdapter.Entry<RestEntityObject>(item, Entry.ITEM_VIEW_TYPE_POLL),
                        false);
            }
        }
        notifyItemRangeInserted(start, getItemCount() - start);
        // The footer is taken out and re-added only if more pages exist, so it stays last.
        // Example: a page of 12 items gives hasMore true and a footer; a page of 7 gives none.
        removeFooter();
        this.hasMore = comments.size() >= 12;
        if (hasMore)
            addFooter();
        // currentPage advances only for full pages after the first; loadNextPage asks for
        // currentPage + 1.
        if (hasMore && page > 0)
            this.currentPage++;
        // size is the count the server returned, taken before hidden and blocked comments were
        // dropped.
        notifyDataLoaded(0, page, size);
    }

    /**
     * Builds the row view for each view type; a type that matches no branch gives null.
     */
    @Override
    public EntityObjectItemView onCreateItemView(ViewGroup parent,
                                                 int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            // Comment views receive the show, the fragment and the hide_unseen option when they
            // are created, so those must be set before the rows are built.
            CommentItemView itemView = CommentItemView_.build(context);
            itemView.setShow(show);
            itemView.setFragment(fragment);
            itemView.setHideUnseen(hide_unseen);
            return itemView;
        } else if (viewType == 9) {
            return ArticleItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            return CommentsHeaderView_
                    .build(context)
                    .bind(title,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (show_id == null || show == null)
                                        return;
                                    // The show goes into the compose screen's holder, and the
                                    // value that call returns is sent along as sync; the screen
                                    // opens in review mode.
                                    int sync = KComposeCommentActivity.Holder.INSTANCE.setShow(show);
                                    KComposeCommentActivity_.intent(context)
                                            .showId(show_id)
                                            .showName(show.getStrippedName())
                                            .sync(sync)
                                            .composeType(KCompose.TYPE.REVIEW)
                                            .start();
                                }
                            });
        } else if (viewType == 2) {
            final CommentsFilterView filterView = CommentsFilterView_.build(context).bind(title,
                    sort);
            filterView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fragment == null)
                        return;
                    // After a new sort is picked, the label is rebound, the rows are reset and
                    // page 0 is fetched with the new sort.
                    fragment.chooseSort(sort, type -> {
                        sort = type;
                        filterView.bind(title,
                                sort);
                        reset();
                        load(0);
                    });
                }
            });
            return filterView;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return CommentsLoadingFooter_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_QUIZ) {
            return QuizItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_POLL) {
            // Poll views also receive the fragment.
            PollItemView itemView = PollItemView_.build(context);
            itemView.setFragment(fragment);
            return itemView;
        }
        return null;
    }
}
