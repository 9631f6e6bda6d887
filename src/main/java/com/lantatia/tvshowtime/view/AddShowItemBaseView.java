/*
 * Abstract row base for adapter entries carrying a RestShow; it only forwards the three view
 * constructors and fixes TZItemView's entry type for show rows.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class AddShowItemBaseView extends TZItemView<TZRecyclerAdapter.Entry<RestShow>> {

    public AddShowItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddShowItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddShowItemBaseView(Context context) {
        super(context);
    }
}
