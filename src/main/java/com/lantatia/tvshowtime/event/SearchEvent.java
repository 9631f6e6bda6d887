package com.lantatia.tvshowtime.event;

/**
 * Bus message carrying a search query typed or received by the search screen.
 */
public class SearchEvent {
	private String query;

	public SearchEvent(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}
}
