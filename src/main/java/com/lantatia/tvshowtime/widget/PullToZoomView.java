package com.lantatia.tvshowtime.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Root layout of a screen with a large header image. When the list below is at its top, pulling
 * down enlarges the image (and its overlay) from its top edge and moves the header and the list
 * down with the finger; on release everything springs back.
 */
public class PullToZoomView extends FrameLayout {

    /**
     * The screen that owns the header, the image and the list.
     */
    public interface IPullToZoom {
        View getRootView();

        View getHeaderView();

        int getHeaderHeight();

        View getZoomView();

        int getZoomHeight();

        View getOverlayView();

        View getScrollView();

        /** True when the list is at its top, so a pull down may start zooming. */
        boolean isReadyForPullStart();

        /** 1 at rest, down to 0 when the pull reaches the image's own height. */
        void updateAlpha(float alpha);

        /** The current pull distance in pixels, 0 at rest. */
        void updateScroll(int scroll);
    }

    // The image grows by half the finger's travel.
    private static final float FRICTION = 2.0f;
    private static final long RESET_DURATION = 200;

    private IPullToZoom pullToZoom;
    private final int touchSlop;
    private float initialX;
    private float initialY;
    private boolean beingDragged = false;
    private boolean zooming = false;
    private int distance = 0;
    private ValueAnimator resetAnimator;

    public PullToZoomView(Context context) {
        this(context, null);
    }

    public PullToZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bind(IPullToZoom pullToZoom) {
        this.pullToZoom = pullToZoom;
    }

    /**
     * True from the start of a pull until the image is back at rest.
     */
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullToZoom == null || !isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - initialX;
                float dy = ev.getY() - initialY;
                if (!beingDragged && dy > touchSlop && dy > Math.abs(dx) && pullToZoom.isReadyForPullStart()) {
                    beingDragged = true;
                    zooming = true;
                    if (resetAnimator != null) {
                        resetAnimator.cancel();
                    }
                    // The pull is measured from where it took over, so the image does not jump.
                    initialY = ev.getY() - distance * FRICTION;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pull(Math.round(Math.max(0, event.getY() - initialY) / FRICTION));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                reset();
                break;
        }
        return true;
    }

    private void pull(int distance) {
        this.distance = distance;
        View zoomView = pullToZoom.getZoomView();
        int zoomHeight = pullToZoom.getZoomHeight();
        float scale = zoomHeight > 0 ? (zoomHeight + distance) / (float) zoomHeight : 1f;
        scaleFromTop(zoomView, scale);
        scaleFromTop(pullToZoom.getOverlayView(), scale);
        View headerView = pullToZoom.getHeaderView();
        if (headerView != null) {
            headerView.setTranslationY(distance);
        }
        View scrollView = pullToZoom.getScrollView();
        if (scrollView != null) {
            scrollView.setTranslationY(distance);
        }
        float alpha = zoomHeight > 0 ? 1f - distance / (float) zoomHeight : 1f;
        pullToZoom.updateAlpha(Math.max(0f, Math.min(1f, alpha)));
        pullToZoom.updateScroll(distance);
    }

    private static void scaleFromTop(View view, float scale) {
        if (view == null) {
            return;
        }
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void reset() {
        if (distance == 0) {
            zooming = false;
            return;
        }
        resetAnimator = ValueAnimator.ofInt(distance, 0);
        resetAnimator.setDuration(RESET_DURATION);
        resetAnimator.setInterpolator(new DecelerateInterpolator());
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull((Integer) animation.getAnimatedValue());
            }
        });
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A new pull that cancelled this reset keeps the zooming state.
                if (!canceled) {
                    zooming = false;
                }
            }
        });
        resetAnimator.start();
    }
}
