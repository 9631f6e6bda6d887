/*
 * A spinner dropdown row: bind shows the given string in text. That field is only filled after the
 * item_gender_dropdown_spinner layout is inflated, so bind must not run before inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_gender_dropdown_spinner)
public class GenderDropdownSpinnerItemView extends KBaseView {

    @ViewById
    public TextView text;

    public GenderDropdownSpinnerItemView(Context context) {
        super(context);
    }

    public void bind(String item) {
        text.setText(item);
    }

    /**
     * The attribute-set constructors let the view be declared in XML layouts.
     */
    public GenderDropdownSpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderDropdownSpinnerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
