/*
 * Relative layout that reports when it scrolls into or out of view. It registers for scroll
 * callbacks while attached to a window. Each callback compares current visibility with the stored
 * state and notifies the InViewportListener only when that state changes.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class TZRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnScrollChangedListener {


	public interface InViewportListener {
		void onViewportEnter(TZRelativeLayout view);

		void onViewportExit(TZRelativeLayout view);
	}

	private InViewportListener inViewportListener;
    /**
     * Starts false, so the first callback while any part is visible reports an enter.
     */
    private boolean isInViewport = false;


	public TZRelativeLayout(Context context) {
		super(context);
		init(null);
	}

	public TZRelativeLayout(Context context, AttributeSet set) {
		super(context, set);
		init(set);
	}

	public TZRelativeLayout(Context context, AttributeSet set, int defaultStyle) {
		super(context, set, defaultStyle);
		init(set);
	}

    private void init(AttributeSet attrs) {
        // Apart from this early return in the layout editor, init has no effect.
        if (isInEditMode()) {
            return;
        }
    }

	public void setInViewportListener(InViewportListener inViewportListener) {
		this.inViewportListener = inViewportListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		final ViewTreeObserver vto = getViewTreeObserver();
		if (vto != null) {
			vto.addOnScrollChangedListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		final ViewTreeObserver vto = getViewTreeObserver();
		if (vto != null) {
			// Removing the listener on detach stops the observer calling a layout that is no
			// longer shown.
			vto.removeOnScrollChangedListener(this);
		}
	}

	@Override
	public void onScrollChanged() {
		boolean isInViewport = getLocalVisibleRect(new Rect());
		if (inViewportListener != null && this.isInViewport != isInViewport) {
			if (isInViewport) {
				inViewportListener.onViewportEnter(this);
			} else {
				inViewportListener.onViewportExit(this);
			}
		}
		this.isInViewport = isInViewport;
	}
}
