/*
 * Base for the app's fragments: it tracks the host KBaseActivity, shows and hides a shared loading
 * view, keeps a pending-refresh flag and reports a screen name on resume. Fields marked
 * @InstanceState are kept across recreation, and Bridge is given the bundle in onCreate and
 * onSaveInstanceState and is cleared in onDestroy. loading and loaded run on the UI thread, so
 * background work may call them.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.livefront.bridge.Bridge
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EFragment
abstract class KBaseFragment : Fragment() {
  /**
   * Null until onAttach, and stays null when the host is not a KBaseActivity, so callers
   * null-check it.
   */
  var baseActivity: KBaseActivity? = null
  @ViewById(R.id.loadingView)
  lateinit var loadingView: View
  @App
  lateinit var app: TVShowTimeApplication
  @JvmField
  @InstanceState
  final var mRefresh: Boolean = false
  @JvmField
  @InstanceState
  final var screenName: String? = null
  /**
   * Works together with screenName: onResume reports the screen only when this is true and the
   * name is not null.
   */
  @JvmField
  @InstanceState
  final var autoTrack: Boolean = true

  /**
   * Returns a new, empty JsonObject on every read unless a subclass overrides it.
   */
  open val eventParam: JsonObject
    get() = JsonObject()

  override fun onAttach(activity: Context) {
    super.onAttach(activity)
    baseActivity = if (activity is KBaseActivity) activity else null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Bridge.restoreInstanceState(this, savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Bridge.saveInstanceState(this, outState)
  }

  override fun onDestroy() {
    super.onDestroy()
    Bridge.clear(this)
  }

  open fun scrollToTop(): Boolean {
    return false
  }

  open fun refresh() {

  }

  @UiThread
  open fun loading() {
    // The isInitialized check skips the change while the loadingView field has not been injected.
    if (::loadingView.isInitialized) loadingView.visibility = View.VISIBLE
  }

  @UiThread
  open fun loaded() {
    if (::loadingView.isInitialized) loadingView.visibility = View.GONE
  }

  open fun scheduleRefresh() {
    mRefresh = true
  }

  open fun refreshed() {
    mRefresh = false
  }

  override fun onResume() {
    super.onResume()
    if (autoTrack && screenName != null) {
      app.setCurrentScreen(screenName!!)
    }
  }
}
