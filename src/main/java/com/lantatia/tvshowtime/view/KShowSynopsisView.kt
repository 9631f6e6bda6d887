/*
 * Fills a show's synopsis section: dates and genres, a collapsible synopsis with a read-more
 * control, an optional trailer, and broadcasting, runtime, follower and score rows. bind fills
 * these views only when the entry's data is a RestNewTvShow. It also registers pre-draw listeners
 * that adjust the genres text and the read-more visibility once layout is known. Each bind
 * replaces the listener stored in a field, and older listeners compare themselves to that field
 * and unregister, so only the latest bind's listeners act. The read-more animation and the entry's
 * customBool flag together keep an expanded synopsis expanded across rebinds.
 */
package com.lantatia.tvshowtime.view

import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewTreeObserver
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.rateFormat
import com.lantatia.tvshowtime.util.GoogleUtil
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView
import kotlinx.android.synthetic.main.show_synopsis_view.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_synopsis_view)
open class KShowSynopsisView(context: Context) : KEntityItemView(context) {
    @Bean
    lateinit var googleUtil: GoogleUtil

    /**
     * Holds the listener from the latest bind, or null when that show had no genres; any
     * registered listener that differs from it removes itself.
     */
    private var genresPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var synopsisPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    @Click(R.id.readMoreOverlay, R.id.readMore)
    fun readMore() {
        // Marks the entry expanded, so a later bind of it keeps the whole synopsis.
        mEntry?.customBool = true
        // Animates maxLines from the collapsed line count toward Int.MAX_VALUE over 500 ms.
        ValueAnimator.ofInt(resources.getInteger(R.integer.entity_synopsis_max_line_count), Int.MAX_VALUE)
            .setDuration(500L)
            .apply {
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    var lastValue = -1

                    override fun onAnimationUpdate(animation: ValueAnimator?) {
                        val animatedValue = animation?.animatedValue as Int
                        // Only a new, non-negative value is applied, so maxLines is not set to the
                        // same count again on a repeated frame.
                        if (animatedValue != lastValue && animatedValue >= 0) {
                            lastValue = animatedValue
                            showSynopsis.maxLines = animatedValue
                        }
                    }
                })
            }.start()
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        val show = entry?.data
        if (show is RestNewTvShow) {
            val dates = show.getDates(context)
            showDates.text = dates
            // Cleared first so that a listener left from an earlier bind stands down even when
            // this show has no genres.
            genresPreDrawListener = null
            if (show.genres.isNotEmpty()) {
                // The bullet separates the genres from the dates shown before them, e.g. genres
                // Drama and Crime give " • Drama, Crime"; blank or null dates drop the bullet,
                // giving "Drama, Crime".
                val genres = (if (dates.isNullOrBlank()) "" else " \u2022 ") + show.genres.joinToString(", ")
                // Keep only the first genre when the full list gets ellipsized
                val genresListener = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // A listener left from an earlier bind removes itself and changes nothing.
                        if (genresPreDrawListener !== this) {
                            showGenres.viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                        when {
                            // Returning false while there is no layout cancels this draw pass, and
                            // the listener stays registered, so the check runs again on the next
                            // pass.
                            showGenres.layout == null -> return false
                            // An ellipsis on the first line cuts the text to what comes before the
                            // first comma, e.g. " • Drama, Crime" becomes " • Drama"; later passes
                            // then check the shortened text.
                            showGenres.layout.getEllipsisCount(0) > 0 -> showGenres.text = genres.substringBefore(',')
                        }
                        return true
                    }
                }
                genresPreDrawListener = genresListener
                showGenres.viewTreeObserver.addOnPreDrawListener(genresListener)
                showGenres.text = genres
            } else {
                showGenres.text = ""
            }
            val synopsisListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // A listener left from an earlier bind removes itself and changes nothing.
                    if (synopsisPreDrawListener !== this) {
                        showSynopsis.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                    // Compares the real line count with the current cap; after expansion the cap
                    // is Int.MAX_VALUE, so this is false and both read-more controls hide.
                    val moreMaxLines = showSynopsis.lineCount > showSynopsis.maxLines
                    readMoreOverlay.visibility = if (moreMaxLines) View.VISIBLE else View.GONE
                    readMore.visibility = if (moreMaxLines) View.VISIBLE else View.GONE
                    return true
                }
            }
            synopsisPreDrawListener = synopsisListener
            showSynopsis.viewTreeObserver.addOnPreDrawListener(synopsisListener)
            // An entry expanded by read more stays expanded; any other starts collapsed.
            showSynopsis.maxLines = if (entry?.customBool == true) Int.MAX_VALUE
                else resources.getInteger(R.integer.entity_synopsis_max_line_count)
            showSynopsis.text = show.overview
            // Records a trailer-button view event on each viewport entry; exits are ignored.
            watchTrailer.setInViewportListener(object : BaseTextView.InViewportListener {
                override fun onViewportExit(view: BaseTextView) {
                }

                override fun onViewportEnter(view: BaseTextView) {
                    trackingHelper.track("shw-trailer_btn_viewed", eventParam.deepCopy(), show)
                }
            })
            val trailerVideo = show.trailers.getOrNull(0)
            // Only the first trailer is used, and the whole section is hidden when the list is
            // empty.
            trailerSection.visibility = if (trailerVideo == null) View.GONE else View.VISIBLE
            trailerVideo?.let { video ->
                GlideApp.with(this).load(video.thumbnail?.url).into(trailerThumbnail)
                // Attaches tracking data to the trailer view as its tag; each read of data returns
                // a new deep copy of eventParam.
                trailer.tag = object : TrackingHelper.TrackingData() {
                    override val data get() = eventParam.deepCopy()
                    override val entity get() = show
                    override val action get() = "shw-trailer_selected"
                }
                // The click opens the trailer video and also records the show's name as a user
                // attribute.
                trailer.setOnClick {
                    googleUtil.openVideo(baseActivity, video.url)
                    app.addBrazeUserAttribute("show_trailer_views", show.name)
                }
                // The duration is treated as seconds, e.g. 95 is shown as 1:35.
                trailerDuration.text = DateUtils.formatElapsedTime(video.duration.toLong())
            }
            showBroadcasting.apply {
                UiUtils.setStartCompoundDrawables(context, this, R.drawable.ic_clock_icon)
                text = show.getBroadcastingInfo(context)
            }
            showRuntime.apply {
                UiUtils.setStartCompoundDrawables(context, this, R.drawable.ic_time_duration_icon)
                text = resources.getString(R.string.NbTimePerEpisodeShort, show.runtime)
                // The runtime text is set even when runtime is 0 or less, but the row is then
                // hidden.
                visibility = if (show.runtime > 0) View.VISIBLE else View.GONE
            }
            showFollowers.apply {
                UiUtils.setStartCompoundDrawables(context, this, R.drawable.ic_users_icon)
                text = resources.getString(R.string.XAddedThisShow, TZUtils.formatNumberWithSuffix(show.follower_count))
            }
            showScore.apply {
                // The rating is halved before formatting, e.g. 8.4 is shown as the rateFormat of
                // 4.2; a rating of exactly 0 hides the row and leaves its old text in place.
                if (show.rating != 0f) {
                    text = (show.rating / 2).rateFormat()
                }
                visibility = if (show.rating == 0f) View.GONE else View.VISIBLE
            }
        }
    }
}
