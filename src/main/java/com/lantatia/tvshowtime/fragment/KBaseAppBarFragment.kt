/*
 * Sets up the shared toolbar, title, end image and pull-to-refresh list for fragments that show an
 * app bar, and keeps the app bar's shadow in step with the list's scroll position. Toolbar and
 * title setup runs once the views are injected and again on each resume, so changes to pageTitle,
 * isSwipeDownFragment or toolbarEndButtonVisible made before then appear on screen. initViews has
 * no annotation, so this class never calls it. It connects the refresh layout to onRefresh, which
 * calls refresh(), and connects list scrolling to updateAppBar. loaded() stops the refresh
 * spinner, and onPause calls it so no spinner lingers.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread

@EFragment
abstract class KBaseAppBarFragment : KBaseFragment(), SwipeRefreshLayout.OnRefreshListener {
  /**
   * A null title leaves the title view visible but at alpha 0, so it keeps its layout space
   * instead of collapsing.
   */
  var pageTitle: String? = null
  /**
   * Picks the navigation icon: a down arrow when true and a back arrow otherwise. Either icon
   * sends a back press to the host activity.
   */
  var isSwipeDownFragment: Boolean = false
  /**
   * When true, the end image is shown and the toolbar's content insets are zeroed. When false, the
   * image is GONE and the insets are not changed.
   */
  var toolbarEndButtonVisible: Boolean = false

  @AfterViews
  open fun initAppBarToolbar() {
    // Each lookup is null-checked, so a layout without a toolbar, title, subtitle or end image
    // skips those steps.
    val navigationToolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    navigationToolbar?.setNavigationIcon(if (isSwipeDownFragment) R.drawable.ic_keyboard_arrow_down_24dp else R.drawable.ic_arrow_back_24dp)

    val closeToolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    closeToolbar?.setNavigationContentDescription(getString(R.string.Close))
    val clickToolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    clickToolbar?.setNavigationOnClickListener { baseActivity?.onBackPressed() }

    val sizedToolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    if (sizedToolbar != null) {
      val hostActivity = baseActivity
      if (hostActivity != null) {
        // Sizing needs the host activity, so it is skipped while the fragment is not attached to a
        // KBaseActivity.
        UiUtils.adjustToolbarSize(hostActivity, sizedToolbar)
      }
    }

    val titleView = requireView().findViewById<BaseTextView_>(R.id.toolbarTitle)
    titleView?.text = pageTitle
    val titleAlphaView = requireView().findViewById<BaseTextView_>(R.id.toolbarTitle)
    // Alpha follows pageTitle: a title such as "Shows" gives 1f and a null title gives 0f.
    titleAlphaView?.setAlpha((if (pageTitle != null) 1 else 0).toFloat())
    val titleVisibilityView = requireView().findViewById<BaseTextView_>(R.id.toolbarTitle)
    titleVisibilityView?.visibility = View.VISIBLE
    val subtitleView = requireView().findViewById<BaseTextView_>(R.id.toolbarSubtitle)
    // The subtitle is hidden on every run, including each resume, so a subclass that shows it must
    // do so after this method.
    subtitleView?.visibility = View.GONE

    val endImageView = requireView().findViewById<BaseImageView_>(R.id.toolbarEndImage)
    if (endImageView != null) {
      if (toolbarEndButtonVisible) {
        val insetToolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        insetToolbar?.setContentInsetsAbsolute(0, 0)
      }
      endImageView.visibility = if (toolbarEndButtonVisible) View.VISIBLE else View.GONE
    }
  }

  /**
   * Runs after view injection and again from onStart, and hands system bar colouring to the host
   * activity. It does nothing while the fragment is detached.
   */
  @AfterViews
  open fun initSystemBars() {
    baseActivity?.handleSystemBarsColors()
  }

  open fun initViews() {
    val ptrLayout = requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)
    ptrLayout?.setOnRefreshListener(this)

    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Uses the total offset from the top, not the per-event dy, so scrolling all the way back
        // to the top yields 0 and flattens the app bar.
        val scrollY = recyclerView.computeVerticalScrollOffset()
        updateAppBar(scrollY)
      }
    })
  }

  @UiThread
  override fun loaded() {
    // Does nothing once the fragment has no view, so neither the loading view nor the refresh
    // spinner is changed.
    if (view == null) return
    // The base call hides the loading view, and the next step stops the pull-to-refresh spinner.
    // @UiThread lets background loaders call this directly.
    super.loaded()

    val ptrLayout = requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)
    ptrLayout?.setRefreshing(false)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView?.setAdapter(null)
  }

  override fun onPause() {
    super.onPause()

    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    // Stops any fling so no more scroll callbacks reach updateAppBar, then hides the loading view
    // and the refresh spinner.
    recyclerView?.stopScroll()
    loaded()
  }

  override fun onRefresh() {
    refresh()
  }

  override fun onResume() {
    super.onResume()
    // Re-applies the toolbar state on every resume, so title or flag changes made while paused
    // show up.
    initAppBarToolbar()
  }

  override fun onStart() {
    super.onStart()
    initSystemBars()
  }

  /**
   * The title is stored so the next initAppBarToolbar, which runs on resume, shows the same text.
   * A title passed here always ends at alpha 1.
   */
  open fun setToolbarTitle(title: String) {
    pageTitle = title
    val titleView = requireView().findViewById<BaseTextView_>(R.id.toolbarTitle)
    titleView?.text = title
    val titleAlphaView = requireView().findViewById<BaseTextView_>(R.id.toolbarTitle)
    titleAlphaView?.setAlpha((if (pageTitle != null) 1 else 0).toFloat())
  }

  /**
   * Elevation has only two states: any offset above 0, even 1 px, applies the full
   * toolbar_elevation dimension, and exactly 0 removes the shadow.
   */
  open fun updateAppBar(scrollY: Int) {
    val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
    appBarLayout?.setElevation(if (scrollY > 0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f)
  }
}
