/*
 * Fades and shrinks a child view as the app bar collapses. CoordinatorLayout ties the child to any
 * AppBarLayout through layoutDependsOn and calls onDependentViewChanged whenever that bar moves.
 * That call hands off to updateViewAlphaScale, which sets alpha, horizontal scale and vertical
 * scale to one shared fraction.
 */
package com.lantatia.tvshowtime.widget

import android.view.View
import android.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R

class AlphaScaleViewBehavior : androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(
        parent: androidx.coordinatorlayout.widget.CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: androidx.coordinatorlayout.widget.CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // The returned flag tells CoordinatorLayout whether the child was changed; any other
        // dependency leaves it untouched.
        return if (dependency is AppBarLayout) {
            updateViewAlphaScale(parent, dependency, child)
        } else false
    }

    private fun updateViewAlphaScale(
        parent: androidx.coordinatorlayout.widget.CoordinatorLayout,
        appBarLayout: AppBarLayout,
        child: View
    ): Boolean {

        val layoutParams = child.layoutParams
        val clp = if (layoutParams is androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
            layoutParams
        } else {
            null
        }

        // Only views anchored to the app bar are faded and scaled
        if (clp == null || clp.anchorId != appBarLayout.id) return false

        val toolbar = parent.findViewById<Toolbar>(R.id.toolbar)
        // If no view has that id, the height counts as 0 and the whole bar height becomes the
        // range.
        val toolbarHeight = toolbar?.height ?: 0
        // Toolbar height is taken off both the bottom edge and the range, so the fraction reaches
        // 0 when only the toolbar is left: with height 300 and toolbar 56, bottom 300 gives 1,
        // bottom 178 gives 0.5, bottom 56 gives 0.
        val barBottomEdge = appBarLayout.bottom - toolbarHeight

        val totalRange = appBarLayout.height - toolbarHeight
        val alpha = barBottomEdge.toFloat() / totalRange.toFloat()

        child.alpha = alpha
        child.scaleX = alpha
        child.scaleY = alpha

        return true
    }
}
