/*
 * Header row for a recycler list that shows an entry's label in capitals and switches itself off
 * so the row cannot be pressed. Inflating header_shop_filter and filling text are declared through
 * the class and field annotations.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_shop_filter)
public class ShopFilterHeaderView extends EntityObjectItemView {

    @ViewById
    TextView text;

    public ShopFilterHeaderView(Context context) {
        super(context);
    }

    public ShopFilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty because bind sets only the label and flags on views this row owns.
     */
    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // A null entry changes nothing, so a reused row keeps whatever it showed before.
        if (entry != null) {
            text.setText(entry.getLabel());
            text.setAllCaps(true);
            text.setEnabled(false);
            // Clears any click listener and disables both the row and its label, so the header
            // looks and acts as non-selectable.
            setOnClickListener(null);
            setEnabled(false);
        }
    }
}
