/*
 * Header row that splits a watch list by episode state. It extends the to-watch row but binds only
 * a title and an enabled flag on the wrapper. The list bind picks the title from the entry's
 * episode, and hide collapses the wrapper for rows that should show no header.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_section)
public class SectionHeaderView
        extends ToWatchItemView {

    @ViewById
    TextView header;
    @ViewById
    View headerWrapper;

    public SectionHeaderView(Context context) {
        super(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String text, boolean token) {
        this.header.setText(text);
        // The flag only changes the wrapper's enabled state; the to-watch section is the only one
        // bound as true.
        this.headerWrapper.setEnabled(token);
        this.headerWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry<RestEpisode> item) {
        if (item == null)
            return;
        this.setBackgroundColor(Color.BLACK);
        RestEpisode data = item.getData();
        // The checks run in order and the first match wins; for example, an episode that is both
        // seen and currently watching gets the watched title. If none match, the previous header
        // text and visibility stay as they were.
        if (data.isSeen()) {
            bind(getResources().getString(R.string.WatchedSectionTitle), false);
        } else if (data.isCurrentlyWatching()) {
            bind(getResources().getString(R.string.ToWatchSectionTitle), true);
        } else if (data.isNotStartedYet()) {
            bind(getResources().getString(R.string.NotStartedYetSectionTitle), false);
        } else if (data.isNotWatchedForAWhile()) {
            bind(getResources().getString(R.string.NotWatchedForAWhileSectionTitle), false);
        }
    }

    public SectionHeaderView hide() {
        this.headerWrapper.setVisibility(View.GONE);
        return this;
    }

}
