/*
 * Episode list row that adds an affiliations panel to the shared episode binding and shows the
 * panel only for episodes that report themselves complete.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_affiliations)
public class EpisodeAffiliationsView extends EpisodeItemView {

    /**
     * Assigned by the subclass's onViewChanged after inflation, so it is null until then and bind
     * must not run earlier.
     */
    @ViewById
    AffiliationsView affiliationsView;

    public EpisodeAffiliationsView(Context context) {
        super(context);
    }

    public EpisodeAffiliationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeAffiliationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base binding runs first so that episode is taken from the entry; a null episode, whether
     * from a null entry after recycle or from the data itself, takes the hide branch.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        if (episode != null && episode.isComplete())
            affiliationsView.bind(episode, null);
        else
            affiliationsView.setVisibility(View.GONE);
    }

}
