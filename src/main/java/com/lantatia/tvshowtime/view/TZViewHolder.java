/*
 * RecyclerView holder that keeps its item view typed as a Binder, so the adapter can call bind and
 * recycle on it without casting.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

public class TZViewHolder<T, V extends View & TZViewHolder.Binder<T>> extends RecyclerView.ViewHolder {

    private V view;

    public TZViewHolder(V v) {
        super(v);
        view = v;
    }

    public V getView() {
        return view;
    }

    /**
     * Contract for row views: bind receives the adapter, the position and the entry; recycle
     * receives the adapter.
     */
    public interface Binder<T> {
        void bind(TZRecyclerAdapter adapter, int position, T data);
        void recycle(TZRecyclerAdapter adapter);
    }
}
