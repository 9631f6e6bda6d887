/*
 * Header row for a product option; it sets its title to the ChooseOptionX string formatted with
 * the option's name. bind returns this so the call can be chained after construction.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestProductOption;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_option_header)
public class ProductOptionHeaderView extends TZView {

    @ViewById
    TextView title;

    public ProductOptionHeaderView(Context context) {
        super(context);
    }

    public ProductOptionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductOptionHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * title is null until inflation, so call this only on an instance from build or from XML
     * inflation.
     */
    public ProductOptionHeaderView bind(RestProductOption option) {
        title.setText(getContext().getString(R.string.ChooseOptionX, option.getName()));
        return this;
    }

}
