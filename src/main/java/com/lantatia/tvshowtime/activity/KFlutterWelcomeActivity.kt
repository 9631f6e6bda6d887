/*
 * Welcome variant of the auth screen with no slide animation. Its init block turns off the base
 * dayNightStatusBar and newEngine flags.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_k_flutter)
class KFlutterWelcomeActivity : KFlutterAuthActivity() {
  override fun getSlideDirection(): SlideDirection {
    return SlideDirection.NONE
  }

  init {
    dayNightStatusBar = false
    newEngine = false
  }
}
