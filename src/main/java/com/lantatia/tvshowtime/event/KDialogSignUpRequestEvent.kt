/*
 * Holds three flags defaulting to false and a defaulted string resource id, so a no-argument
 * instance is valid.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.R

data class KDialogSignUpRequestEvent(
  val requestTwitter: Boolean = false,
  val requestFacebook: Boolean = false,
  val isFromFbCta: Boolean = false,
  val messageResId: Int = R.string.SuccessfullyCreatedAccountMessage
)
