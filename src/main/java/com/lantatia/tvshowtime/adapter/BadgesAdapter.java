/*
 * Loads a user's badges off the UI thread and shows them as two groups, addiction badges first and
 * then discovery badges, each under a header row that counts its unlocked badges. load fetches
 * through the application's REST client and hands the list to updateBadges, which rebuilds the
 * rows on the UI thread. Loading, loaded and error states are reported through the base adapter's
 * notify methods. Entry is the row model, and its type picks which of three item views
 * onCreateItemView builds.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.view.BadgeItemView;
import com.lantatia.tvshowtime.view.BadgeItemView_;
import com.lantatia.tvshowtime.view.BadgesHeaderView_;
import com.lantatia.tvshowtime.view.BadgesListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class BadgesAdapter extends TZRecyclerAdapter<BadgesAdapter.Entry, BadgeItemView> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    @Override
    public int getItemViewType(int position) {
        Entry entry = getItem(position);
        return entry == null ? -1 : entry.type;
    }

    @Override
    protected BadgeItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Header rows use BadgesHeaderView, discovery badges use BadgeItemView and addiction
        // badges use BadgesListItemView. Any other type, including the -1 reported for a missing
        // entry, gets no view.
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            return BadgesHeaderView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_DISCOVERY) {
            return BadgeItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ADDICTION) {
            return BadgesListItemView_.build(context);
        } else {
            return null;
        }
    }

    @Background
    public void load(int userId) {
        // A load already in progress makes this call a no-op rather than starting a second
        // request.
        if (isLoading()) {
            return;
        }
        notifyDataLoading(0, 0);
        try {
            updateBadges(app.getRestClient().getBadges(userId));
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateBadges(List<RestBadge> badges) {
        // A null list leaves the adapter cleared and skips notifyDataLoaded.
        clear();
        if (badges == null) {
            return;
        }
        int addiction = 0;
        int discovery = 0;
        List<Entry> addictions = new ArrayList<Entry>();
        List<Entry> discoveries = new ArrayList<Entry>();
        for (RestBadge badge : badges) {
            if (badge.isDiscovery()) {
                discoveries.add(new Entry(badge));
                if (badge.isUnlocked())
                    discovery += 1;
            } else {
                addictions.add(new Entry(badge));
                if (badge.isUnlocked())
                    addiction += 1;
            }
        }
        // For example, five non-discovery badges with two unlocked give a header reading the
        // AddictionBadges string plus " (2)", followed by the five badge rows. An empty group gets
        // neither a header nor any rows.
        if (!addictions.isEmpty()) {
            add(new Entry(context.getString(R.string.AddictionBadges) + String.format(" (%d)", addiction)));
            addAll(addictions);
        }
        if (!discoveries.isEmpty()) {
            add(new Entry(context.getString(R.string.DiscoveryBadges) + String.format(" (%d)", discovery)));
            addAll(discoveries);
        }
        // The loaded count is the number of badges received and does not include the header rows.
        notifyDataLoaded(0, 0, badges.size());
    }

    public static class Entry {

        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ADDICTION = 1;
        private static final int ITEM_VIEW_TYPE_DISCOVERY = 2;
        /**
         * Starts at -1, and either constructor replaces it with one of the three view types.
         */
        private Integer type = -1;
        private RestBadge badge;
        private String text;

        public Entry(RestBadge badge) {
            this.badge = badge;
            if (badge.isDiscovery()) {
                type = ITEM_VIEW_TYPE_DISCOVERY;
            } else {
                type = ITEM_VIEW_TYPE_ADDICTION;
            }
        }

        public Entry(String text) {
            this.text = text;
            this.type = ITEM_VIEW_TYPE_HEADER;
        }

        public boolean isBadge() {
            return type != ITEM_VIEW_TYPE_HEADER;
        }

        public RestBadge getBadge() {
            return badge;
        }

        public boolean isHeader() {
            return type == ITEM_VIEW_TYPE_HEADER;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * Returns true for header and addiction rows and false for discovery rows.
     */
    public boolean isSingleLine(int position) {
        if (getItem(position).type == 0) {
            return true;
        } else if (getItem(position).type == 1) {
            return true;
        }
        return false;
    }

}
