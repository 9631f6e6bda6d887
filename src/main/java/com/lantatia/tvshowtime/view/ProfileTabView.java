/*
 * Shows one profile pager tab as an icon and a count. bind takes the icon and count from a
 * ProfilePagerAdapter.ProfileTab, and updateCount can be called again later to change only the
 * number. tabIcon and tabCount are filled in after the layout is inflated, so both methods need a
 * view whose layout has already been inflated.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfilePagerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.profile_tab_view)
public class ProfileTabView extends TZView {

    @ViewById
    ImageView tabIcon;
    @ViewById
    TextView tabCount;

    public ProfileTabView(Context context) {
        super(context);
    }

    public ProfileTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(final ProfilePagerAdapter.ProfileTab lastTab) {
        tabIcon.setImageResource(lastTab.getIcon());
        // Tinting with the profile_tab_icon color state list lets the icon color follow the tab's
        // state instead of staying one fixed color.
        DrawableCompat.setTintList(tabIcon.getDrawable(), getResources().getColorStateList(R.color.profile_tab_icon));
        updateCount(lastTab.getCount());
    }

    public void updateCount(int lastTabCount) {
        tabCount.setText(String.format("%d", lastTabCount));
        // The count is hidden unless it is positive: 0 or a negative value gives GONE, and 5 shows
        // "5".
        tabCount.setVisibility(lastTabCount > 0
                ? View.VISIBLE
                : View.GONE);
    }
}
