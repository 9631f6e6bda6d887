/*
 * A shop list header row that shows the entry's label in a single text view. The generated
 * subclass inflates header_shop and fills the text field.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(com.lantatia.tvshowtime.R.layout.header_shop)
public class ShopHeaderView extends ProductItemView {

    @ViewById
    TextView text;

    public ShopHeaderView(Context context) {
        super(context);
    }

    public ShopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the label is used, and super.bind is not called. The entry must be non-null, since
     * getLabel is called without a check.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        text.setText(entry.getLabel());
    }


}
