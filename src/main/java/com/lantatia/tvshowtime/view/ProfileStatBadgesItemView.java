/*
 * Shows a titled horizontal strip of a user's badges in the profile stats list, built from an
 * entry's badge collection. initViews sets up the list once after inflation, and bind refills the
 * adapter each time an entry is shown.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileBadgesAdapter;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.Collection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_badges_stat)
public class ProfileStatBadgesItemView extends ProfileStatItemView {

    @ViewById
    public View layout;
    @ViewById
    public TextView badgesTitle;
    @ViewById
    public RecyclerView badgesList;
    @Bean
    public ProfileBadgesAdapter badgesAdapter;

    public ProfileStatBadgesItemView(Context context) {
        super(context);
    }

    /**
     * Called once the views are bound; the layout manager scrolls horizontally without reversing
     * item order.
     */
    @AfterViews
    public void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        badgesList.setLayoutManager(mLayoutManager);
        // Transparent spacing drawables are set for the first and the last item of the strip.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext()).first(R.drawable.item_decoration_horizontal_transparent_spacing).last(R.drawable.item_decoration_horizontal_transparent_spacing).create();
        badgesList.addItemDecoration(decoration);
        badgesList.setAdapter(badgesAdapter);
    }

    public ProfileStatBadgesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry stat) {
        super.bind(adapter, position, stat);
        if (stat == null)
            return;
        // An entry of any type other than 6 returns early, keeping the row's previous content.
        if (stat.getType().intValue() != 6)
            return;
        // The cast is unchecked, so custom data that is not a RestUser throws ClassCastException.
        RestUser user = (RestUser) stat.getCustomData();
        Collection data = stat.getBadges();
        if (user == null || data == null)
            return;
        int bigSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.big_item_spacing);
        // The top padding is always the big spacing, and the bottom padding is added only when the
        // list will be hidden. For example, with a big spacing of 24 px, an empty collection gives
        // padding 0, 24, 0, 24, and a non-empty one gives 0, 24, 0, 0.
        layout.setPadding(0, bigSpacing, 0, data.isEmpty() ? bigSpacing : 0);
        badgesTitle.setText(stat.getLabel());
        // The adapter receives the user id and the entry before its items are replaced.
        badgesAdapter.bind(user.getId(), stat);
        badgesAdapter.clear();
        badgesAdapter.addAll(data);
        badgesList.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public ProfileStatBadgesItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
