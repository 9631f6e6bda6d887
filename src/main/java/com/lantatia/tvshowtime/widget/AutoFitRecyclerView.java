package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
	private GridLayoutManager manager;
	private int columnWidth = -1;

	public AutoFitRecyclerView(Context context) {
		super(context);
		init(context, null);
	}

	public AutoFitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			int[] attrsArray = { android.R.attr.columnWidth };
			TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
			// Stays at -1 when the attribute is missing, and onMeasure then leaves the span count
			// unchanged.
			columnWidth = array.getDimensionPixelSize(0, -1);
			array.recycle();
		}

		// initialize GridLayoutManager with single column
		manager = new GridLayoutManager(getContext(), 1);
		// Starts with one column until the first measure sets the real count.
		setLayoutManager(manager);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (columnWidth > 0) {
			// Example: 1080 px wide with 300 px columns gives 3 spans, and the remainder is
			// dropped. A view narrower than one column still gets 1 span.
			int spanCount = getMeasuredWidth() / columnWidth;
			if (spanCount < 1) {
				spanCount = 1;
			}
			manager.setSpanCount(spanCount);
		}
	}
}
