/*
 * Backs a spinner with a list of objects and can put an empty choice first. When canBeEmpty is
 * set, every position shifts by one: with objects [a, b], getCount is 3, position 0 gives null
 * with view type NONE, and position 2 gives b. Subclasses supply the views.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import java.util.List;

public abstract class TZSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter {
    private boolean canBeEmpty = false;
    private List<T> objects;
    public int currentSelection = -1;

    private static int NONE =0;
    private static int OBJECT=1;

    public void setObjects(List<T> objects) {
        this.objects = objects;
    }

    public void setCanBeEmpty(final boolean value) {
        this.canBeEmpty = value;
    }

    @Override
    public int getCount() {
        return objects.size() + (canBeEmpty ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        int offset = canBeEmpty ? 1 : 0;
        if (offset != 0 && position == 0) {
            return null;
        }
        return objects.get(position - offset);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (canBeEmpty) ? (position == 0) ? NONE : OBJECT : OBJECT ;
    }

    /**
     * Clears the list that was passed to setObjects or the constructor, not a copy, so the
     * caller's list ends up empty.
     */
    public void onDestroy() {
        if (objects != null)
            objects.clear();
    }

    public TZSpinnerAdapter() {
        super();
    }

    public TZSpinnerAdapter(Context context, boolean canBeEmpty, List<T> objects) {
        this.canBeEmpty = canBeEmpty;
        this.objects = objects;
    }
}
