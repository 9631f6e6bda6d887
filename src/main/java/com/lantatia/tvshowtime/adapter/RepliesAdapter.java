/*
 * Lists the replies to a user's video in a swipeable recycler, with one entry per comment plus an
 * optional loading footer. loadUserVideoComments fetches a page of 12 from the REST client in the
 * background and passes it to updateReplies on the UI thread. updateReplies merges in the new
 * entries, judges from the page size whether more exist, and shows or hides the footer. The
 * adapter registers on the event bus after injection and unregisters in onDestroy, and in between
 * CommentEvents add or remove single replies. author_id and video_id keep the last request so
 * loadNextPage can ask for the following page.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.view.RepliesLoadingFooter_;
import com.lantatia.tvshowtime.view.ReplyItemView;
import com.lantatia.tvshowtime.view.ReplyItemView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class RepliesAdapter extends TZSwipeRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, ReplyItemView> {

    @RootContext
    public Context context;
    @RootContext
    public TZSupportActivity activity;
    @App
    public TVShowTimeApplication app;
    @EventBusGreenRobot
    public EventBus bus;

    // view type 5 marks the loading footer
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private Integer author_id;
    private String video_id;

    @AfterInject
    public void init() {
        bus.register(this);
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
    public ReplyItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Any view type other than footer or item gets a null view, so every entry must carry one
        // of these two types.
        if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return RepliesLoadingFooter_.build(context);
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
            return ReplyItemView_.build(context);
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> entry = getItem(position);
        // A missing entry reports type -1, which onCreateItemView maps to null.
        if (entry == null)
            return -1;
        return entry.getType();
    }

    public int getNbComments() {
        // Counts only entries whose data is non-null and walks the whole list on every call.
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEntityObject> entry = getItem(i);
            if (entry == null || entry.getData() == null)
                continue;
            count++;
        }

        return count;
    }

    @Subscribe
    public void onCommentEvent(CommentEvent commentEvent) {
        RestComment comment = commentEvent.getComment();
        if (comment == null)
            return;
        RestObject object = comment.getObject();
        if (object == null)
            return;
        object.getType();

        // The comment is wrapped in a fresh Entry, so remove finds the row only if Entry equality
        // treats two entries for the same comment as equal.
        Entry<RestEntityObject> entry = new Entry<RestEntityObject>(comment);
        if (commentEvent.isDeleted()) {
            remove(entry);
        } else {
            // New replies go in at the top, position 0.
            add(0, entry);
        }
        // Reports page 0 with the recounted total, so listeners see the size after the change.
        notifyDataLoaded(0, 0, getNbComments());
    }


    @Override
    public void onDestroy() {
        bus.unregister(this);

        super.onDestroy();
    }

    @Override
    public void reset() {
        super.reset();

        // After the base reset, paging starts over. hasMore stays false until a load returns a
        // full page.
        currentPage = 0;
        hasMore = false;
    }

    /**
     * Pages hold 12 replies, the full-page size updateReplies checks.
     */
    @Background
    public void loadUserVideoComments(Integer authorId, String videoId, int page) {
        author_id = authorId;
        video_id = videoId;
        // Signals the start of the load before the request. Any exception, including a failed
        // request, is reported through notifyDataError for the same page.
        notifyDataLoading(0, page);
        try {
            updateReplies(app.getRestClient().getUserVideoComments(authorId, videoId, app.getUserId(), page, 12), page);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    /**
     * A request made while a page is loading is dropped.
     */
    public void loadNextPage() {
        if (isLoading())
            return;
        // Example: with currentPage at 2 this requests page 3, reusing the ids from the last
        // loadUserVideoComments call. That call must have run once, or null ids are passed.
        loadUserVideoComments(author_id, video_id, currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateReplies(List<RestComment> comments, int page) {
        // A null list leaves the rows as they are and sends no loaded notification.
        if (comments == null)
            return;
        // Page 0 is a fresh load, so the existing rows are dropped first.
        if (page == 0) {
            clear();
        }
        int itemCount = comments.size();
        int oldItemCount = getItemCount();
        Entry<RestEntityObject> entry;
        // Entries already present are skipped. Rows are added without notification, and one
        // notification of all the rows added follows the loop.
        for (RestEntityObject commentToAdd : comments) {
            entry = new Entry<RestEntityObject>(commentToAdd);
            if (!contains(entry)) {
                add(entry, false);
            }
        }
        notifyItemRangeInserted(oldItemCount, getItemCount() - oldItemCount);

        removeFooter();
        // A full page means more may exist. The size is counted before duplicates are skipped. For
        // example, 12 comments put the footer back at the end, and 7 leave it off.
        hasMore = itemCount >= 12;
        if (hasMore) {
            addFooter();
        }
        // Only a full page after the first advances currentPage. After page 0 it stays at 0, so
        // loadNextPage asks for page 1. If page 1 comes back short, the counter does not move.
        if (hasMore && page > 0) {
            currentPage++;
        }
        notifyDataLoaded(0, page, itemCount);
    }

    @Override
    public void onBindViewHolder(TZViewHolder<Entry<RestEntityObject>, ReplyItemView> holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        try {
            // Syncs the swipe state of the reused row view. Failures are only printed, so binding
            // still completes.
            mItemManger.updateConvertView(holder.getView(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
