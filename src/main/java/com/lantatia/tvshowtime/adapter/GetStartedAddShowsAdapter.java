/*
 * Supplies a sticky-header grid with onboarding show sections from the REST client, and keeps the
 * selections in that grid in sync with a bound fragment. load runs off the UI thread: it gathers
 * installed streaming apps and an install campaign id, fetches the sections and passes them to
 * updateAllShows on the UI thread, which replaces the list, tags every show and notifies
 * listeners. Adapter section 0 has no data section behind it, so list index i is shown as adapter
 * section i + 1. Selections made in the grid or in search go through updateShowSelection or
 * updateShowFromSearch, which keep a "search_show_id" section at list index 0 and copy flags onto
 * every matching show. bind must be called before any selection or load result arrives, because
 * both paths call the fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.ApptimizeVariables;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.GetStartedAddShowsFragment;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.GetStartedAddShowItemView;
import com.lantatia.tvshowtime.view.GetStartedAddShowItemViewHolder;
import com.lantatia.tvshowtime.view.GetStartedAddShowItemView_;
import com.lantatia.tvshowtime.view.GetStartedAddShowsHeaderView;
import com.lantatia.tvshowtime.view.GetStartedAddShowsHeaderViewHolder;
import com.lantatia.tvshowtime.view.GetStartedAddShowsHeaderView_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * Adapter class for the grid view of shows to follow
 */
@EBean
public class GetStartedAddShowsAdapter extends StickyHeaderGridAdapter {
    /**
     * Offset between adapter section indexes and list indexes: getSectionByNormalizedIndex maps
     * adapter section 0 to null and section i to list entry i - 1.
     */
    private static final int ADDITIONAL_SECTION_COUNT = 1;
    /**
     * Grid column count, used for row numbers and for padding each section to whole rows.
     */
    private static final int ITEMS_PER_ROW = 3;
    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    @Bean
    TrackingHelper trackingHelper;

    private List<RestOnboardingShowsSection> onboardingShows = new ArrayList<>();

    /**
     * A concurrent queue, because the notify methods iterate it from the background load thread as
     * well as from the UI thread.
     */
    protected Queue<OnLoadListener> listeners = new LinkedBlockingDeque<OnLoadListener>();
    /**
     * Set by notifyDataLoading and cleared by notifyDataLoaded or notifyDataError; while it is
     * true, load returns without fetching.
     */
    private boolean loading = false;
    private boolean loaded = false;
    private GetStartedAddShowsFragment fragment;
    private boolean finishSetup = false;
    private boolean openedFromBanner = false;

    /**
     * fromBanner is unboxed into a boolean, so passing null throws a NullPointerException.
     */
    public void bind(GetStartedAddShowsFragment frag, boolean finish, Boolean fromBanner) {
        fragment = frag;
        finishSetup = finish;
        openedFromBanner = fromBanner;
    }

    public void searchRequested() {
        fragment.searchRequested();
    }

    /**
     * Treats position as a count of section headers plus full rows of three shows: count grows by
     * one for each section and by one for every third show, while row grows only for every third
     * show and carries on across sections. For one section of six shows, position 0 returns 0 at
     * the first show, position 1 returns 1 at the third show, and position 2 returns 2 at the
     * sixth; larger positions fall through and return the last row reached.
     */
    public int findRealRowPosition(int position) {
        if(onboardingShows == null) {
            return 0;
        }

        int count = 0;
        int row = 0;
        RestOnboardingShowsSection sec;
        for (int i = 0; i < onboardingShows.size(); i++) {
            sec = onboardingShows.get(i);
            count++;
            int v = 0;
            for (RestShow restShow : sec.getShows()) {
                v++;
                if (v % 3 == 0) {
                    count++;

                    if (v > 0) {
                        row += 1;
                    }
                }

                if (position < count) {
                    return row;
                }
            }
        }

        return row;
    }

    /**
     * Returns an empty list unless the first section is the search section.
     */
    public ArrayList<Integer> getSearchShowIds() {
        ArrayList<Integer> showIds = new ArrayList<>();
        if (onboardingShows.size() > 0 &&  "search_show_id".equals(onboardingShows.get(0).getId())) {
            for (RestShow rt : onboardingShows.get(0).getShows()) {
                showIds.add(rt.getId());
            }
        }

        return showIds;
    }

