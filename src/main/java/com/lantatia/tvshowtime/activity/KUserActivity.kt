/*
 * Hosts a user's profile and its sub-screens, picking one from boolean extras that are injected
 * and kept across recreation. After injection, init() takes a user and an entity from the Holder
 * singleton by sync token; the views are built after that, so the header can show the user. load()
 * either places a single fragment or opens another activity and finishes. The cover is loaded
 * through Glide and then drawn again, blurred, into a second view, and onOffsetChanged fades that
 * header. EventBus events refresh the header for the matching user or show a dialog when that user
 * is not found.
 */
package com.lantatia.tvshowtime.activity

import android.graphics.Bitmap
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.dialog.KUserNotFoundDialogBuilder_
import com.lantatia.tvshowtime.event.KEntityPopupEvent
import com.lantatia.tvshowtime.event.KUserLoadedEvent
import com.lantatia.tvshowtime.event.KUserNotFoundEvent
import com.lantatia.tvshowtime.fragment.KFavoritesChooserFragment_
import com.lantatia.tvshowtime.fragment.KFollowFragment_
import com.lantatia.tvshowtime.fragment.KNotificationsFragment_
import com.lantatia.tvshowtime.fragment.KUserEntitiesFragment_
import com.lantatia.tvshowtime.fragment.KUserProfileFragment_
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper
import com.lantatia.tvshowtime.helper.KEntityPopupMenuListenerHelper
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestList
import com.lantatia.tvshowtime.model.RestNewList
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import icepick.State

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

/**
 * Declared open so that the subclass generated by AndroidAnnotations can extend it; the listener
 * interfaces let the popup and follow helpers call back into this activity.
 */
@EActivity(R.layout.activity_k_user)
open class KUserActivity : KBaseFullscreenActivity(), IBottomSheetActivity, KEntityPopupMenuListenerHelper.OnMenuItemActionsListener<KUserActivity>, FollowUtil.OnFollowListener {

    @JvmField
    @Extra
    @InstanceState
    final var allMovies: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var allShows: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var favoriteShows: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var favoriteMovies: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var selectFavoriteShows: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var selectFavoriteMovies: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var followers: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var following: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var notifications: Boolean = false

    /**
     * Compared with app.userId in load() to tell the signed-in user's own pages from another
     * user's.
     */
    @JvmField
    @Extra
    @InstanceState
    final var userId: Int = 0

    @JvmField
    @Extra
    @InstanceState
    final var fromNotification: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var edit: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var stats: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var comments: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var commentsNewest: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var commentsBest: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var commentsMostLiked: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var badges: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var badgeId: String? = null

    @JvmField
    @Extra
    @InstanceState
    final var badgeName: String? = null

    @JvmField
    @Extra
    @InstanceState
    final var badgeUrl: String? = null

    /**
     * Token returned by a Holder setter; it has no instance-state annotation, so it is not saved
     * across recreation.
     */
    @JvmField
    @Extra
    final var sync: Int = 0

    /**
     * Not saved as instance state either; after recreation it is null until init() or a
     * KUserLoadedEvent fills it.
     */
    @JvmField
    @Extra
    final var newUser: RestNewUser? = null

    @JvmField
    @Extra
    @InstanceState
    final var manageCustomLists: Boolean = false

    @JvmField
    @Extra
    final var customList: RestNewList? = null

    @JvmField
    @Extra
    final var editCustomList: RestList? = null

    @State
    @JvmField
    final var entity: RestEntity? = null

    @Bean
    lateinit var entityPopup: KEntityPopupMenuHelper<KUserActivity>

    override fun getBottomSheet(): BottomSheetLayout? =
        findViewById(R.id.bottomSheetLayout)

    /**
     * True only when none of these nine flags is set, so edit, stats, comments and badges still
     * count as the main view; for example, stats=true keeps the app bar visible.
     */
    private val mainView: Boolean
        get() = !allShows && !allMovies && !favoriteShows && !favoriteMovies && !selectFavoriteShows && !selectFavoriteMovies && !followers && !following && !notifications

    /**
     * List-style sub-screens slide from the edge, and all other cases slide down.
     */
    override fun getSlideDirection(): KBaseChildActivity.SlideDirection =
        if (followers || following || notifications || selectFavoriteShows || selectFavoriteMovies) KBaseChildActivity.SlideDirection.EDGE else KBaseChildActivity.SlideDirection.DOWN

    init {
        // Runs in the constructor, before any extras are injected.
        dayNightNavigationBar = true
    }

    @AfterInject
    fun init() {
        // Only fills values still missing, so a user passed directly as an extra is kept.
        if (newUser == null)
            // Holder clears its stored user on every get, so only the first call with the matching
            // token receives it.
            newUser = Holder.INSTANCE.getUser(sync)
        if (entity == null)
            entity = Holder.INSTANCE.getEntity(sync)
        // The status bar follows day/night styling only on sub-screens, where the header is
        // hidden.
        dayNightStatusBar = !mainView
        entityPopup.init(this, this, "profile")
    }

