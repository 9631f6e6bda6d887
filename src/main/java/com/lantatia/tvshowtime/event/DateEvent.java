package com.lantatia.tvshowtime.event;

/**
 * Bus message carrying the card expiry picked in the expiration dialog.
 */
public class DateEvent {
	int year;
	int month;

	public DateEvent(int year, int month) {
		this.year = year;
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}
}