    /**
     * Updates the search section before selection tracking so that the flag sync in update also
     * reaches the search copy.
     */
    public void updateShowFromSearch(RestShow show, boolean isSelected, int row) {
        updateSearchSection(show, isSelected);
        updateShowSelection(show, isSelected, row);
    }

    /**
     * Tags the show with the localized search section name and guarantees that the search section
     * sits at list index 0 (adapter section 1). A newly selected show goes before the last
     * existing entry, or at 0 when the section is empty, so [A, B] plus C becomes [A, C, B].
     */
    private void updateSearchSection(RestShow show, boolean isSelected) {
        String searchSectionName = context.getResources().getString(R.string.AddedFromSearch);
        show.setTagName(searchSectionName);
        insertSearchSectionIfNeeded(searchSectionName);

        RestOnboardingShowsSection searchSection = onboardingShows.get(0);

        if (isSelected) {
            // Membership and removal depend on RestShow.equals.
            if(!searchSection.getShows().contains(show)) {
                int position = 0;
                if (searchSection.getShows().size() > 0) {
                    position = searchSection.getShows().size();
                    position -= 1;
                }

                searchSection.getShows().add(position, show);
                // The search section is always list index 0, so its adapter section is
                // ADDITIONAL_SECTION_COUNT.
                notifySectionItemInserted(ADDITIONAL_SECTION_COUNT, position);

                addAccessibilityId(show, searchSectionName, position);
            }
        }
        else {
            int pos = searchSection.getShows().indexOf(show);
            searchSection.getShows().remove(show);
            notifySectionItemRemoved(ADDITIONAL_SECTION_COUNT, pos);
        }

        setShowIsFollowed(show, isSelected);


        // When the last search show is removed, the whole section is dropped so that no empty
        // header stays behind.
        if (searchSection.getShows().size() == 0) {
            onboardingShows.remove(0);
            notifySectionRemoved(ADDITIONAL_SECTION_COUNT);
        }
    }

    /**
     * Inserting at the front shifts every existing section down by one adapter index, which
     * notifySectionInserted reports.
     */
    private void insertSearchSectionIfNeeded(String searchSectionName) {
        if (onboardingShows.size() > 0 && "search_show_id".equals(onboardingShows.get(0).getId())) {
            return;
        }

        RestOnboardingShowsSection searchSection = new RestOnboardingShowsSection("search_show_id");
        searchSection.setName(searchSectionName);
        searchSection.setShows(new ArrayList<RestShow>());

        onboardingShows.add(0, searchSection);
        notifySectionInserted(ADDITIONAL_SECTION_COUNT);
    }

    /**
     * Matches on id rather than equals, so every copy of the show in any section gets the new
     * followed flag. The list index is converted to an adapter section by adding the offset.
     */
    private void setShowIsFollowed(RestShow show, boolean isSelected) {
        //update the show elsewhere when it's selected / unselected
        for (RestOnboardingShowsSection sec : onboardingShows)  {
            for (RestShow rt : sec.getShows()) {
                if (rt.getId() == show.getId()) {
                    rt.setFollowed(isSelected);

                    notifySectionItemChanged(onboardingShows.indexOf(sec) + ADDITIONAL_SECTION_COUNT, sec.getShows().indexOf(rt));
                }
            }
        }
    }

    /**
     * The extra section is the leading adapter section that has no data behind it.
     */
    @Override
    public int getSectionCount() {
        return onboardingShows.size() + ADDITIONAL_SECTION_COUNT;
    }

    /**
     * Adapter section 0 has no items. Other sections report their shows plus one trailing "see
     * more" row when the remote flag is on and the section is not the search section, so nine
     * shows with the flag on give 10 items.
     */
    @Override
    public int getSectionItemCount(final int section) {
        RestOnboardingShowsSection sec = getSectionByNormalizedIndex(section);

        boolean seeMore = ApptimizeVariables.onboarding_show_selection_load_more.value();
        boolean searchSection = sec != null && "search_show_id".equals(sec.getId());
        int seeMoreRow = seeMore && !searchSection ? 1 : 0;//we have the loading optional row

        if(sec == null) {
            return 0;
        }

        return sec.getShows().size() + seeMoreRow;
    }

