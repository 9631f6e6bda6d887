/*
 * Gives toolbar screens day/night colouring on both system bars. After views are bound, it makes
 * R.id.toolbar the action bar and sets a close icon that matches the slide direction. The custom
 * title view is hidden through alpha 0 when pageTitle is null, and displayToolbarTitle can reveal
 * it later. updateAppBar ties the scroll offset to both app bar elevation and the swipe-to-dismiss
 * lock.
 */
package com.lantatia.tvshowtime.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.InstanceState

@EActivity
abstract class KBaseAppBarActivity : KBaseChildActivity() {

    @JvmField
    @InstanceState
    final var pageTitle: String? = null

    /**
     * The init block runs during construction, before onCreate, so handleSystemBarsColors sees
     * both flags as true.
     */
    init {
        dayNightStatusBar = true
        dayNightNavigationBar = true
    }
    @AfterViews
    open fun initAppBarToolbar(){
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
        // DOWN screens get a down arrow that matches their slide-down dismissal, while the others
        // get a back arrow.
        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationIcon(if(getSlideDirection() == SlideDirection.DOWN) R.drawable.ic_keyboard_arrow_down_24dp else R.drawable.ic_arrow_back_24dp)
        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationContentDescription(getString(R.string.Close))
        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener { v -> onBackPressed() }

        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.setText(pageTitle)
        // Hiding by alpha instead of visibility keeps the title's layout space, so showing it
        // later does not shift the toolbar.
        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.setAlpha(if(pageTitle !=null) 1f else 0f)
        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.visibility = View.VISIBLE
        findViewById<BaseTextView_?>(R.id.toolbarSubtitle)?.visibility = View.GONE
    }

    open fun setToolbarTitle(title:String) {
        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.setText(title)
    }

    open fun setToolbarSubTitle(subtitle:String) {
        findViewById<BaseTextView_?>(R.id.toolbarSubtitle)?.setText(subtitle)
    }
    open fun displayToolbarTitle(title: String){
        setToolbarTitle(title)
        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.setAlpha(1f)
        findViewById<BaseTextView_?>(R.id.toolbarTitle)?.visibility = View.VISIBLE
        findViewById<BaseTextView_?>(R.id.toolbarSubtitle)?.visibility = View.GONE
    }
    open fun updateAppBar(offset: Int){
        // A positive offset, such as 12, raises the bar to R.dimen.toolbar_elevation and locks
        // sliding; an offset of 0 flattens it and unlocks, so swipe dismissal works only at the
        // top.
        findViewById<AppBarLayout?>(R.id.appBarLayout)?.elevation = if(offset>0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f
        lockSliding(offset>0)
    }
}
