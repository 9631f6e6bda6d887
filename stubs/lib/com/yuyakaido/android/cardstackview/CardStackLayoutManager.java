// Stand-in for CardStackView (not served by any registry).
// A RecyclerView layout manager that shows the items as a stack of cards filling the list (the
// top card first, up to visibleCount cards, the others offset by translationInterval dp); the top
// card follows the finger and, once released past a third of the width/height, flies away and the
// listener is told (onCardSwiped), otherwise it comes back (onCardCanceled).
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Both values are fixed in this stub, while the library lets them be changed with
     * setSwipeThreshold and setMaxDegree; the library's default swipe threshold is 0.3, not a
     * third.
     */
    private static final float SWIPE_THRESHOLD = 1f / 3f;
    private static final float MAX_ROTATION = 20f;

    /**
     * This stub has no rewind, so onCardRewound is never called on this listener.
     */
    private final CardStackListener listener;
    private final float density;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private List<Direction> directions = Direction.FREEDOM;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    private int topPosition;
    private float offsetX;
    private float offsetY;
    private boolean animating;
    private View lastTopView;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        this.density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom != null ? stackFrom : StackFrom.None;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        // Values below 1 are raised to 1 here, whereas the library throws IllegalArgumentException
        // for them.
        this.visibleCount = Math.max(1, visibleCount);
        requestLayout();
    }

    /** Offset in dp between two stacked cards. */
    public void setTranslationInterval(float translationInterval) {
        // Negative values become 0 here, whereas the library throws IllegalArgumentException for
        // them.
        this.translationInterval = Math.max(0f, translationInterval);
        requestLayout();
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions != null ? new ArrayList<>(directions) : Direction.FREEDOM;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && (directions.contains(Direction.Left) || directions.contains(Direction.Right));
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && (directions.contains(Direction.Top) || directions.contains(Direction.Bottom));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition >= count) {
            topPosition = Math.max(0, count - 1);
        }
        if (count == 0) {
            lastTopView = null;
            return;
        }
        int end = Math.min(count, topPosition + visibleCount);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // The deepest card first, so the top card is drawn last (over the others).
        for (int position = end - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, left, top, right, bottom);
            applyTransform(view, position - topPosition);
        }
        View topView = findViewByPosition(topPosition);
        if (topView != null && topView != lastTopView && listener != null) {
            listener.onCardAppeared(topView, topPosition);
        }
        lastTopView = topView;
    }

    private void applyTransform(View view, int depth) {
        if (depth == 0) {
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setRotation(getWidth() > 0 ? MAX_ROTATION * offsetX / getWidth() : 0f);
            return;
        }
        // Cards under the top one move up a step as the top card is dragged away.
        float progress = Math.min(1f, dragRatio());
        float step = depth - progress;
        float interval = translationInterval * density * step;
        view.setRotation(0f);
        view.setTranslationX(stackFrom == StackFrom.Left ? -interval : stackFrom == StackFrom.Right ? interval : 0f);
        view.setTranslationY(stackFrom == StackFrom.Top ? -interval : stackFrom == StackFrom.Bottom ? interval : 0f);
        // The shrink is fixed at 2% per level in this stub; the library takes it from a settable
        // scale interval.
        float scale = 1f - 0.02f * step;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void applyTransforms() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position >= topPosition) {
                applyTransform(child, position - topPosition);
            }
        }
    }

    private float dragRatio() {
        float rx = getWidth() > 0 ? Math.abs(offsetX) / (getWidth() * SWIPE_THRESHOLD) : 0f;
        float ry = getHeight() > 0 ? Math.abs(offsetY) / (getHeight() * SWIPE_THRESHOLD) : 0f;
        return Math.max(rx, ry);
    }

    private Direction dragDirection() {
        if (Math.abs(offsetX) >= Math.abs(offsetY)) {
            return offsetX < 0 ? Direction.Left : Direction.Right;
        }
        return offsetY < 0 ? Direction.Top : Direction.Bottom;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (animating || getItemCount() == 0) {
            return 0;
        }
        offsetX -= dx;
        onDragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (animating || getItemCount() == 0) {
            return 0;
        }
        offsetY -= dy;
        onDragged();
        return dy;
    }

    private void onDragged() {
        applyTransforms();
        if (listener != null) {
            listener.onCardDragging(dragDirection(), Math.min(1f, dragRatio()));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || animating || (offsetX == 0f && offsetY == 0f)) {
            return;
        }
        final View topView = findViewByPosition(topPosition);
        if (topView == null) {
            offsetX = 0f;
            offsetY = 0f;
            return;
        }
        final Direction direction = dragDirection();
        if (dragRatio() >= 1f && directions.contains(direction)) {
            swipeAway(topView, direction);
        } else {
            settleBack(topView);
        }
    }

    private void swipeAway(final View topView, final Direction direction) {
        animating = true;
        float targetX = direction == Direction.Left ? -2f * getWidth() : direction == Direction.Right ? 2f * getWidth() : offsetX;
        float targetY = direction == Direction.Top ? -2f * getHeight() : direction == Direction.Bottom ? 2f * getHeight() : offsetY;
        topView.animate().translationX(targetX).translationY(targetY).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topView.animate().setListener(null);
                        animating = false;
                        offsetX = 0f;
                        offsetY = 0f;
                        int swiped = topPosition;
                        topPosition++;
                        if (listener != null) {
                            listener.onCardDisappeared(topView, swiped);
                            listener.onCardSwiped(direction);
                        }
                        requestLayout();
                    }
                }).start();
    }

    private void settleBack(final View topView) {
        animating = true;
        topView.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topView.animate().setListener(null);
                        animating = false;
                        offsetX = 0f;
                        offsetY = 0f;
                        applyTransforms();
                        if (listener != null) {
                            listener.onCardCanceled();
                        }
                    }
                }).start();
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0) {
            topPosition = position;
            offsetX = 0f;
            offsetY = 0f;
            requestLayout();
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        // Cards removed before the top one move the top position back by as many.
        if (positionStart < topPosition) {
            topPosition -= Math.min(itemCount, topPosition - positionStart);
        }
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        if (positionStart < topPosition) {
            topPosition += itemCount;
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        topPosition = 0;
    }
}
