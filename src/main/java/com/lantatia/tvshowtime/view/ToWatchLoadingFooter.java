/*
 * A footer row for the to-watch list. On every bind it shows a "loading more episodes" message and
 * makes its footer visible, and it ignores the position and entry it is given.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class ToWatchLoadingFooter extends ToWatchItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public ToWatchLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEpisode> data) {
        // Both steps repeat on each bind, so a recycled row always ends up showing the message.
        loadingText.setText(R.string.LoadingMoreEpisodes);
        footer.setVisibility(View.VISIBLE);
    }

}
