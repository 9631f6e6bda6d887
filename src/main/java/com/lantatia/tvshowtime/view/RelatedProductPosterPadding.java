/*
 * Uses its own layout and overrides both bind and initViews with empty bodies. The inflated layout
 * therefore shows no product data and gets no listeners.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProduct;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.related_product_poster_padding)
public class RelatedProductPosterPadding extends RelatedProductItemView {

    public RelatedProductPosterPadding(Context context) {
        super(context);
    }

    public RelatedProductPosterPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedProductPosterPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Skips super.bind entirely, so no product is stored and no view is filled.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestProduct> entry) {
        // do nothing
    }

    /**
     * Suppresses the parent's viewport listener setup, so this view never reports a product as
     * seen.
     */
    @Override
    void initViews() {
        // do nothing
    }
}
