/*
 * Shows a show's compatibility score as a progress bar and percent label tinted between two
 * colors, then reveals one status layout. bind does all the work, and it calls hideAllViews before
 * picking which layout to show.
 */
package com.lantatia.tvshowtime.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.MathUtils
import java.text.NumberFormat
import kotlinx.android.synthetic.main.show_score_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_score_view)
open class KShowScoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) :
        KBaseView(context, attrs, defStyle) {
    open fun bind(show: RestNewTvShow) {
        // A rating of 72.6 rounds to 73 and then goes through MathUtils.constrain with bounds 0
        // and 100. The tint then sits 0.73 of the way between the two colors, and the label reads
        // 73%.
        val percent = Math.round(show.compatibility_rating)
        val progress = MathUtils.constrain(0, 100, percent)
        val to = ContextCompat.getColor(context, R.color.saffron)
        val from = ContextCompat.getColor(context, R.color.cinnabar)
        // blend from cinnabar (low score) to saffron (high score)
        val color = ArgbEvaluator().evaluate(progress / 100.0f, from, to) as Int
        showCompatibilityProgress.progress = progress
        showCompatibilityProgress.progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val n = NumberFormat.getPercentInstance()
        n.minimumIntegerDigits = 1
        showCompatibility.text = n.format(progress / 100.0f)
        showCompatibility.setTextColor(color)

        // The view may be rebound, so every layout is reset first; otherwise a layout shown for an
        // earlier show would stay visible.
        hideAllViews()

        // Favorite wins over thumbs-down. Only shows with neither get the neutral layout, which
        // the flag makes invisible but still space-holding.
        if (show.is_favorite)
            favoriteLayout.visibility = View.VISIBLE
        else if (show.is_thumbsed_down)
            notInterestedLayout.visibility = View.VISIBLE
        else {
            neutralLayout.visibility = if (ApptimizeVariables.discover_tv_time_score_removed.value()) View.INVISIBLE else View.VISIBLE
        }
        // A rating of 0 or below hides the whole view but keeps its space.
        visibility = if (show.compatibility_rating > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun hideAllViews() {
        favoriteLayout.visibility = View.GONE
        notInterestedLayout.visibility = View.GONE
        neutralLayout.visibility = View.GONE
    }
}
