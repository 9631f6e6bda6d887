/*
 * Shows one selectable filter row: a label and a checkmark. bind sets the text and shows the
 * checkmark when flag is true, removing it from the layout when false. It also puts the click
 * listener on the whole row and returns this, so calls can be chained.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_view)
public class FilterView extends TZView {

    @ViewById
    TextView label;
    @ViewById
    ImageView checkmark;

    @Bean
    OttoBus bus;

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterView bind(String text, boolean flag, OnClickListener listener) {
        label.setText(text);
        // GONE rather than INVISIBLE, so a row whose flag is false keeps no empty space for the
        // mark.
        checkmark.setVisibility(flag ? View.VISIBLE : View.GONE);
        setOnClickListener(listener);
        return this;
    }

}
