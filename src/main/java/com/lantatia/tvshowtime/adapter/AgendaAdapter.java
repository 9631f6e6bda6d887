/*
 * Feeds a recycler list of upcoming episodes that are grouped under date section headers, and
 * pages through them in both directions from the server. load runs off the UI thread and asks for
 * twelve episodes, starting from previousOffset for a backward page or from currentOffset for a
 * forward page. It passes the result to updateEpisodes on the UI thread. That method inserts
 * header and episode rows, sets the hasLess or hasMore flag, and puts either the loading footer or
 * the "find more" footer at the bottom. Event-bus handlers keep the loaded rows in step with seen
 * state, unfollowed shows, image changes and for-later removals. The registration made in init is
 * undone in onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.constant.KUpcomingSection;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ForLaterShowEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.fragment.AgendaFragment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.AgendaFindMoreFooter_;
import com.lantatia.tvshowtime.view.AgendaHeaderItemView_;
import com.lantatia.tvshowtime.view.AgendaItemView;
import com.lantatia.tvshowtime.view.AgendaItemView_;
import com.lantatia.tvshowtime.view.AgendaLoadingFooter_;

import java.util.Date;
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
public class AgendaAdapter extends
        TZHeaderedRecyclerAdapter<TZRecyclerAdapter.Entry<RestEpisode>, AgendaItemView> {

    @EventBusGreenRobot
    EventBus bus;
    @App
    TVShowTimeApplication app;
    /**
     * Counts the rows that backward loads have inserted above the first page, both episodes and
     * new headers; reset sets it back to zero.
     */
    private int nbPreviousItems = 0;
    // view type 5: loading footer
    private Entry<RestEpisode> footer = new Entry<>(
            Integer.valueOf(5));
    // view type 4: "find more" footer
    private Entry<RestEpisode> findMoreFooter = new Entry<>(
            Integer.valueOf(4));
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;
    /**
     * Set by bind and handed to every item row in onCreateItemView, so bind must run before
     * episode rows are created.
     */
    private AgendaFragment fragment;

    public int getNbPreviousItems() {
        return nbPreviousItems;
    }

    public void bind(AgendaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Walks every position and counts entries with a non-null payload, without looking at the row
     * type.
     */
    public int getNbEpisodes() {
        int episodes = 0;
        Entry<RestEpisode> episode;
        for (int i = 0; i < getItemCount(); i++) {
            episode = getItem(i);
            if (episode == null || episode.getData() == null)
                continue;
            episodes++;
        }
        return episodes;
    }

    @AfterInject
    void init() {
        // Without this registration the @Subscribe handlers below never receive events; onDestroy
        // removes it.
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEpisode> entry = getItem(position);
        // Each entry carries its own view type; a missing position gives -1, which
        // onCreateItemView does not match, so it returns null.
        return entry == null ? -1 : entry.getType();
    }

    /**
     * Maps view types to row views: section header, episode item, loading footer, and 4 for the
     * "find more" footer; any other type yields null.
     */
    @Override
    protected AgendaItemView onCreateItemView(ViewGroup parent, int viewType) {
        AgendaItemView view = null;
        if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            view = AgendaHeaderItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            view = AgendaItemView_.build(context);
            view.setFragment(fragment);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            view = AgendaLoadingFooter_.build(context);
        } else if (viewType == 4) {
            view = AgendaFindMoreFooter_.build(context);
        }
        return view;
    }

    /**
     * Must run on the UI thread. The sign of offset selects the mode: 0 replaces the list, a
     * negative value prepends earlier episodes, and a positive value appends. nb starts as the
     * batch size and grows by one for each new header, and it is later compared with the page size
     * of 12.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateEpisodes(List<RestEpisode> episodes, int offset) {
        if (episodes == null) {
            return;
        }
        if (offset == 0) {
            // A zero offset is the first page or a refresh, so the old rows and state are dropped
            // first.
            clear();
        }
        int nb = episodes.size();

        // shift counts the headers inserted earlier in this pass, so that each episode index i
        // lands after them. For example, A and B on two new dates: A goes to 0 with its header at
        // 0, and shift becomes 1; B goes to 2 with its header at 2, giving hdrA, A, hdrB, B.
        int shift = 0;
        if (offset < 0) {
            for (int i = 0; i < episodes.size(); i++) {
                RestEpisode episode = episodes.get(i);
                Entry<RestEpisode> entry = new Entry<>(
                        episode);
                // Episodes already present are skipped and do not advance previousOffset.
                if (contains(entry)) {
                    continue;
                }
                // Moving previousOffset forward makes the next backward request continue beyond
                // the episodes just inserted.
                previousOffset++;
                nbPreviousItems++;
                add(i + shift, entry, true);
                long id = KUpcomingSection.dateToId(episode);
                // headerIds holds one header per section id, so only the first episode of a new
                // date creates a header.
                if (!headerIds.containsKey(id)) {
                    HeaderSectionEntry<RestEpisode> section = new HeaderSectionEntry<>(episode);
                    add(i + shift, section, true);
                    headerIds.put(id, section);
                    nb++;
                    shift++;
                    nbPreviousItems++;
                } else {
                    // A header for this date already exists lower in the list. If its episode is
                    // not in this batch, the header is replaced by one built from the current
                    // episode and placed above it. The row count stays the same, so nb and
                    // nbPreviousItems are left unchanged.
                    HeaderSectionEntry<RestEpisode> section = (HeaderSectionEntry<RestEpisode>) headerIds.get(id);
                    if (!episodes.contains(section.getData())) {
                        remove(section, true);
                        section = new HeaderSectionEntry<>(episode);
                        add(i + shift, section, true);
                        headerIds.put(id, section);
                        shift++;
                    }
                }
            }
        } else {
            // Episode and header rows are added without individual notices, and the whole range is
            // reported as inserted at the old end.
            int position = getItemCount();
            for (RestEpisode episode : episodes) {
                Entry<RestEpisode> entry = new Entry<>(
                        episode);
                if (contains(entry)) {
                    continue;
                }
                // For a new date the header is added before its episode, so the episode follows
                // its header.
                long id = KUpcomingSection.dateToId(episode);
                if (!headerIds.containsKey(id)) {
                    HeaderSectionEntry<RestEpisode> section = new HeaderSectionEntry<>(episode);
                    add(section, false);
                    headerIds.put(id, section);
                    nb++;
                }
                currentOffset++;
                add(entry, false);
            }
            // position was captured before the loop, so this covers every header and episode row
            // appended in this pass.
            notifyItemRangeInserted(position, getItemCount() - position);
        }
        // nb includes new headers. For example, 10 episodes over 2 new dates give nb 12, so
        // hasLess or hasMore becomes true.
        if (offset < 0) {
            hasLess = nb < 12 ? false : true;
        } else {
            // Both footers are removed first, so at most one footer ends up below the new rows. An
            // empty first page gets neither footer.
            removeFooter();
            removeFindMoreFooter();
            hasMore = nb < 12 ? false : true;
            if (hasMore)
                addFooter();
            else if (offset == 0 && nb > 0)
                addFindMoreFooter();
            else if (offset > 0)
                addFindMoreFooter();
        }
        // Reports the caller's offset and nb, with headers counted.
        notifyDataLoaded(0, offset, nb);
    }

    /**
     * Only the sign of offset matters; the server offset comes from previousOffset or
     * currentOffset. Each request asks for 12 items, passes 1 for backward and 0 for forward, and
     * passes 1 or 0 from the app setting. Any exception is reported with a count of -1.
     */
    @Background
    public void load(int offset) {
        // A call made while a load is still running is dropped, not queued.
        if (isLoading())
            return;
        notifyDataLoading(0, offset);
        try {
            // This is the negation of the app's noWatchedInAgenda setting, sent to the server as 1
            // or 0.
            boolean showUnseen = !app.noWatchedInAgenda();
            List<RestEpisode> upcoming = null;
            if (offset < 0) {
                upcoming = app.getRestClient().getEpisodesToComeFromOffset(
                        app.getUserId(), previousOffset, 12,
                        1, showUnseen ? 1 : 0);
            } else {
                upcoming = app.getRestClient().getEpisodesToComeFromOffset(
                        app.getUserId(), currentOffset, 12,
                        0, showUnseen ? 1 : 0);
            }

            updateEpisodes(upcoming, offset);
        } catch (Exception e) {
            notifyDataError(0, offset, -1, e);
        }
    }

    /**
     * Any negative value selects the backward path in load and updateEpisodes.
     */
    public void loadPreviousPage() {
        load(-1);
    }

    /**
     * Any positive value appends and never clears the list.
     */
    public void loadNextPage() {
        load(1);
    }

    /**
     * Counts the leading dated rows whose air date falls in the BEFORE or YESTERDAY section, and
     * returns that count at the first dated row in any other section. Rows without data or an air
     * date are skipped. If no such row is found, the result is 0.
     */
    public int getToday() {
        int today = 0;
        Entry<RestEpisode> episode;
        for (int i = 0; i < getItemCount(); i++) {
            episode = getItem(i);
            if (episode.getData() == null)
                continue;
            if (episode.getData().getAirDate() != null) {
                KUpcomingSection.TYPE section = KUpcomingSection
                        .dateToSection(episode.getData().getAirDate());
                switch (section) {
                    case BEFORE:
                    case YESTERDAY:
                        today++;
                        break;
                    default:
                        return today;
                }
            }
        }
        return 0;
    }

    /**
     * The four footer helpers do nothing when their footer entry is null.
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

    private void addFindMoreFooter() {
        if (findMoreFooter == null)
            return;
        add(findMoreFooter);
    }

    private void removeFindMoreFooter() {
        if (findMoreFooter == null)
            return;
        remove(findMoreFooter);
    }

    /**
     * Clears the inherited state and then the backward row count.
     */
    @Override
    public void reset() {
        super.reset();
        nbPreviousItems = 0;
    }

    /**
     * 1800000 ms is 30 minutes. Both timestamps must be positive. For example, paused 40 min ago
     * and loaded 35 min ago: reset and return false so that the caller reloads. Loaded 10 min ago:
     * defer to super.
     */
    @Override
    public boolean isLoaded() {
        long now = System.currentTimeMillis();
        long paused = app.lastPaused();
        long loaded = getLastLoaded();
        // reload when both the pause and the last load are older than half an hour
        if (paused > 0 && now - paused > 1800000L
                && loaded > 0 && now - loaded > 1800000L) {
            reset();
            return false;
        }
        return super.isLoaded();
    }

    @Override
    public void onDestroy(boolean hard) {
        // Unregisters before the inherited teardown, so no bus event reaches a destroyed adapter.
        bus.unregister(this);
        super.onDestroy(hard);
    }

    /**
     * Episodes are matched by id, and the seen flag is copied onto the loaded instance; header
     * rows are skipped. The whole list is then redrawn.
     */
    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        RestEpisode episode = event.getEpisode();
        if (episode == null)
            return;
        Entry<RestEpisode> e;
        RestEpisode ep;
        for (int i = 0; i < getItemCount(); i++) {
            e = getItem(i);
            if (e == null || e instanceof HeaderSectionEntry)
                continue;
            ep = e.getData();
            if (ep == null)
                continue;
            if (ep.getId() == episode.getId()) {
                if (ep.isSeen() != episode.isSeen())
                    ep.setSeen(episode.isSeen());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Acts only for a show that is no longer followed. It removes every episode row of that show,
     * matching by id, and leaves the header rows in place.
     */
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow show = event.getShow();
        if (show == null || show.isFollowed())
            return;
        Entry<RestEpisode> e;
        RestEpisode ep;
        for (int i = 0; i < getItemCount(); i++) {
            e = getItem(i);
            if (e == null || e instanceof HeaderSectionEntry)
                continue;
            ep = e.getData();
            if (ep == null || ep.getShow() == null)
                continue;
            RestShow s = ep.getShow();
            if (s.getId() == show.getId()) {
                remove(e);
                // The removal shifts the later rows down by one, so the same index is checked
                // again.
                i--;
            }
        }
    }

    /**
     * Shows are matched with equals rather than by id, and the event's images are copied onto each
     * matching row's show.
     */
    @Subscribe
    public void onShowImageEvent(ShowImageEvent event) {
        RestShow show = event.getShow();
        if (show == null)
            return;
        Entry<RestEpisode> e;
        RestEpisode ep;
        for (int i = 0; i < getItemCount(); i++) {
            e = getItem(i);
            if (e == null || e instanceof HeaderSectionEntry)
                continue;
            ep = e.getData();
            if (ep == null)
                continue;
            RestShow s = ep.getShow();
            if (s == null)
                continue;
            if (s.equals(show)) {
                s.setAllImages(show.getAllImages());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rows are removed without single-row notices and the list is redrawn once at the end. The i--
     * keeps the scan from skipping the row that moves into the removed slot.
     */
    @Subscribe
    public void onAgendaShowEvent(ForLaterShowEvent event) {
        RestShow show = event.getShow();
        if (show == null)
            return;
        Entry<RestEpisode> e;
        RestEpisode ep;
        for (int i = 0; i < getItemCount(); i++) {
            e = getItem(i);
            if (e == null || e instanceof HeaderSectionEntry)
                continue;
            ep = e.getData();
            if (ep == null)
                continue;
            RestShow s = ep.getShow();
            if (s == null)
                continue;
            if (s.equals(show)) {
                remove(e, false);
                i--;
            }
        }
        notifyDataSetChanged();
    }
}
