// Stand-in for RecyclerItemDecoration (not served by any registry).
// Vertical-list decoration: reserves and draws the configured drawable (its intrinsic height)
// below each item of a configured view type, above the first item and below the last one.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final DecorationSpec spec;

    VerticalItemDecoration(DecorationSpec spec) {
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
        outRect.set(0, DecorationSpec.height(spec.before(position)), 0,
                DecorationSpec.height(spec.after(position, count, type)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int ty = Math.round(child.getTranslationY());
            Drawable before = spec.before(position);
            if (before != null) {
                int bottom = child.getTop() - lp.topMargin + ty;
                before.setBounds(left, bottom - DecorationSpec.height(before), right, bottom);
                before.draw(c);
            }
            Drawable after = spec.after(position, count, adapter.getItemViewType(position));
            if (after != null) {
                int top = child.getBottom() + lp.bottomMargin + ty;
                after.setBounds(left, top, right, top + DecorationSpec.height(after));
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

        /** Drawable shown below every item of this view type. */
        public Builder type(int viewType, int drawableRes) {
            spec.byType.put(viewType, DecorationSpec.load(context, drawableRes));
            return this;
        }

        /** Drawable shown above the first item. */
        public Builder first(int drawableRes) {
            spec.first = DecorationSpec.load(context, drawableRes);
            return this;
        }

        public Builder first(Drawable drawable) {
            spec.first = drawable;
            return this;
        }

        /** Drawable shown below the last item instead of its type's one (null: nothing). */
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

        /** Whether the last item still gets its type's drawable below it (default true). */
        public Builder after(boolean after) {
            spec.after = after;
            return this;
        }

        public VerticalItemDecoration create() {
            return new VerticalItemDecoration(spec);
        }
    }
}
