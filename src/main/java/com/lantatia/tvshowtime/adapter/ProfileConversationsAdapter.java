/*
 * Backs a swipeable RecyclerView of a user's profile comments, split into FOLLOWING and OTHERS
 * tabs. load fetches one page for the current tab off the main thread, and updateComments builds
 * the rows on it: page 0 starts with a null padding entry and a clickable section header, then
 * come one entry per comment and, where needed, an empty-state entry or a friends footer. Bus
 * events switch the tab and reload from page 0. Swipe state lives in mItemManger, and only rows of
 * view type 3 can be opened. The adapter registers on the bus after injection and unregisters in
 * onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes.Mode;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.ProfileFollowingConversationsEvent;
import com.lantatia.tvshowtime.event.ProfileOthersConversationsEvent;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ConversationItemView;
import com.lantatia.tvshowtime.view.ConversationItemView_;
import com.lantatia.tvshowtime.view.ConversationsLoadingFooter_;
import com.lantatia.tvshowtime.view.ProfileConversationsEmptyView_;
import com.lantatia.tvshowtime.view.ProfileConversationsFilterChooser;
import com.lantatia.tvshowtime.view.ProfileConversationsFilterChooser_;
import com.lantatia.tvshowtime.view.ProfileConversationsFooterItemView;
import com.lantatia.tvshowtime.view.ProfileConversationsFooterItemView_;
import com.lantatia.tvshowtime.view.ProfileConversationsHeaderItemView;
import com.lantatia.tvshowtime.view.ProfileConversationsHeaderItemView_;
import com.lantatia.tvshowtime.view.ProfileConversationsHeaderPaddingView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProfileConversationsAdapter
        extends
        TZSwipeRecyclerAdapter<TZRecyclerAdapter.Entry<RestComment>, ConversationItemView> {

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;
    @Bean
    ProfileConversationsSpinnerAdapter adapter;

    public enum TAB {
        FOLLOWING, OTHERS
    };

    private TAB tab;
    private RestUser user;

    public TAB getTab() {
        return tab;
    }

    public void setTab(TAB tab) {
        this.tab = tab;
    }

    public ProfileConversationsSpinnerAdapter getSpinnerAdapter() {
        return adapter;
    }

    /**
     * The two tab titles are put into the spinner adapter only when the profile is the signed-in
     * user's own; for other profiles this method leaves the spinner adapter untouched.
     */
    public void bind(TAB tab, RestUser user) {
        this.tab = tab;
        this.user = user;
        if (user != null && app.getUserId() == user.getId()) {
            String[] titles = new String[] {
                    context.getString(R.string.text_people_you_follow),
                    context.getString(R.string.text_people_you_dont_follow)
            };
            adapter.setObjects(Arrays.asList(titles));
        }
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int i) {
        Entry<RestComment> entry = getItem(i);
        // A null entry maps to -1, which onCreateItemView turns into the padding view; page 0 puts
        // such a null at the top.
        return entry == null ? -1 : entry.getType();
    }

    @Override
    protected ConversationItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        ConversationItemView view = null;
        // Negative types build the padding view, 6 the empty state, and 4 the friends footer;
        // item, section header and loading footer use Entry's constants. Any other type returns
        // null.
        if (viewType < 0) {
            view = ProfileConversationsHeaderPaddingView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            view = ConversationItemView_.build(context);
        } else if (viewType == 6) {
            view = ProfileConversationsEmptyView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            view = ProfileConversationsHeaderItemView_.build(context);
            if (user != null && app.getUserId() == user.getId()) {
                ((ProfileConversationsHeaderItemView)view).setAdapter(ProfileConversationsAdapter.this);
            }
        } else if (viewType == 4) {
            view = ProfileConversationsFooterItemView_.build(context);
            ((ProfileConversationsFooterItemView)view).bind(user.getFriends());
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            view = ConversationsLoadingFooter_.build(context);
        }
        return view;
    }

    @Background
    public void load(int page) {
        // A call made while a load is in progress is ignored.
        if (!isLoading()) {
            notifyDataLoading(0, page);
            Entry<RestComment> header = null;
            List<RestComment> comments = null;
            try {
                switch (tab) {
                    case FOLLOWING:
                        // The 12 here matches the size < 12 check in updateComments. The two tabs
                        // differ only in the last two arguments and the header title.
                        comments = app.getRestClient().getProfileComments(user.getId(), page, 12, 11, 1, 0);
                        header = new Entry<>(
                                context.getString(R.string.text_people_you_follow));
                        // Clicking the header builds a filter chooser bound to this adapter and
                        // shows it in the activity's bottom sheet; the OTHERS case does the same.
                        header.setOcl(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProfileConversationsFilterChooser filterChooser = ProfileConversationsFilterChooser_
                                        .build(context).bind(ProfileConversationsAdapter.this);
                                activity.getBottomSheet().showWithSheetView(
                                        filterChooser,
                                        new InsetViewTransformer());
                            }
                        });
                        break;
                    case OTHERS:
                        comments = app.getRestClient().getProfileComments(user.getId(), page, 12, 11, 0, 1);
                        header = new Entry<>(
                                context.getString(R.string.text_people_you_dont_follow));
                        header.setOcl(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProfileConversationsFilterChooser filterChooser = ProfileConversationsFilterChooser_
                                        .build(context).bind(ProfileConversationsAdapter.this);
                                activity.getBottomSheet().showWithSheetView(
                                        filterChooser,
                                        new InsetViewTransformer());
                            }
                        });
                        break;
                    default:
                        break;
                }
                // A REST or other exception skips the update and is reported through
                // notifyDataError.
                updateComments(comments, page, header);
            } catch (Exception e) {
                notifyDataError(0, page, 0, e);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateComments(List<RestComment> comments, int page, Entry<RestComment> header) {
        // A null list leaves the rows unchanged and sends no loaded notification.
        if (comments != null) {
            if (page == 0) {
                clear();
                // Page 0 starts over: the rows are cleared, then the null padding entry and, when
                // present, the header go first.
                add(null);
            }
            if (page == 0 && header != null) {
                add(header, true);
            }
            int size = comments.size();
            // pos is read after the padding and header are added, so the range notified below
            // covers only what follows; e.g. page 0 on the own FOLLOWING tab with 5 comments adds
            // five comment rows and one type-4 entry, a range of six starting at pos.
            int pos = getItemCount();
            for (RestComment comment : comments)
                add(new Entry<>(comment), false);
            // Type 6 marks an empty first page; an empty later page adds nothing.
            if (page == 0 && size == 0)
                add(new Entry<RestComment>(6), false);
            // The friends footer is added only on the signed-in user's own FOLLOWING tab, when a
            // page returns fewer than 12 comments.
            if (size < 12 && user != null && app.getUserId() == user.getId() && tab == TAB.FOLLOWING)
                add(new Entry<RestComment>(4), false);
            notifyItemRangeInserted(pos, getItemCount() - pos);
            notifyDataLoaded(0, page, size);
        }
    }

    /**
     * A single shared loading-footer entry, so removeFooter removes the same instance that
     * addFooter added.
     */
    private Entry<RestComment> footer = new Entry<RestComment>(Entry.ITEM_VIEW_TYPE_FOOTER);

    public void addFooter() {
        if (footer != null) {
            add(footer);
        }
    }

    public void removeFooter() {
        if (footer != null) {
            remove(footer);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown so bus events no longer reach this adapter.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBindViewHolder(TZViewHolder<Entry<RestComment>, ConversationItemView> holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        try {
        // Only type 3 rows are handed to mItemManger; an exception there is printed and binding
        // still completes.
        if (getItemViewType(position) == 3)
            mItemManger.updateConvertView(holder.getView(), position);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openItem(int position) {
        if (getItemViewType(position) == 3)
            mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        if (getItemViewType(position) == 3)
            mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        // The remaining swipe methods delegate to mItemManger without a type check.
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return getItemViewType(position) == 3 && mItemManger.isOpen(position);
    }

    @Override
    public Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Mode mode) {
        mItemManger.setMode(mode);
    }

    @Subscribe
    public void onProfileFollowingConversationsEvent(ProfileFollowingConversationsEvent event) {
        // The tab switch reloads from page 0, which clears the rows and rebuilds the header for
        // the new tab.
        setTab(TAB.FOLLOWING);
        load(0);
    }

    @Subscribe
    public void onProfileOthersConversationsEvent(ProfileOthersConversationsEvent event) {
        setTab(TAB.OTHERS);
        load(0);
    }

}
