/*
 * Holds no fields; receivers can act only on its type.
 */
package com.lantatia.tvshowtime.event;

public class OrderEvent {

	public OrderEvent() {
		super();
	}
}
