/*
 * Shows one product option as a flow of value chips: bind clears sectionLayout and adds a
 * ProductOptionView for each of the option's values. While attached to a window it listens on the
 * Otto bus. When a ProductOptionEvent arrives for an option equal to the bound one, it rebuilds
 * all chips so selection and availability redraw. It registers on attach and unregisters on
 * detach, so a detached section ignores events.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

@EViewGroup(R.layout.item_product_option_section)
public class ProductOptionSectionView extends TZView {

    /**
     * Option last bound, compared against incoming events; it stays null until bind runs, so no
     * event matches before then.
     */
    private RestProductOption option;
    @ViewById
    FlowLayout sectionLayout;
    @Bean
    OttoBus bus;
    
    public ProductOptionSectionView(Context context) {
        super(context);
    }

    public ProductOptionSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductOptionSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ProductOptionSectionView bind(RestProductOption option) {
        this.option = option;
        // Clears the old chips so rebinding, including from an event, does not duplicate them; an
        // empty value list leaves the layout empty.
        sectionLayout.removeAllViews();
        List<RestProductOptionValue> values = option.getValues();
        for (RestProductOptionValue value : values) {
            // Each chip gets the shared option, so its click can change selection across all
            // values and post an event back to this section.
            ProductOptionView optionView = ProductOptionView_.build(getContext()).bind(option, value);
            sectionLayout.addView(optionView);
        }
        
        return this;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers after the parent's attach work, so events arrive only while the view is
        // attached.
        bus.register(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the parent's detach work so a removed section stops rebuilding on
        // events.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
    
    @Subscribe
    public void onProductOptionEvent(ProductOptionEvent event) {
        RestProductOption opt = event.getOption();
        // Checks for null first; events for other options do not rebuild this section.
        if (opt != null && opt.equals(option)) {
            bind(opt);
        }
    }
    
}
