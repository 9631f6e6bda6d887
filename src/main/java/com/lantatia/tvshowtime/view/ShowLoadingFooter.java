/*
 * Footer row that shows a loading-more-shows message, painted with a black background and white
 * text when built with darkBackground set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class ShowLoadingFooter extends AddShowItemView {

    /**
     * Fixed at construction, since the only constructor takes it and no setter exists.
     */
    private boolean darkBackground;

    public ShowLoadingFooter(Context context, boolean darkBackground) {
        super(context);
        this.darkBackground = darkBackground;
    }

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    @Override
    public void bind(TZRecyclerAdapter adapter, int indx, TZRecyclerAdapter.Entry model) {
        // The adapter, position and entry are ignored; every bind sets the same text and makes the
        // footer visible.
        loadingText.setText(R.string.LoadingMoreShows);
        footer.setVisibility(VISIBLE);
        if(darkBackground) {
            footer.setBackgroundColor(getResources().getColor(R.color.black));
            loadingText.setTextColor(getResources().getColor(R.color.primary_text_white));
        }
    }
}
