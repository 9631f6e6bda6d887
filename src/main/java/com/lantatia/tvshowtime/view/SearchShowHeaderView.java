/*
 * Search header with all behaviour taken from AddShowItemView but bound to the header_searchable
 * layout. Its three constructors only pass through to the superclass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.header_searchable)
public class SearchShowHeaderView extends AddShowItemView {
	
	public SearchShowHeaderView(Context context) {
		super(context);
	}

	public SearchShowHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchShowHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
