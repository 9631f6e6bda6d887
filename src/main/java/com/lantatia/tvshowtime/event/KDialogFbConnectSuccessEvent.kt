/*
 * Carries an isLogged flag that defaults to true when the event is built without arguments.
 */
package com.lantatia.tvshowtime.event

data class KDialogFbConnectSuccessEvent(val isLogged: Boolean = true)
