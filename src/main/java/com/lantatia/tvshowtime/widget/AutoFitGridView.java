/*
 * When its layout height is WRAP_CONTENT, measures with a large AT_MOST height so the grid is
 * measured for all its rows at once; any other height spec is passed through unchanged.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class AutoFitGridView extends GridView {

	public AutoFitGridView(Context context) {
		super(context);
	}

	public AutoFitGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoFitGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec holds beside its
			// two mode bits.
			expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
