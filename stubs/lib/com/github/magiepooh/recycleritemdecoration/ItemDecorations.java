// Stand-in for RecyclerItemDecoration (not served by any registry).
// Entry point: builders for vertical (dividers below rows) and horizontal (spacing right of
// items) RecyclerView decorations, configured per view type plus first/last items.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;

public final class ItemDecorations {

    private ItemDecorations() {
    }

    public static VerticalItemDecoration.Builder vertical(Context context) {
        return new VerticalItemDecoration.Builder(context);
    }

    public static HorizontalItemDecoration.Builder horizontal(Context context) {
        return new HorizontalItemDecoration.Builder(context);
    }
}
