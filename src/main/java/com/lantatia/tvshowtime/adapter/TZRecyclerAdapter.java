/*
 * Holds the rows of a RecyclerView, asks subclasses to build one view per view type, then has each
 * view bind itself to the row at its position and release itself when recycled. Mutators change
 * the items list and, when asked, send the matching RecyclerView notification. notifyDataLoading
 * sets the loading flag, notifyDataLoaded or notifyDataError clears it, and each passes page and
 * offsets to every queued listener. reset() returns the paging fields to defaults, and onDestroy()
 * also drops the items, listeners and view references. Entry wraps a row with its view type and
 * spare per-row fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * V must be both a View and a binder of T, so the same object is placed in the holder and receives
 * bind and recycle calls.
 */
@EBean
public abstract class TZRecyclerAdapter<T, V extends View & TZViewHolder.Binder<T>>
        extends RecyclerView.Adapter<TZViewHolder<T, V>>
        implements TZAdapter<T> {

    /**
     * Set by register and set back to null by onDestroy, so getFragment returns null before
     * registration and after teardown.
     */
    private TZSupportFragment fragment;

    @RootContext
    public Context context;
    /**
     * When true, onCreateViewHolder keeps whatever layout params the item view already has instead
     * of forcing full width.
     */
    private boolean horizontal = false;
    /**
     * Captured in onAttachedToRecyclerView and cleared in onDestroy; null until the adapter is
     * attached.
     */
    public RecyclerView recyclerView;
    /**
     * Paging fields read and written outside this class; reset() restores hasLess to true and
     * every other field here to zero or false.
     */
    public int previousOffset = 0;
    public boolean hasLess = true;
    public int currentPage = 0;
    public int currentOffset = 0;
    public boolean hasMore = false;
    /**
     * Backing list for getItemCount, getItem and every mutator. A mutator called with apply or
     * notify false changes this list without telling the RecyclerView, so the caller has to send a
     * notification itself before the next layout pass.
     */
    public List<T> items = new ArrayList<T>();
    /**
     * LinkedBlockingDeque iterators are weakly consistent, so a listener may attach or detach
     * during a notify loop without a ConcurrentModificationException.
     */
    public Queue<OnLoadListener> listeners = new LinkedBlockingDeque<OnLoadListener>();
    /**
     * True from notifyDataLoading until notifyDataLoaded or notifyDataError.
     */
    public boolean loading = false;

    /**
     * Becomes true only on notifyDataLoaded; an error leaves it unchanged, and reset clears it.
     */
    private boolean loaded = false;
    /**
     * Wall-clock millis of the last successful load, or 0 after reset.
     */
    private long mLastLoaded = 0;

    public void register(TZSupportFragment fragment) {
        this.fragment = fragment;
    }

    public TZSupportFragment getFragment() {
        return fragment;
    }

    /**
     * Index and name of the section this adapter fills, reported with its rows' events.
     */
    private int section;
    private String sectionName;

    public void setSectionData(int section, String sectionName) {
        this.section = section;
        this.sectionName = sectionName;
    }

    public int getSection() {
        return section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * With clearItems true it resets paging state and empties items; the listeners, RecyclerView
     * and fragment references are dropped in both cases.
     */
    public void onDestroy(boolean clearItems) {
        if (clearItems) {
            reset();
            items.clear();
        }
        listeners.clear();
        recyclerView = null;
        fragment = null;
    }

    /**
     * Defaults to clearing the items as well.
     */
    public void onDestroy() {
        onDestroy(true);
    }

    /**
     * May return null for a view type it does not handle; onCreateViewHolder then returns null
     * instead of a holder.
     */
    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public final TZViewHolder<T, V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V v = onCreateItemView(parent, viewType);
        if (v == null) {
            return null;
        }
        if (!horizontal && viewType > 0) {
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new TZViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(TZViewHolder<T, V> holder, int position) {
        V view = holder.getView();
        T data = getItem(position);
        view.bind(this, position, data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(TZViewHolder<T, V> holder) {
        super.onViewRecycled(holder);
        V view = holder.getView();
        view.recycle(this);
    }

    /**
     * An out-of-range position is logged and turned into null rather than thrown; subclasses map
     * that null to a fallback view type.
     */
    public T getItem(int position) {
        try {
            return items.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The queue keeps duplicates, so a listener attached twice is called twice per event; detach
     * removes only one occurrence.
     */
    public void attach(OnLoadListener listener) {
        listeners.add(listener);
    }

    public void detach(OnLoadListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Both lookups use equals, so for Entry rows they follow Entry.equals rather than identity.
     */
    public boolean contains(T item) {
        return items.contains(item);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    /**
     * Removes the first row equal to item and returns its former index, or -1 without notifying
     * when no row matches.
     */
    public int remove(T item, boolean apply) {
        int index = items.indexOf(item);
        if (index < 0) {
            return -1;
        }
        items.remove(index);
        if (apply) {
            notifyItemRemoved(index);
        }
        return index;
    }

    public void clear(boolean notify) {
        items.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * position equal to the size appends and a larger position is ignored silently; a negative
     * position reaches List.add, which throws.
     */
    public void insert(T item, int position, boolean apply) {
        if (position > items.size()) {
            return;
        }
        items.add(position, item);
        if (apply) {
            notifyItemInserted(position);
        }
    }

    /**
     * The inserted row is now the last one, so its index is the size minus one.
     */
    public void add(T item, boolean apply) {
        items.add(item);
        if (apply) {
            notifyItemInserted(items.size() - 1);
        }
    }

    public void add(int position, T item, boolean apply) {
        if (position > items.size()) {
            return;
        }
        items.add(position, item);
        if (apply) {
            notifyItemInserted(position);
        }
    }

    /**
     * Sends a full data-set change rather than a range insert, so every visible row is rebound.
     */
    public void addAll(Collection<T> collection, boolean apply) {
        items.addAll(collection);
        if (apply) {
            notifyDataSetChanged();
        }
    }

    public void addAll(int position, Collection<T> collection, boolean apply) {
        if (position > items.size()) {
            return;
        }
        items.addAll(position, collection);
        if (apply) {
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end are ignored; the row is swapped in place, so the item count
     * stays the same.
     */
    public void replace(int position, T item, boolean apply) {
        if (position >= items.size()) {
            return;
        }
        items.remove(position);
        items.add(position, item);
        if (apply) {
            notifyItemChanged(position);
        }
    }

    /**
     * Moves one row by repeated adjacent swaps, shifting the rows in between by one. For example,
     * move(1, 3) on [a, b, c, d] swaps to [a, c, b, d] and then [a, c, d, b], which matches what
     * notifyItemMoved(1, 3) tells the view.
     */
    public void move(int oldId, int newId, boolean apply) {
        if (oldId < newId) {
            for (int i = oldId; i < newId; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = oldId; i > newId; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        if (apply) {
            notifyItemMoved(oldId, newId);
        }
    }

    /**
     * Empty hook; subclasses override it to react to a row click.
     */
    public void onClick(T item) {

    }

    /**
     * Keeps only the first position rows: with five rows, removeAll(2) leaves indexes 0 and 1.
     */
    public void removeAll(int position, boolean apply) {
        if (position > items.size()) {
            return;
        }
        items = items.subList(0, position);
        if (apply) {
            notifyDataSetChanged();
        }
    }

    /**
     * count is clamped to the rows left after position: with five rows, position 3 and count 10
     * remove min(10, 2) = 2 rows; position equal to the size removes nothing.
     */
    public void removeAll(int position, int count, boolean apply) {
        if (position > items.size()) {
            return;
        }
        items.subList(position, position + Math.min(count, items.size() - position)).clear();
        if (apply) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only negative positions return -1; any other index goes straight to List.remove, which
     * throws past the end.
     */
    public int remove(int position, boolean apply) {
        if (position < 0) {
            return -1;
        }
        items.remove(position);
        if (apply) {
            notifyItemRemoved(position);
        }
        return position;
    }

    /**
     * Each overload from here on calls its flagged twin with the notification turned on.
     */
    public void clear() {
        clear(true);
    }

    @Override
    public void remove(T item) {
        remove(item, true);
    }

    public void add(T item) {
        add(item, true);
    }

    public void add(int position, T item) {
        add(position, item, true);
    }

    public void addAll(Collection<T> collection) {
        addAll(collection, true);
    }

    public void addAll(int position, Collection<T> collection) {
        addAll(position, collection, true);
    }

    @Override
    public void insert(T item, int position) {
        insert(item, position, true);
    }

    public void removeAll(int position) {
        removeAll(position, true);
    }

    /**
     * One row of an adapter whose item type is Entry: type selects the view type and data carries
     * the model. The custom fields are spare per-row slots whose meaning each adapter defines.
     */
    public static class Entry<E> {

        /**
         * Values returned as RecyclerView view types; ITEM_NO_TYPE is negative, so
         * onCreateViewHolder never forces its layout params.
         */
        public final static int ITEM_NO_TYPE                   = -1;
        public final static int ITEM_VIEW_TYPE_HEADER          = 1;
        public final static int ITEM_VIEW_TYPE_SECTION_HEADER  = 2;
        public final static int ITEM_VIEW_TYPE_ITEM            = 3;
        public final static int ITEM_VIEW_TYPE_SECTION_FOOTER  = 4;
        public final static int ITEM_VIEW_TYPE_FOOTER          = 5;
        public final static int ITEM_VIEW_TYPE_ITEM_MISC       = 6;
        public final static int ITEM_VIEW_TYPE_ITEM_MISC_2     = 7;
        public final static int ITEM_VIEW_TYPE_ITEM_MISC_3     = 8;
        public final static int ITEM_VIEW_TYPE_ITEM_MISC_4     = 9;
        public final static int ITEM_VIEW_TYPE_QUIZ            = 10;
        public final static int ITEM_VIEW_TYPE_QUIZZES_LEADERBOARDS = 11;
        public final static int ITEM_VIEW_TYPE_COMMENT = 12;
        public final static int ITEM_VIEW_TYPE_ARTICLE = 13;
        public final static int ITEM_VIEW_TYPE_POLL = 14;

        public E data;
        /**
         * Boxed Integer, so equals compares it with equals instead of by reference.
         */
        public Integer type = ITEM_NO_TYPE;
        public String label;
        public boolean activated = false;
        public boolean customBool;
        public long customLong;
        public int customInt;
        public Object customData;
        public List<Object> customList;
        public View.OnClickListener ocl;

        /**
         * Each constructor fixes the type: a label alone gives a section header, a label with a
         * listener gives a header, a listener alone gives a section footer, data alone gives an
         * item, and data with a type uses that type.
         */
        public Entry(Integer type) {
            this.type = type;
        }

        public Entry(String label) {
            this.label = label;
            this.type = ITEM_VIEW_TYPE_SECTION_HEADER;
        }

        public Entry(String label, View.OnClickListener ocl) {
            this.label = label;
            this.ocl = ocl;
            this.type = ITEM_VIEW_TYPE_HEADER;
        }

        public Entry(View.OnClickListener ocl) {
            this.ocl = ocl;
            this.type = ITEM_VIEW_TYPE_SECTION_FOOTER;
        }

        public Entry(E data) {
            this.data = data;
            this.type = ITEM_VIEW_TYPE_ITEM;
        }

        public Entry(E data, Integer type) {
            this.data = data;
            this.type = type;
        }

        public E getData() {
            return data;
        }

        public void setData(E data) {
            this.data = data;
        }

        public Integer getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isActivated() {
            return activated;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }

        /**
         * Each check unboxes type and compares it with one constant.
         */
        public boolean isHeader() {
            return type == ITEM_VIEW_TYPE_HEADER;
        }

        public boolean isSectionHeader() {
            return type == ITEM_VIEW_TYPE_SECTION_HEADER;
        }

        public boolean isData() {
            return type == ITEM_VIEW_TYPE_ITEM;
        }

        public boolean isSectionFooter() {
            return type == ITEM_VIEW_TYPE_SECTION_FOOTER;
        }

        public boolean isFooter() {
            return type == ITEM_VIEW_TYPE_FOOTER;
        }

        public boolean isMiscData() {
            return type == ITEM_VIEW_TYPE_ITEM_MISC;
        }

        public boolean isMiscData2() {
            return type == ITEM_VIEW_TYPE_ITEM_MISC_2;
        }

        public boolean isMiscData3() {
            return type == ITEM_VIEW_TYPE_ITEM_MISC_3;
        }

        public boolean isMiscData4() {
            return type == ITEM_VIEW_TYPE_ITEM_MISC_4;
        }

        public View.OnClickListener getOcl() {
            return ocl;
        }

        public void setOcl(View.OnClickListener ocl) {
            this.ocl = ocl;
        }

        public boolean getCustomBool() {
            return customBool;
        }

        public void setCustomBool(boolean customBool) {
            this.customBool = customBool;
        }

        public long getCustomLong() {
            return customLong;
        }

        public void setCustomLong(long customLong) {
            this.customLong = customLong;
        }

        public int getCustomInt() {
            return customInt;
        }

        public void setCustomInt(int customInt) {
            this.customInt = customInt;
        }

        public Object getCustomData() {
            return customData;
        }

        public void setCustomData(Object customData) {
            this.customData = customData;
        }

        public List<Object> getCustomList() {
            return customList;
        }

        public void setCustomList(List<Object> customList) {
            this.customList = customList;
        }

        @Override
        public String toString() {
            if (getData() != null) {
                return getData().toString();
            } else {
                return super.toString();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (type == null || data == null || !(o instanceof Entry)) {
                return super.equals(o);
            }
            Entry<E> e = (Entry<E>) o;
            return type.equals(e.getType()) && data.equals(e.getData());
        }
    }

    /**
     * A section header row whose type is fixed to SECTION_HEADER; implementing StickyHeader marks
     * it as a header for the sticky-header handler.
     */
    public static class HeaderSectionEntry<E> extends Entry<E> implements StickyHeader {

        public HeaderSectionEntry(E data) {
            super(data, Entry.ITEM_VIEW_TYPE_SECTION_HEADER);
        }

    }

    /**
     * Callback that a row uses to ask its host to begin dragging the given holder.
     */
    public interface OnStartDragListener {

        public void onStartDrag(RecyclerView.ViewHolder viewHolder);

    }

    /**
     * Receives the page and offset values passed to the matching notifyData* call.
     */
    public interface OnLoadListener {

        public void onLoading(int currentPage, int currentOffset);

        public void onError(int currentPage, int currentOffset, int previousOffset,
                            Exception exception);

        public void onLoaded(int currentPage, int currentOffset, int previousOffset);
    }

    /**
     * Marks the load finished and successful and stamps mLastLoaded before calling each listener.
     * The notify methods are synchronized on the adapter, so their flag updates and loops do not
     * interleave.
     */
    public synchronized void notifyDataLoaded(int currentPage, int currentOffset, int peviousOffset) {
        loading = false;
        loaded = true;
        mLastLoaded = System.currentTimeMillis();
        for (OnLoadListener l : listeners) {
            l.onLoaded(currentPage, currentOffset, peviousOffset);
        }
    }

    /**
     * Sets loading before any listener runs, so isLoading is already true inside onLoading.
     */
    public synchronized void notifyDataLoading(int currentPage, int currentOffset) {
        loading = true;
        for (OnLoadListener l : listeners) {
            l.onLoading(currentPage, currentOffset);
        }
    }

    /**
     * Clears loading but leaves loaded and mLastLoaded as they were.
     */
    public synchronized void notifyDataError(int currentPage, int currentOffset, int peviousOffset,
                                             Exception e) {
        loading = false;
        for (OnLoadListener l : listeners) {
            l.onError(currentPage, currentOffset, peviousOffset, e);
        }
    }

    /**
     * Based on getItemCount, so it follows any subclass override.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public long getLastLoaded() {
        return mLastLoaded;
    }

    /**
     * Touches only the paging and load-state fields; items and listeners stay as they are.
     */
    public void reset() {
        loaded = false;
        mLastLoaded = 0;
        previousOffset = 0;
        hasLess = true;
        currentPage = 0;
        currentOffset = 0;
        hasMore = false;
        loading = false;
    }

}