    @AfterViews
    fun initToolbar() {
        // Sub-screens hide the whole profile header.
        findViewById<AppBarLayout>(R.id.appBarLayout).visibility = if (mainView) View.VISIBLE else View.GONE
    }

    @AfterViews
    fun initViews() {
        // Also called again from onUserLoadedEvent, so every step here must be safe to repeat.
        findViewById<BaseTextView_>(R.id.userName).text = if (newUser == null) null else newUser!!.name
        GlideApp.with(this)
                .asBitmap()
                .load(if (newUser == null || newUser!!.cover == null) null else newUser!!.cover!!.url)
                .fanart()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // Starting the postponed enter transition on both outcomes keeps the
                        // screen from waiting on a failed image.
                        supportStartPostponedEnterTransition()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        supportStartPostponedEnterTransition()
                        // The bitmap Glide has already decoded is loaded a second time and
                        // blurred, using a radius and sampling taken from resources.
                        GlideApp.with(this@KUserActivity)
                                .load(resource)
                                .apply(RequestOptions.bitmapTransform(BlurTransformation(resources.getInteger(R.integer.entity_header_blur),
                                        resources.getInteger(R.integer.blur_sampling))))
                                .into(findViewById<ForegroundImageView_>(R.id.blurredCover))
                        // Returning false lets Glide also place the unblurred bitmap into
                        // coverImage.
                        return false
                    }
                })
                .into(findViewById<BaseImageView_>(R.id.coverImage))
    }

    val isOnNotificationsScreen: Boolean
        get() = notifications

    /**
     * The first flag that matches wins, so the order of these branches matters; for example,
     * allShows and followers both true shows the user's shows. The edit, stats, comments and
     * badges branches hand off to another activity and finish this one.
     */
    override fun load() {
        if (edit) {
            UserActivity_.intent(this).edit(true).start()
            finish()
        } else if (allShows) {
            val frag = KUserEntitiesFragment_.builder()
                    .userId(userId).userName(if (userId != app.userId) if (newUser == null) null else newUser!!.name else null)
                    .type(KEntitiesFiltersAdapter.FILTER_TYPE.USER_SHOWS)
                    .withFiltersBar(true)
                    .allShows(true)
                    .build()
            loadFragment(frag, false)
        } else if (allMovies) {
            val frag = KUserEntitiesFragment_.builder()
                    .userId(userId).userName(if (userId != app.userId) if (newUser == null) null else newUser!!.name else null)
                    .type(KEntitiesFiltersAdapter.FILTER_TYPE.USER_MOVIES)
                    .withFiltersBar(true)
                    .allMovies(true)
                    .build()
            loadFragment(frag, false)
        } else if (favoriteShows || favoriteMovies) {
            val frag = KUserEntitiesFragment_.builder()
                    .userId(userId)
                    .type(if (favoriteMovies) KEntitiesFiltersAdapter.FILTER_TYPE.USER_MOVIES else KEntitiesFiltersAdapter.FILTER_TYPE.USER_SHOWS)
                    .build()
            loadFragment(frag, false)
        } else if (selectFavoriteShows) {
            val frag = KFavoritesChooserFragment_.builder()
                    .shows(true)
                    .build()
            loadFragment(frag, false)
        } else if (selectFavoriteMovies) {
            val frag = KFavoritesChooserFragment_.builder()
                    .movies(true)
                    .build()
            loadFragment(frag, false)
        } else if (followers) {
            val frag = KFollowFragment_.builder()
                    .userId(userId).newUser(newUser)
                    .followers(true)
                    .build()
            loadFragment(frag, false)
        } else if (following) {
            val frag = KFollowFragment_.builder()
                    .userId(userId).newUser(newUser)
                    .following(true)
                    .build()
            loadFragment(frag, false)
        } else if (stats) {
            // The user parcel carries only a RestUser built from the id, not the loaded newUser.
            UserActivity_.intent(this).userId(userId).userParcel(Parcels.wrap(RestUser(userId)))
                    .stats(true).start()
            finish()
        } else if (comments) {
            UserActivity_.intent(this).userId(userId).userParcel(Parcels.wrap(RestUser(userId)))
                    .comments(true)
                    .commentsNewest(commentsNewest)
                    .commentsBest(commentsBest)
                    .commentsMostLiked(commentsMostLiked)
                    .start()
            finish()
        } else if (notifications) {
            val frag = KNotificationsFragment_.builder().build()
            loadFragment(frag, false)
        } else if (badges) {
            BadgeActivity_.intent(this).anim(false)
                    .userId(userId)
                    .badgeId(badgeId)
                    .badgeUrl(badgeUrl)
                    .badgeName(badgeName?.trim())
                    .fromNotification(fromNotification)
                    .start()
            finish()
        } else {
            val frag = KUserProfileFragment_.builder()
                    .userId(userId).newUser(newUser)
                    .build()
            loadFragment(frag, false)
        }
    }

    override fun onDestroy() {
        // The popup helper is released before the activity is torn down.
        entityPopup.onDestroy()
        super.onDestroy()
    }

    override fun onDismiss() {
        // Removes the dim that the entity popup applied when the bottom sheet is dismissed.
        entityPopup.clearDim(this)
    }

    @Subscribe
    fun onEntityPopupEvent(event: KEntityPopupEvent) {
        // Popup events that arrive while the activity is not resumed are ignored.
        if (!mResumed)
            return
        entityPopup.onEntityPopupEvent(this,
                findViewById<AppBarLayout>(R.id.appBarLayout),
                null,
                event)
    }

    /**
     * The fade range ends where a 16:9 cover (width × 0.5625) meets the app bar. With a width of
     * 1080 and a bar of 168, toX is 439.5, so an offset of 220 gives alpha ≈ 0.5.
     */
    fun onOffsetChanged(offset: Int) {
        setAppBarElevation(if (offset > 0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f)
        val fromX = 0f
        val toX = UiUtils.getScreenWidth(this) * 0.5625f - findViewById<AppBarLayout>(R.id.appBarLayout).height
        val offsetForTransition = offset.toFloat()
        val alpha = offsetForTransition / (toX - fromX)
        findViewById<BaseFrameLayout_>(R.id.coverImageWrapper).alpha = alpha
        findViewById<BaseTextView_>(R.id.userName).alpha = alpha
        // Entity list screens always lock sliding. Down-sliding screens lock it once the header
        // has moved at all (alpha > 0).
        if (shouldLockSliding())
            lockSliding(true)
        else if (getSlideDirection() == KBaseChildActivity.SlideDirection.DOWN) {
            lockSliding(alpha > 0f)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoadedEvent(event: KUserLoadedEvent) {
        val user = event.user
        // Events for other users are dropped, because several screens may be loading users at the
        // same time.
        if (user.id != userId) return
        newUser = user
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNotFoundEvent(event: KUserNotFoundEvent) {
        if (event.userId != userId) return
        // The dialog is built anew for each matching event.
        KUserNotFoundDialogBuilder_.getInstance_(this).build().show()
    }

    fun setAppBarElevation(elevation: Float) {
        findViewById<AppBarLayout>(R.id.appBarLayout).elevation = elevation
    }

    fun shouldLockSliding(): Boolean {
        // The entity list screens, where vertical scrolling would otherwise compete with the slide
        // gesture.
        return allShows || allMovies || favoriteShows || favoriteMovies
    }

    override fun cancel(show: RestNewTvShow) {

    }

    override fun confirmShowArchived(show: RestNewTvShow) {

    }

    override fun confirmShowFollowed(show: RestNewTvShow) {

    }

    override fun confirmShowForLater(show: RestNewTvShow) {

    }

    override fun error(show: RestNewTvShow, e: Exception) {

    }

    /**
     * Gives the popup helper this activity through the helper's generic type.
     */
    override fun getActivity(): KUserActivity {
        return this
    }

    override fun onAddToListMenuClicked(entity: RestEntity) {

    }

    override fun onAddedToFavorite(entity: RestEntity) {

    }

    override fun onShareMenuChosen(entity: RestEntity, packageName: String, activityName: String?) {

    }

    override fun onShareMenuClicked(entity: RestEntity) {

    }

    override fun updateShowFollowed(show: RestNewTvShow) {

    }

    // Hands a user or entity over to the next screen; it is returned once, and only for the matching sync token.
    enum class Holder {
        INSTANCE;

        /**
         * One counter is shared by all setters, so each set invalidates tokens returned earlier.
         */
        private var sync: Int = 0
        private var user: RestNewUser? = null
        private var entity: RestEntity? = null
        private var customList: RestEntitiesCustomList? = null
        private var editCustomList: RestEntitiesCustomList? = null

        /**
         * Returns the new token, which the caller passes on as the sync extra.
         */
        fun setUser(user: RestNewUser): Int {
            this.user = user
            return ++sync
        }

        fun setEntity(entity: RestEntity): Int {
            this.entity = entity
            return ++sync
        }

        fun setCustomList(customList: RestEntitiesCustomList): Int {
            this.customList = customList
            return ++sync
        }

        fun setEditCustomList(customList: RestEntitiesCustomList): Int {
            this.editCustomList = customList
            return ++sync
        }

        /**
         * The stored user is cleared even when the token does not match. For example, setUser
         * gives 1 and setEntity then gives 2, so getUser(1) returns null and the user is lost.
         */
        fun getUser(request: Int): RestNewUser? {
            val entity = if (request == this.sync) this.user else null
            this.user = null
            return entity
        }

        /**
         * Works the same way as getUser; the local variable is also named entity there.
         */
        fun getEntity(request: Int): RestEntity? {
            val entity = if (request == this.sync) this.entity else null
            this.entity = null
            return entity
        }
    }
}
