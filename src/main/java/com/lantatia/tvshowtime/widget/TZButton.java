/*
 * Styles a button with an app font and an optional color taken from XML attributes, shifts its
 * content down while pressed, and reports when it scrolls into or out of view. Construction runs
 * init, which saves the starting padding that onTouch later restores. init also installs the touch
 * handler, but only when a layout flag asks for it. While the button is attached to a window, each
 * scroll callback compares visibility with the stored state and notifies the InViewportListener
 * only when that state changes.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.UiUtils;

public class TZButton extends AppCompatButton implements View.OnTouchListener,
		ViewTreeObserver.OnScrollChangedListener {

	protected DrawablePositions drawablePosition;
	protected int drawableWidth;
	private Rect bounds;
	/**
	 * Padding as it was at construction; onTouch adds the shadow offset to the top value and later
	 * restores all four values from here.
	 */
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingRight = 0;
	private int paddingBottom = 0;
	/**
	 * Last visibility seen by onScrollChanged; because it starts false, the first callback while
	 * visible reports an enter.
	 */
	private boolean isInViewport = false;

	public interface InViewportListener {
		void onViewportEnter(TZButton button);

		void onViewportExit(TZButton button);
	}

	private InViewportListener inViewportListener;


	public TZButton(Context context) {
		super(context);
		init(null);
	}

	public TZButton(Context context, AttributeSet set) {
		super(context, set);
		init(set);
	}

	public TZButton(Context context, AttributeSet set, int defaultStyle) {
		super(context, set, defaultStyle);
		init(set);
	}

	private void init(AttributeSet attrs) {
		// In the layout editor init returns at once, so the saved padding stays zero and no font
		// or color is applied.
		if (isInEditMode()) {
			return;
		}
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		bounds = new Rect();
        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TZButton);
            // A string at index 2 is used as a font name; without it, the integer at index 0 picks
            // bold only when it equals Typeface.BOLD, and regular otherwise.
            String font = typedArray.getString(2);
            if (font != null) {
                setFont(font);
            }
            else {
                if (typedArray.getInteger(0, 0) != Typeface.BOLD)
                    setFont("ProximaNova-Reg");
                else
                    setFont("ProximaNova-Bold");
            }
            Boolean draggable = typedArray.getBoolean(1, false);
            // Only this flag installs the touch handler, so without it pressing never shifts the
            // content.
            if (draggable) {
                setOnTouchListener(this);
            }
            int color = typedArray.getColor(3, 0);
            // Zero doubles as unset, so a color of 0 leaves the text color as the superclass set
            // it.
            if (color != 0) {
                setColor(color);
            }
            typedArray.recycle();
        }
        else {
            setFont("ProximaNova-Reg");
            setTextColor(getContext().getResources().getColor(R.color.primary_text_black));
        }
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With a saved top padding of 8 px and a shadow of 2 px, the top padding is 10 while
		// pressed and returns to 8 on release.
		int shadowWidth = getResources().getDimensionPixelSize(
				R.dimen.tvst_button_shadow);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPadding(paddingLeft, paddingTop + shadowWidth, paddingRight,
					paddingBottom);
			break;
        case MotionEvent.ACTION_MOVE:
            Rect bounds = new Rect();
            getLocalVisibleRect(bounds);
            // Moving the finger outside the visible area restores the padding early, even though
            // the gesture continues.
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			break;
		}
		// Returning false leaves the event to the button's own handling, so clicks and pressed
		// states still work.
		return false;
	}

	public void setFont(String font) {
		setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
        setTypeface(FontUtil.get(getContext(), font));
	}

    public void setColor(@ColorInt int color) {
        // Below API 21 the compound drawables are tinted by hand and set again, which also reruns
        // the drawable bookkeeping in the override below.
        if (Build.VERSION.SDK_INT < 21) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable: getCompoundDrawables())
                UiUtils.Companion.tintDrawable(getContext(), drawable, color);
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        setTextColor(color);
    }

	public void setInViewportListener(InViewportListener inViewportListener) {
		this.inViewportListener = inViewportListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		final ViewTreeObserver vto = getViewTreeObserver();
		if (vto != null) {
			// Registration is undone in onDetachedFromWindow, so the tree observer stops calling a
			// detached button.
			vto.addOnScrollChangedListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		final ViewTreeObserver vto = getViewTreeObserver();
		if (vto != null) {
			vto.removeOnScrollChangedListener(this);
		}
	}

	@Override
	public void onScrollChanged() {
		// True when any part of the button is visible; the stored state updates even with no
		// listener, so a listener set later hears only the next change.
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

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(
			Drawable leftDrawable, Drawable topDrawable,
			Drawable rightDrawable, Drawable bottomDrawable) {
		super.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable,
				rightDrawable, bottomDrawable);
		// With a 24 px left and a 16 px right drawable, drawableWidth becomes 40 and the position
		// LEFT_AND_RIGHT; top and bottom drawables are not counted.
		if (leftDrawable != null && rightDrawable != null) {
			drawableWidth = leftDrawable.getIntrinsicWidth()
					+ rightDrawable.getIntrinsicWidth();
			drawablePosition = DrawablePositions.LEFT_AND_RIGHT;
		} else if (leftDrawable != null) {
			drawableWidth = leftDrawable.getIntrinsicWidth();
			drawablePosition = DrawablePositions.LEFT;
		} else if (rightDrawable != null) {
			drawableWidth = rightDrawable.getIntrinsicWidth();
			drawablePosition = DrawablePositions.RIGHT;
		} else {
			drawablePosition = DrawablePositions.NONE;
		}
		requestLayout();
	}

	enum DrawablePositions {
		NONE, LEFT_AND_RIGHT, LEFT, RIGHT;
	}
}
