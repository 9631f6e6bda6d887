/*
 * Lets the user reorder chosen children of a vertical LinearLayout by pressing a handle view and
 * dragging. A press on a registered handle is intercepted, and the child then follows the finger
 * through translationY. Each move checks whether the child's centre has passed a neighbouring drag
 * child's centre; if so, the neighbour is removed and reinserted on the other side, the listener
 * is told, and further trades wait until onLayout has placed the new order. The dragHandles map is
 * the shared state: its keys are the drag children, and trades and positions ignore every other
 * child.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * Vertical LinearLayout whose drag children can be reordered by dragging their handle. The dragged
 * child follows the finger and trades places with a neighbour once it passes that neighbour's
 * middle; each trade is reported with the positions among the drag children. Inside a scroll view
 * the container scrolls when the finger nears its top or bottom edge.
 */
public class CustomDragLinearLayout extends LinearLayout {

    /**
     * Called once per trade, before the new order is laid out; positions count drag children only
     * and are the ones held before the trade.
     */
    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    /**
     * Keys are the drag children and values their handles; only a key lets a child be grabbed,
     * traded past or counted by dragPosition. Adding the same child again replaces its handle.
     */
    private final Map<View, View> dragHandles = new HashMap<>();
    /**
     * Reused for every hit test, so touches allocate no rectangle.
     */
    private final Rect hitRect = new Rect();
    private OnViewSwapListener onViewSwapListener;
    /**
     * When null, dragging near the edges does not scroll.
     */
    private ScrollView containerScrollView;
    /**
     * Non-null from a press on a handle until endDrag or removeAllViews.
     */
    private View draggedView;
    /**
     * Finger y at the press, in this layout's coordinates; each trade shifts it by the neighbour's
     * height so the translation stays continuous.
     */
    private float downY;
    /**
     * True from a trade until the next onLayout; until then child tops still reflect the old
     * order, so no further trade is tried.
     */
    private boolean layoutPending = false;

    public CustomDragLinearLayout(Context context) {
        super(context);
        // The trade logic compares vertical positions only, so the layout is fixed to vertical.
        setOrientation(VERTICAL);
    }

