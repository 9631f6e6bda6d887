/*
 * Recycler item that shows a user's small avatar plus a badge for VIP or premium users.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_fan)
public class FanItemView extends TZItemView<RestUser> {

    @ViewById
    ImageView userBadge, userImage;

    public FanItemView(Context context) {
        super(context);
    }

    public FanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanItemView(Context context, AttributeSet attrs,
            int defaultStyle) {
        super(context, attrs, defaultStyle);
    }


    @Override
    public void bind(TZRecyclerAdapter recyclerAdapter, int position, final RestUser user) {
        super.bind(recyclerAdapter, position, user);
        // With a null user the view keeps whatever image and badge it showed before.
        if (user == null)
            return;
        GlideApp.with(getContext()).load(user.getSmallImage()).user()
                .into(userImage);
        // VIP is checked first, so a user flagged as both VIP and premium gets the VIP badge; the
        // GONE branch clears a badge left over from a previous user when the view is reused.
        if (user.isVIP()) {
            userBadge.setImageResource(R.drawable.ic_vip_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else if (user.isPremium()) {
            userBadge.setImageResource(R.drawable.ic_vif_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else
            userBadge.setVisibility(View.GONE);
    }

}
