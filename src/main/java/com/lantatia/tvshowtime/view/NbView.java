/*
 * A small view holding one TextView, nb, whose text bind replaces.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.nb_view)
public class NbView
    extends KBaseView {

    @ViewById
    public TextView nb;

    public NbView(Context context) {
        super(context);
    }

    public NbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text as given; nb is an injected view field, so this works only after the view's
     * layout has been inflated.
     */
    public void bind(String text) {
        nb.setText(text);
    }

}
