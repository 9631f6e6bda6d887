/*
 * Abstract base for episode list rows. It keeps the episode taken from the adapter entry and the
 * owning fragment, and drops both when the row is recycled so subclasses read them only between
 * bind and recycle.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.EpisodeFragment;
import com.lantatia.tvshowtime.model.RestEpisode;

public abstract class EpisodeItemView extends TZItemView<EpisodeAdapter.Entry> {

    protected EpisodeFragment fragment;
    protected RestEpisode episode;

    /**
     * recycle clears this, so it has to be set again each time a recycled row is reused.
     */
    public void setFragment(EpisodeFragment fragment) {
        this.fragment = fragment;
    }

    public EpisodeItemView(Context context) {
        super(context);
    }

    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        // A null entry leaves episode unchanged, which is null if the row was recycled before.
        if(entry == null)
            return;
        episode = entry.getData();
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
        super.recycle(adapter);
        // Clearing both prevents a reused row from acting on the previous episode or fragment
        // before the next bind.
        episode = null;
        fragment = null;
    }
}
