/*
 * Shows a titled grid of a user's badges inside the profile stats list, filled from an entry's
 * badge collection and user data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileBadgesGridAdapter;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.Collection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_badges_grid_stat)
public class ProfileStatBadgesGridItemView extends ProfileStatItemView {

    @ViewById
    public TextView badgesTitle;
    @ViewById
    public GridView badgesGrid;
    @Bean
    public ProfileBadgesGridAdapter badgesAdapter;

    public ProfileStatBadgesGridItemView(Context context) {
        super(context);
    }

    /**
     * Called from the generated onViewChanged once the grid exists; the adapter has already been
     * injected in the constructor.
     */
    @AfterViews
    public void initViews() {
        badgesGrid.setAdapter(badgesAdapter);
    }

    public ProfileStatBadgesGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry stat) {
        super.bind(adapter, position, stat);
        if (stat == null)
            return;
        // An entry of any type other than 7 leaves the previous title and grid content untouched.
        if (stat.getType().intValue() != 7)
            return;
        // The custom data is cast without a check, so a non-RestUser object throws
        // ClassCastException.
        RestUser user = (RestUser) stat.getCustomData();
        Collection data = stat.getBadges();
        if (user == null || data == null)
            return;
        badgesTitle.setText(stat.getLabel());
        badgesAdapter.bind(user.getId(), stat);
        badgesAdapter.clear();
        badgesAdapter.addAll(data);
        // An empty collection hides the grid with GONE but still shows the title, so an entry with
        // no badges takes no grid space.
        badgesGrid.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        // notifyDataSetChanged and invalidateViews make the grid rebuild and redraw its cells for
        // the replaced data.
        badgesAdapter.notifyDataSetChanged();
        badgesGrid.invalidateViews();
        badgesGrid.scrollBy(0, 0);
    }

    public ProfileStatBadgesGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
