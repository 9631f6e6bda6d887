/*
 * Event describing the outcome of a show search: either a show with its selection flag and list
 * position, or a signal that the search was closed.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowSearchEvent {

	private RestShow selectedShow;
	private boolean isSelected;
	private int position;
	private boolean isClosed;
	
	/**
	 * Selection form; isClosed stays false.
	 */
	public ShowSearchEvent(RestShow selectedShow, boolean isSelected, int position) {
		this.selectedShow = selectedShow;
		this.isSelected = isSelected;
		this.position = position;
	}
	
	/**
	 * Closed form; selectedShow stays null, isSelected false and position 0.
	 */
	public ShowSearchEvent(boolean isClosed) {
		this.isClosed = isClosed;
	}
	
	public RestShow getSelectedShow() {
		return selectedShow;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public boolean isClosed() {
		return isClosed;
	}

	public int getPosition() {
		return position;
	}

}
