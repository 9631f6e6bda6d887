// Stand-in for Flipboard BottomSheet (not served by any registry).
// A FrameLayout whose first child is the content; showWithSheetView slides a sheet up over it,
// dims the content, lets the user drag or tap outside to dismiss, and tells its listeners.
package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN,
        PREPARING,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private static final long ANIMATION_DURATION = 250L;
    private static final float MAX_DIM_ALPHA = 0.7f;

    /** True while the user is dragging the sheet, so the sheet owns the touch stream. */
    public boolean bottomSheetOwnsTouch;

    private final List<OnSheetDismissedListener> dismissedListeners = new ArrayList<>();
    private final List<OnSheetStateChangeListener> stateListeners = new ArrayList<>();
    private final Paint dimPaint = new Paint();
    private final int touchSlop;

    private State state = State.HIDDEN;
    private View sheetView;
    private BaseViewTransformer viewTransformer;
    private boolean shouldDimContentView = true;
    private float sheetTranslation;
    private float peekTranslation;
    private float maxTranslation;
    private ValueAnimator animator;

    private float downY;
    private float downX;
    private float downTranslation;
    private boolean downOutsideSheet;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dimPaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /** Shows the given view as the sheet, with no content transformation. */
    public void showWithSheetView(View sheetView) {
        showWithSheetView(sheetView, null);
    }

    /** Shows the given view as the sheet; the transformer is applied to the content as it moves. */
    public void showWithSheetView(View view, BaseViewTransformer transformer) {
        if (view == null) {
            return;
        }
        // In the library, showing a new sheet while one is up first slides the old sheet away and
        // shows the new one only after that dismissal ends; this stub removes the old sheet at
        // once, so its dismissed listeners run and the new sheet starts with no slide-out.
        if (sheetView != null) {
            // Only one sheet at a time: the current one goes away at once.
            removeSheetNow();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The library's showWithSheetView takes a ViewTransformer interface, which
        // BaseViewTransformer implements; this stub accepts only BaseViewTransformer subclasses.
        this.viewTransformer = transformer;
        this.sheetView = view;
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(
                given != null && given.width != ViewGroup.LayoutParams.WRAP_CONTENT ? given.width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        sheetTranslation = 0;
        // Hidden below the bottom edge until the first layout gives its height.
        view.setTranslationY(10000f);
        addView(view, lp);
        setState(State.PREPARING);
        requestLayout();
    }

    /** Slides the sheet away, then removes it and tells the dismissed listeners. */
    public void dismissSheet() {
        if (sheetView == null || state == State.HIDDEN) {
            return;
        }
        bottomSheetOwnsTouch = false;
        animateTo(0f, new Runnable() {
            @Override
            public void run() {
                removeSheetNow();
            }
        });
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void setShouldDimContentView(boolean shouldDimContentView) {
        this.shouldDimContentView = shouldDimContentView;
        invalidate();
    }

    public boolean getShouldDimContentView() {
        return shouldDimContentView;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener != null && !dismissedListeners.contains(listener)) {
            dismissedListeners.add(listener);
        }
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.remove(listener);
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != sheetView) {
                return child;
            }
        }
        return null;
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnSheetStateChangeListener l : new ArrayList<>(stateListeners)) {
            l.onSheetStateChanged(newState);
        }
    }

    private void removeSheetNow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        View old = sheetView;
        setSheetTranslation(0f);
        sheetView = null;
        if (old != null) {
            removeView(old);
        }
        viewTransformer = null;
        bottomSheetOwnsTouch = false;
        setState(State.HIDDEN);
        for (OnSheetDismissedListener l : new ArrayList<>(dismissedListeners)) {
            l.onDismissed(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sheetView == null) {
            return;
        }
        int parentHeight = getHeight();
        maxTranslation = Math.min(sheetView.getHeight(), parentHeight);
        // A sheet taller than two thirds of the screen first shows two thirds (peeked).
        peekTranslation = Math.min(maxTranslation, parentHeight * 2f / 3f);
        if (state == State.PREPARING) {
            setSheetTranslation(0f);
            setState(peekTranslation >= maxTranslation ? State.EXPANDED : State.PEEKED);
            animateTo(peekTranslation, null);
        } else if (sheetTranslation > maxTranslation) {
            setSheetTranslation(maxTranslation);
        } else {
            // Only the sheet is placed again; the transformer is not called, since it may itself
            // ask for a layout.
            sheetView.setTranslationY(sheetView.getHeight() - sheetTranslation);
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator a = ValueAnimator.ofFloat(sheetTranslation, target);
        a.setDuration(ANIMATION_DURATION);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSheetTranslation((Float) animation.getAnimatedValue());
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
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator = a;
        a.start();
    }

    private void setSheetTranslation(float translation) {
        sheetTranslation = translation;
        if (sheetView != null) {
            sheetView.setTranslationY(sheetView.getHeight() - translation);
        }
        View content = getContentView();
        if (viewTransformer != null && content != null) {
            viewTransformer.transformView(translation, maxTranslation, peekTranslation, this, content);
        }
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The content under the sheet is dimmed once, just before the sheet is drawn.
        if (child == sheetView && shouldDimContentView && maxTranslation > 0) {
            float fraction = Math.min(1f, sheetTranslation / maxTranslation);
            dimPaint.setAlpha((int) (255 * MAX_DIM_ALPHA * fraction));
            canvas.drawRect(0, 0, getWidth(), getHeight() - sheetTranslation, dimPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private float sheetTop() {
        return getHeight() - sheetTranslation;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (sheetView == null || state == State.HIDDEN) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = sheetTranslation;
                downOutsideSheet = ev.getY() < sheetTop();
                bottomSheetOwnsTouch = false;
                // Touches on the dimmed content belong to the sheet layout (a tap there dismisses).
                return downOutsideSheet;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean draggingDown = dy > 0;
                    boolean canExpand = !draggingDown && sheetTranslation < maxTranslation;
                    if ((draggingDown && !canScrollUp(sheetView)) || canExpand) {
                        bottomSheetOwnsTouch = true;
                        downY = ev.getY();
                        downTranslation = sheetTranslation;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sheetView == null || state == State.HIDDEN) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!bottomSheetOwnsTouch && Math.abs(dy) > touchSlop) {
                    bottomSheetOwnsTouch = true;
                    downY = ev.getY();
                    dy = 0;
                }
                if (bottomSheetOwnsTouch) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    float t = downTranslation - dy;
                    setSheetTranslation(Math.max(0f, Math.min(maxTranslation, t)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bottomSheetOwnsTouch) {
                    bottomSheetOwnsTouch = false;
                    if (sheetTranslation < peekTranslation / 2f) {
                        dismissSheet();
                    } else if (sheetTranslation > (peekTranslation + maxTranslation) / 2f) {
                        animateTo(maxTranslation, null);
                        setState(State.EXPANDED);
                    } else {
                        animateTo(peekTranslation, null);
                        setState(peekTranslation >= maxTranslation ? State.EXPANDED : State.PEEKED);
                    }
                } else if (downOutsideSheet && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismissSheet();
                }
                return true;
            default:
                return true;
        }
    }
}
