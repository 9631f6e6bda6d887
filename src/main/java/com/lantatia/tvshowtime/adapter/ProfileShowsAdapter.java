/*
 * Builds the rows of a user profile grid: category headers, show tiles, empty cells that fill out
 * each row, and a closing footer or spacer. bind stores the user, indexes the given shows by id
 * and keeps the categories. load then rebuilds every row from those categories, and whether the
 * profile belongs to the signed-in user decides which headers respond to clicks and which closing
 * row is added. fetchUser reloads the profile off the main thread and hands it to userFetched. The
 * Otto event handlers update the shared application user and show list, then bind and load again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.UserActivity;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileShowItemView;
import com.lantatia.tvshowtime.view.ProfileShowItemView_;
import com.lantatia.tvshowtime.view.ProfileShowsFooterItemView_;
import com.lantatia.tvshowtime.view.ProfileShowsHeaderItemView_;
import com.lantatia.tvshowtime.view.ProfileShowsHeaderPaddingView_;
import com.lantatia.tvshowtime.view.ProfileShowsSpaceItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ProfileShowsAdapter extends TZRecyclerAdapter<ProfileShowsAdapter.Entry, ProfileShowItemView> {

    @RootContext
    MainActivity mainActivity;
    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    /**
     * Tiles per grid row. The default of 3 is replaced in init from the nb_shows_per_row resource,
     * and the value drives both row padding and the category caps.
     */
    private int nbShowsPerRow = 3;
    /**
     * Shows of the bound user keyed by show id. addShows only renders category shows it finds
     * here, and it uses this instance rather than the category's copy.
     */
    private SparseArray<RestShow> allShows;
    private List<RestCategory> allCategories;
    private RestUser user;

    /**
     * One grid entry. type selects the view: header, show tile, footer or spacer. A tile with a
     * null show is an empty cell that fills out a row. The tile at a category's cap also carries
     * the category name, the cap and the category's full show list.
     */
    public static class Entry {

        private final static int ITEM_VIEW_TYPE_HEADER = 0;
        private final static int ITEM_VIEW_TYPE_ITEM = 1;
        private final static int ITEM_VIEW_TYPE_FOOTER = 2;
        private final static int ITEM_VIEW_TYPE_SPACE = 3;
        private String text;
        private Boolean with_badge = Boolean.FALSE;
        private int max;
        private RestShow show;
        private List<RestShow> shows;
        private Integer type = -1;
        private View.OnClickListener ocl;

        public Entry(int type) {
            this.type = type;
        }

        public Entry(RestShow show) {
            this.show = show;
            this.type = ITEM_VIEW_TYPE_ITEM;
        }

        /**
         * When nbShows is positive the count is appended, e.g. ("Watch next", 5) gives "Watch next
         * (5)". Every caller here passes 0, so headers show the bare name.
         */
        public Entry(String text, int nbShows) {
            this.text = nbShows > 0 ? String.format("%s (%d)", text, nbShows) : text;
            this.type = ITEM_VIEW_TYPE_HEADER;
        }

        /**
         * The listener may be null, which callers pass when the profile is not the viewer's own.
         */
        public Entry(String text, int nbShows, View.OnClickListener ocl) {
            this.text = nbShows > 0 ? String.format("%s (%d)", text, nbShows) : text;
            this.ocl = ocl;
            this.type = ITEM_VIEW_TYPE_HEADER;
        }

        public boolean isShow() {
            return type == ITEM_VIEW_TYPE_ITEM;
        }

        public boolean isHeader() {
            return type == ITEM_VIEW_TYPE_HEADER;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public RestShow getShow() {
            return show;
        }

        public View.OnClickListener getOcl() {
            return ocl;
        }

        /**
         * A null flag, possible through setWithBadge(null), reads as false.
         */
        public Boolean isWithBadge() {
            return with_badge == null ? Boolean.FALSE : with_badge;
        }

        public void setWithBadge(Boolean with_badge) {
            this.with_badge = with_badge;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        /**
         * Returns a new empty list when unset, so callers never get null, but changes made to that
         * list are not kept.
         */
        public List<RestShow> getShows() {
            return shows == null ? new ArrayList<RestShow>() : shows;
        }

        public void setShows(List<RestShow> shows) {
            this.shows = shows;
        }

        @Override
        public String toString() {
            return String.format("ProfileShowsAdapter.Entry [%d]", type);
        }

    }

    /**
     * Registers for bus events and reads the per-row count. onDestroy unregisters.
     */
    @AfterInject
    void init() {
        bus.register(this);
        nbShowsPerRow = context.getResources().getInteger(R.integer.nb_shows_per_row);
    }

    /**
     * A null user leaves all bound state as it was. If two shows share an id, the later one in the
     * list is kept. Nothing is redrawn here, so load must follow.
     */
    public void bind(RestUser user, List<RestShow> shows, List<RestCategory> categories) {
        if (user != null) {
            this.user = user;
            this.allShows = new SparseArray<RestShow>();
            for (RestShow show : shows)
                this.allShows.put(show.getId(), show);
            this.allCategories = categories;
        }
    }

    /**
     * True for null entries, headers, footers and spacers. Empty cells built with a null show
     * still have item type, so they count as not special.
     */
    public boolean isSpecial(int position) {
        return getItem(position) == null || getItem(position).type != Entry.ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        final Entry item = getItem(position);
        // Returns -1 for a missing entry, which onCreateItemView maps to the header padding view.
        return item == null ? -1 : item.type;
    }

    @Override
    protected ProfileShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        ProfileShowItemView view = null;
        // Any view type outside -1 to 3 leaves view null.
        if (viewType < 0)
            view = ProfileShowsHeaderPaddingView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER)
            view = ProfileShowsHeaderItemView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            // Only show tiles need the bound user, so it is passed when the view is built and must
            // already be bound.
            view = ProfileShowItemView_.build(context);
            view.bind(user);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            view = ProfileShowsFooterItemView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_SPACE)
            view = ProfileShowsSpaceItemView_.build(context);
        return view;
    }

    public List<RestCategory> getAllCategories() {
        return allCategories == null ? new ArrayList<RestCategory>() : allCategories;
    }

    /**
     * Requires a bound user. owned is true when the profile is the signed-in user's. Rows are
     * rebuilt without a data-set-changed notification.
     */
    public void load() {
        updateAllShows(app.getUserId().equals(user.getId()), false);
    }

    @Background
    public void fetchUser() {
        // Skips the fetch while a load is running or when no user is bound, because the profile id
        // comes from the bound user.
        if (!isLoading() && user != null) {
            notifyDataLoading(0, 0);
            try {
                ResponseEntity<RestUser> response = app.getRestClient().getProfile(user.getId(), app.langHelper.getSystemLanguage(false));
                // Only a 200 reply with a body rebinds. Any other reply ends loading with zero
                // items, and an exception is reported as an error.
                if (response.getStatusCode() == HttpStatus.OK && response.getBody() != null)
                    userFetched(response.getBody());
                else
                    notifyDataLoaded(0, 0, 0);
            } catch (Exception e) {
                notifyDataError(0, 0, 0, e);
            }
        }
    }

    @UiThread
    void userFetched(RestUser user) {
        // Rebuilds from the freshly fetched user, using its sorted shows as the show index.
        bind(user, user.getSortedShows(), user.getCategories());
        load();
    }

    private void updateAllShows(boolean owned, boolean notify) {

        // Starts from an empty list. nbShows sums the sizes of visible, non-empty categories, not
        // the number of tiles actually added.
        clear();
        int nbShows = 0;
        for (int i = 0; i < getAllCategories().size(); i++) {
            final RestCategory category = getAllCategories().get(i);
            // Copied so the for_later and default click handlers pass on the category's shows as
            // they were when the rows were built.
            final ArrayList<RestShow> shows = new ArrayList<RestShow>(category.getShows());
            if (!category.isHidden() && !shows.isEmpty()) {
                nbShows += shows.size();
                switch (category.getId()) {
                    case "all_time_favorites":
                        // The header responds to clicks only on the user's own profile, where it
                        // opens the favorites screen for a result with request code 14.
                        add(new Entry(category.getName(), 0, owned ? new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UserActivity_.intent(context).allTimeFavorites(true).startForResult(14);
                            }

                        } : null), false);
                        addShows(category, false, -1);
                        break;
                    case "watch_next":
                        add(new Entry(category.getName(), 0), false);
                        // Badges appear only on the owner's watch-next tiles. In the first two
                        // categories (i is 0 or 1) the list is uncapped. Further down it is capped
                        // at two rows, e.g. 6 tiles with 3 per row.
                        addShows(category, owned, i <= 1 ? -1 : nbShowsPerRow * 2);
                        break;
                    case "not_watched_for_a_while":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow * 2);
                        break;
                    case "not_started_yet":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow * 2);
                        break;
                    case "for_later":
                        add(new Entry(category.getName(), 0, owned ? new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The shows pass through UserActivity.Holder, which returns the id
                                // given to sync.
                                final int requestId = UserActivity.Holder.INSTANCE.setShows(shows);
                                UserActivity_.intent(context).sync(requestId).start();
                            }

                        } : null), false);
                        // Capped at one row.
                        addShows(category, false, nbShowsPerRow);
                        break;
                    case "upcoming":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow);
                        break;
                    case "up_to_date":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow);
                        break;
                    case "finished":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow);
                        break;
                    case "stopped_watching":
                        add(new Entry(category.getName(), 0), false);
                        addShows(category, false, nbShowsPerRow);
                        break;
                    default:
                        add(new Entry(category.getName(), 0, owned ? new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UserActivity_.intent(context).categoryName(category.getName()).sync(UserActivity.Holder.INSTANCE.setShows(shows)).start();
                            }

                        } : null), false);
                        // Custom categories follow the same two-row cap rule as watch_next.
                        addShows(category, false, i <= 1 ? -1 : nbShowsPerRow * 2);
                        break;
                }
            }
        }
        // The owner's profile ends with a footer, other profiles with a spacer.
        if (owned)
            add(new Entry(Entry.ITEM_VIEW_TYPE_FOOTER), false);
        else
            add(new Entry(Entry.ITEM_VIEW_TYPE_SPACE), false);
        if (notify)
            notifyDataSetChanged();
        // Reports nbShows as the loaded count whether or not notify is set.
        notifyDataLoaded(0, 0, nbShows);
    }

    /**
     * A max of -1 means no cap: added starts at 1, so it never equals -1 and every show found is
     * added.
     */
    private void addShows(RestCategory category, boolean withBadge, int max) {
        final int categorySize = category.getShows().size();
        int added = 0;
        for (RestShow categoryShow : category.getShows()) {
            final RestShow show = allShows.get(categoryShow.getId());
            if (show == null)
                continue;
            added++;
            final Entry entry = new Entry(show);
            entry.setWithBadge(withBadge);
            // When the category has more shows than the cap, the tile that reaches the cap gets
            // the category name, the cap and every category show present in allShows. Example:
            // with 10 shows and a max of 6, all found, tile 6 carries all 10 and the loop stops.
            if (added == max && categorySize > max) {
                entry.setText(category.getName());
                entry.setMax(max);
                List<RestShow> list = new ArrayList<RestShow>();
                for (RestShow cShow : category.getShows()) {
                    RestShow s = allShows.get(cShow.getId());
                    if (s == null)
                        continue;
                    list.add(s);
                }
                entry.setShows(list);
            }
            add(entry, false);
            if (added == max)
                break;
        }
        // Padding is added only when the last row is partial, and only the size of the sublist
        // matters. With 3 per row and 4 tiles added, 2 empty cells follow.
        if (added % nbShowsPerRow != 0)
            addDummyShows(category.getShows().subList(0, added));
    }

    // Pads the last row with empty entries
    private void addDummyShows(List<RestShow> shows) {
        // Example: 4 shows at 3 per row gives 3 - 1 = 2. For an exact multiple of the row size the
        // result is a full row, which the check skips.
        int numberOfDummies = nbShowsPerRow - (shows.size() % nbShowsPerRow);
        if (numberOfDummies != nbShowsPerRow)
            for (int i = 0; i < numberOfDummies; i++)
                add(new Entry(null), false);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Counts item-type rows, which include the empty cells.
     */
    public int getNbShows() {
        int nbShows = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == Entry.ITEM_VIEW_TYPE_ITEM)
                nbShows++;
        }
        return nbShows;
    }

    @Subscribe
    public void onShowImageEvent(ShowImageEvent event) {
        final RestShow otherShow = event.getShow();
        // Ignored unless the bound profile is the signed-in user's. Every tile with an equal show
        // gets the new images and is redrawn in place, without rebuilding the rows.
        if (otherShow == null || user == null || user.getId() != app.getUserId())
            return;
        for (int i = 0; i < getItemCount(); i++) {
            final Entry item = getItem(i);
            if (item != null) {
                final RestShow show = item.getShow();
                if (show != null && show.equals(otherShow)) {
                    show.setAllImages(otherShow.getAllImages());
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe
    public void onShowEvent(ShowEvent event) {
        final RestShow otherShow = event.getShow();
        if (otherShow == null || user == null || user.getId() != app.getUserId())
            return;
        // Keeps the application's followed-shows list in line with the event's follow state.
        if (otherShow.isFollowed() && !app.getShows().contains(otherShow))
            app.getShows().add(otherShow);
        else if (!otherShow.isFollowed() && app.getShows().contains(otherShow))
            app.getShows().remove(otherShow);
        RestCategory myCategory = null;
        // The show's target category is matched by id, and an unfollowed show is removed from
        // every category.
        for (RestCategory category : app.getUser().getCategories()) {
            if (category.getId().equals(otherShow.getCategory()))
                myCategory = category;
            if (!otherShow.isFollowed()) {
                int index = category.getShows().indexOf(otherShow);
                if (index >= 0)
                    category.getShows().remove(index);
            }
        }
        // Moves the show to the front of its category unless it is already there.
        if (myCategory != null && !myCategory.getShows().contains(otherShow))
            myCategory.getShows().add(0, otherShow);
        // Copies the seen count onto the application's copy of the show, and also the seen flag
        // when the event holds its last-aired episode.
        for (RestShow show : app.getShows()) {
            if (otherShow.equals(show)) {
                show.setSeenEpisodes(otherShow.getSeenEpisodes());
                for (RestEpisode episode : otherShow.getEpisodes()) {
                    if (episode.equals(show.getLastAired()))
                        show.getLastAired().setSeen(episode.isSeen());
                }
            }
        }
        // Rebuilds the whole grid from the updated application state.
        bind(user, app.getShows(), app.getUser().getCategories());
        load();
    }

    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        final RestEpisode otherEpisode = event.getEpisode();
        final RestShow otherShow = event.getShow();
        if (otherEpisode == null || otherShow == null || user == null || user.getId() != app.getUserId())
            return;
        for (int i = 0; i < getItemCount(); i++) {
            final Entry item = getItem(i);
            if (item != null) {
                final RestShow myShow = item.getShow();
                // Acts on the first tile matching the episode's show and then breaks, so the
                // update runs once per event.
                if (myShow != null && myShow.equals(otherEpisode.getShow())) {
                    RestCategory myCategory = null;
                    for (RestCategory category : app.getUser().getCategories()) {
                        if (category.getId().equals(otherShow.getCategory()))
                            myCategory = category;
                        // The show is removed from every category that is neither all-time
                        // favorites nor editable. It is then put at the front of the category
                        // matching the event show's category id.
                        if (!category.isAllTimeFavorites() && !category.isEditable()) {
                            int index = category.getShows().indexOf(myShow);
                            if (index >= 0)
                                category.getShows().remove(index);
                        }
                    }
                    if (myCategory != null)
                        myCategory.getShows().add(0, otherEpisode.getShow());
                    for (RestShow show : app.getShows()) {
                        if (myShow.equals(show)) {
                            if (otherEpisode.equals(show.getLastAired()))
                                show.getLastAired().setSeen(otherEpisode.isSeen());
                            // The seen count goes up by one for a seen episode and down by one
                            // otherwise.
                            if (otherEpisode.isSeen())
                                show.setSeenEpisodes(show.getSeenEpisodes() + 1);
                            else
                                show.setSeenEpisodes(show.getSeenEpisodes() - 1);
                        }
                    }
                    bind(user, app.getShows(), app.getUser().getCategories());
                    load();
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        final RestUser otherUser = event.getUser();
        // Replaces the bound user with the event's user, but only while the signed-in user's own
        // profile is shown.
        if (otherUser == null || this.user == null || this.user.getId() != app.getUserId())
            return;
        bind(otherUser, otherUser.getSortedShows(), otherUser.getCategories());
        load();
    }

}
