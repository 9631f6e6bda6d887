/*
 * Uses a view's current width and height as its maximum scroll; subclasses override an axis as
 * needed.
 */
package uk.co.chrisjenx.paralloid.measure;

import android.view.View;

public class ViewScrollSize<T extends View> implements ScrollSize {

    final T view;

    public ViewScrollSize(T view) {
        this.view = view;
    }

    @Override
    public int getMaxScrollX() {
        return view.getWidth();
    }

    @Override
    public int getMaxScrollY() {
        return view.getHeight();
    }
}
