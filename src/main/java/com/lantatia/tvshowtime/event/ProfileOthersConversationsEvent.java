/*
 * A marker without fields or data, identified solely by its type.
 */
package com.lantatia.tvshowtime.event;

public class ProfileOthersConversationsEvent {

	public ProfileOthersConversationsEvent() {}
}
