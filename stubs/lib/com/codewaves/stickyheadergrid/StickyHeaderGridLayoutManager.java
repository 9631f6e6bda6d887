// Stand-in for StickyHeaderGrid (not served by any registry).
// A grid layout manager for a StickyHeaderGridAdapter: headers take the whole row, items take
// the span their SpanSizeLookup gives per (section, offset), and the current section's header is
// pinned at the top of the list while its items scroll under it.
package com.codewaves.stickyheadergrid;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub builds on GridLayoutManager, whereas the library's manager extends
 * RecyclerView.LayoutManager and lays out rows and headers itself.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    /** Span of an item given its section and its offset inside the section. */
    public static abstract class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private StickyHeaderGridLayoutManager manager;

        public abstract int getSpanSize(int section, int position);

        @Override
        public final int getSpanSize(int adapterPosition) {
            StickyHeaderGridLayoutManager lm = manager;
            StickyHeaderGridAdapter adapter = lm != null ? lm.adapter : null;
            if (adapter == null) {
                return 1;
            }
            int spans = lm.getSpanCount();
            int section = adapter.getAdapterPositionSection(adapterPosition);
            if (section < 0) {
                return 1;
            }
            int offset = adapter.getItemSectionOffset(section, adapterPosition);
            if (offset < 0) {
                return spans;
            }
            return Math.max(1, Math.min(spans, getSpanSize(section, offset)));
        }
    }

    private static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int section, int position) {
            return 1;
        }
    }

    private StickyHeaderGridAdapter adapter;
    private final PinnedHeader pinnedHeader = new PinnedHeader();

    public StickyHeaderGridLayoutManager(int spanCount) {
        super(null, spanCount);
        setSpanSizeLookup(new DefaultSpanSizeLookup());
    }

    /** Takes a StickyHeaderGridLayoutManager.SpanSizeLookup (spans per section and offset). */
    @Override
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
        if (lookup == null) {
            lookup = new DefaultSpanSizeLookup();
        }
        if (lookup instanceof SpanSizeLookup) {
            ((SpanSizeLookup) lookup).manager = this;
        }
        super.setSpanSizeLookup(lookup);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        RecyclerView.Adapter a = view.getAdapter();
        adapter = a instanceof StickyHeaderGridAdapter ? (StickyHeaderGridAdapter) a : null;
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(pinnedHeader);
        pinnedHeader.reset();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter instanceof StickyHeaderGridAdapter ? (StickyHeaderGridAdapter) newAdapter : null;
        pinnedHeader.reset();
    }

    @Override
    public void onItemsChanged(RecyclerView view) {
        super.onItemsChanged(view);
        pinnedHeader.reset();
    }

    @Override
    public void onItemsAdded(RecyclerView view, int positionStart, int itemCount) {
        super.onItemsAdded(view, positionStart, itemCount);
        pinnedHeader.reset();
    }

    @Override
    public void onItemsRemoved(RecyclerView view, int positionStart, int itemCount) {
        super.onItemsRemoved(view, positionStart, itemCount);
        pinnedHeader.reset();
    }

    @Override
    public void onItemsUpdated(RecyclerView view, int positionStart, int itemCount) {
        super.onItemsUpdated(view, positionStart, itemCount);
        pinnedHeader.reset();
    }

    private boolean isVisible(View child, boolean completely) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int childTop = getDecoratedTop(child);
        int childBottom = getDecoratedBottom(child);
        return completely ? childTop >= top && childBottom <= bottom : childBottom > top && childTop < bottom;
    }

    private int firstVisible(boolean headers, boolean completely) {
        if (adapter == null) {
            return RecyclerView.NO_POSITION;
        }
        int best = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.isSectionHeader(position) != headers) {
                continue;
            }
            if (isVisible(child, completely) && (best == RecyclerView.NO_POSITION || position < best)) {
                best = position;
            }
        }
        return best;
    }

    /** Adapter position of the first (completely) visible header, or -1. */
    public int getFirstVisibleHeaderPosition(boolean completelyVisible) {
        return firstVisible(true, completelyVisible);
    }

    /** Adapter position of the first (completely) visible item that is not a header, or -1. */
    public int getFirstVisibleItemPosition(boolean completelyVisible) {
        return firstVisible(false, completelyVisible);
    }

    /** Adapter position of the last visible row, or -1. */
    public int getLastVisibleItemPosition() {
        return findLastVisibleItemPosition();
    }

    /** Draws the header of the section at the top of the list over the rows. */
    private class PinnedHeader extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder holder;
        private int holderPosition = RecyclerView.NO_POSITION;

        void reset() {
            holder = null;
            holderPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (adapter == null || getChildCount() == 0 || getOrientation() != VERTICAL) {
                return;
            }
            int first = findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) {
                return;
            }
            int section = adapter.getAdapterPositionSection(first);
            if (section < 0) {
                return;
            }
            int headerPosition = adapter.getSectionHeaderPosition(section);
            int top = parent.getPaddingTop();
            View attached = findViewByPosition(headerPosition);
            if (attached != null && getDecoratedTop(attached) >= top) {
                return;
            }
            View header = headerView(parent, headerPosition);
            int offset = top;
            if (section + 1 < adapter.getSectionCount()) {
                View next = findViewByPosition(adapter.getSectionHeaderPosition(section + 1));
                if (next != null && getDecoratedTop(next) < top + header.getHeight()) {
                    offset = getDecoratedTop(next) - header.getHeight();
                }
            }
            int save = c.save();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
            c.translate(parent.getPaddingLeft(), offset);
            header.draw(c);
            c.restoreToCount(save);
        }

        @SuppressWarnings("unchecked")
        private View headerView(RecyclerView parent, int position) {
            int type = adapter.getItemViewType(position);
            if (holder == null || holderPosition != position || holder.getItemViewType() != type) {
                holder = adapter.createViewHolder(parent, type);
                adapter.bindViewHolder((StickyHeaderGridAdapter.ViewHolder) holder, position);
                holderPosition = position;
            }
            View view = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }
    }
}
