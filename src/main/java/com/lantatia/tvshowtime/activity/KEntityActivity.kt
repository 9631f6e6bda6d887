/*
 * Base screen for a show or movie detail page with a collapsing app bar header. Intent extras
 * supply shared-element transition names, which initViews assigns to the header views. initFanart
 * loads the fanart, resumes the postponed enter transition and fills a blurred copy. As the app
 * bar scrolls, onOffsetChanged turns the offset into a collapse fraction that moves, shrinks and
 * re-wraps the title, fades out the header details and fades in the blurred fanart. The popup
 * helper is set up in init, reports menu actions back through the listener overrides that log
 * tracking events, and is released in onDestroy.
 */
package com.lantatia.tvshowtime.activity

import android.graphics.Bitmap
import android.graphics.Point
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.pnikosis.materialishprogress.ProgressWheel
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper
import com.lantatia.tvshowtime.helper.KEntityPopupMenuListenerHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.clear
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.view.KEntityScoreView_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.jvm.JvmField

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.androidannotations.annotations.res.AnimationRes

@EActivity
@OptionsMenu(R.menu.entity_custom_menu)
abstract class KEntityActivity : KBaseFullscreenActivity(), IBottomSheetActivity, AppBarLayout.OnOffsetChangedListener, KEntityPopupMenuListenerHelper.OnMenuItemActionsListener<KEntityActivity> {

    /**
     * Transition names come from the launching intent and are kept across state restore, so the
     * header views here match the shared elements of the screen that opened this one.
     */
    @Extra
    @InstanceState
    @JvmField
    final var detailsTransition: String? = null

    @Extra
    @InstanceState
    @JvmField
    final var nameTransition: String? = null

    @Extra
    @InstanceState
    @JvmField
    final var statusTransition: String? = null

    @Extra
    @InstanceState
    @JvmField
    final var scoreTransition: String? = null

    @Extra
    @InstanceState
    @JvmField
    final var fanartTransition: String? = null

    @Extra
    @InstanceState
    @JvmField
    final var isFromDiscover: Boolean = false

    /**
     * When true, back closes the screen with finish() instead of the inherited back handling.
     */
    @Extra
    @InstanceState
    @JvmField
    final var noTransitionOnBack: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var comments: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var commentId: String? = null

    /**
     * The menu items are injected only once the options menu exists, so check isMenuInitialized
     * before reading them.
     */
    @OptionsMenuItem
    lateinit var menuShare: MenuItem

    @OptionsMenuItem
    lateinit var menuMore: MenuItem

    @Bean
    lateinit var followUtil: FollowUtil

    @AnimationRes(R.anim.slide_in_bottom)
    lateinit var slideIn: Animation

    @AnimationRes(R.anim.slide_out_bottom)
    lateinit var slideOut: Animation

    @Bean
    lateinit var entityPopup: com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper<KEntityActivity>

    /**
     * Last collapse fraction computed in onOffsetChanged: 0 when the app bar is fully expanded, 1
     * when fully collapsed.
     */
    var percentage: Float = 0.0f

    open fun init() {
        // Hands the popup helper this activity, which also implements its
        // OnMenuItemActionsListener, together with the "show-detail" string.
        entityPopup.init(this, this, "show-detail")
    }

    fun initFanart(fanartUrl: String?) {
        // Both listener callbacks return false, so Glide still sets the bitmap (or its failure
        // handling) on entityFanart itself.
        GlideApp.with(this).asBitmap().load(fanartUrl).fanart()
                .listener(object : RequestListener<Bitmap> {

                    override fun onLoadFailed(e: GlideException?, model: Any?,
                                              target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // The postponed enter transition is started on failure too; otherwise the
                        // shared-element transition would never run.
                        supportStartPostponedEnterTransition()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?,
                                                 target: Target<Bitmap>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        supportStartPostponedEnterTransition()
                        // The loaded bitmap is reused for a second, blurred request into the
                        // blurred header image, so the fanart URL is fetched only once.
                        GlideApp.with(this@KEntityActivity).load(resource)
                                .apply(RequestOptions.bitmapTransform(BlurTransformation(resources.getInteger(R.integer.entity_header_blur),
                                        resources.getInteger(R.integer.blur_sampling))))
                                .into(findViewById<ForegroundImageView_>(R.id.blurredFanart))
                        return false
                    }

                })
                .into(findViewById<BaseImageView_>(R.id.entityFanart))
    }

    fun initScore(entity: RestEntity, source: String) {
        // The inherited eventParam is passed along so that score interactions are tracked with
        // this screen's event properties.
        findViewById<KEntityScoreView_>(R.id.entityScoreView).bind(entity, source, eventParam)
    }

