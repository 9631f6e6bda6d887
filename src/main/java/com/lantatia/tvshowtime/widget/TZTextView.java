/*
 * Emoji-capable text view that takes its font, color and four compound drawables from XML
 * attributes, keeps link color matched to text color, and reports when it scrolls into or out of
 * view. Construction runs init, and setColor can be called later to recolor the text, the links
 * and, below Lollipop, the drawables. While the view is attached, each scroll callback compares
 * visibility with the stored state and notifies the InViewportListener only on a change.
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
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.UiUtils;

public class TZTextView extends EmojiAppCompatTextView implements
		ViewTreeObserver.OnScrollChangedListener {


	public interface InViewportListener {
		void onViewportEnter(TZTextView view);

		void onViewportExit(TZTextView view);
	}

	private InViewportListener inViewportListener;
    private boolean isInViewport = false;


	public TZTextView(Context context) {
		super(context);
		init(context, null);
	}

	public TZTextView(Context context, AttributeSet set) {
		super(context, set);
		init(context, set);
	}

	public TZTextView(Context context, AttributeSet set, int defaultStyle) {
		super(context, set, defaultStyle);
		init(context, set);
	}

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TZTextView);
            // Index 5 is a font name; without it, the integer at index 0 picks bold only when it
            // equals Typeface.BOLD.
            String font = typedArray.getString(5);
            if (font != null) {
                setFont(font);
            }
            else {
                if (typedArray.getInteger(0, 0) != Typeface.BOLD)
                    setFont("ProximaNova-Reg");
                else
                    setFont("ProximaNova-Bold");
            }
            // Zero means unset here, so a color of 0 leaves the text color unchanged. setColor
            // runs before the drawables below are installed, so its pre-Lollipop tint reaches only
            // drawables the superclass already set.
            int color = typedArray.getColor(6, 0);
            if (color != 0) {
                setColor(color);
            }

            Drawable leftDrawable = null;
            Drawable rightDrawable = null;
            Drawable topDrawable = null;
            Drawable bottomDrawable = null;

            // From Lollipop on, the TypedArray returns drawables directly. Earlier versions
            // resolve the resource id through AppCompatResources, with -1 as the not-set marker,
            // so drawables that AppCompat supports, such as vectors, still load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawable = typedArray.getDrawable(3);
                rightDrawable = typedArray.getDrawable(2);
                topDrawable = typedArray.getDrawable(4);
                bottomDrawable = typedArray.getDrawable(1);
            } else {
                int leftId = typedArray.getResourceId(3, -1);
                int rightId = typedArray.getResourceId(2, -1);
                int topId = typedArray.getResourceId(4, -1);
                int bottomId = typedArray.getResourceId(1, -1);

                if (leftId != -1) leftDrawable = AppCompatResources.getDrawable(context, leftId);
                if (rightId != -1) rightDrawable = AppCompatResources.getDrawable(context, rightId);
                if (topId != -1) topDrawable = AppCompatResources.getDrawable(context, topId);
                if (bottomId != -1) bottomDrawable = AppCompatResources.getDrawable(context, bottomId);
            }

            // The relative variant places the left value at start and the right value at end, so
            // in a right-to-left layout they swap sides.
            setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);

            typedArray.recycle();
        }
        else {
            setFont("ProximaNova-Reg");
            setTextColor(getContext().getResources().getColor(R.color.primary_text_black));
        }
        // Runs after both attribute branches, so links take whichever text color was applied
        // above.
        setLinkTextColor(getCurrentTextColor());
    }

	public void setFont(String font) {
		setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
        setTypeface(FontUtil.get(getContext(), font));
	}

    public void setColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable: drawables)
                UiUtils.Companion.tintDrawable(getContext(), drawable, color);
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        setTextColor(color);
        // Link color is updated too, keeping it equal to the text color as init does.
        setLinkTextColor(color);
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
			vto.removeOnScrollChangedListener(this);
		}
	}

	@Override
	public void onScrollChanged() {
		// True when any part is visible; the stored state changes even with no listener, so a
		// listener added later hears only the next change.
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
