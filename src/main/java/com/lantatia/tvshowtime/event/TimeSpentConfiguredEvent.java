/*
 * Event carrying a time-spent value; the no-argument constructor leaves it null, and getTimeSpent
 * then returns null.
 */
package com.lantatia.tvshowtime.event;

public class TimeSpentConfiguredEvent {

	Integer time_spent;

	public TimeSpentConfiguredEvent() {
	}
	
	public TimeSpentConfiguredEvent(Integer time_spent) {
		this.time_spent = time_spent;
	}
	
	public Integer getTimeSpent() {
		return time_spent;
	}
}
