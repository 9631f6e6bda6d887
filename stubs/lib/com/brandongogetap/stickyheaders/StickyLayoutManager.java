// Stand-in for StickyHeaders (not served by any registry).
// A vertical LinearLayoutManager that lays out the rows and pins a copy of the current section's
// header (an item of the handler's data that is a StickyHeader) at the top of the list, pushed up
// by the next header, with an optional shadow below it.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import java.util.List;

public class StickyLayoutManager extends LinearLayoutManager {

    private final StickyHeaderHandler headerHandler;
    private final PinnedHeader pinnedHeader = new PinnedHeader();
    private RecyclerView recyclerView;
    private float density = 1f;
    private int elevationDp;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        // The stub always makes a vertical list. The library's StickyLayoutManager also has a
        // constructor that takes an orientation and a reverse-layout flag, so it can handle
        // horizontal lists too.
        super(context, VERTICAL, false);
        this.headerHandler = headerHandler;
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }

    /** Draws a shadow of this many dp under the pinned header. */
    public void elevateHeaders(int dp) {
        this.elevationDp = Math.max(0, dp);
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(pinnedHeader);
        pinnedHeader.reset();
        recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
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

    @Override
    public void onItemsMoved(RecyclerView view, int from, int to, int itemCount) {
        super.onItemsMoved(view, from, to, itemCount);
        pinnedHeader.reset();
    }

    private boolean isHeader(List<?> data, int position) {
        return data != null && position >= 0 && position < data.size() && data.get(position) instanceof StickyHeader;
    }

    /** Draws the pinned header over the rows. */
    private class PinnedHeader extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder holder;
        private int holderPosition = RecyclerView.NO_POSITION;
        private final Paint shadowPaint = new Paint();

        void reset() {
            holder = null;
            holderPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (getOrientation() != VERTICAL || headerHandler == null || parent.getChildCount() == 0) {
                return;
            }
            RecyclerView.Adapter adapter = parent.getAdapter();
            List<?> data = headerHandler.getAdapterData();
            if (adapter == null || data == null || data.isEmpty()) {
                return;
            }
            int first = findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) {
                return;
            }
            int headerPosition = RecyclerView.NO_POSITION;
            for (int i = Math.min(first, data.size() - 1); i >= 0; i--) {
                if (isHeader(data, i)) {
                    headerPosition = i;
                    break;
                }
            }
            if (headerPosition == RecyclerView.NO_POSITION || headerPosition >= adapter.getItemCount()) {
                return;
            }
            int top = parent.getPaddingTop();
            View attached = findViewByPosition(headerPosition);
            if (attached != null && attached.getTop() >= top) {
                return; // the real header is on screen in its place
            }
            View header = headerView(parent, adapter, headerPosition);
            if (header == null) {
                return;
            }
            int headerHeight = header.getHeight();
            int offset = top;
            for (int i = headerPosition + 1; i < data.size() && i <= findLastVisibleItemPosition(); i++) {
                if (isHeader(data, i)) {
                    View next = findViewByPosition(i);
                    if (next != null && next.getTop() < top + headerHeight) {
                        offset = next.getTop() - headerHeight;
                    }
                    break;
                }
            }
            int save = c.save();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
            c.translate(parent.getPaddingLeft(), offset);
            // The stub only paints a copy of the header over the rows, so the pinned header gets
            // no touch or click events. The library's StickyLayoutManager instead adds a real
            // header view to the RecyclerView's parent.
            header.draw(c);
            int shadow = Math.round(elevationDp * density);
            if (shadow > 0) {
                shadowPaint.setShader(new LinearGradient(0, headerHeight, 0, headerHeight + shadow,
                        0x40000000, 0x00000000, Shader.TileMode.CLAMP));
                c.drawRect(0, headerHeight, header.getWidth(), headerHeight + shadow, shadowPaint);
            }
            c.restoreToCount(save);
        }

        @SuppressWarnings("unchecked")
        private View headerView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
            int type = adapter.getItemViewType(position);
            if (holder == null || holderPosition != position || holder.getItemViewType() != type) {
                holder = adapter.createViewHolder(parent, type);
                adapter.bindViewHolder(holder, position);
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
