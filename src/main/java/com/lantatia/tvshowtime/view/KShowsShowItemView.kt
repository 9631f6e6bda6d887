/*
 * Shows one followed show as a poster tile in an adapter list. Binding sets the show name as a
 * text fallback until the poster loads, draws a progress bar from episode counts and status flags,
 * and shows a "+N" badge that opens a user list. A click opens the show screen and sends tracking
 * events. A touch listener stores the last touch position, and the long-click handler reads it to
 * post a popup event with screen coordinates on the bus. userId is read during bind, so it must be
 * set before bind; category is read only when the tile is clicked.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.event.KShowPopupEvent
import com.lantatia.tvshowtime.helper.ShowPopupMenuListenerHelper
import com.lantatia.tvshowtime.model.RestNewList
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.ForegroundImageView
import com.lantatia.tvshowtime.widget.TZTextView

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_shows_show)
open class KShowsShowItemView : KShowItemView {


    /**
     * Read when the tile is clicked, not when it is bound; if null, no tracking events are sent
     * for the click.
     */
    var category: KShowsAdapter.CATEGORY? = null
    /**
     * Compared with app.userId during bind to decide whether long-press is enabled; if null,
     * clicks on the "+N" badge do nothing.
     */
    var userId: Int? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Touch position in this view's local coordinates, written on every touch event and read by
     * the long-click handler to place the popup.
     */
    var lastTouchX = 0
    var lastTouchY = 0

    constructor(context: Context) : super(context)

    /**
     * If the entry or its data is null, the whole block is skipped and the recycled view keeps
     * what the previous binding set.
     */
    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        entry?.data?.run {
            val data = this
            // The name is shown first as a placeholder and is hidden only once the poster arrives,
            // so it stays visible if the image fails to load.
            findViewById<TZTextView>(R.id.showName)!!.text = data.name
            findViewById<TZTextView>(R.id.showName)!!.visibility = View.VISIBLE
            GlideApp.with(context)
                    .load(data.poster?.cleanUrl)
                    .poster()
                    .dontTransform()
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide handle the failure normally; the name text
                        // stays visible.
                        override fun onLoadFailed(e: GlideException?, o: Any?, target: Target<Drawable>?, b: Boolean ): Boolean { return false }
                        // Returning false still lets Glide put the drawable into the ImageView;
                        // this callback only hides the name.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            findViewById<TZTextView>(R.id.showName)!!.visibility = View.GONE
                            return false
                        }
                    })
                    .into(findViewById<ForegroundImageView>(R.id.showPoster)!!)
            initShowProgress(data)
            // customInt counts the extra shows behind this one, and the badge adds one; for
            // example, customInt 3 shows "+4". A null or zero value hides the layout.
            findViewById<LinearLayout>(R.id.moreLayout)!!.visibility = if ((entry.customInt ?: 0) > 0) {
                findViewById<TZTextView>(R.id.nbMore)!!.text = String.format("+%d", (entry.customInt ?: 0) + 1)
                findViewById<LinearLayout>(R.id.moreLayout)!!.setOnClickListener { view ->
                    userId?.run {
                        // customData must be a RestNewList here, or the cast fails when the badge
                        // is clicked.
                        KUserActivity_.intent(context).userId(this).customList(entry.customData as RestNewList).start()
                    }
                }
                View.VISIBLE
            } else View.GONE

            setOnClickListener {
                KShowActivity_.intent(context).showId(data.id).newShow(data).start()
                val params = JsonObject().deepCopy()
                category?.run {
                    params.addProperty("tab_name", category.toString())
                    trackingHelper.sendApptimizeEvent("my_shw-show_selected")
                    trackingHelper.sendLegacyAPIEvent("my_shw-show_selected", TVShowTimeObjects.SHOW.toString(), data.id.toString(), params)
                }
            }
            // Returning false does not consume the event, so the click and long-click handlers
            // still receive it after the position is stored.
            setOnTouchListener { v, event ->
                lastTouchX = event.x.toInt()
                lastTouchY = event.y.toInt()
                false
            }
            // Long-press is set up only for the signed-in user's own list, and only when the
            // hosting activity can handle popup menu actions.
            if (userId == app.userId && baseActivity is ShowPopupMenuListenerHelper.OnMenuItemActionsListener<*>) {
                setOnLongClickListener { v ->
                    val showRect = Rect()
                    // Fills the rectangle in root-view coordinates; adding the local touch offset
                    // gives the touch point in that same space. For example, left 40, top 300 and
                    // a touch at (25, 60) gives (65, 360).
                    getGlobalVisibleRect(showRect)
                    val parentOffsetY = resources.getDimension(R.dimen.half_item_spacing).toInt()
                    val touchPoint = Point(showRect.left + lastTouchX, showRect.top + lastTouchY)
                    trackingHelper.sendApptimizeEvent("longpress-shw_selected")
                    trackingHelper.sendLegacyAPIEvent("longpress-shw_selected", TVShowTimeObjects.SHOW.toString(), data.id.toString(), eventParam)
                    bus.post(KShowPopupEvent(data, showRect, parentOffsetY, touchPoint))
                    // Returning true consumes the long press, so the normal click does not also
                    // open the show.
                    true
                }
            }
        }
    }

    /**
     * Checks are made in order, and the first match wins: for-later, archived, finished,
     * up-to-date, then watching or not started. The bar's maximum is always the aired count.
     */
    private fun initShowProgress(data: RestNewTvShow?) {
        if (data == null) return
        if (data.is_followed || data.is_for_later) {
            val nbEpisodesTotal = data.aired_episode_count
            val nbEpisodesSeen = data.watched_episode_count
            // True when the seen count has reached the aired count, including when both are 0.
            val finisheAndWatched = nbEpisodesSeen >= nbEpisodesTotal
            val progressView = findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar)
            progressView.max = nbEpisodesTotal
            if (data.is_for_later) {
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_for_later)
                findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesSeen
            } else if (data.is_archived) {
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_stopped)
                findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesSeen
            } else if (data.is_finished) {
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = if (finisheAndWatched) ContextCompat.getDrawable(context, R.drawable.progress_show_finished) else ContextCompat.getDrawable(context, R.drawable.progress_show_finished_stripes)
                // Finished and up-to-date shows fill the bar to the total whatever was watched;
                // only the solid or striped drawable shows whether everything was seen. For
                // example, 4 of 10 seen and finished gives a full striped bar.
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesTotal
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).secondaryProgress = nbEpisodesTotal
                findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
            } else if (data.is_up_to_date) {
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = if (finisheAndWatched) ContextCompat.getDrawable(context, R.drawable.progress_show_up_to_date) else ContextCompat.getDrawable(context, R.drawable.progress_show_up_to_date_stripes)
                findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesTotal
                findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).secondaryProgress = nbEpisodesTotal
            } else {
                // A show with no watched episodes gets the not-started drawable, with its
                // progress set to the seen count.
                if (data.watched_episode_count == 0) {
                    findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_not_started)
                    findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesSeen
                    findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_watching)
                    findViewById<View>(R.id.showProgress)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.showProgress)!!.findViewById<MaterialProgressBar>(R.id.showProgressBar).progress = nbEpisodesSeen
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so tiles with and without progress
            // keep the same height.
            findViewById<View>(R.id.showProgress)!!.visibility = View.INVISIBLE
        }

    }
}
