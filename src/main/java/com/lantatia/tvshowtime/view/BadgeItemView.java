/*
 * Shows one badge as an image cell of the badges list. The adapter-level bind first passes the
 * entry to the base view. Then, only for badge entries that carry a badge, it hands the badge to
 * the badge-level bind, which loads the grid icon, dims locked badges and sets a long-press hint
 * toast. badgeImage is filled in by BadgeItemView_ after inflation, so binding needs an inflated
 * view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.BadgesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestBadge;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_badge)
public class BadgeItemView extends TZItemView<BadgesAdapter.Entry> {

    public BadgeItemView(Context context) {
        super(context);
    }

    public BadgeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById ImageView badgeImage;

    /**
     * A null badge returns before touching the view, so a reused view keeps whatever it showed
     * before.
     */
    public void bind(RestBadge badge) {
        if(badge == null)
            return;
        GlideApp.with(getContext()).load(badge.getGridIcon()).badge(badge).into(badgeImage);
        // Unlocked badges are fully opaque and locked ones 0.5. Alpha is set on every bind so a
        // reused view does not keep an earlier badge's opacity.
        badgeImage.setAlpha(badge.isUnlocked()?1f:0.5f);
        // Each bind replaces the previous listener, so the toast always shows the hint of the
        // badge bound last.
        badgeImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TZUtils.showToast(getContext(), badge.getHint());
                return false;
            }
        });
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, BadgesAdapter.Entry badge) {
        super.bind(adapter, position, badge);
        if(badge != null && badge.isBadge()) {
            if(badge.getBadge() == null)
                return;
            bind(badge.getBadge());
        }
    }
}
