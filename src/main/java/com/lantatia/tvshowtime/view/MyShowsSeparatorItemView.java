/*
 * Separator row of the shows grid. It keeps the parent's fields and recycle but inflates its own
 * layout, and its adapter bind is empty, so an entry passed to it changes nothing.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_my_shows_separator)
public class MyShowsSeparatorItemView extends MyShowsGridItemView {
    public MyShowsSeparatorItemView(Context context) {
        super(context);
    }

    public MyShowsSeparatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyShowsSeparatorItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the parent bind, so this row gets no poster load, no label and no progress update.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     ProfileShowsAdapter.Entry element) {

    }
}
