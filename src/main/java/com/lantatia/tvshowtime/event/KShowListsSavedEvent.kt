/*
 * A marker class with no fields; as a plain class, instances compare by identity.
 */
package com.lantatia.tvshowtime.event

class KShowListsSavedEvent
