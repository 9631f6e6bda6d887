// Stand-in for QuickScroll (its Maven jar is empty) (not served by any registry).
// A fast-scroll bar drawn along the right edge of a ListView: it follows the list, shows marks
// at marked positions, and dragging its handle scrolls the list while a bubble shows the
// adapter's label for the position reached.
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import java.util.Set;
import java.util.TreeSet;

public class QuickScroll extends View {

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> markers = new TreeSet<>();
    private final float density;
    private ListView listView;
    private Scrollable scrollable;
    private int type;
    private int style;
    private int handleColor = Color.GRAY;
    private int handleActiveColor = Color.DKGRAY;
    private int handleStrokeColor = Color.TRANSPARENT;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean dragging;
    private float dragY;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            invalidate();
        }
    };

    public QuickScroll(Context context) {
        this(context, null);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(0x99000000);
        indicatorStrokePaint.setStyle(Paint.Style.STROKE);
        indicatorStrokePaint.setColor(Color.TRANSPARENT);
        indicatorStrokePaint.setStrokeWidth(density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        markerPaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Attaches the bar to the list; the adapter gives labels and scroll positions (type and style are kept only). */
    public void init(int type, ListView list, Scrollable scrollable, int style) {
        this.type = type;
        this.style = style;
        if (listView != null) {
            listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        this.listView = list;
        this.scrollable = scrollable;
        if (list != null) {
            list.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        invalidate();
    }

    public void setHandlebarColor(int inactiveColor, int activeColor, int strokeColor) {
        handleColor = inactiveColor;
        handleActiveColor = activeColor;
        handleStrokeColor = strokeColor;
        markerPaint.setColor(inactiveColor);
        invalidate();
    }

    public void setIndicatorColor(int backgroundColor, int strokeColor, int textColor) {
        indicatorPaint.setColor(backgroundColor);
        indicatorStrokePaint.setColor(strokeColor);
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Padding of the label inside the indicator bubble, in dp. */
    public void setTextPadding(int left, int top, int right, int bottom) {
        paddingLeft = (int) (left * density);
        paddingTop = (int) (top * density);
        paddingRight = (int) (right * density);
        paddingBottom = (int) (bottom * density);
        invalidate();
    }

    public void addMarker(int position) {
        markers.add(position);
        invalidate();
    }

    public void removeMarker(int position) {
        markers.remove(position);
        invalidate();
    }

    private int itemCount() {
        return scrollable != null && listView != null && listView.getAdapter() != null
                ? Math.max(0, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount())
                : 0;
    }

    private float barWidth() {
        return 6 * density;
    }

    private float handleHeight() {
        return 48 * density;
    }

    private float trackTop() {
        return getPaddingTop();
    }

    private float trackHeight() {
        return Math.max(1f, getHeight() - getPaddingTop() - getPaddingBottom() - handleHeight());
    }

    private float handleTop() {
        if (dragging) {
            return Math.max(trackTop(), Math.min(trackTop() + trackHeight(), dragY - handleHeight() / 2f));
        }
        int count = itemCount();
        if (listView == null || count == 0) {
            return trackTop();
        }
        int first = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
        int visible = Math.max(1, listView.getChildCount());
        float fraction = count <= visible ? 0f : Math.min(1f, first / (float) (count - visible));
        return trackTop() + fraction * trackHeight();
    }

    private int positionAt(float y) {
        int count = itemCount();
        float fraction = Math.max(0f, Math.min(1f, (y - trackTop() - handleHeight() / 2f) / trackHeight()));
        return Math.min(count - 1, (int) (fraction * count));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float right = getWidth() - getPaddingRight() - 2 * density;
        float left = right - barWidth();
        for (int marker : markers) {
            if (marker >= 0 && marker < count) {
                float y = trackTop() + handleHeight() / 2f + marker / (float) count * trackHeight();
                canvas.drawRect(left, y - density, right, y + density, markerPaint);
            }
        }
        float top = handleTop();
        RectF handle = new RectF(left, top, right, top + handleHeight());
        handlePaint.setColor(dragging ? handleActiveColor : handleColor);
        canvas.drawRoundRect(handle, barWidth() / 2f, barWidth() / 2f, handlePaint);
        if (handleStrokeColor != Color.TRANSPARENT) {
            strokePaint.setColor(handleStrokeColor);
            strokePaint.setStrokeWidth(density);
            canvas.drawRoundRect(handle, barWidth() / 2f, barWidth() / 2f, strokePaint);
        }
        if (dragging && scrollable != null) {
            String label = scrollable.getIndicatorForPosition(positionAt(dragY), 0);
            if (label != null && !label.isEmpty()) {
                float margin = 8 * density;
                float textWidth = textPaint.measureText(label);
                float textHeight = textPaint.descent() - textPaint.ascent();
                float bubbleH = textHeight + 2 * margin + paddingTop + paddingBottom;
                float bubbleW = textWidth + 2 * margin + paddingLeft + paddingRight;
                float bubbleRight = left - margin;
                float bubbleTop = Math.max(0f, Math.min(getHeight() - bubbleH, handle.centerY() - bubbleH / 2f));
                RectF bubble = new RectF(bubbleRight - bubbleW, bubbleTop, bubbleRight, bubbleTop + bubbleH);
                canvas.drawRoundRect(bubble, 4 * density, 4 * density, indicatorPaint);
                canvas.drawRoundRect(bubble, 4 * density, 4 * density, indicatorStrokePaint);
                canvas.drawText(label, bubble.left + margin + paddingLeft,
                        bubble.top + margin + paddingTop - textPaint.ascent(), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listView == null || scrollable == null || itemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches near the bar start a drag; others go to the views below.
                if (event.getX() < getWidth() - getPaddingRight() - 32 * density) {
                    return false;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                dragY = event.getY();
                int position = positionAt(dragY);
                listView.setSelection(scrollable.getScrollPosition(position, 0) + listView.getHeaderViewsCount());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return dragging;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listView != null) {
            listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }
}
