/*
 * Shows a swipeable pager of a user's badges, opened either with a ready badge list or with only
 * an id, url or name to look up. When the activity is started with badges, init builds the pager
 * adapter at once. Otherwise loadBadges fetches them off the main thread, and updateBadges filters
 * them and builds the adapter on the UI thread. Both paths end in initViews, which resolves the
 * start page from the lookup keys, attaches the adapter and tracks the selected page. The position
 * field is shared state: the lookup, the page listener, back handling and saved state all read or
 * write it.
 */
package com.lantatia.tvshowtime.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.BadgesPagerAdapter;
import com.lantatia.tvshowtime.fragment.BadgeFragment;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestBadge;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_badge)
public class BadgeActivity extends KBaseActivity implements IBottomSheetActivity {
    /**
     * Compared with the signed-in user's id to choose the screen name and the adapter's
     * own-profile flag.
     */
    @Extra
    @InstanceState
    public Integer userId;
    @Extra
    @InstanceState
    public int position = 0;
    /**
     * Kept across recreation by the Icepick injector rather than the instance-state keys; null at
     * startup means the list must be fetched.
     */
    @State
    @Extra
    public ArrayList<RestBadge> badges;
    /**
     * Geometry of the tapped badge, passed unchanged to the adapter together with anim.
     */
    @Extra
    @InstanceState
    public int badgeTop;
    @Extra
    @InstanceState
    public int badgeLeft;
    @Extra
    @InstanceState
    public int badgeWidth;
    @Extra
    @InstanceState
    public int badgeHeight;
    @Extra
    @InstanceState
    public boolean anim = false;
    /**
     * Start-page lookup key; it also selects the badge type used to filter fetched badges.
     */
    @Extra
    @InstanceState
    public String badgeId;
    @Extra
    @InstanceState
    public String badgeUrl;
    @Extra
    @InstanceState
    public String badgeName;
    @Extra
    @InstanceState
    public boolean fromNotification;

    /**
     * Bound in BadgeActivity_.onViewChanged and null until the content view is set.
     */
    @ViewById
    public View layout;

    @ViewById
    public ImageView btClose;

    @ViewById
    public BottomSheetLayout bottomSheetLayout;

    @ViewById
    public ViewPager badgesPager;

    /**
     * Null until badges are known; initViews does nothing while it is null.
     */
    private BadgesPagerAdapter adapter;

    @Click
    public void btClose() {
        // Goes through the same back handling as the system back button, so the close button is
        // hidden first.
        onBackPressed();
    }

    @Override
    public void load() {
    }

    @AfterInject
    public void init() {
        boolean mine = app.getUserId().equals(userId);
        if (mine) {
            screenName = "/badges/profile";
        } else {
            screenName = "/badges/user";
        }
        if (badges != null) {
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Resolved here so the adapter receives the start page; initViews runs the lookup
            // again with whatever keys remain.
            position = findBadgePosition(badgeId, badgeUrl, badgeName);
            this.adapter = new BadgesPagerAdapter(getSupportFragmentManager(), this, position, mine, badges, badgeTop, badgeLeft,
                    badgeWidth, badgeHeight, anim);
        } else {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            // With no list yet the adapter stays null, and the pager is filled later by
            // updateBadges.
            this.loadBadges();
        }
    }

    @Background
    public void loadBadges() {
        try {
            // The request uses the requested user's id, or the signed-in user's id when none is given.
            updateBadges(app.getRestClient().getBadges(userId != null ? userId : app.getUserId()));
        } catch (Exception e) {
            // A failed fetch is only logged; the adapter stays null and the pager stays empty.
            e.printStackTrace();
        }
    }

