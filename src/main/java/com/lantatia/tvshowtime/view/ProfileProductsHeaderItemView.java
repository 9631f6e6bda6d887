/*
 * Header row of the profile products list that shows either a tab spinner or a plain label. If
 * setAdapter was called with a ProfileProductsAdapter before bind, the spinner takes that
 * adapter's spinner adapter as both its item source and its selection listener, and the selected
 * position comes from the current tab. Otherwise the entry's label is shown and is clickable only
 * when the entry carries a listener. A null entry leaves the view unchanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_products)
public class ProfileProductsHeaderItemView extends
        EntityObjectItemView {

    /**
     * Stays null unless setAdapter is called, and that choice decides between the spinner mode and
     * the label mode in bind.
     */
    private ProfileProductsAdapter adapter;
    @ViewById
    TextView text;
    @ViewById
    View spinnerWrapper;
    @ViewById
    Spinner spinner;

    public ProfileProductsHeaderItemView(Context context) {
        super(context);
    }

    public ProfileProductsHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileProductsHeaderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ProfileProductsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter,
            int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        if (data != null) {
            if (this.adapter != null) {
                spinner.setAdapter(this.adapter.getSpinnerAdapter());
                // LIKED maps to position 0 and any other tab to 1, so ORDERED selects 1. The
                // selection is only correct if the spinner adapter lists the liked tab first.
                spinner.setSelection(this.adapter.getTab() == ProfileProductsAdapter.TAB.LIKED ? 0 : 1);
                spinner.setOnItemSelectedListener(this.adapter.getSpinnerAdapter());
                spinnerWrapper.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                // With no click listener, any compound drawables from the layout are removed. With
                // a listener, they are kept.
                if (data.getOcl() == null) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                text.setText(data.getLabel());
                // The label is disabled when ocl is null, and passing that null also replaces any
                // listener left from an earlier bind of this reused view.
                text.setEnabled(data.getOcl() != null);
                text.setOnClickListener(data.getOcl());
                text.setVisibility(View.VISIBLE);
                spinnerWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing is held that needs releasing when the row is recycled.
     */
    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

}
