/*
 * Row of a country spinner list that shows one string in its text view. The
 * item_country_dropdown_spinner layout and the text field are set up by
 * CountryDropdownSpinnerItemView_, so instances should come from its build methods.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_country_dropdown_spinner)
public class CountryDropdownSpinnerItemView extends TZView {

    @ViewById TextView text;

    public CountryDropdownSpinnerItemView(Context context) {
        super(context);
    }

    public CountryDropdownSpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryDropdownSpinnerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires the view to be inflated first; otherwise text is still null and this throws
     * NullPointerException.
     */
    public void bind(String entry) {
        text.setText(entry);
    }
}
