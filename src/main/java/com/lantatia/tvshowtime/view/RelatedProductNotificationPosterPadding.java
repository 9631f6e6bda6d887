/*
 * Uses its own layout and overrides both initViews and bind with empty bodies. The inflated layout
 * is therefore shown as is, with no product data, viewport listener or click handler.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProduct;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.related_product_notification_poster_padding)
public class RelatedProductNotificationPosterPadding extends RelatedProductItemView {

    public RelatedProductNotificationPosterPadding(Context context) {
        super(context);
    }

    public RelatedProductNotificationPosterPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedProductNotificationPosterPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the parent's setup, so no viewport listener is attached and no seen events are sent
     * from this view.
     */
    @Override
    void initViews() {
        // do nothing
    }

    /**
     * Does not call super.bind, so neither RelatedProductItemView's nor TZItemView's binding runs
     * and product stays null.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestProduct> entry) {
        // do nothing
    }
}
