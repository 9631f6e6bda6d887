/*
 * Binds a movie entity into a card that shows an audience rating, two critic scores with badges
 * picked by thresholds, a synopsis that can be collapsed or expanded, an optional trailer and a
 * follower count. bind fills every view from the RestMovie. It also registers a pre-draw listener
 * that shows the "read more" controls once the synopsis has been laid out and runs past its line
 * limit. readMore runs on clicks of those controls. It animates the synopsis line limit up to
 * Integer.MAX_VALUE, then sets customBool on the entry and posts an event on the bus. Later binds
 * of that entry then start expanded.
 */
package com.lantatia.tvshowtime.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewTreeObserver
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KMovieReadMoreEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.GoogleUtil
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseCardView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.SvgRatingBar
import java.text.NumberFormat
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.movie_synopsis_view)
open class KMovieSynopsisView
    (context: Context) : KEntityItemView(
    context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var googleUtil: GoogleUtil

    // The latest pre-draw listener registered by bind. Each listener compares itself with this
    // field to find out whether a later bind has replaced it.
    private var synopsisPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // For a missing or non-movie entry nothing below runs, so the views keep whatever an
        // earlier bind put in them.
        if (entry?.data == null || entry?.data !is RestMovie) {
            return
        }
        val movie: RestMovie = entry?.data as RestMovie
        findViewById<SvgRatingBar>(R.id.movieTVTRate).rating = movie.rating
        val noRatings = findViewById<BaseTextView_>(R.id.noRatingsText)
        // Only an exact zero counts as having no ratings. Any other value shows the rating bar
        // alone.
        if (movie.rating == 0.0f) {
            noRatings.text = "(" + noRatings.resources.getString(R.string.NoRatings) + ")"
            noRatings.visibility = View.VISIBLE
        } else {
            noRatings.visibility = View.GONE
        }

        // rt_rating is a fraction, and zero hides both the logo and the text. For example, 0.82
        // gives the certified-fresh logo and "82%", 0.65 gives fresh, and 0.30 gives the rotten
        // splat.
        val visibility = if (movie.rt_rating != 0.0f) {
            if (movie.rt_rating >= 0.75f) {
                findViewById<BaseImageView_>(R.id.movieRTRateLogo).setImageResource(R.drawable.certifiedfresh)
            } else if (movie.rt_rating >= 0.60f) {
                findViewById<BaseImageView_>(R.id.movieRTRateLogo).setImageResource(R.drawable.fresh)
            } else {
                findViewById<BaseImageView_>(R.id.movieRTRateLogo).setImageResource(R.drawable.rotten_splat)
            }
            val format = NumberFormat.getPercentInstance()
            // With two minimum integer digits, a score of 0.05 shows as "05%" instead of "5%".
            format.setMinimumIntegerDigits(2)
            findViewById<BaseTextView_>(R.id.movieRTRate).text = format.format(movie.rt_rating)
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<BaseImageView_>(R.id.movieRTRateLogo).visibility = visibility
        findViewById<BaseTextView_>(R.id.movieRTRate).visibility = visibility


        // mc_rating is truncated to a whole number. Exactly 60 falls into the mixed band, because
        // favorable needs more than 60. Exactly 40 is still mixed, and anything below 40 is
        // unfavorable.
        val mcRatingVisibility = if (movie.mc_rating != 0.0f) {
            findViewById<BaseTextView_>(R.id.movieMCRate).text = String.format("%d",
                movie.mc_rating.toInt())
            if (movie.mc_rating > 60) {
                findViewById<BaseTextView_>(R.id.movieMCRate).setBackgroundResource(
                    R.drawable.metacritic_favorable_rating_bg)
            } else if (movie.mc_rating >= 40) {
                findViewById<BaseTextView_>(R.id.movieMCRate).setBackgroundResource(
                    R.drawable.metacritic_mixed_rating_bg)
            } else {
                findViewById<BaseTextView_>(R.id.movieMCRate).setBackgroundResource(
                    R.drawable.metacritic_unfavorable_rating_bg)
            }
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<BaseImageView_>(R.id.movieMCRateLogo).visibility = mcRatingVisibility
        findViewById<BaseTextView_>(R.id.movieMCRate).visibility = mcRatingVisibility
        // A watched movie, or an entry already expanded by readMore (customBool true), shows the
        // whole synopsis. Any other entry is clipped to the configured line count.
        findViewById<BaseTextView_>(R.id.movieSynopsis).maxLines =
            if (movie.is_watched || entry?.customBool == true)
                Integer.MAX_VALUE
            else
                resources.getInteger(R.integer.entity_synopsis_max_line_count)

        // Show the "read more" controls only when the synopsis is cut off
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            // The listener stays registered while it is current and runs before every frame. It
            // therefore also re-evaluates during the readMore animation and hides the controls
            // once maxLines exceeds lineCount. Returning true lets each draw go ahead.
            override fun onPreDraw(): Boolean {
                // A listener left from an earlier bind removes itself and changes nothing.
                if (synopsisPreDrawListener !== this) {
                    findViewById<BaseTextView_>(R.id.movieSynopsis).viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
                val lineCount = findViewById<BaseTextView_>(R.id.movieSynopsis).lineCount
                // For example, with a limit of 4 lines and text that wraps to 6, both controls
                // become visible. After expansion the limit is Integer.MAX_VALUE, so they are
                // hidden.
                val readMoreVisibility = if (lineCount > findViewById<BaseTextView_>(
                        R.id.movieSynopsis).maxLines)
                    View.VISIBLE
                else
                    View.GONE

                findViewById<BaseTextView_>(R.id.readMoreOverlay).visibility = readMoreVisibility
                findViewById<BaseTextView_>(R.id.readMore).visibility = readMoreVisibility
                return true
            }
        }
        // The field is assigned before the listener is added, so the new listener sees itself as
        // current. Any listener from an earlier bind detaches itself on its next pre-draw.
        synopsisPreDrawListener = preDrawListener
        findViewById<BaseTextView_>(R.id.movieSynopsis).viewTreeObserver.addOnPreDrawListener(preDrawListener)

        findViewById<BaseTextView_>(R.id.movieSynopsis).text = StringUtils.fallback(context, movie.overview,
            resources.getString(R.string.NoMovieOverviewAvailableText))
        val readMore = findViewById<BaseTextView_>(R.id.watchTrailer)
        // Each time the trailer button enters the viewport, a tracking event is sent with the
        // movie. Leaving the viewport does nothing.
        readMore.setInViewportListener(object : BaseTextView.InViewportListener {
            override fun onViewportEnter(view: BaseTextView) {
                // A deep copy is passed, so the tracker gets its own JsonObject rather than the
                // shared eventParam.
                trackingHelper.track("mv-trailer_btn_viewed", eventParam.deepCopy(), movie)
            }

            override fun onViewportExit(view: BaseTextView) {

            }
        })
        val trailer = movie.trailer
        findViewById<View>(R.id.trailerSection).visibility = if (trailer != null) {
            GlideApp.with(this)
                .load(trailer.thumb_url)
                .into(findViewById<BaseImageView_>(R.id.trailerThumbnail))
            // The tag carries the data used for tracking the trailer selection. Its getters run
            // when they are read, and each read makes a fresh copy of eventParam.
            findViewById<BaseCardView_>(R.id.trailer).setTag(object : TrackingHelper.TrackingData() {
                override val data: JsonObject
                    get() = eventParam.deepCopy()

                override val entity: RestEntity
                    get() = movie

                override val action: String
                    get() = "mv-trailer_selected"
            })
            findViewById<BaseCardView_>(R.id.trailer).setOnClick { googleUtil.openVideo(baseActivity, trailer.url) }
            // formatElapsedTime takes seconds, so a runtime of 150 shows as "02:30".
            findViewById<BaseTextView_>(R.id.trailerDuration).text = DateUtils.formatElapsedTime(
                trailer.runtime.toLong())
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<BaseTextView_>(R.id.movieAdders).text = resources.getString(R.string.XUsersAddedThisMovie, TZUtils.formatNumberWithSuffix(movie.follower_count.toLong()))
    }

    @Click(R.id.readMore, R.id.readMoreOverlay)
    fun readMore() {
        val collapsedMaxLines = resources.getInteger(R.integer.entity_synopsis_max_line_count)
        val expandedMaxLines = Integer.MAX_VALUE
        // The animator goes from the collapsed count to Integer.MAX_VALUE in 500 ms. The value
        // passes any real line count within the first frames, so the text expands almost at once.
        ValueAnimator.ofInt(*intArrayOf(collapsedMaxLines, expandedMaxLines)).setDuration(500).let {
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                var lastValue = -1
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    val value = animation?.animatedValue as Int
                    // lastValue skips frames that repeat the previous value. The non-negative
                    // check keeps an int computed near Integer.MAX_VALUE from ever being applied
                    // as a line limit.
                    if (value != lastValue && value >= 0) {
                        lastValue = value
                        findViewById<BaseTextView_>(R.id.movieSynopsis).maxLines = value
                    }
                }
            })
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The entry is re-read when the animation ends, and the state is changed only
                    // if it still holds a movie. Setting customBool makes bind keep the synopsis
                    // expanded. The event carries the movie that was expanded.
                    val data = mEntry?.data
                    if (data != null && data is RestMovie) {
                        mEntry?.customBool = (true)
                        bus.post(KMovieReadMoreEvent(data))
                    }
                }
            })
            it.start()
        }
    }

}