    /**
     * Index 0 returns null. An index past the end of the list throws from List.get.
     */
    public RestOnboardingShowsSection getSectionByNormalizedIndex(int index) {
        int sectionindex = index - ADDITIONAL_SECTION_COUNT;

        RestOnboardingShowsSection sec = null;
        if(sectionindex >= 0)
            sec = onboardingShows.get(sectionindex);

        return sec;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        GetStartedAddShowsHeaderView view = GetStartedAddShowsHeaderView_.build(context);
        return new GetStartedAddShowsHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        GetStartedAddShowItemView view = GetStartedAddShowItemView_.build(context);
        return new GetStartedAddShowItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder vh, int headerPosition) {
        GetStartedAddShowsHeaderViewHolder holder = (GetStartedAddShowsHeaderViewHolder) vh;

        // The header receives the section's first show, or null for the leading section or an
        // empty section.
        RestOnboardingShowsSection sec = getSectionByNormalizedIndex(headerPosition);

        RestShow show = null;
        if(sec != null && sec.getShows() != null && sec.getShows().size() > 0) {
            show = sec.getShows().get(0);
        }

        holder.bind(this, sec, show);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder vh, int headerPosition, int itemPosition) {
        GetStartedAddShowItemViewHolder holder = (GetStartedAddShowItemViewHolder) vh;
        RestOnboardingShowsSection sec = getSectionByNormalizedIndex(headerPosition);

        List<RestShow> shows = sec.getShows();
        RestShow show = null;
        // The trailing "see more" row has itemPosition equal to the show count, so it is bound
        // with a null show.
        if(sec != null && itemPosition < shows.size()) {
            show = shows.get(itemPosition);
        }

        holder.bind(this, show, itemPosition);
    }

    /**
     * Matches with equals and copies both the selection flag and the followed flag from the given
     * show onto each match before passing the show to the fragment.
     */
    private void update(RestShow show, boolean isSelected) {
        if(onboardingShows == null) {
            return;
        }

        for(int section = 0; section < onboardingShows.size(); section++) {
            RestOnboardingShowsSection sec = onboardingShows.get(section);
            for(int i = 0; i < sec.getShows().size(); i++) {
                RestShow rt = sec.getShows().get(i);
                if(show.equals(rt)) {
                    rt.setSelected(isSelected);
                    rt.setFollowed(show.isFollowed());

                    notifySectionItemChanged(section + ADDITIONAL_SECTION_COUNT, i);
                }
            }
        }

        fragment.updateShow(show);
    }

    public void updateShowSelection(RestShow show, boolean isSelected, int position) {
        JsonObject properties = new JsonObject();
        properties.addProperty("screen_name", "select_shows");
        properties.addProperty("section_name", show.getSectionName());
        properties.addProperty("show_id", show.getId());

        // The event name depends on the show's followed flag, not on isSelected.
        if(show.isFollowed()) {
            app.sendAPIContextEvent("onboarding", "show_selected", properties);
            trackingHelper.sendApptimizeEvent("onboarding_show_selected");
        } else {
            app.sendAPIContextEvent("onboarding", "show_unselected", properties);
        }

        // Converts a flat grid position to a row: position 7 gives row 2.
        show.setRow(position / ITEMS_PER_ROW);

        if (openedFromBanner) {
            trackingHelper.sendApptimizeEvent("add_more_shows_banner_show_added");
        }


        update(show, isSelected);
    }

