/*
 * A single selectable chip for one value of a product option. bind sets the selected and enabled
 * states from the value and shows either a color swatch, for color options, or a text label. It
 * also installs a click handler that makes the tapped value the option's only selection, or clears
 * it. Each click posts a ProductOptionEvent on the bus, and the enclosing section rebuilds its
 * chips from the updated model; the handler itself does not change any views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EViewGroup(R.layout.item_product_option)
public class ProductOptionView extends TZView {

    @ViewById
    View optionLayout;
    @ViewById
    ImageView color;
    @ViewById
    TextView label1;
    @ViewById
    TextView label2;
    @Bean
    OttoBus bus;
    
    public ProductOptionView(Context context) {
        super(context);
    }

    public ProductOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductOptionView bind(final RestProductOption option, final RestProductOptionValue value) {
        // The value's selected and available flags drive the layout's drawable states; the labels
        // follow availability too.
        optionLayout.setSelected(value.isSelected());
        optionLayout.setEnabled(value.isAvailable());
        label1.setEnabled(value.isAvailable());
        label2.setEnabled(value.isAvailable());
        // For color options, label1 must hold a string that Color.parseColor accepts, e.g.
        // #FF0000; an unparseable string throws IllegalArgumentException.
        if (option.isColor()) {
            label1.setVisibility(View.GONE);
            color.setColorFilter(Color.parseColor(value.getLabel1()));
            color.setVisibility(View.VISIBLE);
        } else {
            label1.setText(value.getLabel1());
            // A null label hides the view instead of showing empty text.
            label1.setVisibility(value.getLabel1() != null ? View.VISIBLE : View.GONE);
            color.setVisibility(View.GONE);
        }
        label2.setText(value.getLabel2());
        // label2 is shown for both option kinds whenever it is non-null.
        label2.setVisibility(value.getLabel2() != null ? View.VISIBLE : View.GONE);

        optionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read before the loop below clears every value, including this one, so the toggle
                // uses the old state.
                Boolean selecte = value.isSelected();
                List<RestProductOptionValue> values = option.getValues();
                for (RestProductOptionValue optionValue : values) {
                    optionValue.setSelected(false);
                }
                // Toggles the selection. With A selected, tapping B leaves A false and B true;
                // tapping B again leaves both false.
                value.setSelected(!selecte);
                // The option's chosen value follows the toggle, so it is null when nothing is
                // selected.
                if (value.isSelected()) {
                    option.setValue(value);
                } else {
                    option.setValue(null);
                }
                // The event carries the option itself; the section compares it with equals and
                // rebinds, redrawing every chip.
                bus.post(new ProductOptionEvent(option));
                
            }
        });
        return this;
    }
}
