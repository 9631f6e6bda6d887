/*
 * Pages through a list of badges, giving each page a BadgeFragment built with the self flag and
 * the badge wrapped as a parcel. Only the page at originalPosition also receives the opening
 * badge's on-screen bounds, the anim flag and the unlocked flag. Callers can change that position
 * and the notification flag after construction.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantatia.tvshowtime.fragment.BadgeFragment_;
import com.lantatia.tvshowtime.model.RestBadge;

import java.util.List;

import org.parceler.Parcels;

public class BadgesPagerAdapter extends
        KBasePagerAdapter {

    private boolean self = false;
    /**
     * A value of -1 matches no page index, so no page gets the extra arguments.
     */
    private int originalPosition = -1;
    private List<RestBadge> badges;
    /**
     * The top, left, width and height of the badge that was tapped; they are passed only to the
     * page at originalPosition.
     */
    private int badgeTop;
    private int badgeLeft;
    private int badgeWidth;
    private int badgeHeight;
    private boolean anim;
    private boolean fromNotification = false;

    public BadgesPagerAdapter(FragmentManager fm, Context context, int position, boolean self,
            List<RestBadge> badges, int badgeTop, int badgeLeft, int badgeWidth, int badgeHeight,
            boolean anim) {
        super(fm, context);
        originalPosition = position;
        this.self = self;
        this.badges = badges;
        this.badgeTop = badgeTop;
        this.badgeLeft = badgeLeft;
        this.badgeWidth = badgeWidth;
        this.badgeHeight = badgeHeight;
        this.anim = anim;
    }

    @Override
    public int getCount() {
        // A null badge list gives an empty pager, and getItem is then not called.
        return badges != null ? badges.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        if (originalPosition == i) {
            return BadgeFragment_
                    .builder()
                    .self(self)
                    .badgeParcel(Parcels.wrap(badges.get(i)))
                    .badgeTop(badgeTop)
                    .badgeLeft(badgeLeft)
                    .badgeWidth(badgeWidth)
                    .badgeHeight(badgeHeight)
                    .anim(anim)
                    .unlocked(fromNotification && originalPosition >= 0)
                    .build();
        } else {
            // Other pages get only the self flag and their badge, without bounds or animation.
            return BadgeFragment_.builder()
                    .self(self)
                    .badgeParcel(Parcels.wrap(badges.get(i))).build();
        }
    }

    /**
     * Takes effect only for fragments that getItem creates after the call.
     */
    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

}
