/*
 * Shows affiliation details for the first episode still to watch of a complete show, and hides
 * itself when there is no such episode.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_affiliations)
public class ShowAffiliationsView extends ShowItemView {

    @ViewById
    AffiliationsView affiliationsView;

    public ShowAffiliationsView(Context context) {
        super(context);
    }

    public ShowAffiliationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAffiliationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry item) {
        super.bind(adapter, position, item);
        if (show != null && show.isComplete()) {
            // Hidden when nothing is left to watch; otherwise only the first to-watch episode is
            // handed to the affiliations view, and this branch does not set its visibility itself.
            if(show.getToWatchEpisodes().isEmpty()) {
                affiliationsView.setVisibility(View.GONE);
            } else {
                RestEpisode episode = show.getToWatchEpisodes().get(0);
                affiliationsView.bind(episode, show);
            }
        } else {
            // A show that is missing or incomplete also hides the view, because there is no
            // episode list to read.
            affiliationsView.setVisibility(View.GONE);
        }
    }
}
