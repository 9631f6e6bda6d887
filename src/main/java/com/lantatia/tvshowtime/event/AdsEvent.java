/*
 * Carries no data, so the type itself is the whole message to receivers.
 */
package com.lantatia.tvshowtime.event;

public class AdsEvent {
	
    public AdsEvent(){}
}
