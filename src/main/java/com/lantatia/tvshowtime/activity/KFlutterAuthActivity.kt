/*
 * Routes the results of third-party sign-in flows back to the injected helpers: Google, Apple and
 * Facebook through onActivityResult, and Twitter through the oauth link delivered to onResume. The
 * chromeTabOpened flag is set when startActivityForResult uses request code 1001 and is cleared
 * when that result comes back. startActivity reads the flag to drop MAIN-action launches while no
 * custom tab is open.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.os.Bundle
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppRequest
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.util.AppleUtil
import com.lantatia.tvshowtime.util.GoogleUtil
import com.lantatia.tvshowtime.util.StringUtils
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_k_flutter)
open class KFlutterAuthActivity : KBaseFlutterActivity() {
  override fun getSlideDirection(): SlideDirection {
    return SlideDirection.DOWN
  }

  @Bean
  lateinit var appleUtil: AppleUtil
  @Bean
  lateinit var facebookUtil: FacebookUtil
  @Bean
  lateinit var googleUtil: GoogleUtil
  @Bean
  lateinit var twitterUtil: TwitterUtil

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A Google result with null data does not stop here; it falls through to the Facebook branch.
    if (requestCode == AppRequest.Codes.GOOGLE_SIGN_IN && data != null) {
      googleUtil.handleAuth(data)
    } else if (requestCode == CUSTOM_TABS_REQUEST_CODE) {
      chromeTabOpened = false
      appleUtil.onActivityResult(requestCode, resultCode, data)
      // The welcome subclass stays open and cancels the auth flow, while any other instance closes
      // itself.
      if (this is KFlutterWelcomeActivity) {
        flutterHelper.cancelAuth()
      } else {
        finish()
      }
    } else {
      facebookUtil.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lockSliding(true)
  }

  override fun onResume() {
    super.onResume()
    val data = intent.data
    if (data != null) {
      val uri = data.toString()
      if (uri.startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
        // Any non-empty "denied" parameter is reported as a failure, whether or not a verifier is
        // also present.
        if (!StringUtils.isNullOrEmpty(data.getQueryParameter("denied"))) {
          twitterUtil.handleAuthResponse(null, "fail")
        } else {
          val verifier = data.getQueryParameter("oauth_verifier")
          twitterUtil.handleAuthResponse(verifier, null)
        }
        finish()
        return
      }
    }

    // This is reached when no Twitter redirect was received, so a pending Twitter flow is reported
    // as canceled.
    if (twitterUtil.isAuthorizationInProgress) {
      twitterUtil.handleAuthResponse(null, "canceled")
    }
  }

  private var chromeTabOpened = false
  override fun startActivity(intent: Intent?) {
    // MAIN-action launches are ignored unless a custom tab is open
    if (!chromeTabOpened && intent != null && intent.action == Intent.ACTION_MAIN) return
    // While Apple linking is in progress, the requested intent is replaced by one to
    // SettingsActivity_, which reuses an existing instance, and this screen then closes.
    if (appleUtil.linkingInProgress) {
      val intent = Intent(this, SettingsActivity_::class.java)
      intent.flags =
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      super.startActivity(intent)
      finish()
    } else {
      super.startActivity(intent)
    }
  }

  /**
   * This code is shared by startActivityForResult and onActivityResult to recognise the custom tab
   * flow.
   */
  private val CUSTOM_TABS_REQUEST_CODE = 1001

  override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
    if (requestCode == CUSTOM_TABS_REQUEST_CODE) {
      chromeTabOpened = true
    }
    super.startActivityForResult(intent, requestCode, options)
  }
}
