/*
 * An empty marker type with no fields or state to read.
 */
package com.lantatia.tvshowtime.event;

public class ConfigurationChangedEvent {

    public ConfigurationChangedEvent() {}
}
