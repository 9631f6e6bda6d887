// Stand-in for AndroidSwipeLayout (not served by any registry).
// A FrameLayout whose last child (the surface) can be dragged sideways to reveal the other
// children (the bottom views) laid out under it; it opens, closes and tells its SwipeListeners.
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public enum Status {
        Middle,
        Open,
        Close
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private Status status = Status.Close;
    private float offset; // surface translation: 0 closed, -distance (or +distance) open
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private boolean notifiedStart;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        if (getSurfaceView() == null) {
            return;
        }
        if (status != Status.Open) {
            notifyStart(true);
        }
        moveTo(openOffset(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (getSurfaceView() == null) {
            return;
        }
        if (status != Status.Close) {
            notifyStart(false);
        }
        moveTo(0f, smooth);
    }

    /** The surface is the last child; it covers the others. */
    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The bottom views are the children under the surface. */
    private List<View> getBottomViews() {
        List<View> bottoms = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            bottoms.add(getChildAt(i));
        }
        return bottoms;
    }

    /** True when the bottom views sit at the left, so the surface moves right to show them. */
    private boolean revealsLeft() {
        for (View v : getBottomViews()) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof LayoutParams) {
                int g = Gravity.getAbsoluteGravity(((LayoutParams) lp).gravity, getLayoutDirection());
                if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                    return true;
                }
            }
        }
        return false;
    }

    private float dragDistance() {
        int distance = 0;
        for (View v : getBottomViews()) {
            if (v.getVisibility() != GONE) {
                distance = Math.max(distance, v.getMeasuredWidth());
            }
        }
        return Math.min(distance, getMeasuredWidth());
    }

    /**
     * Only sideways opening is supported here. The library can also drag the surface up or down
     * from top and bottom edges; this stub has no vertical offset, so onUpdate always reports a
     * top offset of 0.
     */
    private float openOffset() {
        return revealsLeft() ? dragDistance() : -dragDistance();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bottom views without an explicit horizontal gravity are placed at the right end.
        int width = right - left;
        for (View v : getBottomViews()) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int g = lp instanceof LayoutParams ? ((LayoutParams) lp).gravity : -1;
            if (g == -1 || (g & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                int w = v.getMeasuredWidth();
                v.layout(width - getPaddingRight() - w, v.getTop(), width - getPaddingRight(), v.getBottom());
            }
        }
        applyOffset(status == Status.Open ? openOffset() : (status == Status.Close ? 0f : offset));
    }

    private void applyOffset(float value) {
        offset = value;
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(value);
        }
        for (View v : getBottomViews()) {
            // Bottom views are hidden while closed so they take no clicks.
            v.setVisibility(value == 0f && v.getVisibility() == VISIBLE ? INVISIBLE
                    : (value != 0f && v.getVisibility() == INVISIBLE ? VISIBLE : v.getVisibility()));
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, (int) value, 0);
        }
    }

    private void notifyStart(boolean opening) {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (opening) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
    }

    private void moveTo(final float target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!smooth || !isLaidOut()) {
            applyOffset(target);
            settle(target);
            return;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(offset, target);
        a.setDuration(200);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == a) {
                    animator = null;
                }
                if (!cancelled) {
                    settle(target);
                }
            }
        });
        animator = a;
        status = Status.Middle;
        a.start();
    }

    private void settle(float target) {
        Status newStatus = target == 0f ? Status.Close : Status.Open;
        boolean changed = newStatus != status;
        status = newStatus;
        if (changed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (newStatus == Status.Open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                notifiedStart = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap on an open surface closes it.
                if (status == Status.Open && isOnSurface(ev)) {
                    close();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnSurface(MotionEvent ev) {
        View s = getSurfaceView();
        float x = ev.getX() - (s != null ? s.getTranslationX() : 0);
        return s != null && x >= s.getLeft() && x <= s.getRight() && ev.getY() >= s.getTop() && ev.getY() <= s.getBottom();
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        downX = ev.getX();
        downOffset = offset;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                notifiedStart = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging) {
                    if (Math.abs(dx) > touchSlop) {
                        startDrag(ev);
                        dx = 0;
                    } else {
                        return true;
                    }
                }
                float open = openOffset();
                float value = downOffset + dx;
                value = open < 0 ? Math.max(open, Math.min(0f, value)) : Math.min(open, Math.max(0f, value));
                if (!notifiedStart && value != downOffset) {
                    notifiedStart = true;
                    notifyStart(Math.abs(value) > Math.abs(downOffset));
                }
                status = Status.Middle;
                applyOffset(value);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // The listeners get zero velocities here. The library passes the real release
                // velocities from its drag helper.
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(this, 0f, 0f);
                }
                float open = openOffset();
                // This stub settles by distance alone: the surface opens once it is past half the
                // open offset. Unlike the library, a fast fling does not change the outcome.
                boolean shouldOpen = open != 0f && Math.abs(offset) > Math.abs(open) / 2f;
                moveTo(shouldOpen ? open : 0f, true);
                return true;
            }
            default:
                return true;
        }
    }
}
