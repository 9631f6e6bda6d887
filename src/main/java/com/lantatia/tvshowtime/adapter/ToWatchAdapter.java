/*
 * Backs a sectioned list of episodes: a watched section, then currently-watching,
 * not-watched-for-a-while and not-started-yet sections, each led by a header entry, with one
 * footer. load fetches pages from the REST client off the UI thread and passes them to
 * updateEpisodes. updateEpisodes places the entries and keeps four per-section counters, which the
 * header-position helpers and the next-episode handler rely on. Non-negative pages add to-watch
 * episodes; page 0 also clears the list and puts watched ones first, while pages below -1 insert
 * older watched episodes near the top. Bus events remove unfollowed shows, refresh show images and
 * move a just-watched episode into the watched section.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.HeaderSectionEntry;
import com.lantatia.tvshowtime.event.NextEpisodeEvent;
import com.lantatia.tvshowtime.event.ScrollToWatchEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.fragment.ToWatchFragment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestEpisode.CATEGORY;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.SectionHeaderView_;
import com.lantatia.tvshowtime.view.ToWatchFindMoreFooter_;
import com.lantatia.tvshowtime.view.ToWatchItemView;
import com.lantatia.tvshowtime.view.ToWatchItemView_;
import com.lantatia.tvshowtime.view.ToWatchMoreShowsFooter_;
import com.lantatia.tvshowtime.view.ToWatchNoMoreFooter_;

import java.util.ArrayList;
import java.util.Collections;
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
 * Its injected fields are filled by the subclass constructor before init runs.
 */
@EBean
public class ToWatchAdapter extends TZHeaderedRecyclerAdapter<Entry<RestEpisode>, ToWatchItemView> {

    /**
     * Handed to every item view built in onCreateItemView, so bind must be called before views are
     * created or they receive null.
     */
    private ToWatchFragment fragment;

    @RootContext
    TZSupportActivity activity;
    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @RootContext
    Context context;

    /**
     * The next older watched page requested is previousPage - 1; starting at -1, the first
     * loadPreviousPage asks for page -2, and it only moves down after a page returns at least 12
     * episodes.
     */
    private int previousPage = -1;
    private boolean hasLess = true;
    /**
     * The same footer instances are removed and re-added by initFooter; the no-more footer uses
     * type 6, which onCreateItemView maps to its own footer view.
     */
    private Entry<RestEpisode> findMoreFooter = new Entry<RestEpisode>(Entry.ITEM_VIEW_TYPE_FOOTER);
    private Entry<RestEpisode> noMoreFooter = new Entry<RestEpisode>(6);
    /**
     * Per-section counts of episode entries, headers excluded; they are zeroed on page 0 and in
     * reset, and they give the section header positions.
     */
    private int nbSeen = 0;
    private int nbToSee = 0;
    private int nbNotWatchedForAWhile = 0;
    private int nbNotStartedYet = 0;

    public boolean hasLess() {
        return hasLess;
    }

    public void bind(ToWatchFragment fragment) {
        this.fragment = fragment;
    }

    public int getNbSeen() {
        return nbSeen;
    }

    public int getNbToSee() {
        return nbToSee;
    }

    public int getNbNotWatchedForAWhile() {
        return nbNotWatchedForAWhile;
    }

    public int getNbNotStartedYet() {
        return nbNotStartedYet;
    }

    public void incrNbSeen() {
        nbSeen++;
    }

    public void incrNbToSee() {
        nbToSee++;
    }

    public void decrNbToSee() {
        nbToSee--;
    }

    public void decrNbNotWatchedForAWhile() {
        nbNotWatchedForAWhile--;
    }

    public void decrNbNotStartedYet() {
        nbNotStartedYet--;
    }

    /**
     * Index of the currently-watching header: the watched items plus their header when any exist.
     * E.g. nbSeen 3 puts the watched header at 0 and items at 1 to 3, so this header is at 4;
     * nbSeen 0 gives 0.
     */
    private int getCurrentlyWatchingHeaderPos() {
        int pos = nbSeen;
        if (pos > 0)
            pos++;
        return pos;
    }

    /**
     * The same sum extended past the currently-watching block; e.g. nbSeen 3 and nbToSee 2 give 4
     * + 3 = 7.
     */
    private int getNotWatchedForAWhileHeaderPos() {
        int pos = nbSeen;
        if (pos > 0)
            pos++;
        int pos2 = nbToSee;
        if (pos2 > 0)
            pos2++;
        return pos + pos2;
    }

