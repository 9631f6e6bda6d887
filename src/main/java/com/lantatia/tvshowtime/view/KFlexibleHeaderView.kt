/*
 * Renders a category header row: bind sets the label text and its activated state, and can show a
 * view-mode icon whose image and end margin follow app.myShowsView. Tapping the icon toggles that
 * setting on app and posts a KShowsViewModeChangedEvent on the injected bus, so that other
 * subscribers can redraw.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KShowsViewModeChangedEvent
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.header_category.view.*
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.header_category)
open class KFlexibleHeaderView(context: Context) : KBaseView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    fun bind(text: String, activated: Boolean, withViewMode: Boolean = false) {
        headerText.text = text
        headerText.isActivated = activated
        // Only the exact value "grid" selects the active icon and the grid spacing margin. Any
        // other value gets the inactive icon and the big item spacing.
        viewMode.setImageResource(if (app.myShowsView == "grid")
            R.drawable.ic_grid_active
        else
            R.drawable.ic_grid_inactive)
        viewMode.layoutParams = (viewMode.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginEnd = if (app.myShowsView == "grid")
                resources.getDimensionPixelSize(R.dimen.entities_grid_item_spacing)
            else
                resources.getDimensionPixelSize(R.dimen.big_item_spacing)
        }
        viewMode.setOnClick {
            app.toggleMyShowsView()
            bus.post(KShowsViewModeChangedEvent())
        }
        // The icon is still styled and wired when hidden. withViewMode only controls visibility.
        viewMode.visibility = if (withViewMode) View.VISIBLE else View.GONE
    }
}
