/*
 * Has no body, so only its type carries meaning to receivers.
 */
package com.lantatia.tvshowtime.event;

public class NotificationsEnabledEvent {
}
