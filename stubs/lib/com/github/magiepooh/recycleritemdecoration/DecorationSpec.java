// Stand-in for RecyclerItemDecoration (not served by any registry).
// The configuration shared by both decorations: which drawable goes after an item of each view
// type, before the first item and after the last one.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

class DecorationSpec {
    final SparseArray<Drawable> byType = new SparseArray<>();
    Drawable first;
    Drawable last;
    boolean lastSet;
    boolean after = true;

    static Drawable load(Context context, int res) {
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    /** The drawable that follows the item at this position, or null. */
    Drawable after(int position, int itemCount, int viewType) {
        if (position == itemCount - 1) {
            if (lastSet) {
                return last;
            }
            if (!after) {
                return null;
            }
        }
        return byType.get(viewType);
    }

    /** The drawable before the item at this position (only the first item has one), or null. */
    Drawable before(int position) {
        return position == 0 ? first : null;
    }

    static int height(Drawable d) {
        return d == null ? 0 : Math.max(0, d.getIntrinsicHeight());
    }

    static int width(Drawable d) {
        return d == null ? 0 : Math.max(0, d.getIntrinsicWidth());
    }
}
