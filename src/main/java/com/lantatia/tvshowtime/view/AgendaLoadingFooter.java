/*
 * Footer row that reuses AgendaItemView's fields and helpers but inflates R.layout.loading_footer.
 * Binding ignores the adapter, position and entry and only shows the footer with the
 * loading-more-episodes text.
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
public class AgendaLoadingFooter extends AgendaItemView {
    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public AgendaLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEpisode> entry) {
        loadingText.setText(R.string.LoadingMoreEpisodes);
        footer.setVisibility(View.VISIBLE);
    }

}