    @Background
    public void loadMore(int section, RestOnboardingShowsSection sec) {
        // Captured before the request: this is the index of the current "see more" row, which
        // updateSeeMore refreshes.
        int count = sec.getShows().size();

        try {
            // Item count including the "see more" row, which updateSection uses to find and
            // replace that row.
            int onboardingShowPosition = getSectionItemCount(section);
            List<RestShow> unfollowedShows = app.getRestClient().onboardingShowsSection(sec.getId(), app.getUserId(), sec.getAppId(), app.langHelper.getSystemLanguage(false), 0, sec.getShows().size(), 12);

            if (unfollowedShows != null) {
                // 12 is the requested page size; a reply shorter than 12 marks the section
                // finished.
                boolean hasMore = unfollowedShows.size() >= 12;
                // Both calls are routed to the UI thread, in this order.
                updateSeeMore(section, count, sec, !hasMore);
                updateSection(section, onboardingShowPosition, unfollowedShows);
            }
        } catch (Exception ex) {
            notifyDataError(0, 0, 0, ex);
            // After a failure the section is left unfinished with loading cleared, so its "see
            // more" row still shows.
            updateSeeMore(section, count, sec, false);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateSeeMore(int section, int count, RestOnboardingShowsSection sec, boolean loadMore) {
        sec.setLoadingMore(false);
        sec.setFinished(loadMore);
        notifySectionItemChanged(section, count);
    }

    /**
     * Gives loaded shows the section name of the first existing show, with accessibility positions
     * that continue from the current count. Tagging is skipped when the section is empty. It then
     * appends the shows and swaps the old "see more" row for the new shows plus a fresh row: with
     * 9 shows (size 10) and 12 loaded, item 9 is removed and 13 items are inserted at 9.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateSection(int section, int size, List<RestShow> loadedShows) {
        RestOnboardingShowsSection sec = getSectionByNormalizedIndex(section);
        List<RestShow> shows = sec.getShows();
        int position = 0;
        if (shows.size() > 0) {
            position = shows.size();
            String sectionName = shows.get(0).getSectionName();
            for (RestShow rt : loadedShows) {
                rt.setTagName(sectionName);

                addAccessibilityId(rt, sectionName, position);
                position++;
            }
        }

        addToSection(loadedShows, section);
        notifySectionItemRemoved(section, size - 1);
        notifySectionItemRangeInserted(section, size - 1, loadedShows.size()  + ADDITIONAL_SECTION_COUNT);
    }

    /**
     * Resolves the holder's flat adapter position to its section through the base adapter.
     */
    public int getSectionIndex(GetStartedAddShowItemViewHolder holder) {
        return getAdapterPositionSection(holder.getAdapterPosition());
    }

    private void addToSection(List<RestShow> shows, int section) {
        getSectionByNormalizedIndex(section).getShows().addAll(shows);
    }

    @Background
    public void load(){
        // Returns at once while an earlier load is still in progress.
        if(isLoading())
            return;

        notifyDataLoading(0, 0);
        try{
            List<RestOnboardingShowsSection> upcoming = null;
            String campaignId = null;
            List<String> appIds = new ArrayList<>();
            // Collects package names of launcher activities that appear in the streaming_apps
            // resource array. Any failure here is only logged, and the request goes ahead with the
            // ids found so far.
            try {
                final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                final List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(mainIntent, 0);
                if (packages != null && !packages.isEmpty()) {
                    List<String> supportedStreamingApps = Arrays.asList(context.getResources().getStringArray(R.array.streaming_apps));
                    if (!supportedStreamingApps.isEmpty()) {
                        for (ResolveInfo packageInfo : packages) {
                            if (!StringUtils.isNullOrEmpty(packageInfo.activityInfo.packageName) && supportedStreamingApps.contains(packageInfo.activityInfo.packageName)) {
                                appIds.add(packageInfo.activityInfo.packageName);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (app.getInstallProperties() != null) {
                JsonElement campaignElement = app.getInstallProperties().get("af_campaign_id");
                if (campaignElement != null) {
                    campaignId = campaignElement.getAsString();
                    // An empty campaign id, or the literal string "null", is treated as no
                    // campaign.
                    if (StringUtils.isNullOrEmpty(campaignId) || "null".equals(campaignId)) {
                        campaignId = null;
                    }
                }
            }

            // Remote flags and the setup state are sent as 0 or 1.
            int showAllNetworks = ApptimizeVariables.onboarding_show_all_networks.value() ? 1 : 0;
            int setupNotFinished = !finishSetup ? 1 : 0;
            int showTrendingFirst = ApptimizeVariables.onboarding_trending_shows_first.value() ? 1 : 0;
            // The call that includes the campaign id is used only when a usable id was found.
            if (campaignId != null) {
                upcoming = app.getRestClient().onboardingShows(app.getUserId(), new Gson().toJson(appIds), campaignId, app.langHelper.getSystemLanguage(false), showAllNetworks, setupNotFinished, showTrendingFirst, null, null);
            } else {
                upcoming = app.getRestClient().onboardingShows(app.getUserId(), new Gson().toJson(appIds), app.langHelper.getSystemLanguage(false), showAllNetworks, setupNotFinished, showTrendingFirst, null, null);
            }
            if(upcoming != null) {
                updateAllShows(upcoming);
            } else {
                // A null response is reported to listeners as an error rather than ignored.
                notifyDataError(0, 0, 0, new IllegalStateException("No onboarding sections returned"));
            }
        } catch (Exception ex) {
            notifyDataError(0, 0, 0, ex);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateAllShows(List<RestOnboardingShowsSection> data) {
        if(data == null)
            return;
        onboardingShows = data;
        int position = 0;
        int previousSectionIndex = 0;
        for(int section = 0; section < data.size(); section++) {
            RestOnboardingShowsSection sec = data.get(section);
            for(int i = 0; i< sec.getShows().size(); i++) {
                RestShow show = sec.getShows().get(i);
                String sectionName = sec.getName();
                show.setTagName(sectionName);
                addAccessibilityId(show, sectionName,position - previousSectionIndex);
                if (show.isFollowed()) {
                    fragment.updateShow(show);
                }
                position++;
            }
            // position is rounded up to the next multiple of three, so every section starts on a
            // new row: a section that ends at 7 adds 2, and the next section starts at 9.
            // previousSectionIndex then restarts the per-section numbering.
            int remainingItems = ITEMS_PER_ROW - (position % ITEMS_PER_ROW);

            if (remainingItems != ITEMS_PER_ROW) {
                for (int i = 0; i < remainingItems; i++) {
                    RestShow show = new RestShow(0);
                    String sectionName = sec.getName();
                    show.setTagName(sectionName);
                    addAccessibilityId(show, sectionName, position - previousSectionIndex);
                    position++;
                }
            }
            previousSectionIndex = position;
        }

        notifyDataSetChanged();
        // The size passed to listeners is the padded slot total, not the raw number of shows.
        notifyDataLoaded(0, 0, position);
        notifyAllSectionsDataSetChanged();

        trackingHelper.sendApptimizeEvent("onboarding_select_shows_screen_opened");
    }

    private void addAccessibilityId(RestShow show, String sectionName, int position) {
        // The position is 0-based, so position 0 gets the suffix "Item1".
        String id = StringUtils.toCamelCase(sectionName, false, true) + "Item" + String.valueOf(position + 1);
        show.setAccessibilityId(id);
    }

    /**
     * Counts the sections whose app id is null or empty.
     */
    private int getNumberLoadedApps() {
        int count = 0;
        for (RestOnboardingShowsSection sec : onboardingShows) {
            if (StringUtils.isNullOrEmpty(sec.getAppId())) {
                count++;
            }
        }

        return count;
    }

    public void attach(OnLoadListener listener) {
        listeners.add(listener);
    }

    public void detach(OnLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * The notify methods are synchronized on the adapter, so each flag change and its listener
     * loop form one step. Listeners run on the caller's thread: the background thread for loading
     * and load errors, the UI thread for loaded.
     */
    public synchronized void notifyDataLoading(int section, int page) {
        loading = true;
        for(OnLoadListener listener : listeners)
            listener.onLoading(section, page);
    }

    public synchronized void notifyDataLoaded(int section, int page, int size) {
        loading = false;
        loaded = true;

        for(OnLoadListener listener : listeners)
            listener.onLoaded(section, page, size);
    }

    /**
     * Leaves loaded unchanged, so an earlier success is still reported by isLoaded.
     */
    public synchronized void notifyDataError(int section, int page, int size, Exception ex) {
        loading = false;
        for(OnLoadListener listener : listeners)
            listener.onError(section, page, size, ex);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Counts list sections only, never the leading adapter section.
     */
    public boolean isEmpty() {
        return onboardingShows.isEmpty();
    }

    public int getCount() {
        return onboardingShows.size();
    }

    /**
     * Every call made by this adapter passes 0 for section and page.
     */
    public interface OnLoadListener {
        void onLoading(int section, int page);
        void onLoaded(int section, int page, int size);
        void onError(int section, int page, int size, Exception ex);
    }
}
