/*
 * Carries a showSuccessDialog flag that defaults to true when it is omitted.
 */
package com.lantatia.tvshowtime.event

data class KDialogSignUpCloseEvent(val showSuccessDialog: Boolean = true)
