/*
 * Bundles a filter and a genre, each as an int and a string, in public mutable fields.
 */
package com.lantatia.tvshowtime.event;

public class FilterEvent {

	/**
	 * These defaults are always overwritten by the constructor.
	 */
	public int intFilter = 0;
	public String currentFilter = "trending";
	public int intGenre = 0;
	public String currentGenre = "All";

	public FilterEvent(int intFilter, String currentFilter, int intGenre, String currentGenre) {
		this.intFilter = intFilter;
		this.currentFilter = currentFilter;
		this.intGenre = intGenre;
		this.currentGenre = currentGenre;
	}
}
