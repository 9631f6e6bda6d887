/*
 * A product card with its own padding layout whose bind and initViews do nothing, so it can fill a
 * product-card slot in the list without showing data or reporting views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProduct;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.product_card_padding)
public class ProductCardPadding extends ProductCardItemView {

    public ProductCardPadding(Context context) {
        super(context);
    }

    public ProductCardPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductCardPadding(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores the entry, so no image, text or listener is ever set.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int order, TZRecyclerAdapter.Entry<RestProduct> value) {
    }

    @Override
    void initViews() {
    }
}
