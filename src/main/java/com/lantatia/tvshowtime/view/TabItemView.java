/*
 * Tab label view whose bind puts a name into its single text field.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tab_item_view)
public class TabItemView extends TZView {

    @ViewById
    TextView text;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so creating and binding can be chained. text is filled only after inflation, so
     * calling this earlier hits a null field.
     */
    public TabItemView bind(String name) {
        text.setText(name);
        return this;
    }
}
