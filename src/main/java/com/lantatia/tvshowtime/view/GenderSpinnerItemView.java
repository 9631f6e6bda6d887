/*
 * The spinner's selected-item row: bind puts the given string into text. That field is set only
 * after the item_gender_spinner layout is inflated, so calling bind earlier fails.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_gender_spinner)
public class GenderSpinnerItemView extends KBaseView {

    @ViewById
    public TextView text;

    public GenderSpinnerItemView(Context context) {
        super(context);
    }

    public void bind(String item) {
        text.setText(item);
    }

    /**
     * Attribute-set constructors support declaring this view in XML.
     */
    public GenderSpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderSpinnerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
