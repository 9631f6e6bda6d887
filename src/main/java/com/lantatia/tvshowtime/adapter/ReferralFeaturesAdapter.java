/*
 * Feeds a recycler list of premium features to item views, choosing each view class from the
 * entry's type. init builds the whole list in one pass, and the optional NewMembershipActivity
 * decides which header goes first and whether the referral section and footer are added.
 * onCreateItemView reads the activity kept by init, so init should run before the list creates
 * views.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.NewMembershipActivity;
import com.lantatia.tvshowtime.view.MembershipFooterItemView_;
import com.lantatia.tvshowtime.view.MembershipHeaderItemView_;
import com.lantatia.tvshowtime.view.ReferralFooterItemView_;
import com.lantatia.tvshowtime.view.ReferralHeaderItemView_;
import com.lantatia.tvshowtime.view.ReferralItemView;
import com.lantatia.tvshowtime.view.ReferralItemView_;
import com.lantatia.tvshowtime.view.ReferralSectionHeaderItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ReferralFeaturesAdapter
        extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<String>, ReferralItemView> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    /**
     * Set by init. When it is null the list gets the referral layout, and when it is set it gets
     * the membership layout; the type 6 header view is bound to it.
     */
    private NewMembershipActivity activity;

    @Override
    public int getItemViewType(int position) {
        TZRecyclerAdapter.Entry<String> entry = getItem(position);
        // A missing entry reports type -1, which matches no case below.
        return entry == null ? -1 : entry.getType();
    }

    @Override
    protected ReferralItemView onCreateItemView(ViewGroup parent, int viewType) {
        ReferralItemView view = null;
        switch (viewType) {
            case Entry.ITEM_VIEW_TYPE_HEADER:
                view = ReferralHeaderItemView_.build(context);
                break;
            case Entry.ITEM_VIEW_TYPE_SECTION_HEADER:
                view = ReferralSectionHeaderItemView_.build(context);
                break;
            case Entry.ITEM_VIEW_TYPE_ITEM:
                view = ReferralItemView_.build(context);
                break;
            case Entry.ITEM_VIEW_TYPE_FOOTER:
                view = ReferralFooterItemView_.build(context);
                break;
            case 6:
                view = MembershipHeaderItemView_.build(context).bind(activity);
                break;
            case 7:
                view = MembershipFooterItemView_.build(context);
                break;
        }
        return view;
    }

    /**
     * Entries are cleared and added with notification off, and a single notifyDataSetChanged at
     * the end redraws the list. With a null activity the list holds 11 entries: a header, a
     * section header, six feature items, a second section header, one message item and a footer.
     * With an activity it holds 8: a type 6 header, the section header and the six items.
     */
    public void init(NewMembershipActivity activity) {
        this.activity = activity;
        clear(false);
        if (activity == null)
            add(new TZRecyclerAdapter.Entry<String>(Entry.ITEM_VIEW_TYPE_HEADER), false);
        else
            add(new TZRecyclerAdapter.Entry<String>(6), false);
        Entry<String> premiumFeatures = new Entry(context.getString(R.string.NewReferFriendsPremiumFeatures), Entry.ITEM_VIEW_TYPE_SECTION_HEADER);
        // This section header has customBool true, while the second one further down has false;
        // the header view can tell the two apart by this flag.
        premiumFeatures.setCustomBool(true);
        add(premiumFeatures, false);
        Entry<String> advertising = new Entry<String>(context.getResources().getString(R.string.NoAdvertisingText), Entry.ITEM_VIEW_TYPE_ITEM);
        // In each feature entry, customInt holds a drawable resource id, the label holds the title
        // text, and the entry's value holds the body text.
        advertising.setCustomInt(R.drawable.ic_ads_icon);
        advertising.setLabel(context.getResources().getString(R.string.NoAdvertisingTitle));
        add(advertising, false);
        Entry<String> tracking = new Entry<String>(context.getResources().getString(R.string.TrackingInsightsText), Entry.ITEM_VIEW_TYPE_ITEM);
        tracking.setCustomInt(R.drawable.ic_stats_icon);
        tracking.setLabel(context.getResources().getString(R.string.TrackingInsightsTitle));
        add(tracking, false);
        Entry<String> badge = new Entry<String>(context.getResources().getString(R.string.CustomizedShowArtText), Entry.ITEM_VIEW_TYPE_ITEM);
        badge.setCustomInt(R.drawable.ic_customize_icon);
        badge.setLabel(context.getResources().getString(R.string.CustomizedShowArtTitle));
        add(badge, false);
        Entry<String> rewatch = new Entry<String>(context.getResources().getString(R.string.RewatchEpisodesText), Entry.ITEM_VIEW_TYPE_ITEM);
        rewatch.setCustomInt(R.drawable.ic_rewatch_icon);
        rewatch.setLabel(context.getResources().getString(R.string.RewatchEpisodesTitle));
        add(rewatch, false);
        Entry<String> avatar = new Entry<String>(context.getResources().getString(R.string.VIFPremiumBadgeText), Entry.ITEM_VIEW_TYPE_ITEM);
        avatar.setCustomInt(R.drawable.ic_avatar_icon);
        avatar.setLabel(context.getResources().getString(R.string.VIFPremiumBadgeTitle));
        add(avatar, false);
        Entry<String> calendar = new Entry<String>(context.getResources().getString(R.string.CalendarSyncText), Entry.ITEM_VIEW_TYPE_ITEM);
        calendar.setCustomInt(R.drawable.ic_calendar_icon);
        calendar.setLabel(context.getResources().getString(R.string.CalendarSyncTitle));
        add(calendar, false);
        // The extra section and the footer appear only in the referral layout, when there is no
        // activity.
        if (activity == null) {
            Entry<String> title = new Entry<String>(context.getString(R.string.NewReferFriendsMoreTitle), Entry.ITEM_VIEW_TYPE_SECTION_HEADER);
            title.setCustomBool(false);
            add(title, false);
            add(new Entry<String>(context.getString(R.string.NewReferFriendsMoreMessage), Entry.ITEM_VIEW_TYPE_ITEM), false);
            add(new Entry<String>(Entry.ITEM_VIEW_TYPE_FOOTER), false);
        }
        notifyDataSetChanged();
    }
}
