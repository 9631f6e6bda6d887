package com.lantatia.tvshowtime.adapter;

import com.lantatia.tvshowtime.view.StoryItemView;

/**
 * Recycler adapter whose rows are Entry values, each drawn by a StoryItemView.
 */
public abstract class StoriesAdapter extends TZRecyclerAdapter<StoriesAdapter$Entry, StoryItemView> {
}
