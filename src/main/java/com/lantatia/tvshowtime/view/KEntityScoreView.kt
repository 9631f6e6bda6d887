/*
 * Shows a score badge for a show or movie: all three layouts (favorite, not interested, neutral)
 * are hidden first, then one of them is made visible. For shows, the neutral layout holds a
 * compatibility percentage drawn as a tinted progress bar and text. When the rating is positive,
 * the view becomes tappable, opens the score article and carries TrackingData in its tag. Movies
 * get only the favorite or not-interested badge, and any other entity hides the view.
 */
package com.lantatia.tvshowtime.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.MathUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import java.text.NumberFormat
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_score_view)
class KEntityScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
    /**
     * Runs at the start of every bind so that a layout shown by an earlier bind doesn't stay
     * visible next to the new one.
     */
    private fun hideAllViews() {
        findViewById<BaseFrameLayout_>(R.id.favoriteLayout).visibility = View.GONE
        findViewById<BaseFrameLayout_>(R.id.notInterestedLayout).visibility = View.GONE
        findViewById<BaseConstraintLayout_>(R.id.neutralLayout).visibility = View.GONE
    }

    private fun openTvTimeScoreArticle(source: String, eventParam: JsonObject) {
        // Opens the in-app web view at the URL held in the tvst_score_url string resource.
        KWebViewActivity_.intent(context).url(resources.getString(R.string.tvst_score_url)).start()
    }

    fun bind(entity: RestEntity, source: String, eventParam: JsonObject) {
        hideAllViews()

        if (entity is RestNewTvShow) {
            // The rating is rounded and passed to MathUtils.constrain with bounds 0 and 100, so
            // 74.6 becomes 75.
            val percent = MathUtils.constrain(0, 100, Math.round(entity.compatibility_rating))
            val evaluator = ArgbEvaluator()
            // ArgbEvaluator blends from cinnabar at fraction 0 to saffron at fraction 1. A percent
            // of 75 gives a colour three quarters of the way to saffron, and that colour tints
            // both the bar and the text.
            val color = evaluator.evaluate(percent / 100f, ContextCompat.getColor(context, R.color.cinnabar), ContextCompat.getColor(context, R.color.saffron)) as Int
            findViewById<ProgressBar>(R.id.compatibilityProgress).progress = percent
            findViewById<ProgressBar>(R.id.compatibilityProgress).progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val formatter = NumberFormat.getPercentInstance()
            formatter.minimumIntegerDigits = 1
            // 75 becomes 0.75, which the percent formatter prints as 75% in an English locale.
            findViewById<BaseTextView_>(R.id.compatibilityText).text = formatter.format((percent / 100f).toDouble())
            findViewById<BaseTextView_>(R.id.compatibilityText).setTextColor(color)

            // Favorite wins over thumbs-down. Either badge clears the tag and the click listener,
            // so no tracking data or tap action from an earlier bind is left behind.
            if (entity.is_favorite) {
                findViewById<BaseFrameLayout_>(R.id.favoriteLayout).visibility = View.VISIBLE
                visibility = View.VISIBLE
                tag = null
                setOnClick(onClick = null)
            } else if (entity.is_thumbsed_down) {
                findViewById<BaseFrameLayout_>(R.id.notInterestedLayout).visibility = View.VISIBLE
                visibility = View.VISIBLE
                tag = null
                setOnClick(onClick = null)
            } else {
                findViewById<BaseConstraintLayout_>(R.id.neutralLayout).visibility = View.VISIBLE

                // Tests the raw rating, not percent: a rating of 0.3 rounds to 0% but still makes
                // the view visible and tappable.
                if (entity.compatibility_rating > 0) {
                    visibility = View.VISIBLE
                    tag = object : TrackingHelper.TrackingData() {
                        override val action: String?
                            get() {
                                if (source == "discover_more")
                                    return "dsc-tvtime_score_selected"
                                else if (source == "show-detail")
                                    return "shw-tvtime_score_selected"

                                return null
                            }

                        override val data: JsonObject
                            get() {
                                // Returns a fresh copy on each read, so anything that adds fields
                                // to it leaves the caller's eventParam unchanged.
                                return eventParam.deepCopy()
                            }
                    }
                    setOnClick {
                        openTvTimeScoreArticle(source, eventParam)
                    }
                } else {
                    // INVISIBLE, rather than GONE, keeps the badge's space in the layout.
                    visibility = View.INVISIBLE
                    tag = null
                    setOnClick(onClick = null)
                }
            }
        } else if (entity is RestMovie) {
            // Movies have no score, so the tag and listener are cleared up front for every movie
            // branch.
            tag = null
            setOnClick(onClick = null)
            if (entity.is_favorite) {
                findViewById<BaseFrameLayout_>(R.id.favoriteLayout).visibility = View.VISIBLE
                visibility = View.VISIBLE
            } else if (entity.is_thumbsed_down) {
                findViewById<BaseFrameLayout_>(R.id.notInterestedLayout).visibility = View.VISIBLE
                visibility = View.VISIBLE
            } else
                visibility = View.INVISIBLE
        } else
            visibility = View.GONE
    }
}
