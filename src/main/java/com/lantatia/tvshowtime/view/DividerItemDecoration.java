/*
 * Adds a divider drawable after each item of a RecyclerView, read from the theme's listDivider
 * attribute. getItemOffsets reserves room for the divider: its intrinsic height below each item in
 * a vertical list, or its intrinsic width right of each item in a horizontal one. onDraw then
 * paints the drawable into that gap, following each item's translation. With no themed divider,
 * both steps do nothing.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a RecyclerView: under each row for a
 * vertical list (orientation 1), right of each column for a horizontal one (orientation 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only values setOrientation accepts; any other value throws IllegalArgumentException.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * A single attribute, so index 0 of the styled array is the divider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme defines no divider; drawing and offsets both check for this.
     */
    private final Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The styled array is recycled once it has been read, as TypedArray requires; the drawable
        // read from it stays usable.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * Paints before the items are drawn, so an item overlapping the gap covers the divider.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null)
            return;
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the item and its bottom margin, shifted by the item's
            // translation so it follows animated items. For bottom 200, margin 8, translation 0
            // and a divider 2 px high, it is drawn from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same placement along x: the item's right edge plus its right margin and its
            // horizontal translation.
            final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            // With no divider, items get no extra space.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            // Each item, the last one included, gets room beneath it.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
