/*
 * Adds sticky-header support to the base list adapter by exposing its live items list to the
 * sticky-header handler, and keeps a map from long ids to section header entries that is emptied
 * whenever the base adapter is destroyed or reset.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.HashMap;
import java.util.List;

public abstract class TZHeaderedRecyclerAdapter<T, V extends View & TZViewHolder.Binder<T>>
        extends TZRecyclerAdapter<T, V>
        implements StickyHeaderHandler {

    public HashMap<Long, HeaderSectionEntry<?>> headerIds = new HashMap<Long, HeaderSectionEntry<?>>();

    @Override
    public List<?> getAdapterData() {
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headerIds.clear();
    }

    @Override
    public void reset() {
        super.reset();
        headerIds.clear();
    }

}
