/*
 * A layout-backed view that shows item_separator and adds no behaviour of its own to TZView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_separator)
public class ItemSeparator extends TZView {

    public ItemSeparator(Context context) {
        super(context);
    }

}
