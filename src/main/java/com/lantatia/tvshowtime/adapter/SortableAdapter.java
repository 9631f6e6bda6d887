/*
 * Recycler adapter base that carries a sort choice, starting at KSort.TYPE.DEFAULT.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;

import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.view.TZViewHolder;

public abstract class SortableAdapter<T, V extends View & TZViewHolder.Binder<T>> extends TZRecyclerAdapter<T,V> {

    public KSort.TYPE sort = KSort.TYPE.DEFAULT;

    public SortableAdapter() {
        super();
    }

    public KSort.TYPE getSort() {
        return sort;
    }

    /**
     * Only stores the value; it neither reorders items nor notifies observers.
     */
    public void setSort(KSort.TYPE sort) {
        this.sort = sort;
    }
}
