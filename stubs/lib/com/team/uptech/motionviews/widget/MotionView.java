// Stand-in for MotionViews (not served by any registry).
// A FrameLayout that draws a list of entities (images, texts) over its children and lets the
// user drag them with one finger and scale/rotate them with two; the operation listener is told
// about drags, the end of a drag, scaling and taps. Locked or disabled, it leaves entities alone.
package com.team.uptech.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.team.uptech.motionviews.widget.entity.MotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its entities in a list whose last item is drawn on top and is hit first, and the selected
 * entity is moved there. A touch that lands on a visible entity is taken from the children. One
 * finger moves the entity by fractions of the view size once past the touch slop. Two fingers
 * scale and rotate it about its kept centre. Lifting the finger reports a drag end if it moved,
 * otherwise a tap.
 */
public class MotionView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onSingleTapUp(MotionEntity entity, MotionEvent event);

        /** The PointF is this view's position in its parent, to turn entity points into the parent's. */
        void onStickerDragged(MotionEntity entity, MotionEvent event, PointF viewOffset);

        void onStickerDragFinished(MotionEntity entity, MotionEvent event);

        void onStickerScaled(MotionEntity entity);
    }

    public interface OnViewTouchedListener {
        void onViewTouched(MotionEvent event);
    }

    private final List<MotionEntity> entities = new ArrayList<>();
    private final int touchSlop;
    private OnStickerOperationListener stickerListener;
    private OnViewTouchedListener viewTouchedListener;
    private boolean locked;
    private MotionEntity selected;
    private MotionEntity active;

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean multiTouch;
    private float lastSpan;
    private float lastAngle;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.stickerListener = listener;
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener) {
        this.viewTouchedListener = listener;
    }

    /** A locked view shows its entities but does not let them be touched. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List<MotionEntity> getEntities() {
        return entities;
    }

    private void addEntity(MotionEntity entity) {
        if (entity != null && !entities.contains(entity)) {
            entities.add(entity);
            invalidate();
        }
    }

    /** Adds the entity at the centre of the view and selects it. */
    public void addEntityAndPosition(MotionEntity entity) {
        if (entity == null) {
            return;
        }
        entity.moveToCanvasCenter();
        entity.saveLastPosition();
        addEntity(entity);
        select(entity);
    }

    public void removeEntity(MotionEntity entity) {
        if (entity == null) {
            return;
        }
        entities.remove(entity);
        if (selected == entity) {
            selected = null;
        }
        if (active == entity) {
            active = null;
        }
        invalidate();
    }

    private void select(MotionEntity entity) {
        // The selected entity is drawn last, over the others.
        selected = entity;
        if (entity != null && entities.remove(entity)) {
            entities.add(entity);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (MotionEntity entity : entities) {
            entity.draw(canvas, null);
        }
    }

    private MotionEntity findEntityAt(float x, float y) {
        PointF p = new PointF(x, y);
        for (int i = entities.size() - 1; i >= 0; i--) {
            MotionEntity e = entities.get(i);
            if (e.isVisible() && e.pointInLayerRect(p)) {
                return e;
            }
        }
        return null;
    }

    private boolean handlesEntities() {
        return !locked && isEnabled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && viewTouchedListener != null) {
            viewTouchedListener.onViewTouched(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches that start on an entity belong to the entity, not to the children.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && handlesEntities()
                && findEntityAt(ev.getX(), ev.getY()) != null;
    }

    private static float span(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!handlesEntities()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = findEntityAt(ev.getX(), ev.getY());
                if (active == null) {
                    return super.onTouchEvent(ev);
                }
                select(active);
                active.saveLastPosition();
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                moved = false;
                multiTouch = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (active != null && ev.getPointerCount() >= 2) {
                    multiTouch = true;
                    lastSpan = span(ev);
                    lastAngle = angle(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (active == null) {
                    return super.onTouchEvent(ev);
                }
                if (multiTouch && ev.getPointerCount() >= 2) {
                    float s = span(ev);
                    float a = angle(ev);
                    PointF center = active.absoluteCenter();
                    if (lastSpan > 0f && s > 0f) {
                        active.getLayer().postScale(s / lastSpan);
                    }
                    active.getLayer().postRotate(a - lastAngle);
                    active.updateMatrix();
                    active.moveCenterTo(center);
                    lastSpan = s;
                    lastAngle = a;
                    moved = true;
                    invalidate();
                    if (stickerListener != null) {
                        stickerListener.onStickerScaled(active);
                    }
                    return true;
                }
                if (!moved && Math.hypot(ev.getX() - downX, ev.getY() - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                lastX = ev.getX();
                lastY = ev.getY();
                active.getLayer().postTranslate(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                active.updateMatrix();
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerDragged(active, ev, new PointF(getX(), getY()));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() <= 2) {
                    multiTouch = false;
                    int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                    lastX = ev.getX(remaining);
                    lastY = ev.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (active != null) {
                    MotionEntity entity = active;
                    if (stickerListener != null) {
                        if (moved) {
                            stickerListener.onStickerDragFinished(entity, ev);
                        } else {
                            stickerListener.onSingleTapUp(entity, ev);
                        }
                    }
                    active = null;
                    invalidate();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (active != null && moved && stickerListener != null) {
                    stickerListener.onStickerDragFinished(active, ev);
                }
                active = null;
                return true;
            default:
                return active != null || super.onTouchEvent(ev);
        }
    }
}
