/*
 * Shows a single row whose label, enabled state and click action all come from the adapter entry's
 * custom flag and click listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_previous)
public class PreviousItemView extends EntityObjectItemView {

    @ViewById
    public TextView viewPrevious;

    public PreviousItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreviousItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviousItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
        // With no entry or no listener the row is hidden and nothing else changes.
        if (data == null || data.getOcl() == null) {
            viewPrevious.setVisibility(View.GONE);
            return;
        }
        viewPrevious.setVisibility(View.VISIBLE);
        // A true flag enables the row with the ViewPreviousComments text; a false flag disables it
        // and shows LoadingMoreComments.
        viewPrevious.setEnabled(data.getCustomBool());
        if (data.getCustomBool())
            viewPrevious.setText(R.string.ViewPreviousComments);
        else
            viewPrevious.setText(R.string.LoadingMoreComments);
        View.OnClickListener ocl = data.getOcl();
        viewPrevious.setVisibility(ocl != null ? View.VISIBLE : View.GONE);
        viewPrevious.setOnClickListener(ocl);
        // The same listener goes on both the label and the whole item, so a tap anywhere on the
        // row triggers it.
        setOnClickListener(ocl);
    }
}
