/*
 * Base class for the main screen's tabs. It keeps a reference to the host KMainActivity, holds a
 * snackbar for that host to show, and requires each subclass to provide load.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Context

import com.google.android.material.snackbar.Snackbar
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMainActivity

import org.androidannotations.annotations.EFragment

@EFragment
abstract class KMainFragment : KBaseTabFragment() {
    var snackbar: Snackbar? = null

    var mainActivity: KMainActivity? = null

    abstract fun load(
        autoForce: Boolean = false,
        manualForce: Boolean = false,
    )

    /**
     * A positive scroll offset raises the app bar to the toolbar_elevation dimension; 0 or less
     * sets it flat.
     */
    fun updateToolbar(offset: Int) {
        mainActivity?.setAppBarElevation(
            if (offset > 0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves this null under any other host, and every use below then becomes a
        // no-op.
        mainActivity = context as? KMainActivity
    }

    override fun onResume() {
        super.onResume()
        screenName?.let { screen ->
            app.sendFA(baseActivity, screen)
        }
        // On each resume, the host is given this fragment's snackbar, which may be null.
        mainActivity?.displayCurrentFragmentSnackbar(snackbar)
    }
}
