/*
 * Backs a swipeable list of conversation messages for the user id passed to bind. load fetches one
 * page on a background thread, and updateComments then runs on the UI thread to turn each
 * conversation and its replies into entries, followed by an optional loading footer. bind must be
 * called before load, because that id goes straight into getConversations. updateComments removes
 * the shared footer entry and re-adds it after each page's items, and only while more pages are
 * expected.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.MessagesFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.view.MessageItemView;
import com.lantatia.tvshowtime.view.MessageItemView_;
import com.lantatia.tvshowtime.view.MessagesLoadingFooter_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class MessagesAdapter extends TZSwipeRecyclerAdapter<TZRecyclerAdapter.Entry<RestComment>, MessageItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    private Integer userId;
    /**
     * A single footer entry is reused for every page, so removeFooter and addFooter always work on
     * the same instance.
     */
    private Entry<RestComment> footer = new Entry<RestComment>(Entry.ITEM_VIEW_TYPE_FOOTER);

    @Override
    public int getItemViewType(int position) {
        // Positions without an entry report -1, which onCreateItemView matches to neither the
        // footer nor the item type.
        Entry<RestComment> entry = getItem(position);
        if(entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected MessageItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return MessagesLoadingFooter_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            return MessageItemView_.build(context);
        }
        return null;
    }

    /**
     * Returns this so the call can be chained before load.
     */
    public MessagesAdapter bind(int userId) {
        this.userId = userId;
        return this;
    }

    @Background
    public void load(int page, boolean replace) {
        // Does nothing while isLoading() is true, so overlapping calls do not fetch the same page
        // twice.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            // Requests 12 conversations per page for the app's user id and the bound userId;
            // updateComments uses the same 12 to decide whether more pages remain.
            List<RestComment> comments = app.getRestClient().getConversations(app.getUserId(), userId, page, 12);
            updateComments(comments, page, replace);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextPage(boolean replace) {
        // Requests the page after currentPage, which only updateComments moves forward.
        load(currentPage + 1, replace);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateComments(List<RestComment> comments, int page, boolean replace) {
        if(comments == null)
            return;
        // Page 0 starts the list over and hands the first conversation to a hosting
        // MessagesFragment, when there is one and the page is not empty.
        if (page == 0) {
            clear();
            if(getFragment() instanceof MessagesFragment && !comments.isEmpty()) {
                ((MessagesFragment)getFragment()).setComment(comments.get(0));
            }
        }
        // count adds up replies across all conversations, not the conversations themselves, and it
        // feeds both hasMore and notifyDataLoaded.
        int count = 0;
        for (int i = 0; i < comments.size(); i++) {
            RestComment comment = comments.get(i);
            count += comment.getReplies().size();
            // Replies are added before their parent, so each thread appears reply-first.
            for (RestComment subComment : comment.getReplies()) {
                add(new Entry<RestComment>(subComment));
            }
            // The parent comment is only added when it has fewer than 12 replies; for example, a
            // conversation with 12 replies adds 12 entries and no parent entry.
            if(comment.getReplies().size() < 12) {
                add(new Entry<RestComment>(comment));
            }
        }
        notifyDataSetChanged();

        removeFooter();
        // For example, two conversations with 5 and 8 replies give a count of 13, so hasMore is
        // true and the footer is added; 3 and 4 replies give 7, so no footer is added.
        hasMore = count >= 12;
        if (hasMore)
            addFooter();
        // The first page never advances currentPage; only a later page that still has more results
        // does.
        if (hasMore && page > 0)
            currentPage++;
        notifyDataLoaded(0, page, count);
    }

    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    public void readAll() {
        // Sets the read flag on every loaded comment, skipping positions with no entry or no data,
        // then redraws once; only the in-memory objects change here.
        for(int i =0; i<getItemCount(); i++) {
            Entry<RestComment> entry = getItem(i);
            if(entry == null)
                continue;
            RestComment comment = entry.getData();
            if(comment == null)
                continue;
            if(!comment.isRead()) {
                comment.setRead(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TZViewHolder<Entry<RestComment>, MessageItemView> holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        try {
            // Only view type 3 has its view passed to mItemManger.updateConvertView; any exception
            // from that step is printed rather than thrown, so binding carries on.
            if (getItemViewType(position) != 3)
                return;
            mItemManger.updateConvertView(holder.getView(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
