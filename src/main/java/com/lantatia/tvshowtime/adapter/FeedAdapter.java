/*
 * Builds the home feed list for a RecyclerView and loads it page by page. load runs off the main
 * thread and picks a REST call by feed_type. It hands the result to updateForYou, which builds the
 * NEW_FEED section rows, or to updateFeed, which turns paged article, podcast or video entities
 * into typed entries, and both of these run on the main thread. onCreateItemView then maps each
 * entry type to a row view, and for the first NEW_FEED page with a bound fragment an activities
 * header is filled in afterwards by loadActivities and updateActivities. currentOffset,
 * currentPage, hasMore and the shared header and footer entries carry state between pages, and a
 * QuizPlayedEvent on the bus resets and reloads from page 0.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.fragment.FeedFragment;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestFeed;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.AdItemView_;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.view.ArticleItemView_;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.view.CommentItemView_;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.FeedActivitiesItemView_;
import com.lantatia.tvshowtime.view.FeedLoadingFooter_;
import com.lantatia.tvshowtime.view.ForYouQuizzesItemView_;
import com.lantatia.tvshowtime.view.PodcastsItemView_;
import com.lantatia.tvshowtime.view.RecentlyWatchedItemView_;
import com.lantatia.tvshowtime.view.TrendingArticlesItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class FeedAdapter extends AdsAdapter implements LifecycleObserver {

    /**
     * Selects which REST call load makes; NEW_FEED is also the only type that builds section rows
     * and an activities header.
     */
    public enum FEED_TYPE {
        NEW_FEED, ARTICLES, PODCASTS, VIDEOS
    }

    private FeedFragment fragment;
    private FEED_TYPE feed_type = FEED_TYPE.NEW_FEED;
    @RootContext
    TZSupportActivity activity;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * One header and one footer instance are reused across loads, so contains, remove and the
     * in-place update in updateActivities find the same object already in the list.
     */
    private TZRecyclerAdapter.Entry<RestEntityObject> header = new TZRecyclerAdapter.Entry<>(Entry.ITEM_VIEW_TYPE_HEADER);
    private TZRecyclerAdapter.Entry<RestEntityObject> footer = new TZRecyclerAdapter.Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);

    public FeedAdapter() {
    }

    public void setFeedType(FEED_TYPE feed_type) {
        this.feed_type = feed_type;
    }

    @Override
    public boolean hasMore() {
        // Returns the flag that updateFeed sets from the page size; updateForYou never changes it.
        return hasMore;
    }

    public void bind(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @AfterInject
    void init() {
        // Runs after injection, so bus is already set; the matching unregister is in onDestroy.
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        // A null entry yields -1, which matches no branch in onCreateItemView and falls through to
        // the superclass.
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent, int viewType) {

        // Comment and article rows need the fragment. bind() must run before these views are created,
        // or they receive null.
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            CommentItemView feedItemView = CommentItemView_.build(context);
            feedItemView.setFragment(fragment);
            return feedItemView;
        }
        else if (viewType == 8) {
            // Type 8 entries are the isAd entities added by updateFeed.
            return AdItemView_.build(context);
        }
        else if (viewType == 9) {
            // Type 9 entries are the article and audio entities added by updateFeed.
            ArticleItemView view = ArticleItemView_.build(context);
            view.setFragment(fragment);
            return view;
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            return FeedActivitiesItemView_.build(context);
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return FeedLoadingFooter_.build(context);
        }
        else if (viewType == 11) {
            // Types 11, 12, 14 and 15 are the section entries built by updateForYou, each carrying
            // its list as custom data.
            return RecentlyWatchedItemView_.build(context);
        }
        else if (viewType == 14) {
            return TrendingArticlesItemView_.build(context);
        }
        else if (viewType == 15) {
            return PodcastsItemView_.build(context);
        }
        else if (viewType == 12) {
            return ForYouQuizzesItemView_.build(context);
        }
        else if (viewType == 13) {
            return super.onCreateItemView(parent, viewType);
        }
        return super.onCreateItemView(parent, viewType);
    }

    @Background(serial = "FeedAdapter.load")
    public void load(int page) {
        // Returns early while a load is in progress, so a repeated trigger does not start a second
        // request.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            switch (feed_type) {
                case NEW_FEED:
                    updateForYou(app.getRestClient().getNewFeed(app.getUserId()), page);
                    break;
                case ARTICLES:
                    // The paged feeds request 12 items from currentOffset, which updateFeed
                    // advances by the number of entries it adds; the NEW_FEED call takes no
                    // offset.
                    updateFeed(app.getRestClient().getNewFeedArticles(app.getUserId(), currentOffset, 12), page);
                    break;
                case PODCASTS:
                    updateFeed(app.getRestClient().getNewFeedPodcasts(app.getUserId(), currentOffset, 12), page);
                    break;
                case VIDEOS:
                    updateFeed(app.getRestClient().getNewFeedVideos(app.getUserId(), currentOffset, 12), page);
                    break;
            }
            // Activities are fetched only after the first NEW_FEED page and only when a fragment
            // is bound, because only then does updateForYou add the header they fill.
            if (page == 0 && feed_type == FEED_TYPE.NEW_FEED && fragment != null)
                loadActivities();
        } catch (Exception ex) {
            // Any failure in the request or the update is reported through notifyDataError instead
            // of escaping the background task.
            notifyDataError(0, page, -1, ex);
        }
    }

    private void loadActivities() {
        // The previous read time is taken before saveLastActivityReadTime overwrites it, so the
        // header receives the boundary between already seen and new activities.
        long before = app.lastActivityReadTime();
        List<RestUser> activities = app.getRestClient().getActivities(app.getUserId(), 0, 12, before, app.langHelper.getUserLanguage());
        app.saveLastActivityReadTime();
        updateActivities(activities, before);
    }

    public void loadNextPage() {
        // The next page is always currentPage + 1; updateFeed raises currentPage only after a full
        // page beyond page 0.
        load(currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateForYou(RestFeed feed, int page) {
        if(feed == null)
            return;
        if(page == 0)
            clear();
        int loadedCount = 0;
        // On the first page the header is added with its activity data cleared; updateActivities
        // fills it in later.
        if (page == 0 && fragment != null) {
            header.setCustomInt(0);
            header.setCustomList(null);
            header.setCustomLong(0L);
            header.setCustomBool(false);
            add(header, true);
            loadedCount++;
        }
        // index marks where the section rows start, after the header if one was added.
        int index = getItemCount();
        // Each non-empty section becomes one entry and empty ones are left out. For example, a
        // header plus recently watched shows and articles, with no quizzes or podcasts, ends with
        // loadedCount 3.
        if(feed.getRecentlyWatched().size() > 0) {
            Entry<RestEntityObject> entry = new Entry<>(11);
            entry.setCustomData(feed.getRecentlyWatched());
            entry.setCustomInt(0);
            add(entry, true);
            loadedCount++;
        }
        if(feed.getQuizzes().size() > 0) {
            Entry<RestEntityObject> entry = new Entry<>(12);
            entry.setCustomData(feed.getQuizzes());
            entry.setCustomInt(0);
            add(entry, true);
            loadedCount++;
        }
        if(feed.getArticles().size() > 0) {
            Entry<RestEntityObject> entry = new Entry<>(14);
            entry.setCustomData(feed.getArticles());
            entry.setCustomInt(0);
            add(entry, true);
            loadedCount++;
        }
        if(feed.getPodcasts().size() > 0) {
            Entry<RestEntityObject> entry = new Entry<>(15);
            entry.setCustomData(feed.getPodcasts());
            entry.setCustomInt(0);
            add(entry, true);
            loadedCount++;
        }
        notifyItemInserted(index);
        notifyDataLoaded(0, page, loadedCount);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateFeed(List<? extends RestArticle> feed, int page) {
        if (feed == null)
            return;
        // A first page clears the list and restarts paging at offset 0 and page 0.
        if (page == 0) {
            clear();
            currentPage = 0;
            currentOffset = 0;
        }
        // loadedCount is the raw response size, even when some entities are skipped as duplicates
        // or match no branch below.
        int loadedCount = feed.size();
        int index = getItemCount();
        for (RestEntityObject entity : feed) {
            // Only comment entries are checked for duplicates; a comment already in the list is
            // skipped and does not advance currentOffset.
            if (entity.isComment()) {
                Entry<RestEntityObject> entry = new Entry<>(entity);
                if (!contains(entry)) {
                    add(entry, false);
                    currentOffset++;
                }
            } else if (entity.isAd()) {
                add(new Entry<RestEntityObject>(entity, 8), false);
                currentOffset++;
            } else if (entity.isArticle() || entity.isAudio()) {
                add(new Entry<RestEntityObject>(entity, 9), false);
                currentOffset++;
            } else if (entity.isExternalAd()) {
                addNativeAd();
                currentOffset++;
            }
        }
        // Entries are added with false above and announced here as one range from index to the new
        // end.
        notifyItemRangeInserted(index, getItemCount() - index);
        // The footer is removed before the check below, so it appears at most once and always at
        // the end.
        removeFooter();
        // A full page of 12 means more may follow: 12 items add the footer, 7 leave it off.
        // currentPage rises only for pages after 0, so loading page 0 and then page 1 leaves it at
        // 1.
        hasMore = loadedCount >= 12;
        if (hasMore)
            addFooter();
        if (hasMore && page > 0)
            currentPage++;
        notifyDataLoaded(0, page, loadedCount);
    }

    @UiThread
    void updateActivities(List activities, long lastTime) {
        // If the header is absent, for example when the feed call returned null, it is inserted at
        // position 0. Otherwise it is updated in place and position 0 is refreshed, which relies
        // on the header being first.
        if (!contains(header)) {
            header.setCustomInt(0);
            header.setCustomList(activities);
            header.setCustomLong(lastTime);
            // The flag is true when all 12 requested activities came back.
            header.setCustomBool(activities.size() >= 12);
            add(0, header, true);
        } else {
            header.setCustomInt(0);
            header.setCustomList(activities);
            header.setCustomLong(lastTime);
            header.setCustomBool(activities.size() >= 12);
            notifyItemChanged(0);
        }
    }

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

    @Override
    public boolean isLoaded() {
        long current = System.currentTimeMillis();
        long lastPaused = app.lastPaused();
        long lastLoaded = getLastLoaded();
        // reload the entire feed after a pause of more than 30 minutes
        if (lastPaused > 0 && (current - lastPaused) > 1000 * 60 * 30 && lastLoaded > 0 && (current - lastLoaded) > 1000 * 60 * 30) {
            reset();
            return false;
        }
        return super.isLoaded();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on the ON_DESTROY lifecycle event as well as through the adapter's own onDestroy,
        // ending the bus registration made in init.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onQuizPlayedEvent(QuizPlayedEvent event) {
        // reset clears state before load(0); load still returns early if another load is running.
        reset();
        load(0);
    }

}
