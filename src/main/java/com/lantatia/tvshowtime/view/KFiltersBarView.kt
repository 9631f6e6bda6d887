/*
 * A filter bar view with a filters button, a list of active filters and the bar holding that list,
 * each looked up by id on every read rather than cached. AndroidAnnotations binds the two @Click
 * methods to the views whose ids match their names. Both methods send the same tracking event with
 * the current user id, then tell the registered listener.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.filters_bar_view)
open class KFiltersBarView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyle: Int = 0
) : KBaseView(
  context, attrs, defStyle
) {
  @EventBusGreenRobot
  lateinit var bus: EventBus

  var filtersBarListener: FiltersBarListener? = null

  /**
   * No view is cached, so each read calls findViewById again and returns whatever view holds that
   * id in the inflated layout.
   */
  val filtersButton: Button
    get() = findViewById<BaseButton_>(R.id.btFilters)

  val activeFiltersList: RecyclerView
    get() = findViewById<RecyclerView>(R.id.activeFiltersList)

  val activeFiltersBar: View
    get() = findViewById<BaseConstraintLayout_>(R.id.activeFiltersBar)

  @Click
  fun activeFilters() {
    trackingHelper.track(
      "dsc-filters_button_selected", null,
      RestNewUser(
        app.userId.toInt()
      )
    )
    // With no listener set, a click is still tracked but nothing else happens.
    if (filtersBarListener != null) filtersBarListener!!.onFiltersButtonClicked()
  }

  @Click
  fun btFilters() {
    trackingHelper.track(
      "dsc-filters_button_selected", null,
      RestNewUser(
        app.userId.toInt()
      )
    )
    if (filtersBarListener != null) filtersBarListener!!.onFiltersButtonClicked()
  }

  /**
   * Implemented by the owner of the bar and assigned to filtersBarListener; both button handlers
   * call it.
   */
  interface FiltersBarListener {
    fun onFiltersButtonClicked()
  }
}