    /**
     * Adds the not-watched-for-a-while block as well, giving the not-started-yet header index.
     */
    private int getNotStartedYetPos() {
        int pos = nbSeen;
        if (pos > 0)
            pos++;
        int pos2 = nbToSee;
        if (pos2 > 0)
            pos2++;
        int pos3 = nbNotWatchedForAWhile;
        if (pos3 > 0)
            pos3++;
        return pos + pos2 + pos3;
    }

    /**
     * Scans every entry, counting those whose data is an episode not yet seen; initFooter picks
     * the footer from whether this is zero.
     */
    public int getNbToWatch() {
        int toWatch = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEpisode> entry = getItem(i);
            if (entry != null
                    && entry.getData() != null
                    && !entry.getData().isSeen())
                toWatch++;
        }
        return toWatch;
    }

    public int getNbEpisodes() {
        int nbEp = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEpisode> entry = getItem(i);
            if (entry != null
                    && entry.getData() != null)
                nbEp++;
        }
        return nbEp;
    }

    @AfterInject
    void init() {
        // Pairs with unregister in onDestroy; without it none of the @Subscribe handlers receive
        // events.
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        // A missing entry reports -1, which onCreateItemView maps to no view.
        Entry<RestEpisode> item = getItem(position);
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected ToWatchItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Each entry type maps to one view; type 4 covers the category-tagged entries added in
        // updateEpisodes, and an unknown type yields null.
        if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
            return SectionHeaderView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            final ToWatchItemView view = ToWatchItemView_.build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == 4)
            return ToWatchMoreShowsFooter_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return ToWatchFindMoreFooter_.build(context);
        else if (viewType == 6)
            return ToWatchNoMoreFooter_.build(context);
        return null;
    }

    @Background
    public void load(int key, int page) {
        // A load already in flight turns further calls into no-ops, so the same offsets are not
        // fetched twice at once.
        if (isLoading())
            return;
        notifyDataLoading(key, page);
        try {
            List<RestEpisode> episodes;
            // Negative pages fetch 12 watched episodes starting after those already shown, at
            // offset nbSeen.
            if (page < 0)
                episodes = app.getRestClient().getWatchedEpisodesFromOffset(
                        app.getUserId(),
                        nbSeen,
                        12);
            else {
                List<RestEpisode> currentlyWatching = new ArrayList<RestEpisode>();
                // To-watch episodes come 5 at a time; page 0 starts at offset 0 because its
                // counters are about to be zeroed, and later pages continue from nbToSee.
                episodes = app.getRestClient().getToWatchEpisodesFromOffset(
                        app.getUserId(),
                        page == 0 ? 0 : nbToSee,
                        5,
                        CATEGORY.ALL.toString());
                // Page 0 also fetches the 12 most recent watched episodes, reverses them and puts
                // them in front, so the watched section comes first in the same batch; hasLess
                // then reflects whether any came back.
                if (page == 0) {
                    currentlyWatching = app.getRestClient().getWatchedEpisodesFromOffset(
                            app.getUserId(),
                            0,
                            12);
                    Collections.reverse(currentlyWatching);
                }
                episodes.addAll(0, currentlyWatching);
                hasLess = !currentlyWatching.isEmpty();
            }
            // The subclass runs this on the UI thread; key and page pass through so listeners can
            // match the result to its request.
            updateEpisodes(key, -1, episodes, page);
        } catch (Exception e) {
            // Any failure, including from the REST client, is reported through notifyDataError
            // instead of propagating.
            notifyDataError(key, page, -1, e);
        }
    }

    public void loadPreviousPage(int key) {
        load(key, previousPage - 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateEpisodes(int key, int pos, List<RestEpisode> objects, int page) {
        // A null list returns without notifying listeners that loading finished.
        if (objects == null)
            return;
        // Page 0 rebuilds from scratch, so the counters are zeroed with the entries, or header
        // positions would be off.
        if (page == 0) {
            nbSeen = 0;
            nbToSee = 0;
            nbNotWatchedForAWhile = 0;
            nbNotStartedYet = 0;
            clear();
        }
        // Starts as the number of episodes received and grows by one per header added; this is the
        // count passed to notifyDataLoaded.
        int currentSize = objects.size();
        // Pages below -1 put each new episode at index 1, under the watched header, so a batch
        // ends up in reverse order; entries already present are skipped and not counted. Page -1
        // takes the sectioned path below.
        if (page < -1) {
            for (RestEpisode episode : objects) {
                Entry<RestEpisode> entry = new Entry<RestEpisode>(episode);
                if (!contains(entry)) {
                    add(1, entry, true);
                    nbSeen++;
                }
            }
        } else {
            int nb = getItemCount();
            int todayWatchedCount = 0;
            int todayWatchingCount = 0;
            int todayNotSeenCount = 0;
            int todayNotStartedYetCount = 0;
            int todayWatchingTotal = 0;
            int todayNotSeenTotal = 0;
            int todayNotStartedYetTotal = 0;
            // The first pass counts this batch per category and keeps each category's total from
            // the last episode of that category.
            for (RestEpisode obj : objects) {
                if (obj.isSeen())
                    todayWatchedCount++;
                else if (obj.isCurrentlyWatching()) {
                    todayWatchingCount++;
                    todayWatchingTotal = obj.getTotalEpisodesInCategory();
                } else if (obj.isNotWatchedForAWhile()) {
                    todayNotSeenCount++;
                    todayNotSeenTotal = obj.getTotalEpisodesInCategory();
                } else if (obj.isNotStartedYet()) {
                    todayNotStartedYetCount++;
                    todayNotStartedYetTotal = obj.getTotalEpisodesInCategory();
                }
            }
            // Each count is raised to at least 5 and then used as the threshold for adding a type
            // 4 entry and as the offset for positioned inserts. E.g. 3 currently-watching episodes
            // give a threshold of 5 that todayWatching never reaches, so no type 4 entry is added
            // for them.
            todayWatchedCount = Math.max(todayWatchedCount, 5);
            todayWatchingCount = Math.max(todayWatchingCount, 5);
            todayNotSeenCount = Math.max(todayNotSeenCount, 5);
            todayNotStartedYetCount = Math.max(todayNotStartedYetCount, 5);
            // Only used as the size of the range refreshed when pos is positive.
            int maxToDisplay = Math.max(Math.max(todayWatchedCount, todayWatchingCount),
                    Math.max(todayNotSeenCount, todayNotStartedYetCount));
            int todayWatching = 0, todayNotSeen = 0, todayNotStartedYet = 0;
            for (RestEpisode obj : objects) {
                Entry<RestEpisode> entry = new Entry<RestEpisode>(obj);
                // Duplicates are skipped entirely: they add no entry and move no counter.
                if (!contains(entry)) {
                    // The first episode of a section whose counter is still zero also creates that
                    // section's header, built from the episode itself, just before the episode is
                    // added.
                    if (obj.isSeen() && nbSeen == 0) {
                        add(new HeaderSectionEntry(obj), true);
                        currentSize++;
                    } else if (obj.isCurrentlyWatching() && nbToSee == 0) {
                        add(new HeaderSectionEntry(obj), true);
                        currentSize++;
                    } else if (obj.isNotWatchedForAWhile() && nbNotWatchedForAWhile == 0) {
                        add(new HeaderSectionEntry(obj), true);
                        currentSize++;
                    } else if (obj.isNotStartedYet() && nbNotStartedYet == 0) {
                        add(new HeaderSectionEntry(obj), true);
                        currentSize++;
                    }
                    if (pos > 0)
                        add(pos, entry, false);
                    else
                        add(entry, false);
                    // Counters rise after the add, so the header check above fires only for the
                    // first entry of each section.
                    if (obj.isSeen())
                        nbSeen++;
                    else if (obj.isCurrentlyWatching()) {
                        todayWatching++;
                        nbToSee++;
                    } else if (obj.isNotWatchedForAWhile()) {
                        todayNotSeen++;
                        nbNotWatchedForAWhile++;
                    } else if (obj.isNotStartedYet()) {
                        todayNotStartedYet++;
                        nbNotStartedYet++;
                    }

                    // Once this batch has added the threshold number of episodes of a category and
                    // the section holds fewer than that category's total, a type 4 entry tagged
                    // with the category follows. E.g. threshold 5 and total 20: the fifth
                    // currently-watching episode makes nbToSee 5, and 5 < 20 adds the entry after
                    // it.
                    if (obj.isCurrentlyWatching()
                            && todayWatching >= todayWatchingCount
                            && nbToSee < todayWatchingTotal) {
                        entry = new Entry<RestEpisode>(obj, 4);
                        entry.setCustomData(CATEGORY.CONTINUE_WATCHING);
                        if (pos > 0)
                            add(pos + todayWatchingCount, entry, false);
                        else
                            add(entry, false);
                    } else if (obj.isNotWatchedForAWhile()
                            && todayNotSeen >= todayNotSeenCount
                            && nbNotWatchedForAWhile < todayNotSeenTotal) {
                        entry = new Entry<RestEpisode>(obj, 4);
                        entry.setCustomData(CATEGORY.NOT_WATCHED_FOR_A_WHILE);
                        if (pos > 0)
                            add(pos + todayNotSeenCount, entry, false);
                        else
                            add(entry, false);
                    } else if (obj.isNotStartedYet()
                            && todayNotStartedYet >= todayNotStartedYetCount
                            && nbNotStartedYet < todayNotStartedYetTotal) {
                        entry = new Entry<RestEpisode>(obj, 4);
                        entry.setCustomData(CATEGORY.NOT_STARTED_YET);
                        if (pos > 0)
                            add(pos + todayNotStartedYetCount, entry, false);
                        else
                            add(entry, false);
                    }
                }
            }
            if (page == 0 && nbSeen > 0)
                nb = nb + nbSeen - 1;
            // A positioned update refreshes a range, page 0 refreshes everything, and other pages
            // notify one insertion at the item count from before this batch.
            if (pos > 0)
                notifyItemRangeChanged(pos, maxToDisplay);
            else if (page == 0)
                notifyDataSetChanged();
            else
                notifyItemInserted(nb);
        }
        // A watched page of 12 or more means more may exist, so previousPage steps down and the
        // next loadPreviousPage asks for the following page.
        if (page < 0) {
            hasLess = currentSize >= 12;
            if (hasLess)
                previousPage--;
        } else {
            // After page 0, hasLess depends on whether 12 watched episodes arrived; the footer is
            // rebuilt because new entries were added.
            if (page == 0)
                hasLess = getNbSeen() >= 12;
            initFooter();
        }
        notifyDataLoaded(key, page, currentSize);
    }

    public void initFooter() {
        // Both footers are removed first so only one is re-added: the no-more footer when no
        // unseen episode remains, the find-more footer otherwise.
        removeNoMoreFooter();
        removeFindMoreFooter();
        if (getNbToWatch() == 0)
            addNoMoreFooter();
        else
            addFindMoreFooter();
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

    private void addNoMoreFooter() {
        if (noMoreFooter == null)
            return;
        add(noMoreFooter);
    }

    private void removeNoMoreFooter() {
        if (noMoreFooter == null)
            return;
        remove(noMoreFooter);
    }

    @Override
    public void reset() {
        super.reset();
        previousPage = -1;
        hasLess = true;
        nbSeen = 0;
        nbToSee = 0;
        nbNotWatchedForAWhile = 0;
        nbNotStartedYet = 0;
    }

    @Override
    public boolean isLoaded() {
        // The data counts as stale only when both the app's last pause and the last load are over
        // half an hour old and neither timestamp is zero; then everything is reset and false makes
        // callers load again.
        long currentTimeMillis = System.currentTimeMillis();
        long lp = app.lastPaused();
        long ll = getLastLoaded();
        if (lp > 0 && ((currentTimeMillis - lp) > AlarmManager.INTERVAL_HALF_HOUR)
                && ll > 0 && ((currentTimeMillis - ll) > AlarmManager.INTERVAL_HALF_HOUR)) {
            reset();
            return false;
        }
        return super.isLoaded();
    }

    @Override
    public void onDestroy(boolean mustRestore) {
        // Unregistering before the base teardown stops event handlers from running against a
        // destroyed adapter.
        bus.unregister(this);
        super.onDestroy(mustRestore);
    }

    @Subscribe
    public void onShowEvent(ShowEvent ev) {
        RestShow show = ev.getShow();
        if (show == null)
            return;
        // Only unfollowing has an effect: each non-header entry whose episode belongs to a show
        // with the same id is removed.
        if (!show.isFollowed()) {
            for (int i = 0; i < getItemCount(); i++) {
                Entry<RestEpisode> entry = getItem(i);
                if (entry != null
                        && !(entry instanceof HeaderSectionEntry)) {
                    RestEpisode episode = entry.getData();
                    if (episode == null)
                        continue;
                    RestShow eShow = episode.getShow();
                    if (eShow == null || eShow.getId() != show.getId())
                        continue;
                    remove(entry);
                    // The next row has moved up into index i, so it is checked next.
                    i--;
                }
            }
        }
    }

    @Subscribe
    public void onShowImageEvent(ShowImageEvent ev) {
        RestShow show = ev.getShow();
        if (show == null)
            return;
        // Copies the event's images into each matching show object in the list, matched by equals,
        // and then redraws every row.
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEpisode> entry = getItem(i);
            if (entry != null
                    && !(entry instanceof HeaderSectionEntry)) {
                RestEpisode episode = entry.getData();
                if (episode == null)
                    continue;
                RestShow shw = episode.getShow();
                if (shw == null)
                    continue;
                if (shw.equals(show))
                    shw.setAllImages(show.getAllImages());
            }
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onNextEpisodeEvent(NextEpisodeEvent ev) {
        // The matching episode leaves its section for the watched section, and the following
        // episode, if any, joins currently-watching. Only the first matching non-header entry is
        // handled, then the method returns.
        Entry<RestEpisode> previousEntry = ev.getData();
        RestEpisode next = ev.getNextEpisode();
        if (previousEntry == null)
            return;
        RestEpisode previous = previousEntry.getData();
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestEpisode> entry = getItem(i);
            if (previousEntry.equals(entry)
                    && !(entry instanceof HeaderSectionEntry)) {
                Entry<RestEpisode> entryNext = null;
                if (next != null) {
                    entryNext = new Entry<RestEpisode>(next);
                }
                // Read before any removal; nbSeen does not change until the end, so this stays the
                // currently-watching header index throughout.
                int nbCurrentlyWatching = getCurrentlyWatchingHeaderPos();
                // The next episode takes the first slot under the header; with no next episode, an
                // empty section loses its header, and otherwise the header takes the data of the
                // entry that is now first.
                if (previous.isCurrentlyWatching()) {
                    remove(previousEntry, true);
                    decrNbToSee();
                    if (entryNext != null) {
                        // add new entry to continue watching
                        insert(entryNext, nbCurrentlyWatching + 1, true);
                        incrNbToSee();
                        // set current header to new first entry
                        getItem(nbCurrentlyWatching).setData(next);
                    } else if (nbToSee == 0)
                        remove(new HeaderSectionEntry(previous));
                    else {
                        // set current header to new first entry
                        getItem(nbCurrentlyWatching).setData(getItem(nbCurrentlyWatching + 1).getData());
                    }
                } else if (previous.isNotWatchedForAWhile()) {
                    remove(previousEntry, true);
                    decrNbNotWatchedForAWhile();
                    // With no currently-watching section, the next episode and then a new header
                    // are both inserted at the same index, so the header ends up above the
                    // episode.
                    if (entryNext != null) {
                        // do we have any currently watching to put this under?
                        if (nbToSee == 0) {
                            insert(entryNext, nbCurrentlyWatching, true);
                            insert(new HeaderSectionEntry(entryNext.getData()), nbCurrentlyWatching, true);
                        } else {
                            // add new entry to continue watching
                            insert(entryNext, nbCurrentlyWatching + 1, true);
                        }
                        incrNbToSee();
                    }
                    // An emptied section loses its header; otherwise its header, found after the
                    // counter changes above, takes the data of the entry that is now first.
                    if (nbNotWatchedForAWhile == 0)
                        remove(new HeaderSectionEntry(previous));
                    else {
                        int nbNotWatchedForAWhile = getNotWatchedForAWhileHeaderPos();
                        // set current header to new first entry
                        getItem(nbNotWatchedForAWhile).setData(getItem(nbNotWatchedForAWhile + 1).getData());
                    }
                } else if (previous.isNotStartedYet()) {
                    remove(previousEntry, true);
                    decrNbNotStartedYet();
                    if (entryNext != null) {
                        // do we have any currently watching to put this under?
                        if (nbToSee == 0) {
                            insert(entryNext, nbCurrentlyWatching, true);
                            insert(new HeaderSectionEntry(entryNext.getData()), nbCurrentlyWatching, true);
                        } else {
                            // add new entry to continue watching
                            insert(entryNext, nbCurrentlyWatching + 1, true);
                        }
                        incrNbToSee();
                    }
                    if (nbNotStartedYet == 0)
                        remove(new HeaderSectionEntry(previous));
                    else {
                        int nbNotStartedYet = getNotStartedYetPos();
                        // set current header to new first entry
                        getItem(nbNotStartedYet).setData(getItem(nbNotStartedYet + 1).getData());
                    }
                }
                // Marked seen locally, then placed first in the watched section: under the
                // existing header, or at index 0 with a new header inserted above it when none
                // exists.
                previous.locallySeen(true);
                int nbFirstWatched;
                if ((nbFirstWatched = getNbSeen()) == 0) {
                    // add new entry to watched
                    insert(previousEntry, nbFirstWatched, true);
                    // add new first watched header entry
                    insert(new HeaderSectionEntry(previous), nbFirstWatched, true);
                } else {
                    // add new entry to watched
                    insert(previousEntry, nbFirstWatched + 1, true);
                }
                incrNbSeen();
                notifyDataSetChanged();
                // The event carries the watched index used for the insert and the next entry,
                // which may be null.
                bus.post(new ScrollToWatchEvent(nbFirstWatched, entryNext));
                return;
            }
        }
    }
}
