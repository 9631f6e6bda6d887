/*
 * A tappable shop search header row. For each entry it shows the label, enables the row, reveals
 * the arrow and separator, and marks the arrow activated according to the entry. The whole row
 * gets the entry's click listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_shop_search)
public class ShopSearchHeaderView extends EntityObjectItemView {

    @ViewById
    TextView text;
    @ViewById
    ImageView arrow;
    @ViewById
    View separator;

    public ShopSearchHeaderView(Context context) {
        super(context);
    }

    public ShopSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // super.bind runs even when entry is null. In that case the early return leaves text,
        // arrow, separator and the listener exactly as they were.
        super.bind(adapter,position,entry);
        if (entry == null)
            return;
        text.setText(entry.getLabel());
        // Every property is set on each bind, so the row's look and enabled state depend only on
        // the current entry, not on earlier state.
        text.setAllCaps(false);
        text.setEnabled(true);
        arrow.setVisibility(View.VISIBLE);
        // The arrow's activated state follows entry.isActivated(), so a drawable with activated
        // states can show the two cases differently.
        arrow.setActivated(entry.isActivated());
        separator.setVisibility(View.VISIBLE);
        // The listener goes on the whole row rather than on a child. setEnabled(true) keeps the
        // row able to receive clicks.
        setOnClickListener(entry.getOcl());
        setEnabled(true);
    }

}
