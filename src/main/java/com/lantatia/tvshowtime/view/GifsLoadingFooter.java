/*
 * A footer row for the GIF list that reuses the GIF item view but shows a loading-more message
 * instead of a GIF. It also ignores GIF selection events, because it holds no GIF to update.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.GifSelectedEvent;
import com.lantatia.tvshowtime.model.RestGif;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class GifsLoadingFooter extends GifItemView {

    @ViewById
    public View footer;
    @ViewById
    public TextView loadingText;

    public GifsLoadingFooter(Context context) {
        super(context);
    }

    /**
     * Left empty so that selecting some other GIF never changes this footer's state.
     */
    @Override
    public void onGifSelectedEvent(GifSelectedEvent event) {
        // ignore
    }

    /**
     * The adapter, position and entry are not used. Every bind sets the same text and forces the
     * footer visible, whatever visibility a recycled footer had before.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestGif> entry) {
        loadingText.setText(R.string.LoadingMoreGIFs);
        footer.setVisibility(View.VISIBLE);
    }
}