    open fun initViews() {
        // A single space gives the collapsing toolbar a blank title; the name is shown by
        // entityName instead.
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = " "
        findViewById<BaseTextView_>(R.id.entityName).transitionName = nameTransition
        findViewById<BaseTextView_>(R.id.entityDetails).transitionName = detailsTransition
        findViewById<BaseFrameLayout_>(R.id.entityFanartWrapper).transitionName = fanartTransition
        findViewById<KEntityScoreView_>(R.id.entityScoreView).transitionName = scoreTransition
        // The loading wheel and the error text are shifted up by 3/8 of the screen width, for
        // example -405 px on a 1080 px wide screen (integer math: 1080 * 3 / 8).
        findViewById<ProgressWheel>(R.id.loading).translationY = (-(UiUtils.getScreenWidth(this) * 3 / 8)).toFloat()
        findViewById<BaseTextView_>(R.id.errorText).translationY = (-(UiUtils.getScreenWidth(this) * 3 / 8)).toFloat()
    }

    fun isMenuInitialized(): Boolean {
        // Uses the lateinit check because both items stay unset until the options menu has been
        // created.
        return ::menuShare.isInitialized && ::menuMore.isInitialized
    }

    @OptionsItem(R.id.menuShare)
    fun menuShareSelected() {
        entityPopup.menuShare(this)
    }

    fun menuMoreSelected(appBarLayout: AppBarLayout, entity: RestEntity) {
        // The action view is found by the menu item's id; if findViewById returns null, no popup
        // is shown.
        val more = findViewById<View>(menuMore.itemId)
        if (more != null) {
            val location = IntArray(2)
            more.getLocationOnScreen(location)
            // The popup anchor is the view's centre on screen, e.g. location (900, 60) with size
            // 96x96 gives (948, 108).
            val position = Point(location[0] + more.width / 2, location[1] + more.height / 2)
            entityPopup.buildAndDisplayStatusMenu(this, appBarLayout, position, entity)
        }
    }

    override fun onAddedToFavorite(entity: RestEntity) {
        val tracker = trackingHelper
        // Only shows and movies are tracked; any other entity type falls through without an event.
        when (entity) {
            is RestNewTvShow -> tracker.track("shw-show_favorited", eventParam.deepCopy(), entity)
            is RestMovie -> tracker.track("mv-movie_favorited", eventParam.deepCopy(), entity)
        }
    }

    override fun onAddToListMenuClicked(entity: RestEntity) {
        val tracker = trackingHelper
        when (entity) {
            is RestNewTvShow -> tracker.track("shw-add_to_cl_selected", eventParam.deepCopy(), entity)
            is RestMovie -> tracker.track("mv-add_to_cl_selected", eventParam.deepCopy(), entity)
        }
    }

    override fun onShareMenuClicked(entity: RestEntity) {
        val tracker = trackingHelper
        when (entity) {
            is RestNewTvShow -> {
                // A deep copy is modified, so the shared eventParam never collects per-event
                // properties such as button_placement.
                val param = eventParam.deepCopy()
                // Placement is "header button" for entities that are not followed and "3 dot menu"
                // for followed ones.
                param.addProperty("button_placement", if (!entity.is_followed) "header button" else "3 dot menu")
                tracker.track("shw-share_selected", param, entity)
            }
            is RestMovie -> {
                val param = eventParam.deepCopy()
                param.addProperty("button_placement", if (!entity.is_followed) "header button" else "3 dot menu")
                tracker.track("mv-share_selected", param, entity)
            }
        }
    }

    override fun onShareMenuChosen(entity: RestEntity, packageName: String, activityName: String?) {
        val tracker = trackingHelper
        when (entity) {
            is RestNewTvShow -> {
                // The share channel is the name mapped from package and activity, falling back to
                // the raw package name when the mapping returns null or no activity name is given.
                val channel = if (activityName != null)
                    TZIntent.packageToChannel(this, packageName, activityName) ?: packageName
                else
                    packageName
                val param = eventParam.deepCopy()
                param.addProperty(AppObjects.SHARE_METHOD.toString(), channel)
                param.addProperty("button_placement", if (!entity.is_followed) "header button" else "3 dot menu")
                tracker.track("shw-share_method_selected", param, entity)
            }
            is RestMovie -> {
                val channel = if (activityName != null)
                    TZIntent.packageToChannel(this, packageName, activityName) ?: packageName
                else
                    packageName
                val param = eventParam.deepCopy()
                param.addProperty(AppObjects.SHARE_METHOD.toString(), channel)
                param.addProperty("button_placement", if (!entity.is_followed) "header button" else "3 dot menu")
                tracker.track("mv-share_method_selected", param, entity)
            }
        }
    }

