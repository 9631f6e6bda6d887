/*
 * Full-screen dialog base that applies FullDialogTheme without a title bar. When the view is
 * created, it sets or clears the light status bar flag on the dialog window to follow
 * darkModeHelper.
 */
package com.lantatia.tvshowtime.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.DarkModeHelper

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment

@EFragment
abstract class KBaseFullDialogFragment : KBaseDialogFragment() {

    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which happens after onCreate,
        // so it is called here.
        setStyle(STYLE_NO_TITLE, R.style.FullDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Make system bar LIGHT or DARK according to theme
        dialog?.window?.decorView?.let {
            // Dark UI clears only the light status bar flag; light UI adds only that
            // single flag.
            if (darkModeHelper.isAppUIDark()) {
                it.systemUiVisibility = it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
