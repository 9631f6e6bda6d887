/*
 * Carries an isGlobal flag defaulting to false; as a plain class, two instances are equal only if
 * they are the same object.
 */
package com.lantatia.tvshowtime.event

class KDialogSaveEmailSuccessEvent(val isGlobal: Boolean = false)
