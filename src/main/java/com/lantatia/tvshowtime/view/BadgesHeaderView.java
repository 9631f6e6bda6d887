/*
 * Header row of the badges list: it inflates a section-header layout and, for header entries only,
 * copies the entry's text into the header TextView. Other entries leave the view unchanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.BadgesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_section_text)
public class BadgesHeaderView extends BadgeItemView {

    @ViewById TextView header;

    public BadgesHeaderView(Context context) {
        super(context);
    }

    public void bind(BadgesAdapter.Entry entry) {
        header.setText(entry.getText());
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, BadgesAdapter.Entry badge) {
        // The entry must be non-null here. Unlike BadgeItemView, this override does not call the
        // base bind.
        if(!badge.isHeader())
            return;
        bind(badge);
    }
}
