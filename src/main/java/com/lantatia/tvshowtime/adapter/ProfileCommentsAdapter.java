/*
 * Pages a user's comment feed into a sortable recycler list made of a header, comment rows, a
 * loading footer and a "more" footer, and keeps the list in step with bus events. loadUserFeed
 * fetches 12 entities per page in the background for the current sort, labels the header and hands
 * the result to updateComments on the UI thread. updateComments filters out hidden comments and
 * comments by blocked users, appends rows and manages both footers. Sort changes from the three
 * profile events or from a header click reload page 0. Deletion events remove matching rows only
 * on the signed-in user's own profile.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.KMainActivity;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.KCommentEvent;
import com.lantatia.tvshowtime.event.ProfileBestCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileMostLikedCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileNewestCommentsEvent;
import com.lantatia.tvshowtime.fragment.ProfileCommentsFragment;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.view.CommentItemView_;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProfileCommentsHeaderView;
import com.lantatia.tvshowtime.view.ProfileCommentsHeaderView_;
import com.lantatia.tvshowtime.view.ProfileCommentsLoadingFooter_;
import com.lantatia.tvshowtime.view.ProfileCommentsMoreFooter;
import com.lantatia.tvshowtime.view.ProfileCommentsMoreFooter_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ProfileCommentsAdapter extends
        SortableAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {
    @App
    public TVShowTimeApplication app;
    @RootContext
    public Context context;
    @RootContext
    public KBaseActivity baseActivity;
    @Bean
    public PrefsHelper prefsHelper;
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * When null, loadUserFeed falls back to the signed-in user's id, but the "more" footer and
     * both deletion handlers all require a non-null user.
     */
    private RestUser user;
    // View types: 1 header, 2/3 comment items, 4 "more" footer, 5 loading footer
    private Entry<RestEntityObject> header = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_HEADER);
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);
    /**
     * Appended only when a page returns fewer than 12 entities.
     */
    private Entry<RestEntityObject> moreFooter = new Entry<RestEntityObject>(4);
    private ProfileCommentsFragment fragment;
    private ProfileCommentsSpinnerAdapter spinnerAdapter;

    /**
     * Items 0, 1 and 2 are newest, most liked and best, the positions the spinner adapter posts
     * sort events for.
     */
    public ProfileCommentsSpinnerAdapter getSpinnerAdapter() {
        // Built once, on the first call, from the root context, and reused afterwards.
        if (spinnerAdapter == null) {
            spinnerAdapter = ProfileCommentsSpinnerAdapter_.getInstance_(context);
            spinnerAdapter.setObjects(Arrays.asList(context.getString(R.string.NewestSort),
                    context.getString(R.string.MostLikedSort), context.getString(R.string.BestSort)));
        }
        return spinnerAdapter;
    }

    /**
     * updateComments calls removeFooter before this, so at most one loading footer sits at the end
     * of the list.
     */
    public void addFooter() {
        if (footer == null) {
            return;
        }

        add(footer);
    }

    /**
     * Only stores the values and loads nothing. It must run before rows are created, since comment
     * views and the header's click handler use fragment.
     */
    public void bind(ProfileCommentsFragment fragment, KSort.TYPE sort, RestUser user) {
        this.fragment = fragment;
        this.sort = sort;
        this.user = user;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        if (item == null) {
            return -1;
        }
        // The view type comes straight from the entry, so header, footers and comment rows map to
        // the types listed above.
        return item.getType();
    }

    public int getNbComments() {
        // Counts by scanning every position. For example, a header, 5 comments and a loading
        // footer give 5.
        int nb = 0;
        for (int i = 0; i < getItemCount(); i++) {
            int type = getItemViewType(i);
            if (type == 3
                    || type == 2) {
                nb++;
            }
        }
        return nb;
    }

    @AfterInject
    public void init() {
        // Runs after injection, so bus is already set. onDestroy unregisters it.
        bus.register(this);
    }

    public void loadNextUserFeed() {
        // currentPage only advances in updateComments when a full page after page 0 arrives. From
        // 0, page 1 is requested, and once it returns 12 items the next call asks for page 2.
        loadUserFeed(currentPage + 1);
    }

    @Background
    public void loadUserFeed(int page) {
        // A call made while a load is in progress is dropped, not queued. updateComments clears
        // loading before it re-requests page 0 so that reload gets past this check.
        if (isLoading()) {
            return;
        }
        notifyDataLoading(0, page);
        try {
            List<RestEntityObject> items = null;
            Integer userId = app.getUserId();
            if (user != null) {
                userId = user.getId();
            }
            // The sort is captured before the network call so updateComments can detect a sort
            // change that happens while the request runs.
            KSort.TYPE requested = sort;
            // The page size of 12 must match the 12 thresholds in updateComments that decide
            // hasMore and the "more" footer.
            items = app.getRestClient().getUserFeed(userId, page, 12, app.getUserId(), requested.toString(), 1);
            switch (sort) {
                case MOST_LIKED:
                    header.setLabel(context.getString(R.string.MostLikedComments));
                    break;
                case BEST:
                    header.setLabel(context.getString(R.string.BestComments));
                    break;
                // DEFAULT and any other sort value get the latest-comments label.
                default:
                    header.setLabel(context.getString(R.string.LatestComments));
                    break;
            }
            updateComments(items, page, header, requested);
        } catch (Exception e) {
            // On any failure, including from the REST client, updateComments is skipped and the
            // error is reported for this page.
            notifyDataError(0, page, 0, e);
        }
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void onProfileBestCommentsEvent(final ProfileBestCommentsEvent event) {
        setSort(KSort.TYPE.BEST);
        loadUserFeed(0);
    }

    @Subscribe
    public void onProfileMostLikedCommentsEvent(final ProfileMostLikedCommentsEvent event) {
        setSort(KSort.TYPE.MOST_LIKED);
        loadUserFeed(0);
    }

    @Subscribe
    public void onProfileNewestCommentsEvent(final ProfileNewestCommentsEvent event) {
        setSort(KSort.TYPE.DEFAULT);
        loadUserFeed(0);
    }

    public void removeFooter() {
        if (footer == null) {
            return;
        }

        remove(footer);
    }

    /**
     * REUSE runs the body directly when it is called on the UI thread and posts it there
     * otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateComments(List<RestEntityObject> items, int page,
                               Entry<RestEntityObject> header, KSort.TYPE requested) {
        // A page fetched under a sort changed since is dropped, and the new sort loads from the
        // first page.
        if (requested != sort) {
            loading = false;
            loadUserFeed(0);
            return;
        }
        Set<String> hiddenComments = prefsHelper.getHiddenComments();
        Set<String> blockedUsers = prefsHelper.getBlockedUsers();
        // A null list returns before any rows, footers or notifyDataLoaded are touched.
        if (items == null) {
            return;
        }
        if (page == 0) {
            // Page 0 clears everything, header and footers included, before rebuilding.
            clear();
        }
        int nbItems = items.size();
        // nbItems counts the raw entities before filtering, so the header can appear even if every
        // comment is then filtered out.
        if ((page == 0) && (nbItems > 0) && (header != null)) {
            add(header, false);
        }
        // Rows are added with false and announced together below. For example, with a header and
        // 12 comments already present this is 13, and 3 new rows give the range 13 to 15.
        int firstVisiblePosition = getItemCount();
        for (RestEntityObject item : items) {
            // Entities that are not comments are skipped entirely.
            if (item.isComment() && item instanceof RestComment) {
                RestComment comment = (RestComment) item;
                if (hiddenComments.contains(comment.getId())) {
                    continue;
                }
                if (blockedUsers.contains(String.valueOf(comment.getUser()
                        .getId()))) {
                    continue;
                }
                Entry<RestEntityObject> entryFeed = new Entry<RestEntityObject>(
                        item);
                // An entry that contains already reports as present, for example from overlap
                // between pages, is not added a second time.
                if (!contains(entryFeed)) {
                    add(entryFeed, false);
                }
            }
        }
        // && binds tighter than ||. The "more" footer is added for a short page when viewing
        // another user, or when viewing one's own profile inside KMainActivity. A short
        // own-profile page shown in any other activity gets no footer.
        if ((nbItems < 12)
                && (user != null
                && app.getUserId().intValue() != user.getId() || (user != null
                && app.getUserId().intValue() == user.getId() && baseActivity instanceof KMainActivity))) {
            add(moreFooter, false);
        }
        notifyItemRangeInserted(firstVisiblePosition, getItemCount() - firstVisiblePosition);
        // The loading footer is removed and re-added only while hasMore holds, so it stays last. A
        // page of exactly 12 sets hasMore even if the next page turns out empty.
        removeFooter();
        hasMore = nbItems >= 12;
        if (hasMore) {
            addFooter();
        }
        // Page 0 never advances currentPage.
        if ((hasMore) && (page > 0)) {
            currentPage += 1;
        }
        notifyDataLoaded(0, page, nbItems);
    }

    @Override
    public CommentItemView onCreateItemView(ViewGroup parent, int viewType) {
        // A view type not matched by any branch gets null.
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            CommentItemView view = CommentItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            final ProfileCommentsHeaderView view = ProfileCommentsHeaderView_
                    .build(context).bind(sort);
            // The chooser opens with the current sort. Inside the callback, sort is the chosen
            // value: it is stored on the adapter, the header is rebound to it and page 0 is
            // reloaded.
            view.setOnClickListener(v -> fragment.chooseSort(sort, sort -> {
                ProfileCommentsAdapter.this.sort = sort;
                view.bind(sort);
                loadUserFeed(0);
            }));
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return ProfileCommentsLoadingFooter_.build(context);
        } else if (viewType == 4) {
            // This local variable shadows the moreFooter field. The view is bound to the profile's
            // user.
            ProfileCommentsMoreFooter moreFooter = ProfileCommentsMoreFooter_.build(context);
            moreFooter.bind(user);
            return moreFooter;
        }

        return null;
    }

    @Subscribe
    public void onCommentEvent(final KCommentEvent event) {
        // Only acts on the signed-in user's own profile, and a null user is ignored.
        if (user == null || user.getId() != app.getUserId().intValue()) {
            return;
        }

        int commentId = event.getComment().getId();
        // Matches are collected first and removed after the index loop, so removals cannot shift
        // the positions still being scanned.
        List<Entry<RestEntityObject>> toRemove = new ArrayList<Entry<RestEntityObject>>();

        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEntityObject> entry = getItem(i);
            if (entry.data != null
                    && entry.data.isComment()
                    && Integer.parseInt(((RestComment) entry.data).getId()) == commentId) {
                if (event.getDeleted()) {
                    toRemove.add(entry);
                }
            }
        }

        for (Entry<RestEntityObject> entry : toRemove) {
            remove(entry);
        }
    }

    @Subscribe
    public void onCommentEvent(final CommentEvent event) {
        if (user == null || user.getId() != app.getUserId().intValue()) {
            return;
        }

        String commentId = event.getComment().getId();
        List<Entry<RestEntityObject>> toRemove = new ArrayList<Entry<RestEntityObject>>();

        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEntityObject> entry = getItem(i);
            if (entry.data != null
                    && entry.data.isComment()
                    && ((RestComment) entry.data).getId().equals(commentId)) {
                if (event.isDeleted()) {
                    toRemove.add(entry);
                }
            }
        }

        for (Entry<RestEntityObject> entry : toRemove) {
            remove(entry);
        }

        if (getNbComments() == 0) {
            remove(header);
        }
        notifyDataLoaded(0, 0, getNbComments());
    }
}
