/*
 * Bottom-sheet content that lets the user switch a ProfileProductsAdapter between its liked and
 * ordered product tabs. bind clears the values container and adds one FilterView per tab, marking
 * the one that equals the adapter's current tab. Picking a row sets that tab, calls load(0) and
 * dismisses the activity's bottom sheet, while btDone only dismisses it. bind must run after the
 * layout has been inflated, because values is null until then.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_profile_filter_chooser)
public class ProfileProductsFilterChooser extends TZView {

    private ProfileProductsAdapter adapter;
    @ViewById
    LinearLayout values;
    @ViewById
    TextView btDone;

    public ProfileProductsFilterChooser(Context context) {
        super(context);
    }

    public ProfileProductsFilterChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileProductsFilterChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileProductsFilterChooser bind(final ProfileProductsAdapter adapter) {
        this.adapter = adapter;
        // Clearing first keeps a repeated bind from stacking duplicate rows.
        values.removeAllViews();
        values.addView(FilterView_.build(getContext()).bind(getContext().getString(R.string.LikedProducts), adapter.getTab() == ProfileProductsAdapter.TAB.LIKED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is set before load(0), so the load runs for the newly chosen tab.
                adapter.setTab(ProfileProductsAdapter.TAB.LIKED);
                adapter.load(0);
                activity.getBottomSheet().dismissSheet();
            }
        }));
        values.addView(FilterView_.build(getContext()).bind(getContext().getString(R.string.OrderedProducts), adapter.getTab() == ProfileProductsAdapter.TAB.ORDERED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setTab(ProfileProductsAdapter.TAB.ORDERED);
                adapter.load(0);
                activity.getBottomSheet().dismissSheet();
            }
        }));
        return this;
    }

    @Click
    void btDone() {
        activity.getBottomSheet().dismissSheet();
    }

}
