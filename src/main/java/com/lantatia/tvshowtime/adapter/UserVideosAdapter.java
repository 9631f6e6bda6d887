/*
 * Feeds a horizontal list of user-made videos for an episode or a user, holding header, video,
 * placeholder and loading-footer entries in one adapter. Callers set the sort source, user id and
 * episode, then either fill the list from data they already have through one of the bind methods
 * or fetch pages from the REST client through the load methods, which run in the background and
 * hand results to updateUserVideos on the UI thread. allVideos mirrors the video entries in order,
 * and every video Entry holds that same list. EventBus subscriptions keep likes, comment counts,
 * created and deleted videos in step with the rest of the app, so the bus must be unregistered
 * through onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.UserVideoCreatedEvent;
import com.lantatia.tvshowtime.event.UserVideoDeleteEvent;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.view.AddUserVideoItemView;
import com.lantatia.tvshowtime.view.AddUserVideoItemView_;
import com.lantatia.tvshowtime.view.UserVideoItemView;
import com.lantatia.tvshowtime.view.UserVideoItemView_;
import com.lantatia.tvshowtime.view.UserVideoLoadingView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Entries are typed by their view type, and getItemViewType returns that type, so onCreateItemView
 * picks the view class from the entry's type alone.
 */
@EBean
public class UserVideosAdapter extends TZRecyclerAdapter<UserVideosAdapter.Entry, UserVideoItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * When set, only videos whose owner matches this id are taken from created-video events; it is
     * also passed to each video item view and used as the user filter when fetching user videos.
     */
    private Integer userId;
    private RestEpisode episode;
    /**
     * Only videos are added here, in the same order as their entries, and this one list object is
     * handed to every video Entry, so removing from it or clearing it shows through all of them.
     */
    private List<RestUserVideo> allVideos = new ArrayList<RestUserVideo>();
    // view types: 1 = add button, 5 = loading footer, 3 = video item
    private UserVideosAdapter.Entry header = new UserVideosAdapter.Entry(Entry.ITEM_VIEW_TYPE_HEADER);
    /**
     * A single shared instance, so removeFooter can find and take out exactly the one footer that
     * addFooter put in.
     */
    private UserVideosAdapter.Entry footer = new UserVideosAdapter.Entry(Entry.ITEM_VIEW_TYPE_FOOTER);
    /**
     * The same placeholder instance is added once per empty slot, so one list may hold it several
     * times.
     */
    private UserVideosAdapter.Entry placeholder = new UserVideosAdapter.Entry(Entry.ITEM_VIEW_TYPE_ITEM);
    /**
     * Supplies the sort order string for both REST requests, so it must be set before any load
     * call.
     */
    private SortableAdapter adapter;
    private RecyclerView videosList;
    /**
     * Decides whether a newly created video goes in at position 1, behind the add button, or at
     * position 0.
     */
    private boolean hasAddButton = false;

    public void setAdapter(final SortableAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public void setEpisode(final RestEpisode episode) {
        this.episode = episode;
    }

    /**
     * Runs once injection is done, so the bus exists here; each registration must be matched by
     * the unregister in onDestroy.
     */
    @AfterInject
    void init() {
        bus.register(this);
    }

    public void bind(final RestEpisode episode, final List<RestUserVideo> videos) {
        this.episode = episode;
        if (videos == null)
            return;
        clear();
        // The incoming count is captured before any filtering and later reported as the loaded
        // count, even if duplicates were skipped.
        int start = videos.size();
        int currentSize = getItemCount();
        // The add button is offered only on devices with a front camera and for a user allowed to
        // upload.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && app.getUser().canUploadVideo()) {
            add(header);
        }
        hasAddButton = true;
        for (RestUserVideo v : videos) {
            final Entry e = new Entry(v);
            e.setVideos(allVideos);
            // Entries already in the adapter are skipped so a video appears once; allVideos grows
            // only alongside an added entry.
            if (!contains(e)) {
                allVideos.add(v);
                add(e, false);
            }

        }
        // Pads the row to at least four cells: with 1 video, 4 - 1 = 3 placeholders are added.
        if (videos.size() < 4) {
            for (int i = 0; i < (4 - videos.size()); i++) {
                add(placeholder, false);
            }
        }
        notifyItemInserted(currentSize);
        notifyDataLoaded(0, 0, start);
    }

    /**
     * Restores a list from a saved parent entry: its custom list holds the videos, its custom int
     * the paging offset, and its custom bool whether more pages exist.
     */
    public void bind(final RecyclerView videosList, final TZRecyclerAdapter.Entry<RestEntityObject> entry, final int selected) {
        final List<Object> videos = entry.getCustomList();
        if (videos == null)
            return;
        currentOffset = entry.getCustomInt();
        hasMore = entry.getCustomBool();
        this.videosList = videosList;
        // Clears without notifying, since a single full refresh is sent at the end.
        clear(false);
        for (int i = 0; i < videos.size(); i++) {
            final RestUserVideo v = (RestUserVideo) videos.get(i);
            final Entry e = new Entry(v, Entry.ITEM_VIEW_TYPE_ITEM);
            e.setVideos(allVideos);
            // Marks only the video at index selected as active; a selected value outside the list
            // leaves none marked.
            e.setActivated(i == selected);
            if (!contains(e)) {
                allVideos.add(v);
                add(e, false);
                // Counts only videos actually added, so the next page request starts past them.
                currentOffset++;
            }

        }
        if (videos.size() < 4) {
            for (int i = 0; i < (4 - videos.size()); i++) {
                add(placeholder, false);
            }
        }
        if (hasMore)
            addFooter();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        final Entry entry = getItem(position);
        // Positions without an entry report -1, which onCreateItemView does not handle.
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected UserVideoItemView onCreateItemView(final ViewGroup viewGroup, final int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            final UserVideoItemView uvi = UserVideoItemView_.build(context);
            uvi.setUserId(userId);
            uvi.setHasAddButton(hasAddButton);
            return uvi;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            final AddUserVideoItemView addvi = AddUserVideoItemView_.build(context);
            addvi.setEpisode(episode);
            return addvi;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return UserVideoLoadingView_.build(context);
        }
        // Any view type other than item, header or footer yields no view.
        return null;
    }

    @Background
    public void loadUserVideos(final int offset) {
        // Skips the request while another load is running, so two pages are not fetched at once.
        if (isLoading())
            return;
        notifyDataLoading(0, offset);
        try {
            // The request starts at currentOffset and asks for 12 videos; the offset argument only
            // tells updateUserVideos whether to replace the list and is passed back in the
            // notifications.
            updateUserVideos(app.getRestClient().getUserVideos(userId, currentOffset, 12, app.getUserId(),
                                                               adapter.getSort().toString()), offset);
        } catch (final Exception e) {
            notifyDataError(0, offset, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUserVideos(final List<RestUserVideo> videos, final int offset) {
        if (videos == null)
            return;
        // An offset of 0 means a fresh first page, so the old entries are dropped and the add
        // button is put back first if allowed.
        if (offset == 0) {
            clear();
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && app.getUser().canUploadVideo()) {
                add(header);
                hasAddButton = true;
            }
        }
        // The count is taken before adding so the range notice covers just the new items: with 5
        // items and 3 new videos, positions 5 to 7 are reported.
        int currentSize = getItemCount();
        int loadedCount = 0;
        for (final RestUserVideo v : videos) {
            final Entry e = new Entry(v);
            if (!contains(e)) {
                allVideos.add(v);
                e.setVideos(allVideos);
                e.setActivated(false);
                add(e, false);
                currentOffset++;
                loadedCount++;
            }
        }
        notifyItemRangeInserted(currentSize, loadedCount);
        // The footer is taken out and added again only if more remain, so it always sits after the
        // newest page.
        removeFooter();
        // A full page of 12 implies more may follow: 12 results add the footer, 7 do not.
        hasMore = videos.size() >= 12;
        if (hasMore)
            addFooter();
        notifyDataLoaded(0, offset, loadedCount);
    }

    public void loadNextUserVideosPage() {
        loadUserVideos(1);
    }

    @Background
    public void loadEpisodeVideos(final int offset) {
        if (isLoading())
            return;
        notifyDataLoading(0, offset);
        try {
            updateUserVideos(app.getRestClient().getEpisodeVideos(episode.getShow().getId(), episode.getId(),
                                                                  currentOffset, 12, adapter.getSort().toString(),
                                                                  0, "en"), offset);
        } catch (final Exception e) {
            notifyDataError(0, offset, 0, e);
        }
    }

    public void loadNextEpisodeVideosPage() {
        loadEpisodeVideos(1);
    }

    /**
     * Adds the one shared footer instance at the end of the list.
     */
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

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Empties allVideos with the entries so that list never keeps videos that no longer have an
     * entry.
     */
    @Override
    public void clear(final boolean notify) {
        super.clear(notify);
        allVideos.clear();
    }

    @Subscribe
    public void onLikeEvent(final LikeEvent event) {
        final ILikeable object = event.getObject();
        if (object == null)
            return;
        // Only video likes apply here, and every entry equal to the liked video is updated.
        if (object instanceof RestUserVideo) {
            RestUserVideo v = (RestUserVideo) object;
            for (int i = 0; i < getItemCount(); i++) {
                final Entry entry = getItem(i);
                if (entry == null)
                    continue;
                final RestUserVideo v1 = entry.getData();
                if (v1 == null)
                    continue;
                if (v1.equals(v)) {
                    // The entry keeps its own video instance, so the like count, liked flag and
                    // likers are copied onto it before the row is redrawn.
                    v1.setNbLikes(object.getNbLikes());
                    v1.setLiked(v.isLiked());
                    v1.setLikes(object.getLikes());
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe
    public void onCommentEvent(final CommentEvent event) {
        final RestComment o = event.getComment();
        if (o == null)
            return;
        final RestObject ro = o.getObject();
        if (ro == null)
            return;
        final String id = ro.getId();
        final String type = ro.getType();
        // Only comments whose target type is a user video are counted.
        if (!TVShowTimeObjects.USER_VIDEO.toString().equals(type))
            return;
        for (int i = 0; i < getItemCount(); i++) {
            final Entry entry = getItem(i);
            if (entry == null)
                continue;
            final RestUserVideo v = entry.getData();
            if (v == null)
                continue;
            if (v.getId().equals(id)) {
                // A deleted comment lowers the count by one and a new one raises it: 5 comments
                // become 4 after a deletion.
                int offset = event.isDeleted() ? -1 : 1;
                v.setNbComments(v.getNbComments() + offset);
                notifyItemChanged(i);
            }
        }
    }

    @Subscribe
    public void onUserVideoCreatedEvent(final UserVideoCreatedEvent event) {
        final Integer id = event.getEpisodeId();
        final RestUserVideo vid = event.getVideo();
        if (id == null || vid == null)
            return;
        // When an episode is set, videos for other episodes are ignored; with no episode, any
        // episode passes.
        if (episode != null && !id.equals(episode.getId()))
            return;
        if (userId != null && vid.getUser().getId() != userId)
            return;
        // The new video goes to the front of allVideos to match its entry's place at the top of
        // the video entries.
        allVideos.add(0, vid);
        final Entry e = new Entry(vid, Entry.ITEM_VIEW_TYPE_ITEM);
        e.setVideos(allVideos);
        add(hasAddButton ? 1 : 0, e);
        notifyDataSetChanged();
    }

    @Subscribe
    public void onUserVideoDeletedEvent(final UserVideoDeleteEvent event) {
        final RestUserVideo vid = event.getVideo();
        if (vid == null)
            return;
        for (int i = 0; i < getItemCount(); i++) {
            final Entry entry = getItem(i);
            if (entry == null)
                continue;
            final RestUserVideo v = entry.getData();
            if (v == null)
                continue;
            // Every entry equal to the deleted video is removed, together with its video in
            // allVideos.
            if (v.equals(vid)) {
                remove(entry);
                allVideos.remove(v);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A list row holding one video, or no data for header, footer and placeholder rows, plus the
     * list of all videos it was shown among.
     */
    public static class Entry extends TZRecyclerAdapter.Entry<RestUserVideo> {
        private List<RestUserVideo> videos;

        public Entry(final Integer type) {
            super(type);
        }

        public Entry(final RestUserVideo d) {
            super(d);
        }

        public Entry(final RestUserVideo d, final Integer type) {
            super(d, type);
        }

        public List<RestUserVideo> getVideos() {
            return videos;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to it are seen through
         * getVideos.
         */
        public void setVideos(final List<RestUserVideo> videos) {
            this.videos = videos;
        }

    }
}
