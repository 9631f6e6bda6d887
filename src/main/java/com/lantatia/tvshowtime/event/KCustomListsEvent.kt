/*
 * Declares an empty plain class with no fields, so any two instances are equal only if they are
 * the same object.
 */
package com.lantatia.tvshowtime.event

class KCustomListsEvent {}
