/*
 * An abstract base for item views shown by a KFlexibleAdapter. bind stores the adapter, position,
 * item and payloads and installs a touch listener that records the last touch point; recycle
 * resets these fields to -1 and null. initClick opens the movie or show screen for an entity.
 * initLongCLick posts a popup event on the bus, anchored at the last touch point. It does so only
 * when the hosting activity implements the popup listener interface.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect

import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMovieActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.event.KEntityPopupEvent
import com.lantatia.tvshowtime.helper.KEntityPopupMenuListenerHelper
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick

import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
abstract class KFlexibleBaseItemView<T, IT>(context: Context) : KBaseView(
  context
) {
  @EventBusGreenRobot
  lateinit var bus: EventBus

  var mAdapter: KFlexibleAdapter<T>? = null

  /**
   * -1 marks a view that is not bound; recycle restores it.
   */
  var mPosition = -1
  var mItem: IT? = null
  var mPayloads: List<Any>? = null

  private var lastTouchX: Int = 0
  private var lastTouchY: Int = 0

  val eventParam: JsonObject
    get() {
      val eventParam = JsonObject()
      // The row is one-based, so position 0 is sent as location_row 1.
      eventParam.addProperty("location_row", mPosition + 1)
      return eventParam
    }

  // Remembers the last touch position so the long-press popup can be anchored there
  private fun initTouch() {
    setOnTouchListener(OnTouchListener { view, event ->
      lastTouchX = event.x.toInt()
      lastTouchY = event.y.toInt()
      // Returning false leaves the touch unconsumed, so click and long-click handling still get
      // the event.
      return@OnTouchListener false
    })
  }

  open fun bind(adapter: KFlexibleAdapter<T>, position: Int, item: IT, payloads: List<Any>?) {
    mAdapter = adapter
    mPosition = position
    mItem = item
    mPayloads = payloads
    initTouch()
  }

  fun initClick(entity: RestEntity) {
    // An entity that is neither a movie nor a show gets no click listener from this method.
    if (entity is RestMovie) {
      setOnClick {
        KMovieActivity_.intent(context).movieId(entity.uuid).movie(entity).start()
      }
    } else if (entity is RestNewTvShow) {
      setOnClick {
        KShowActivity_.intent(context).showId(entity.id).newShow(entity).start()
      }
    }
  }

  fun initLongCLick(entity: RestEntity) {
    if (baseActivity is KEntityPopupMenuListenerHelper.OnMenuItemActionsListener<*>) {
      setOnLongClickListener {
        val r = Rect()
        getGlobalVisibleRect(r)
        val margin = resources.getDimension(R.dimen.half_item_spacing).toInt()
        // The touch coordinates are relative to this view, so the rect's left and top are added;
        // for example, r.left 100 and lastTouchX 30 give x 130.
        val touchPoint = Point(r.left + lastTouchX, r.top + lastTouchY)
        bus.post(KEntityPopupEvent(entity, r, margin, touchPoint))

        if (entity is RestNewTvShow) {
          trackingHelper.track(
              "longpress-shw_selected",
              eventParam.deepCopy(), entity
          )
        }

        // Returning true consumes the long press, so a normal click does not also fire.
        true
      }
    }
  }

  open fun recycle() {
    mAdapter = null
    mPosition = -1
    mItem = null
    mPayloads = null
  }
}
