package com.lantatia.tvshowtime.view;

import android.view.View;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

/**
 * Holds a row view that binds from its data alone. Binder views also serve as recycler rows: the
 * recycler bind passes the data on, and recycling does nothing.
 */
public class TZViewWrapper<T, V extends View & TZViewWrapper.Binder<T>> {

    private final V view;

    public TZViewWrapper(V v) {
        view = v;
    }

    public V getView() {
        return view;
    }

    public interface Binder<T> extends TZViewHolder.Binder<T> {
        void bind(T data);

        @Override
        default void bind(TZRecyclerAdapter adapter, int position, T data) {
            bind(data);
        }

        @Override
        default void recycle(TZRecyclerAdapter adapter) {
        }
    }
}
