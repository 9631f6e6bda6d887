/*
 * A marker type without fields; only its class is meaningful.
 */
package com.lantatia.tvshowtime.event;

public class UnlockStatsEvent {

	public UnlockStatsEvent() {}
}
