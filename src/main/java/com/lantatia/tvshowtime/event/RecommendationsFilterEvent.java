/*
 * Carries the view id of a chosen recommendations filter and maps it to a genre label.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.R;

public class RecommendationsFilterEvent {
	int filterId;

	public RecommendationsFilterEvent(int filterId) {
		this.filterId = filterId;
	}

	public int getFilterId() {
		return filterId;
	}

	/**
	 * Translates the view id into a genre label; allGenre and any unmatched id both give "All",
	 * and a label need not echo its id's name, e.g. kidsGenre gives "Children".
	 */
	public String getGenre() {
		switch (filterId) {
		case R.id.allGenre:
			return "All";
		case R.id.dramaGenre:
			return "Drama";
		case R.id.comedyGenre:
			return "Comedy";
		case R.id.fantasyGenre:
			return "Fantasy";
		case R.id.actionAdventureGenre:
			return "Action";
		case R.id.animatedGenre:
			return "Animation";
		case R.id.documentaryGenre:
			return "Documentary";
		case R.id.kidsGenre:
			return "Children";
		case R.id.miniSeriesGenre:
			return "Mini-Series";
		case R.id.scienceFictionGenre:
			return "Science-Fiction";
		case R.id.soapGenre:
			return "Soap";
		case R.id.realityGenre:
			return "Reality";
		case R.id.westernGenre:
			return "Western";
		case R.id.horrorGenre:
			return "Horror";
		default:
			return "All";
		}
	}
}