    override fun onBackPressed() {
        if (noTransitionOnBack)
            finish()
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        // The popup helper is released before the base teardown, and the fanart images are cleared
        // afterwards; the safe calls skip either view if it is not found.
        entityPopup.onDestroy()
        super.onDestroy()
        findViewById<BaseImageView_>(R.id.entityFanart)?.clear()
        findViewById<ForegroundImageView_>(R.id.blurredFanart)?.clear()
    }

    override fun getActivity(): KEntityActivity {
        return this
    }

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection {
        return KBaseChildActivity.SlideDirection.DOWN
    }

    override fun onDismiss() {
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

        val maxScroll = appBarLayout.totalScrollRange
        // Collapse fraction: with a scroll range of 600 and an offset of -300 the fraction is 0.5.
        val percentage = Math.abs(offset).toFloat() / maxScroll.toFloat()
        this.percentage = percentage
        val labelMarginStart = UiUtils.dpToPx(this, 56)
        val labelMarginEnd = UiUtils.dpToPx(this, 48)

        val infoNameLayoutParams = findViewById<BaseTextView_>(R.id.entityName).layoutParams as ViewGroup.MarginLayoutParams
        // Each margin moves from its current value toward the 56dp start / 48dp end label margins
        // by half the gap times the fraction; e.g. start 40 px, target 140 px, fraction 0.5 gives
        // 40 + 50 * 0.5 = 65 px.
        infoNameLayoutParams.setMargins(infoNameLayoutParams.marginStart + ((labelMarginStart - infoNameLayoutParams
                .marginStart) / 2 * percentage).toInt(), infoNameLayoutParams.topMargin, infoNameLayoutParams.marginEnd +
                ((labelMarginEnd - infoNameLayoutParams.marginEnd) / 2 * percentage).toInt(), infoNameLayoutParams.bottomMargin)
        // Distance that would centre the name in the app bar, less the start-margin gap; it is
        // mirrored for right-to-left layouts and scaled by the fraction below.
        val translationX = appBarLayout.width / 2 - findViewById<BaseTextView_>(R.id.entityName).width / 2 - (labelMarginStart - infoNameLayoutParams
                .marginStart)
        findViewById<BaseTextView_>(R.id.entityName).translationX = (if (TZUtils.isRTL()) -1 else 1) * translationX * percentage

        // The name follows the scroll offset and is pushed down by the progress and details
        // heights as the header collapses, minus one item spacing.
        findViewById<BaseTextView_>(R.id.entityName).translationY = (offset + findViewById<View>(R.id.entityProgress).height * percentage) +
                (findViewById<BaseTextView_>(R.id.entityDetails).height * percentage) +
                -resources.getDimensionPixelSize(R.dimen.item_spacing)
        // Text shrinks linearly from 24sp when expanded to 18sp when collapsed; 21sp at half
        // collapse.
        findViewById<BaseTextView_>(R.id.entityName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f - 6f * percentage)

        // From 60% collapsed onward the name is limited to one line, and to two lines below that;
        // the value is written only when it changes.
        val maxLines = if (percentage >= 0.6 && percentage <= 1) 1 else 2
        if (findViewById<BaseTextView_>(R.id.entityName).maxLines != maxLines) {
            findViewById<BaseTextView_>(R.id.entityName).maxLines = maxLines
        }

        // These header parts fade twice as fast as the collapse, reaching alpha 0 at half collapse
        // (0.5 at a fraction of 0.25), and scroll with the offset.
        findViewById<BaseFrameLayout_>(R.id.entityHeaderOverlay).alpha = 1f - (percentage * 2)
        findViewById<BaseFrameLayout_>(R.id.entityHeaderOverlay).translationY = (offset.toFloat())
        findViewById<BaseTextView_>(R.id.entityDetails).alpha = 1f - (percentage * 2)
        findViewById<BaseTextView_>(R.id.entityDetails).translationY = offset.toFloat()
        findViewById<KEntityScoreView_>(R.id.entityScoreView).alpha = 1f - (percentage * 2)
        findViewById<KEntityScoreView_>(R.id.entityScoreView).translationY = offset.toFloat()
        findViewById<View>(R.id.entityProgress).translationY = offset.toFloat()

        // The blurred fanart fades in as the header collapses, fully opaque when collapsed.
        findViewById<ForegroundImageView_>(R.id.blurredFanart).alpha = percentage
        findViewById<BaseFrameLayout_>(R.id.entityFanartWrapper).translationY = offset.toFloat()
        // Sliding is locked whenever the app bar is even slightly collapsed and unlocked only when
        // it is fully expanded.
        lockSliding(percentage > 0)
    }
}