    public CustomDragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener onViewSwapListener) {
        this.onViewSwapListener = onViewSwapListener;
    }

    public void setContainerScrollView(ScrollView containerScrollView) {
        this.containerScrollView = containerScrollView;
    }

    public void addDragView(View child, View dragHandle) {
        addView(child);
        // The child becomes draggable only once it is in the map.
        dragHandles.put(child, dragHandle);
    }

    public void addDragView(View child, View dragHandle, int index) {
        addView(child, index);
        dragHandles.put(child, dragHandle);
    }

    /**
     * Stops the child from being dragged. The child stays in the layout.
     */
    public void removeDragView(View child) {
        dragHandles.remove(child);
        // A child removed mid-drag has its offset animated away, and ancestors may intercept
        // touches again.
        if (child == draggedView)
            endDrag();
    }

    @Override
    public void removeAllViews() {
        dragHandles.clear();
        // The drag is dropped without endDrag, so no animation runs on a view that is being
        // removed.
        draggedView = null;
        super.removeAllViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press can start a drag; every other event of an unclaimed gesture gets the
        // default handling.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findDragChild((int) ev.getX(), (int) ev.getY());
            if (child != null) {
                draggedView = child;
                downY = ev.getY();
                // Keeps an enclosing scroll view from taking the gesture over as a scroll while
                // the child is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true claims the gesture: the press and every later event go to this
                // layout's onTouchEvent instead of to the children.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that did not start on a handle get the default handling.
        if (draggedView == null)
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offset from the press point: a press at y=300 with the finger now at 340 gives a
                // translation of 40 px.
                draggedView.setTranslationY(event.getY() - downY);
                // While a trade awaits layout, getTop values are stale, so the check is skipped.
                if (!layoutPending)
                    swapIfNeeded();
                // Runs on every move, so a finger held near an edge keeps scrolling for as long as
                // move events arrive.
                autoScroll(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                // Covers the press itself; returning true keeps the rest of the gesture coming
                // here.
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The new order is laid out and the tops are current, so trades may resume.
        layoutPending = false;
    }

    /**
     * Returns the first child in layout order whose visible handle contains the point, or null.
     * The handle has to be inside this layout, because its rect is mapped into this layout's
     * coordinates.
     */
    private View findDragChild(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View handle = dragHandles.get(child);
            if (handle == null || handle.getVisibility() != VISIBLE)
                continue;
            // The rect starts in the handle's own coordinates and the next line shifts it through
            // each parent up to this layout.
            handle.getDrawingRect(hitRect);
            offsetDescendantRectToMyCoords(handle, hitRect);
            if (hitRect.contains(x, y))
                return child;
        }
        return null;
    }

    private void swapIfNeeded() {
        int index = indexOfChild(draggedView);
        // Visual centre of the dragged child: its laid-out top, plus the drag offset, plus half
        // its height.
        float center = draggedView.getTop() + draggedView.getTranslationY() + draggedView.getHeight() / 2f;
        if (index + 1 < getChildCount()) {
            View below = getChildAt(index + 1);
            // The trade happens once the centre passes the lower neighbour's middle. For a
            // neighbour with top 200 and height 100, that means a centre above 250. A neighbour
            // that is not a drag child blocks the move.
            if (dragHandles.containsKey(below) && center > below.getTop() + below.getHeight() / 2f) {
                swap(index + 1, index, below);
                // After layout, the dragged child's top moves down by the neighbour's height.
                // Raising downY by the same amount shrinks the translation equally, so the child
                // stays under the finger.
                downY += below.getHeight();
                // At most one trade happens per move event, so the upward check is skipped.
                return;
            }
        }
        if (index > 0) {
            View above = getChildAt(index - 1);
            if (dragHandles.containsKey(above) && center < above.getTop() + above.getHeight() / 2f) {
                swap(index - 1, index, above);
                // In the upward case the child's top moves up by the neighbour's height, so downY
                // drops by the same amount to hold it in place.
                downY -= above.getHeight();
            }
        }
    }

    /**
     * Moves the neighbour at neighbourIndex to draggedIndex, so the dragged child takes the
     * neighbour's place.
     */
    private void swap(int neighbourIndex, int draggedIndex, View neighbour) {
        // Positions are read before the reorder, so the listener gets the places each view held
        // before the trade.
        int draggedPosition = dragPosition(draggedView);
        int neighbourPosition = dragPosition(neighbour);
        // In both directions the neighbour ends up on the far side of the dragged child. For
        // children A,B,C with B dragged down, removing C and inserting it at index 1 gives A,C,B.
        removeViewAt(neighbourIndex);
        addView(neighbour, draggedIndex);
        layoutPending = true;
        if (onViewSwapListener != null)
            onViewSwapListener.onSwap(draggedView, draggedPosition, neighbour, neighbourPosition);
    }

    /**
     * Position of the child among the drag children.
     */
    private int dragPosition(View child) {
        // Counts the drag children that come before the given one. For children [drag, plain,
        // drag], the third child has position 1. A child that is not found gives -1.
        int position = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == child)
                return position;
            if (dragHandles.containsKey(view))
                position++;
        }
        return -1;
    }

    private void autoScroll(float y) {
        if (containerScrollView == null)
            return;
        // The edge zone is a sixth of the scroll view's height: a 600 px scroll view gives a 100
        // px zone and 25 px steps.
        int edge = containerScrollView.getHeight() / 6;
        // Finger y within the scroll view's visible area: layout coordinates, plus this layout's
        // top in its parent, minus the scroll view's current scroll.
        float yInContainer = y + getTop() - containerScrollView.getScrollY();
        if (yInContainer < edge)
            containerScrollView.smoothScrollBy(0, -edge / 4);
        else if (yInContainer > containerScrollView.getHeight() - edge)
            containerScrollView.smoothScrollBy(0, edge / 4);
    }

    private void endDrag() {
        // The offset eases back to zero over 150 ms; after trades, this slides the child into its
        // new slot.
        if (draggedView != null)
            draggedView.animate().translationY(0).setDuration(150).start();
        draggedView = null;
        // Lets ancestors intercept touches again; skipped when the layout has no parent.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(false);
    }
}
