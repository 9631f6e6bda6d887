// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// A pull-to-refresh layout: its content child can be pulled down when it is scrolled to the top,
// showing the header above it; released past the header height it refreshes (listeners are told)
// until finishRefresh() closes it. Headers and listeners follow every state change.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays out one content child with the header above it. While the content cannot scroll up, it
 * turns a downward drag into a spinner offset of half the finger distance, capped at 2.5 header
 * heights. It then steps through PullDownToRefresh or ReleaseToRefresh, RefreshReleased and
 * Refreshing, and after finishRefresh() through RefreshFinish back to None. The header and the
 * multi-purpose listener hear each state change. Unlike the library, it never reads the header's
 * spinner style, and it creates no default header when none is set.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    private RefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    /**
     * Stored but never read: this stub has no footer and never lets the content be pulled up,
     * whereas the library uses this flag for pull-up load-more.
     */
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private float spinner;
    private float downY;
    private float downX;
    private boolean dragging;
    private ValueAnimator animator;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header declared as a child in the layout XML is used as the refresh header.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null && getChildCount() > 1) {
                refreshHeader = (RefreshHeader) child;
                break;
            }
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null && refreshHeader.getView() != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        if (header != null && header.getView() != null) {
            View view = header.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout finishRefresh() {
        final boolean success = true;
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        // Only the header's onFinish delay is waited here, unlike the library's no-argument
        // finishRefresh, which also keeps the header open for a short minimum time after
        // refreshing began.
        int delay = 0;
        if (refreshHeader != null) {
            delay = Math.max(0, refreshHeader.onFinish(this, success));
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderFinish(refreshHeader, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0f, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, delay);
        return this;
    }

    private View contentView() {
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultHeaderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = contentView();
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int measuredH = height;
        if (content != null) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                content.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredH = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            } else {
                content.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
            }
        }
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int hSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), hSpec);
        }
        setMeasuredDimension(width, measuredH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = contentView();
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            int h = header.getMeasuredHeight();
            header.layout(left, top - h, left + header.getMeasuredWidth(), top);
            if (changed && refreshHeader != null) {
                refreshHeader.onInitialized(kernel, headerHeight(), (int) (headerHeight() * MAX_DRAG_RATE));
            }
        }
        applySpinner(spinner);
    }

    private void applySpinner(float value) {
        spinner = value;
        View content = contentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (refreshHeader != null && refreshHeader.getView() != null) {
            refreshHeader.getView().setTranslationY(value);
        }
    }

    private void moveSpinner(float value, boolean isDragging) {
        applySpinner(value);
        int height = headerHeight();
        int max = (int) (height * MAX_DRAG_RATE);
        float percent = height > 0 ? value / height : 0f;
        if (refreshHeader != null) {
            refreshHeader.onMoving(isDragging, percent, (int) value, height, max);
        }
        if (multiPurposeListener != null) {
            if (isDragging) {
                multiPurposeListener.onHeaderPulling(refreshHeader, percent, (int) value, height, max);
            } else {
                multiPurposeListener.onHeaderReleasing(refreshHeader, percent, (int) value, height, max);
            }
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private void animateSpinner(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator a = ValueAnimator.ofFloat(spinner, target);
        a.setDuration(250);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue(), false);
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

    private void startRefreshing() {
        final int height = headerHeight();
        final int max = (int) (height * MAX_DRAG_RATE);
        setState(RefreshState.RefreshReleased);
        if (refreshHeader != null) {
            refreshHeader.onReleased(this, height, max);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderReleased(refreshHeader, height, max);
        }
        animateSpinner(height, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (refreshHeader != null) {
                    refreshHeader.onStartAnimator(SmartRefreshLayout.this, height, max);
                }
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderStartAnimator(refreshHeader, height, max);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (multiPurposeListener != null && multiPurposeListener != refreshListener) {
                    multiPurposeListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private boolean canContentScrollUp() {
        View content = contentView();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canContentScrollUp()) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && !canContentScrollUp() && state == RefreshState.None) {
                        dragging = true;
                        downY = ev.getY();
                    } else {
                        return true;
                    }
                }
                int height = headerHeight();
                float value = Math.max(0f, Math.min(height * MAX_DRAG_RATE, (ev.getY() - downY) * DRAG_RATE));
                setState(value >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                moveSpinner(value, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefreshing();
                    } else {
                        setState(RefreshState.PullDownCanceled);
                        animateSpinner(0f, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
