/*
 * Header row of the badges list that shows one text label taken from a BadgesAdapter entry.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.BadgesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_badges)
public class BadgesHeaderItemView extends BadgeItemView {

    @ViewById
    TextView text;

    public BadgesHeaderItemView(Context context) {
        super(context);
    }

    public void bind(BadgesAdapter.Entry entry) {
        text.setText(entry.getText());
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int i, BadgesAdapter.Entry entry) {
        // Non-header entries are ignored, leaving the earlier text. super.bind is never called, so
        // only the label is updated.
        if (!entry.isHeader())
            return;

        bind(entry);
    }
}
