/*
 * Text view that can draw an outline around its glyphs. Each frame it draws the text normally,
 * then, if a stroke color has been set, draws it again with a stroke-style paint in that color on
 * top. The stroke settings come from the StrokedTextView attributes in XML or from setStroke.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.widget.TZTextView;

public class StrokeTextView extends TZTextView {

	private float strokeWidth;
	private Paint.Join strokeJoin;
	private float strokeMiter;
	/**
	 * Boxed so that null means no stroke. It stays null unless setStroke runs, which init only
	 * does when the color attribute is present.
	 */
	private Integer strokeColor;

	public StrokeTextView(Context context) {
		super(context);
		init(null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.StrokedTextView);
			// the stroke is only applied when a stroke color is set
			if (!a.hasValue(1)) {
				a.recycle();
				return;
			}

			// Attributes are read by index: 0 is the width (default 1px), 1 the color, 3 the miter
			// (default 10px) and 4 the join.
			int srokeWidth = a.getDimensionPixelSize(0, 1);
			int strokeColor = a.getColor(1, Color.BLACK);
			float strokeMiter = a.getDimensionPixelSize(3, 10);
			Join strokeJoin = null;

			// Join values 0, 1 and 2 map to miter, bevel and round. Any other value leaves the
			// join null.
			switch (a.getInt(4, 0)) {
			case 0:
				strokeJoin = Join.MITER;
				break;
			case 1:
				strokeJoin = Join.BEVEL;
				break;
			case 2:
				strokeJoin = Join.ROUND;
				break;
			}

			a.recycle();
			setStroke(srokeWidth, strokeColor, strokeJoin, strokeMiter);
		}

	}

	public void setStroke(float width, int color, Join join, float miter) {
		strokeWidth = width;
		strokeColor = color;
		strokeJoin = join;
		strokeMiter = miter;
	}

	/**
	 * Two passes: the normal fill pass first, then an outline pass over it. The text color is
	 * swapped to the stroke color only for the second pass and then restored.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int originColor = getCurrentTextColor();
		if (strokeColor != null) {
			TextPaint paint = getPaint();
			paint.setStyle(Style.STROKE);
			paint.setStrokeJoin(strokeJoin);
			paint.setStrokeMiter(strokeMiter);
			setTextColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			super.onDraw(canvas);
			// The paint must go back to FILL, because the first pass of the next frame reuses the
			// same paint.
			paint.setStyle(Style.FILL);
			setTextColor(originColor);
		}
	}
}
