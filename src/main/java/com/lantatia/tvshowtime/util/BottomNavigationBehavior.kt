/*
 * Coordinator behavior for the bottom navigation bar: it keeps snackbars anchored just above the
 * bar and slides the bar in or out by translating it vertically. Every layout pass records the
 * bar's height in onLayoutChild, and slideDown moves the bar down by that amount. Before the first
 * layout, height is 0 and slideDown does not move the bar. from fetches the behavior from a view's
 * coordinator layout params.
 */
package com.lantatia.tvshowtime.util

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior

class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) : AHBottomNavigationBehavior<V>(context, attrs) {

    private var height: Int = 0
    private val ANIM_DURATION: Long = 200

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // The snackbar is re-anchored here as a side effect, and false is returned so no
        // dependency is registered.
        if (dependency is Snackbar.SnackbarLayout) {
            updateSnackbar(child, dependency)
        }
        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        height = child.height
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun updateSnackbar(child: View, dependency: View) {
        // Anchoring the snackbar to the bar's id with top gravity puts it on the bar's top edge;
        // params of other types are left unchanged.
        if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {
            val params = dependency.layoutParams as CoordinatorLayout.LayoutParams
            params.anchorId = child.id
            params.anchorGravity = Gravity.TOP
            params.gravity = Gravity.TOP
            dependency.layoutParams = params
        }
    }

    fun slideUp(child: V) {
        child.clearAnimation()
        child.animate().translationY(0f).setDuration(ANIM_DURATION)
    }

    fun slideDown(child: V) {
        child.clearAnimation()
        child.animate().translationY(height.toFloat()).setDuration(ANIM_DURATION)
    }

    companion object {

        /**
         * Throws IllegalArgumentException when the view is not in a CoordinatorLayout or carries a
         * different behavior.
         */
        fun <V : View> from(view: V): BottomNavigationBehavior<V> {
            val layoutParams = view.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = layoutParams.behavior
                if (behavior is BottomNavigationBehavior<*>) {
                    return behavior as BottomNavigationBehavior<V>
                } else {
                    throw IllegalArgumentException("The view is not associated with BottomNavigationViewBehavior")
                }
            } else {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
        }
    }
}
