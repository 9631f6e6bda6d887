/*
 * Draws a child activity's content behind the status bar and turns its toolbar into a transparent
 * overlay that shows only a down-arrow close button. onCreate sets the layout flags, and once
 * views are bound, initFullToolbar installs the toolbar as the action bar and clears its colors
 * and those of its app bar.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.UiUtils

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity
abstract class KBaseFullscreenActivity : KBaseChildActivity() {
	@AfterViews
	fun initFullToolbar() {
		val toolbar: Toolbar? = findViewById(R.id.toolbar)
		val appBarLayout: AppBarLayout? = findViewById(R.id.appBarLayout)
		setSupportActionBar(toolbar)
		appBarLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
		toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
		// Title and subtitle text are made transparent as well, so only the navigation icon stays
		// visible.
		toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.transparent))
		toolbar?.setSubtitleTextColor(ContextCompat.getColor(this, R.color.transparent))
		toolbar?.setNavigationIcon(R.drawable.ic_keyboard_arrow_down_white_24dp)
		toolbar?.setNavigationContentDescription(getString(R.string.Close))
		toolbar?.setNavigationOnClickListener {
			// The close button behaves exactly like the back key.
			onBackPressed()
		}
		toolbar?.let { UiUtils.adjustToolbarSize(this, it) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// These flags let content lay out under the status bar while insets stay stable; no hide
		// flag is set, so the bars remain visible.
		window.decorView.systemUiVisibility = (
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
	}
}
