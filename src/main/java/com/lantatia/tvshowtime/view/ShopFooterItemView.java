/*
 * A shop list row whose only binding is to attach the entry's click listener to its see-all
 * button. The generated subclass inflates item_shop_footer and fills btSeeAll.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(com.lantatia.tvshowtime.R.layout.item_shop_footer)
public class ShopFooterItemView extends ProductItemView {

    @ViewById
    Button btSeeAll;

    public ShopFooterItemView(Context context) {
        super(context);
    }

    public ShopFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFooterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding ignores adapter and position and does not call super.bind. The entry must be
     * non-null, because getOcl is called on it unchecked.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        btSeeAll.setOnClickListener(entry.getOcl());
    }

}
