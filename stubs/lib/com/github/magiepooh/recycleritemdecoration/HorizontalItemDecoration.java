// Stand-in for RecyclerItemDecoration (not served by any registry).
// Horizontal-list decoration: reserves and draws the configured drawable (its intrinsic width)
// right of each item of a configured view type, left of the first item and right of the last one.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final DecorationSpec spec;

    HorizontalItemDecoration(DecorationSpec spec) {
        this.spec = spec;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int count = adapter.getItemCount();
        int type = adapter.getItemViewType(position);
        outRect.set(DecorationSpec.width(spec.before(position)), 0,
                DecorationSpec.width(spec.after(position, count, type)), 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            Drawable before = spec.before(position);
            if (before != null) {
                int right = child.getLeft() - lp.leftMargin + tx;
                before.setBounds(right - DecorationSpec.width(before), top, right, bottom);
                before.draw(c);
            }
            Drawable after = spec.after(position, count, adapter.getItemViewType(position));
            if (after != null) {
                int left = child.getRight() + lp.rightMargin + tx;
                after.setBounds(left, top, left + DecorationSpec.width(after), bottom);
                after.draw(c);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final DecorationSpec spec = new DecorationSpec();

        Builder(Context context) {
            this.context = context;
        }

        /** Drawable shown right of every item of this view type. */
        public Builder type(int viewType, int drawableRes) {
            spec.byType.put(viewType, DecorationSpec.load(context, drawableRes));
            return this;
        }

        /** Drawable shown left of the first item. */
        public Builder first(int drawableRes) {
            spec.first = DecorationSpec.load(context, drawableRes);
            return this;
        }

        public Builder first(Drawable drawable) {
            spec.first = drawable;
            return this;
        }

        /** Drawable shown right of the last item instead of its type's one (null: nothing). */
        public Builder last(int drawableRes) {
            spec.last = DecorationSpec.load(context, drawableRes);
            spec.lastSet = true;
            return this;
        }

        public Builder last(Drawable drawable) {
            spec.last = drawable;
            spec.lastSet = true;
            return this;
        }

        /** Whether the last item still gets its type's drawable right of it (default true). */
        public Builder after(boolean after) {
            spec.after = after;
            return this;
        }

        public HorizontalItemDecoration create() {
            return new HorizontalItemDecoration(spec);
        }
    }
}