    @UiThread
    public void updateBadges(List<RestBadge> newBadges) {
        if (newBadges == null)
            return;
        // The full list is stored first because getBadgeType searches this.badges for the
        // requested id.
        this.badges = new ArrayList<>(newBadges);
        // type is null when badgeId is null or matches no badge; then, with no url or name given,
        // the filter keeps nothing and the pager is empty.
        final String type = getBadgeType(this.badgeId);
        // Without a url or name to look up, only unlocked badges of the requested badge's type are kept
        List<RestBadge> filteredBadges = TZUtils.filterList(newBadges,
                new TZUtils.IPredicate<RestBadge>() {
                    @Override
                    public boolean apply(RestBadge badge) {
                        return (BadgeActivity.this.badgeUrl != null || BadgeActivity.this.badgeName != null || badge.getType().equals(type)) && badge.isUnlocked();
                    }
                });
        // The filtered list replaces the full one, so later position lookups index into the
        // filtered list.
        this.badges = new ArrayList<RestBadge>(filteredBadges);
        boolean mine = app.getUserId().equals(userId);
        // position here is still the value from extras or saved state; initViews then runs the
        // lookup on the new list.
        this.adapter = new BadgesPagerAdapter(getSupportFragmentManager(), this, position, mine, badges, badgeTop, badgeLeft,
                badgeWidth, badgeHeight, anim);
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the close uses the push-down pair rather than the default exit
        // animation.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Matches badgeId against both the short and the full id of each badge and returns the first
     * match's type, or null.
     */
    private String getBadgeType(String badgeId) {
        String type = null;
        if (badges == null || badgeId == null)
            return type;
        for (RestBadge badge : badges) {
            if (badgeId.equals(badge.getId()) ||
                    badgeId.equals(badge.getFullId())) {
                type = badge.getType();
                break;
            }
        }
        return type;
    }

    // A matched lookup key is cleared so that it is only applied once
    private int findBadgePosition(String badgeId, String badgeUrl, String badgeName) {
        // Keys are tried in the order id, grid icon url, full name, and the first index found
        // wins; the id test here uses getId only, not getFullId. With no list or no match the
        // current position is returned. Example: for badges A, B, C with only badgeUrl equal to
        // B's grid icon, the id loop is skipped and 1 is returned.
        if (badges == null)
            return position;
        if (badgeId != null) {
            for (int i = 0; i < badges.size(); i++) {
                RestBadge badge = badges.get(i);
                if (badgeId.equals(badge.getId())) {
                    this.badgeId = null;
                    return i;
                }
            }
        }
        if (badgeUrl != null) {
            for (int i = 0; i < badges.size(); i++) {
                RestBadge badge = badges.get(i);
                if (badgeUrl.equals(badge.getGridIcon())) {
                    this.badgeUrl = null;
                    return i;
                }
            }
        }
        if (badgeName != null) {
            for (int i = 0; i < badges.size(); i++) {
                RestBadge badge = badges.get(i);
                if (badgeName.equals(badge.getFullName())) {
                    this.badgeName = null;
                    return i;
                }
            }
        }
        return position;
    }

    @AfterViews
    public void initViews() {
        if (adapter == null)
            return;
        position = findBadgePosition(badgeId, badgeUrl, badgeName);
        adapter.setOriginalPosition(position);
        adapter.setFromNotification(fromNotification);
        badgesPager.setAdapter(adapter);
        // Clearing first keeps a repeated initViews from stacking listeners that all write
        // position.
        badgesPager.clearOnPageChangeListeners();
        badgesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int pagePosition) {
                // Keeps position equal to the visible page, which onBackPressed compares with the
                // pager.
                position = pagePosition;
            }
        });
        // findBadgePosition never produces a negative index itself, so this test only screens out
        // a negative position from extras or saved state.
        if (position >= 0)
            badgesPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // Hidden on every back press, including ones that do not finish the activity.
        if (btClose != null) {
            btClose.setVisibility(View.GONE);
        }
        if (badgesPager != null && badgesPager.getCurrentItem() == position) {
            if (adapter != null) {
                KBaseFragment fragment = (KBaseFragment) adapter.getCurrentFragment();
                if (fragment == null) {
                    finish();
                    return;
                }
                if (fragment instanceof BadgeFragment) {
                    BadgeFragment badgeFragment = (BadgeFragment) fragment;
                    badgeFragment.onBackPressed();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public BottomSheetLayout getBottomSheet() {
        return bottomSheetLayout;
    }
}
