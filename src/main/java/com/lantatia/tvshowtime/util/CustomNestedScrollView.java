/*
 * Extends NestedScrollView to report the vertical offset of a nested scrolling child to one
 * optional listener. On each nested scroll or fling, it reads the child's protected scroll offset,
 * range and extent through reflection. It calls the listener only while the child sits strictly
 * between its top and bottom. Reflection failures are swallowed and read as 0, which suppresses
 * the callback.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomNestedScrollView extends NestedScrollView {

    /**
     * Only one listener is held. Setting a new one replaces the old one, and null turns tracking
     * off.
     */
    private OnCustomNestedScrollListener customNestedScrollListener;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    /**
     * computeVerticalScrollExtent is protected on View, so it is reached by reflection.
     * The lookup walks up from the target's own class to its superclasses, and the result is 0
     * only if none of them declares it.
     */
    private int getVerticalScrollExtent(View v) {
        int verticalScrollExtent = 0;

        try {
            Method scrollExtent = findDeclaredMethod(v.getClass(), "computeVerticalScrollExtent");
            scrollExtent.setAccessible(true);

            // This runs on every nested scroll event, and the Method is looked up afresh each time
            // rather than cached.
            Object output = scrollExtent.invoke(v);
            if (output instanceof Integer) {
                verticalScrollExtent = (int) output;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // do nothing
        }

        return verticalScrollExtent;
    }

    private int getVerticalScrollOffset(View v) {
        int verticalScrollOffset = 0;

        try {
            Method scrollOffset = findDeclaredMethod(v.getClass(), "computeVerticalScrollOffset");
            scrollOffset.setAccessible(true);

            Object output = scrollOffset.invoke(v);
            if (output instanceof Integer) {
                verticalScrollOffset = (int) output;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // do nothing
        }

        return verticalScrollOffset;
    }

    private int getVerticalScrollRange(View v) {
        int verticalScrollRange = 0;

        try {
            Method scrollRange = findDeclaredMethod(v.getClass(), "computeVerticalScrollRange");
            scrollRange.setAccessible(true);

            Object output = scrollRange.invoke(v);
            if (output instanceof Integer) {
                verticalScrollRange = (int) output;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // do nothing
        }

        return verticalScrollRange;
    }

    private static Method findDeclaredMethod(Class<?> cls, String name) throws NoSuchMethodException {
        // getDeclaredMethod only sees methods declared on that exact class, including protected
        // ones. The loop therefore climbs superclasses until it reaches View, which declares these
        // methods, or runs past Object to null.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // keep searching the superclass
            }
        }
        // This is reached only when no class in the chain declares the method. The callers catch
        // it and fall back to 0.
        throw new NoSuchMethodException(name);
    }

    private void trackScrollingEventIfNeeded(View target) {
        // With no listener set, none of the reflective lookups are made.
        if (customNestedScrollListener != null) {
            int scrollOffset = getVerticalScrollOffset(target);
            int scrollRange  = getVerticalScrollRange(target);
            int scrollExtent = getVerticalScrollExtent(target);

            // Example: a range of 2000 and an extent of 800 allow offsets from 0 to 1200. An
            // offset of 500 is reported, while 0 (top) and 1200 (bottom) are not. If the range
            // lookup fails it reads as 0, so range minus extent is at most 0 and nothing is
            // reported.
            if (scrollOffset > 0 && scrollOffset < scrollRange - scrollExtent) {
                customNestedScrollListener.onScrolled(target, scrollOffset);
            }
        }
    }

    @Nullable
    public OnCustomNestedScrollListener getCustomNestedScrollListener() {
        return customNestedScrollListener;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Tracking runs before the parent handles the fling, so the offset reported is the child's
        // position when the fling starts.
        trackScrollingEventIfNeeded(target);

        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Here the parent runs first, and the offset is read afterwards.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        trackScrollingEventIfNeeded(target);
    }

    public void setCustomNestedScrollListener(OnCustomNestedScrollListener customNestedScrollListener) {
        this.customNestedScrollListener = customNestedScrollListener;
    }

    public interface OnCustomNestedScrollListener {
        void onScrolled(View target, int verticalOffset);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
