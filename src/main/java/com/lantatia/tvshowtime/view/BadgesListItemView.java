/*
 * List-row form of a badge. On top of the icon, alpha and hint set by the parent bind, it shows
 * the badge's name, message and unlock date as relative text. Name and message are dimmed to half
 * opacity for locked badges.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestBadge;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_badges_list)
public class BadgesListItemView extends BadgeItemView {

    public BadgesListItemView(Context context) {
        super(context);
    }
    @ViewById TextView badgeName;
    @ViewById TextView badgeText;
    @ViewById TextView badgeDate;

    @Override
    public void bind(RestBadge badge) {
        // Checked here as well because the text fields below would otherwise be read from a null
        // badge.
        if(badge == null)
            return;
        super.bind(badge);
        badgeName.setText(badge.getName());
        badgeText.setText(badge.getMessage());
        // Locked badges get 0.5 and unlocked ones 1, matching the icon alpha set by the parent.
        float alpha = badge.isUnlocked()?1f:0.5f;
        if(badge.isUnlocked()) {
            badgeName.setAlpha(alpha);
            badgeText.setAlpha(alpha);
        } else {
            badgeName.setAlpha(alpha);
            badgeText.setAlpha(alpha);
        }
        badgeDate.setText(TZUtils.formatRelativeDate(getContext(), badge.getUnlockDate()));
    }
}
