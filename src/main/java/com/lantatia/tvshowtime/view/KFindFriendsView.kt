/*
 * A header that lets the user find friends through contacts, Facebook or Twitter. afterViews marks
 * each social icon activated when the current user has that account linked. bind stores the social
 * fragment that supplies the Facebook and Twitter connect helpers. Each click handler either opens
 * the match screen for that source or starts connecting an account through the fragment. The
 * contacts handler may first show a dialog to allow or revoke access, and revoking calls the
 * server on a background thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.MatchActivity_
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.fragment.ISocialFragment
import com.lantatia.tvshowtime.widget.BaseImageView_

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.header_find_friends)
open class KFindFriendsView(context: Context) : KBaseView(
  context
) {
  private var fragment: ISocialFragment? = null

  @AfterViews
  fun afterViews() {
    val facebookIcon = findViewById<BaseImageView_>(R.id.facebookIcon)
    // With no current user, both icons stay inactive.
    facebookIcon.isActivated = app.user?.hasFacebookAccount() ?: false
    val twitterIcon = findViewById<BaseImageView_>(R.id.twitterIcon)
    twitterIcon.isActivated = app.user?.hasTwitterAccount() ?: false
  }

  fun bind(fragment: ISocialFragment): KFindFriendsView {
    this.fragment = fragment
    return this
  }

  @Click
  fun contact() {
    val user = app.user ?: return
    // When the user does not need to be asked, the match screen opens directly for contacts.
    val sync: Boolean = user.askForContactsSync()
    if (sync) {
      val builder = MaterialDialog.Builder(context).title(R.string.FindPeopleYouKnow)
        .content(R.string.FindPeopleYouKnowExplanation).positiveText(R.string.AllowAccess)
        .neutralText(R.string.Cancel)
      // Revoke is offered only after access was granted, so onNegative can fire only in that case.
      if (app.allowedContactsAccess()) {
        builder.negativeText(R.string.RevokeAccess)
      }
      // The allowed flag is saved before the match screen starts and before the contacts sync
      // begins.
      builder.onPositive { materialDialog, dialogAction ->
        app.saveAllowedContactsAccess(true)
        MatchActivity_.intent(context).contacts(true).start()
        app.initContactsSync()
      }
        .onNegative { materialDialog, dialogAction -> removeContacts() }
        .onNeutral { materialDialog, dialogAction -> }
        .showListener { }
        .cancelListener { }
        .show()
    } else {
      MatchActivity_.intent(context).contacts(true).start()
    }
  }

  /**
   * Runs off the UI thread because it makes a blocking REST call; any exception is printed and
   * swallowed, which leaves the stored flags unchanged.
   */
  @Background
  fun removeContacts() {
    try {
      val userId = app.userId ?: return
      val restResponse = app.restClient.removeContacts(userId)
      // Local access state is cleared only when both the HTTP status and the response body report
      // success.
      if (restResponse.statusCode == HttpStatus.OK && restResponse.body.isOK) {
        app.saveAllowedContactsAccess(false)
        app.saveLastContactsSync(0L)
      }
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

  }

  @Click
  fun facebook() {
    val user = app.user ?: return
    if (user.hasFacebookAccount()) {
      MatchActivity_.intent(context).facebook(true).start()
    } else {
      // This is false when bind was never called or the fragment is not a Fragment, so the click
      // then does nothing.
      if (fragment is Fragment) {
        val facebookUtil = fragment!!.facebookUtil ?: return
        facebookUtil.connect(fragment as Fragment, AppConstants.FB_EXTENDED_READ_PERMISSIONS)
      }
    }
  }

  @Click
  fun twitter() {
    val user = app.user ?: return
    if (user.hasTwitterAccount()) {
      MatchActivity_.intent(context).twitter(true).start()
    } else {
      if (fragment is Fragment) {
        val twitterUtil = fragment!!.twitterUtil ?: return
        twitterUtil.connect(fragment as Fragment, "search")
      }
    }
  }

}
