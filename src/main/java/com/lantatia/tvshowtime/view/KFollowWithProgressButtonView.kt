/*
 * Drives a follow button for a show or movie through INACTIVE, EXPAND and ACTIVE. Each bind picks
 * a state from the model's flags and passes it to updateState. updateState swaps the label, the
 * delimiter, the activated flag and the icon, then starts a ButtonAnimation that widens or narrows
 * the button. A click outside EXPAND hands off to FollowUtil and leaves the state as it is until
 * bind runs again. A click in EXPAND settles the button to ACTIVE.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.ViewCompat
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.CtaHelper
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.util.setOnClick
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.follow_with_progress_button_view.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.follow_with_progress_button_view)
open class KFollowWithProgressButtonView : KBaseView {
    
    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var langHelper: LangHelper
    @Bean
    lateinit var ctaHelper: CtaHelper

    /**
     * Read when a click fires rather than at bind time, so setSource may run before or after bind.
     */
    private var source: String? = null

    fun setSource(source: String?) {
        this.source = source
    }
    private var show: RestNewTvShow? = null
    private var movie: RestMovie? = null
    private var currentState = ButtonStates.INACTIVE
    /**
     * Set to true at the end of every bind and to false only by a click outside EXPAND. A show
     * bind that follows such a click can therefore pick EXPAND instead of ACTIVE.
     */
    private var isFirstInit = true
    private val mHandler = Handler()
    private var timer: Timer? = null

    enum class ButtonStates {
        INACTIVE, EXPAND, ACTIVE
    }

    class ButtonAnimation(val view: View, val state: ButtonStates) : Animation() {
        private val startWidth: Int = view.width
        private val startHeight: Int = view.height
        /**
         * Sizes are captured when the animation is built. A square button targets 4.5 times its
         * width (40 px becomes 180 px); a wider button targets its height and collapses back to a
         * square.
         */
        private val toWidth: Int = if (startWidth == view.height)
            (startWidth * 4.5).toInt() else view.height

        public override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Only EXPAND from a square, or ACTIVE or INACTIVE from a wider shape, resizes the
            // button; any other pair leaves the width untouched.
            if (state == ButtonStates.EXPAND && startWidth == startHeight
                || ((state == ButtonStates.ACTIVE) || (state == ButtonStates.INACTIVE))
                && startWidth > startHeight) {
                // Linear step: at interpolatedTime 0.5, going from 40 to 180 gives 110.
                val newWidth = startWidth + ((toWidth - startWidth) * interpolatedTime).toInt()
                val params = view.layoutParams
                if (params != null)
                    params.width = newWidth
                view.requestLayout()
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
        : super(context, attrs, defStyle)

    private fun applyAnimation(view: View, state: ButtonStates) {
        val animation = ButtonAnimation(view, state)
        animation.duration = PROGRESS_ANIMATION_DURATION
        view.startAnimation(animation)
    }

    private fun startTimer(view: View) {
        val task = object : TimerTask() {
            override fun run() {
                mHandler.post { updateState(ButtonStates.ACTIVE, view) }
            }
        }
        val timer = Timer()
        timer.schedule(task, PROGRESS_DISPLAY_DURATION + 2 * PROGRESS_ANIMATION_DURATION)
        this.timer = timer
    }

    private fun updateState(newState: ButtonStates, view: View) {
        // A transition runs only when the state differs and is not ACTIVE to EXPAND, so an ACTIVE
        // button never reopens its label. Repeating the current state changes nothing, the icon
        // included.
        val stateChangedNormally = currentState != newState
        val stateChangedCorrectly = currentState == ButtonStates.ACTIVE && newState == ButtonStates.EXPAND

        if (stateChangedNormally and (!stateChangedCorrectly)) {
            currentState = newState
            // Cancelling stops a pending timer from later posting ACTIVE over this state.
            timer?.cancel()
            when (currentState) {
                ButtonStates.EXPAND -> {
                    text.visibility = View.VISIBLE
                    delimiter.visibility = View.VISIBLE
                    currentState = ButtonStates.EXPAND
                    isActivated = true
                    applyAnimation(view, currentState)
                }
                ButtonStates.ACTIVE -> {
                    text.visibility = View.GONE
                    delimiter.visibility = View.GONE
                    isActivated = true
                    applyAnimation(view, currentState)
                }
                ButtonStates.INACTIVE -> {
                    text.visibility = View.GONE
                    delimiter.visibility = View.GONE
                    isActivated = false
                    applyAnimation(view, currentState)
                }
            }

            // isActivated was just set above, so EXPAND and ACTIVE show the check and INACTIVE
            // shows the plus.
            if (isActivated) {
                icon.setImageResource(R.drawable.ic_check)
            } else {
                icon.setImageResource(R.drawable.ic_plus_icon_black)
            }
        }
    }

    fun bind(show: RestNewTvShow, watcher: FollowUtil.OnFollowListener, eventParam: JsonObject?) {
        this.show = show

        if (show.is_followed || show.is_archived) {
            // For a followed or archived show, the first bind or an upcoming show lands on ACTIVE.
            // A bind after a click lands on EXPAND, which shows the label.
            val newState = if (isFirstInit || show.is_upcoming) ButtonStates.ACTIVE else ButtonStates.EXPAND
            updateState(newState, button)
        } else {
            updateState(ButtonStates.INACTIVE, button)
        }
        // Reset after the state is chosen, so only the bind right after a click sees false.
        isFirstInit = true

        val elevation = resources.getDimensionPixelSize(R.dimen.button_elevation)
        // Read after updateState, so an activated button sits flat and an inactive one is raised
        // by button_elevation.
        val elevationValue = if (isActivated) 0 else elevation
        ViewCompat.setElevation(btLayout, elevationValue.toFloat())

        button.setOnClick {

            // Enum constants are single instances, so identity comparison works like equality
            // here.
            if (currentState !== ButtonStates.EXPAND) {
                isFirstInit = false

                if (baseActivity is IBottomSheetActivity) {
                    trackingHelper.
                            track("dsc-show_added", eventParam, show, trackLocal = show.isLocal(langHelper.systemCountry))
                    followUtil.smartFollow(context, baseActivity as IBottomSheetActivity,
                            show, true, false, watcher, source, eventParam)
                }
            } else {
                // Tapping the expanded button collapses it to ACTIVE before the progress banner
                // shows.
                updateState(ButtonStates.ACTIVE, button)

                if (baseActivity is IBottomSheetActivity) {
                    ctaHelper.displayShowProgressBanner(context, baseActivity as IBottomSheetActivity, show)
                }
            }

        }
    }

    fun bind(movie: RestMovie, watcher: FollowUtil.OnAddListener, eventParam: JsonObject?) {
        this.movie = movie

        // The movie bind only yields ACTIVE or INACTIVE and never reads isFirstInit.
        if (movie.is_followed)
            updateState(ButtonStates.ACTIVE, button)
        else
            updateState(ButtonStates.INACTIVE, button)

        isFirstInit = true

        val elevation = resources.getDimensionPixelSize(R.dimen.button_elevation)
        val elevationValue = if (isActivated) 0 else elevation
        ViewCompat.setElevation(btLayout, elevationValue.toFloat())

        button.setOnClick {

            if (currentState !== ButtonStates.EXPAND) {
                isFirstInit = false

                if (baseActivity is IBottomSheetActivity) {
                    followUtil.smartAddMovie(context, movie, watcher, source, eventParam)
                }
            } else {
                updateState(ButtonStates.ACTIVE, button)
            }

        }
    }

}
