package com.lantatia.tvshowtime.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback a RecyclerView row uses to ask its owner to begin dragging it.
 */
public interface OnStartDragListener {

	/**
	 * Called when a view is requesting a start of a drag.
	 *
	 * @param viewHolder
	 *            The holder of the view to drag.
	 */
	public void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
