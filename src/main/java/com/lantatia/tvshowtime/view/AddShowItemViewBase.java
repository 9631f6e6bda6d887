/*
 * Abstract base for list rows that bind a TZRecyclerAdapter.Entry wrapping a RestShow; it only
 * passes each constructor through to TZItemView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class AddShowItemViewBase extends TZItemView<TZRecyclerAdapter.Entry<RestShow>> {

	public AddShowItemViewBase(Context context) {
		super(context);
	}

	public AddShowItemViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddShowItemViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
