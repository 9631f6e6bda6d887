/*
 * Event reporting which shows list was chosen, exposing its position, list type, id and title as
 * public fields that any receiver can read or change.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.view.SelectShowsListItemView;

public class ShowsListSelectedEvent {

	public Integer currentPosition = 0;
	public SelectShowsListItemView.TYPE currentList = SelectShowsListItemView.TYPE.ALL;
	public Integer currentId = 0;
	public String title = null;
	
	/**
	 * The parameters come in the order position, list, title, id, so title precedes currentId here
	 * even though the fields list them the other way round.
	 */
	public ShowsListSelectedEvent(Integer currentPosition, SelectShowsListItemView.TYPE currentList, String title, Integer currentId) {
		this.currentPosition = currentPosition;
		this.currentList = currentList;
		this.currentId = currentId;
		this.title = title;
	}
	
	@Override
	public String toString() {
		// %d accepts the Integer fields, and a null value prints as null rather than throwing.
		return String.format("ShowsListSelectedEvent: %d %d %s", currentPosition, currentId, title);
	}
}
