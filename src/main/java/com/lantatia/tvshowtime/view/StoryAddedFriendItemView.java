/*
 * Declares a story-list item whose annotation names no layout and which overrides no bind. It
 * keeps StoryItemView's behaviour and adds only the three standard view constructors.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class StoryAddedFriendItemView extends StoryItemView {

	public StoryAddedFriendItemView(Context context) {
		super(context);
	}

	public StoryAddedFriendItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public StoryAddedFriendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
