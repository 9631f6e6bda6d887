/*
 * Draws an add/follow button for a show, movie or other entity, using the activated state to mean
 * it is already followed. Each bind overload resets the enabled state, background, icon and
 * elevation from the entity. The show and movie overloads also wire a click that may show an
 * onboarding modal, gives haptic feedback and hands off to FollowUtil with the stored source, and
 * they can show a tooltip. Padding is read from styled attributes at construction and applied to
 * btLayout only after the views exist.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import androidx.core.view.ViewCompat
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import kotlinx.android.synthetic.main.follow_button_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.follow_button_view)
open class KFollowButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : KBaseView(context, attrs, defStyle) {

    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var onboardingHelper: OnboardingHelper
    /**
     * The click lambdas read this field when tapped, so calling setSource after bind still affects
     * later clicks.
     */
    private var source: String? = null

    fun setSource(source: String?) {
        this.source = source
    }

    private var padding: Int = 0

    /**
     * Reads index 0 of the KFollowButtonView styleable as a pixel size, with 0 as the default. The
     * value is only stored here; btLayout gets it in initViews or setPadding.
     */
    init {
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.KFollowButtonView)
        padding = array.getDimensionPixelSize(0, 0)
        array.recycle()
    }

    /**
     * Fixed precedence: activated always uses follow_button_elevation, otherwise a poster button
     * uses minElevation, otherwise 0. It reads isActivated, so it must run after
     * updateFollowButton.
     */
    private fun updateElevation(minElevation: Float, onPoster: Boolean) {
        ViewCompat.setElevation(this, when {
            isActivated -> resources.getDimension(R.dimen.follow_button_elevation)
            onPoster -> minElevation
            else -> 0f
        })
    }

    fun bind(show: RestNewTvShow, watcher: FollowUtil.OnFollowListener, eventParam: JsonObject?, onPoster: Boolean = false, withHint: Boolean = false) {
        // Re-enables the button, since the entity-only bind may have disabled this reused view.
        btLayout.isEnabled = true
        updateBackground(onPoster)
        updateFollowButton(show)
        updateElevation(0f, onPoster)
        btLayout.setOnClick {
            onboardingHelper.displayOnboardingModalIfNecessary(baseActivity, OnboardingHelper.OnboardingModalType.showAddedSuccess, "add_show_success_modal_seen")
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // A baseActivity that is not an IBottomSheetActivity is passed as null.
            followUtil.smartFollow(context, baseActivity as? IBottomSheetActivity, show, true, false, watcher, source, eventParam)
        }
        // The tooltip is anchored on btFollowBackground. The show and movie overloads use the same
        // addShowTooltip type and the same seen and closed keys.
        if (withHint && context != null) {
            val v = findViewById<BaseConstraintLayout_>(R.id.btFollowBackground)
            onboardingHelper.displayOnboardingTooltipIfNecessary(v, OnboardingHelper.OnboardingTooltipType.addShowTooltip, "add_tool_tip_seen", "add_tool_tip_closed")
        }
    }

    @AfterViews
    fun initViews() {
        btLayout.setPadding(padding, padding, padding, padding)
    }

    /**
     * Outer click listeners are forwarded to the inner btLayout, which receives the touches; a
     * null listener yields a handler that does nothing.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        btLayout.setOnClick { l?.onClick(it) }
    }

    /**
     * Overloads, rather than overrides, the four-argument View.setPadding. It stores the value and
     * pads btLayout at once, so it works after inflation.
     */
    fun setPadding(padding: Int) {
        this.padding = padding
        btLayout.setPadding(padding, padding, padding, padding)
    }

    fun updateBackground(onPoster: Boolean) {
        btFollowBackground.setBackgroundResource(if (onPoster) R.drawable.button_follow_background else R.drawable.button_follow_item_background)
    }

    @UiThread
    fun updateFollowButton(entity: RestEntity) {
        // A show counts as activated when followed, archived or selected, and a movie when
        // followed or selected. Any other entity type is never activated.
        isActivated = when (entity) {
            is RestNewTvShow -> entity.is_followed || entity.is_archived || entity.is_selected
            is RestMovie -> entity.is_followed || entity.is_selected
            else -> false
        }
        btFollow.setImageResource(if (isActivated) R.drawable.ic_check else R.drawable.ic_yellow_add)
    }

    /**
     * Same sequence as the show overload, but it uses the movie success modal and smartAddMovie,
     * which receives no bottom-sheet activity.
     */
    fun bind(movie: RestMovie, watcher: FollowUtil.OnAddListener, eventParam: JsonObject?, onPoster: Boolean = false, withHint: Boolean = false) {
        btLayout.isEnabled = true
        updateBackground(onPoster)
        updateFollowButton(movie)
        updateElevation(0f, onPoster)
        btLayout.setOnClick {
            onboardingHelper.displayOnboardingModalIfNecessary(baseActivity, OnboardingHelper.OnboardingModalType.movieAddedSuccess, "add_movie_success_modal_seen")
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            followUtil.smartAddMovie(context, movie, watcher, source, eventParam)
        }
        if (withHint && context != null) {
            val v = findViewById<BaseConstraintLayout_>(R.id.btFollowBackground)
            onboardingHelper.displayOnboardingTooltipIfNecessary(v, OnboardingHelper.OnboardingTooltipType.addShowTooltip, "add_tool_tip_seen", "add_tool_tip_closed")
        }
    }

    /**
     * Display-only bind that sets no click handler. Its poster minimum is button_elevation, so an
     * inactive poster button still has elevation here, while the other overloads leave it flat.
     */
    fun bind(entity: RestEntity, enabled: Boolean, onPoster: Boolean = false) {
        btLayout.isEnabled = enabled
        updateBackground(onPoster)
        updateFollowButton(entity)
        updateElevation(resources.getDimension(R.dimen.button_elevation), onPoster)
    }
}
