// Stand-in for StickyListHeaders 1.x (old com.emilsjolander.components package) (not served by any registry).
// A ListView that, for a StickyListHeadersAdapter, shows a header above the first item of each
// group (items with the same header id) and keeps the current group's header pinned at the top.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {

    private StickyListHeadersAdapter stickyAdapter;
    private View pinnedHeader;
    private long pinnedHeaderId = Long.MIN_VALUE;
    private int pinnedPosition = -1;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedHeader = null;
        pinnedHeaderId = Long.MIN_VALUE;
        if (adapter instanceof StickyListHeadersAdapter) {
            stickyAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new WrapperAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    private boolean startsGroup(int position) {
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0) {
            return;
        }
        int firstChild = 0;
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        while (position < 0 && firstChild < getChildCount() - 1) {
            position++;
            firstChild++;
        }
        if (position < 0 || position >= stickyAdapter.getCount()) {
            return;
        }
        View first = getChildAt(firstChild);
        if (first.getTop() >= getPaddingTop() && startsGroup(position)) {
            return; // the group's own header is fully in place
        }
        long headerId = stickyAdapter.getHeaderId(position);
        if (pinnedHeader == null || headerId != pinnedHeaderId || pinnedPosition != position) {
            pinnedHeader = stickyAdapter.getHeaderView(position, pinnedHeader, this);
            pinnedHeaderId = headerId;
            pinnedPosition = position;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        int headerHeight = pinnedHeader.getMeasuredHeight();
        int offset = getPaddingTop();
        // The next group's header pushes the pinned one up.
        for (int i = firstChild + 1; i < getChildCount(); i++) {
            int p = position + (i - firstChild);
            if (p >= stickyAdapter.getCount()) {
                break;
            }
            if (startsGroup(p)) {
                int top = getChildAt(i).getTop();
                if (top < offset + headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** A row: the group header (when the item starts a group) above the item. */
    private static final class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void set(View newHeader, View newItem) {
            if (header != newHeader) {
                if (header != null) {
                    removeView(header);
                }
                header = newHeader;
                if (newHeader != null) {
                    detach(newHeader);
                    addView(newHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
            if (header != null) {
                header.setVisibility(newHeader != null ? VISIBLE : GONE);
            }
            if (item != newItem) {
                if (item != null) {
                    removeView(item);
                }
                item = newItem;
                if (newItem != null) {
                    detach(newItem);
                    ViewGroup.LayoutParams lp = newItem.getLayoutParams();
                    addView(newItem, new LayoutParams(LayoutParams.MATCH_PARENT,
                            lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
                }
            }
        }

        void hideHeader() {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }

        private static void detach(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    private final class WrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            View item = delegate.getView(position, row.item, parent);
            if (startsGroup(position)) {
                View header = delegate.getHeaderView(position, row.header, parent);
                row.set(header, item);
            } else {
                row.set(row.header, item);
                row.hideHeader();
            }
            return row;
        }
    }
}
