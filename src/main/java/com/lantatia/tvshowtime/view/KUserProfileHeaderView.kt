/*
 * Fills a user profile header item view (cover, avatar, badge, flag, name, follower status, a
 * pager of extra pages and a row of action buttons) from a RestNewUser, and turns taps on it into
 * follow, block, report, share and follow-request calls. bind draws every view and keeps the user
 * in a field, which the click handlers and the event-bus subscribers reuse later. Network calls
 * run in @Background methods that pass their outcome to @UiThread methods. Those mutate the user's
 * flags in place, post a FriendEvent when follow state changes, and redraw only the affected
 * buttons. The badge width and margin captured in initViews are the values bind restores when a
 * badge is shown again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.booking.rtlviewpager.RtlViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.gson.JsonObject
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.activity.UserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileHeaderAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.lantatia.tvshowtime.event.KNotificationEvent
import com.lantatia.tvshowtime.event.KNotificationsReadEvent
import com.lantatia.tvshowtime.fragment.KUserProfilePhotoFragment
import com.lantatia.tvshowtime.helper.FlagHelper
import com.lantatia.tvshowtime.helper.HintHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestResponse
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostFollowRequestProcess
import com.lantatia.tvshowtime.rest.PostFollowUsers
import com.lantatia.tvshowtime.rest.PostReportUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

@EViewGroup(R.layout.user_profile_header_view)
open class KUserProfileHeaderView(context: Context) : KUserProfileItemView(context) {

    @Bean
    lateinit var userHelper: UserHelper

    @Bean
    lateinit var tzIntent: TZIntent

    @Bean
    lateinit var hintHelper: HintHelper

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Supplies the child fragment manager for the pager adapter and handles avatar taps. While it
     * is null, bind leaves the pager without an adapter.
     */
    var profileFragment: KUserProfilePhotoFragment? = null

    /**
     * The user from the last bind. btFlag, btShare and the notification subscribers read it.
     * userBlocked changes this same object, because btFlag passes the object held here.
     */
    private var user: RestNewUser? = null

    private var profileAdapter: KUserProfileHeaderAdapter? = null

    @InstanceState
    @JvmField
    final var currentItem: Int = 0

    /**
     * Counts image callbacks during a share. It is shared by every btShare call and reset to 0
     * each time a share fires.
     */
    private var nbLoaded = 0

    /**
     * Layout width and start margin of the badge as inflated. bind zeroes both on a hidden badge,
     * so these copies are the only source for restoring them.
     */
    private var badgeWidth = 0

    private var badgeMarginStart = 0

    @AfterViews
    open fun initViews() {
        (findViewById<BaseImageView_>(R.id.profileBadge).layoutParams as ConstraintLayout.LayoutParams).let {
            badgeWidth = it.width
            badgeMarginStart = it.marginStart
        }
        findViewById<RtlViewPager>(R.id.profilePager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fades the overlay in across the swipe from page 0 to page 1, and keeps it fully
                // opaque on later pages. Example: position 0 with offset 0.3 gives alpha 0.3.
                findViewById<View>(R.id.profileHeaderAdditionalOverlay).alpha = if (position == 0) positionOffset else 1f
                // Only the signed-in user's own header has help and notification buttons to fade.
                // Their opacity is the inverse of the overlay, so offset 0.3 gives 0.7, and any
                // page past 0 gives 0.
                if (user?.id == app.userId) {
                    val opacity = if (position == 0) 1f - positionOffset else 0f
                    findViewById<BaseImageView_>(R.id.btHelp).alpha = opacity
                    findViewById<BaseImageView_>(R.id.btNotifications).alpha = opacity
                    findViewById<BaseTextView_>(R.id.notificationsCount).alpha = opacity
                }
            }

            override fun onPageSelected(position: Int) {
                currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Redraws the whole header for the entry's user. When the entry or its data is null, nothing
     * changes and the user field keeps the previous value.
     */
    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        entry?.data?.apply {
            user = this
            GlideApp.with(this@KUserProfileHeaderView).load(cover?.url).fanart().into(findViewById<ForegroundImageView_>(R.id.profileCover))
            GlideApp.with(this@KUserProfileHeaderView).load(avatar?.cleanUrl).user(resources.getDimensionPixelSize(R.dimen.big_user_border_width), -1).into(findViewById<ForegroundImageView_>(R.id.profileImage))
            // A tap on the avatar hands the image view to profileFragment.photo. The call is
            // skipped while the fragment is null.
            findViewById<ForegroundImageView_>(R.id.profileImage).setOnClick {
                profileFragment?.photo(findViewById<ForegroundImageView_>(R.id.profileImage))
            }
            val rtlViewPager = findViewById<RtlViewPager>(R.id.profilePager)
            // Clearing the adapter first means that, with no profileFragment, the pager shows no
            // pages rather than the previous user's pages.
            rtlViewPager.adapter = null
            if (profileFragment != null) {
                val manager = profileFragment!!.childFragmentManager
                profileAdapter = KUserProfileHeaderAdapter(manager, context, this)
                if (profileAdapter != null) {
                    rtlViewPager.adapter = profileAdapter
                    findViewById<DotsIndicator>(R.id.profilePagerIndicator).setViewPager(rtlViewPager)
                    findViewById<DotsIndicator>(R.id.profilePagerIndicator).visibility =
                        if (profileAdapter!!.count > 1) {
                            if(!app.noProfileHeaderSwipeHint()) {
                                hintHelper.hintSwipe(rtlViewPager, HintHelper.DIRECTION.LEFT)
                                app.saveNoProfileHeaderSwipeHint()
                            }
                            View.VISIBLE
                        }
                        else View.GONE
                    // The dots indicator is set to wrap its content each time it is bound.
                    val params = findViewById<DotsIndicator>(R.id.profilePagerIndicator).layoutParams as ConstraintLayout.LayoutParams
                    params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    findViewById<DotsIndicator>(R.id.profilePagerIndicator).layoutParams = params
                    // Restores the page the user was on, for example after a rebind or a restored
                    // instance state.
                    rtlViewPager.currentItem = currentItem
                }
            }
            // Help, notification and flag buttons depend on who is viewed and on the hosting
            // activity; see updateHeaderButtons.
            updateHeaderButtons(this)
            // VIP is tested before premium, so a user with both flags gets the VIP badge. A user
            // with neither gets a transparent image.
            findViewById<BaseImageView_>(R.id.profileBadge).setImageResource(
                when {
                    is_vip -> R.drawable.ic_vip_badge
                    is_premium -> R.drawable.ic_vif_badge
                    else -> R.drawable.transparent
                }
            )
            findViewById<BaseImageView_>(R.id.profileBadge).visibility = if (is_special()) View.VISIBLE else View.INVISIBLE
            // An INVISIBLE view still takes its space, so a hidden badge gets zero width and no
            // start margin to close the gap. A visible badge gets its layout size back.
            val badgeParams = findViewById<BaseImageView_>(R.id.profileBadge).layoutParams as ConstraintLayout.LayoutParams
            if (findViewById<BaseImageView_>(R.id.profileBadge).visibility != View.VISIBLE) {
                val params = badgeParams
                params.marginStart = 0
                params.width = 0
            } else {
                badgeParams.marginStart = badgeMarginStart
                badgeParams.width = badgeWidth
            }
            findViewById<BaseImageView_>(R.id.profileBadge).layoutParams = badgeParams
            findViewById<BaseImageView_>(R.id.profileBadge).elevation = context.resources.getDimension(R.dimen.user_profile_badge_elevation)
            findViewById<BaseImageView_>(R.id.profileFlag).visibility =
                if (isViewableBy(app.userId)) {
                    val flagResource = country_code?.let { FlagHelper.countryCodeToRes(it) } ?: 0
                    if (flagResource > 0) {
                        // An exception thrown while starting the Glide load hides the flag instead
                        // of failing the whole bind.
                        try {
                            val radius = resources.getDimensionPixelSize(R.dimen.user_profile_flag_radius)
                            GlideApp.with(this@KUserProfileHeaderView).load(flagResource)
                                .transform(RoundedCornersTransformation(radius, 0))
                                .into(findViewById<BaseImageView_>(R.id.profileFlag))
                            View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                            View.GONE
                        }
                    } else View.GONE
                } else View.GONE
            findViewById<BaseTextView_>(R.id.profileName).text = name?.trim()
            findViewById<BaseTextView_>(R.id.profileStatus).visibility =
                if (is_follower && (id != app.userId)) {
                    findViewById<BaseTextView_>(R.id.profileStatus).text = resources.getString(R.string.FollowsYou)
                    View.VISIBLE
                } else View.GONE
            // Each button's tag carries a TrackingData object. Its data getter deep-copies
            // eventParam on every read, so properties added for one event never leak into the
            // shared object. The entity is always the signed-in user.
            findViewById<BaseButton_>(R.id.btAction).setTag(object: TrackingHelper.TrackingData() {
                override val action get() = "prf-edit_profile_selected"

                override val data: JsonObject get() {
                    return eventParam.deepCopy()
                }

                override val entity get() = RestNewUser(app.userId)
            })
            // The share event differs from the others: its copy also carries the viewed profile's
            // id under profile_user_id.
            findViewById<BaseImageView_>(R.id.btShare).setTag(object: TrackingHelper.TrackingData() {
                override val action get() = "prf-share_selected"

                override val data: JsonObject get() {
                    val params = eventParam.deepCopy()
                    params.addProperty("profile_user_id", this@apply.id)
                    return params
                }

                override val entity get() = RestNewUser(app.userId)
            })
            findViewById<BaseImageView_>(R.id.btShare).visibility = if(isViewableBy(app.userId)) View.VISIBLE else View.GONE
            findViewById<BaseImageView_>(R.id.btHelp).setTag(object: TrackingHelper.TrackingData() {
                override val action get() = "prf-help_selected"

                override val data: JsonObject get() {
                    return eventParam.deepCopy()
                }

                override val entity get() = RestNewUser(app.userId)
            })
            findViewById<BaseImageView_>(R.id.btNotifications).setTag(object: TrackingHelper.TrackingData() {
                override val action get() = "prf-notifications_button_selected"

                override val data: JsonObject get() {
                    return eventParam.deepCopy()
                }

                override val entity get() = RestNewUser(app.userId)
            })
            // The action button (Edit, Follow variants or pending request) is drawn last; see
            // updateActionButton.
            updateActionButton(this)
        }
    }

    /**
     * Refreshes the header buttons from the stored user. It does nothing if bind has not yet
     * stored one.
     */
    private fun updateUserHeaderButtons() {
        user?.apply {
            updateHeaderButtons(this)
        }
    }

    /**
     * For another user's profile, every branch hides help, notifications and the count and shows
     * the flag button. Only the blocking case swaps in the red blocked icon. For the signed-in
     * user's own profile, the flag button is always hidden.
     */
    private fun updateHeaderButtons(user: RestNewUser) {
        if (user.id != app.userId) {
            when {
                user.is_blocker -> {
                    findViewById<BaseImageView_>(R.id.btHelp).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.GONE
                    findViewById<BaseTextView_>(R.id.notificationsCount).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btFlag).setImageResource(R.drawable.ic_flag_icon)
                    findViewById<BaseImageView_>(R.id.btFlag).visibility = View.VISIBLE
                }
                user.is_blocking -> {
                    findViewById<BaseImageView_>(R.id.btHelp).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.GONE
                    findViewById<BaseTextView_>(R.id.notificationsCount).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btFlag).setImageResource(R.drawable.ic_flag_red_blockedicon)
                    findViewById<BaseImageView_>(R.id.btFlag).visibility = View.VISIBLE
                }
                user.is_waiting_for_follow_confirmation -> {
                    findViewById<BaseImageView_>(R.id.btHelp).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.GONE
                    findViewById<BaseTextView_>(R.id.notificationsCount).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btFlag).setImageResource(R.drawable.ic_flag_icon)
                    findViewById<BaseImageView_>(R.id.btFlag).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<BaseImageView_>(R.id.btHelp).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.GONE
                    findViewById<BaseTextView_>(R.id.notificationsCount).visibility = View.GONE
                    findViewById<BaseImageView_>(R.id.btFlag).setImageResource(R.drawable.ic_flag_icon)
                    findViewById<BaseImageView_>(R.id.btFlag).visibility = View.VISIBLE
                }
            }
        } else {
            // Help and notifications show only when the host activity is KMainActivity, which
            // supplies unreadCount. Any other host hides them. With no activity, they are left as
            // they were.
            baseActivity?.let { activity ->
                when (activity) {
                    is KMainActivity -> {
                        findViewById<BaseImageView_>(R.id.btHelp).visibility = View.VISIBLE
                        findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.VISIBLE
                        // Counts above 99 are capped. Example: 150 unread shows "99+", 42 shows
                        // "42", and 0 hides the counter.
                        findViewById<BaseTextView_>(R.id.notificationsCount).text = if (activity.unreadCount > 99) String.format("%d+", 99) else activity.unreadCount.toString()
                        findViewById<BaseTextView_>(R.id.notificationsCount).visibility = if (activity.unreadCount > 0) View.VISIBLE else View.GONE
                        (findViewById<BaseImageView_>(R.id.btNotifications).layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                            if (activity.unreadCount > 0) UiUtils.dpToPx(context, 20)
                            else resources.getDimension(R.dimen.big_item_spacing).toInt()
                    }
                    else -> {
                        findViewById<BaseImageView_>(R.id.btHelp).visibility = View.GONE
                        findViewById<BaseImageView_>(R.id.btNotifications).visibility = View.GONE
                        findViewById<BaseTextView_>(R.id.notificationsCount).visibility = View.GONE
                    }
                }
            }
            findViewById<BaseImageView_>(R.id.btFlag).visibility = View.GONE
        }
    }

    /**
     * Sets the text, enabled/activated state, colors and click action of the main button. A
     * profile that blocks the signed-in user gets no button. A user waiting for follow
     * confirmation gets a pending-request button. Other users get a follow button, and the
     * signed-in user gets Edit.
     */
    private fun updateActionButton(user: RestNewUser) {
        if (user.id != app.userId) {
            when {
                user.is_blocker -> {
                    findViewById<BaseButton_>(R.id.btAction).visibility = View.GONE
                }
                user.is_waiting_for_follow_confirmation -> {
                    findViewById<BaseButton_>(R.id.btAction).visibility = View.VISIBLE
                    findViewById<BaseButton_>(R.id.btAction).text =
                        resources.getString(R.string.PendingFollowRequestsSingluar)
                    findViewById<BaseButton_>(R.id.btAction).isEnabled = true
                    findViewById<BaseButton_>(R.id.btAction).isActivated = false
                    findViewById<BaseButton_>(R.id.btAction).setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.follow_button_text
                        )
                    )
                    findViewById<BaseButton_>(R.id.btAction).setBackgroundResource(R.drawable.button_follow_user_background)
                    // Tapping the pending request opens an accept/deny bottom sheet. It only does
                    // so when the host activity implements IBottomSheetActivity; otherwise the tap
                    // does nothing.
                    findViewById<BaseButton_>(R.id.btAction).setOnClick {
                        if (baseActivity is IBottomSheetActivity) {
                            val activity = baseActivity as IBottomSheetActivity
                            val view = MenuSheetView(context, MenuSheetView.MenuType.LIST, null) {
                                // Accept and deny each start processRequest. Any item closes the
                                // sheet if it is showing. Returning true marks the item click as
                                // handled.
                                when (it.itemId) {
                                    R.id.accept -> {
                                        processRequest(user, true)
                                    }
                                    R.id.deny -> {
                                        processRequest(user, false)
                                    }
                                }
                                if (activity.bottomSheet.isSheetShowing) {
                                    activity.bottomSheet.dismissSheet()
                                }
                                true
                            }
                            view.inflateMenu(R.menu.follow_request)
                            activity.bottomSheet.showWithSheetView(view)
                        }
                    }
                }
                else -> {
                    findViewById<BaseButton_>(R.id.btAction).visibility = View.VISIBLE
                    val resRes = findViewById<BaseButton_>(R.id.btAction).resources
                    // Order matters: following wins over a sent request, which wins over being
                    // followed. Example: a user who follows and is followed by the signed-in user
                    // shows FollowingUser, activated. A private user with a pending request shows
                    // FollowRequested and the button is disabled.
                    val res = when {
                        user.is_following -> {
                            findViewById<BaseButton_>(R.id.btAction).isEnabled = true
                            findViewById<BaseButton_>(R.id.btAction).isActivated = true
                            R.string.FollowingUser
                        }
                        user.is_private && user.is_follow_request_sent -> {
                            findViewById<BaseButton_>(R.id.btAction).isEnabled = false
                            findViewById<BaseButton_>(R.id.btAction).isActivated = false
                            R.string.FollowRequested
                        }
                        user.is_follower -> {
                            findViewById<BaseButton_>(R.id.btAction).isEnabled = true
                            findViewById<BaseButton_>(R.id.btAction).isActivated = false
                            R.string.FollowBackUser
                        }
                        else -> {
                            findViewById<BaseButton_>(R.id.btAction).isEnabled = true
                            findViewById<BaseButton_>(R.id.btAction).isActivated = false
                            R.string.FollowUser
                        }
                    }
                    findViewById<BaseButton_>(R.id.btAction).text = resRes.getString(res)
                    findViewById<BaseButton_>(R.id.btAction).setTextColor(
                        ContextCompat.getColorStateList(
                            findViewById<BaseButton_>(
                                R.id.btAction
                            ).context, R.color.follow_button_text
                        )
                    )
                    findViewById<BaseButton_>(R.id.btAction).setBackgroundResource(R.drawable.button_follow_user_background)
                    // The click toggles the state. A followed user is unfollowed, any other user
                    // is followed. The user object is captured at bind time, so flags changed by
                    // updateFollow are seen on the next tap.
                    findViewById<BaseButton_>(R.id.btAction).setOnClick {
                        followUser(user, !user.is_following)
                    }
                }
            }
        } else {
            findViewById<BaseButton_>(R.id.btAction).visibility = View.VISIBLE
            findViewById<BaseButton_>(R.id.btAction).text = resources.getString(R.string.Edit)
            findViewById<BaseButton_>(R.id.btAction).isEnabled = true
            findViewById<BaseButton_>(R.id.btAction).isActivated = false
            findViewById<BaseButton_>(R.id.btAction).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secondary_button_text_color
                )
            )
            findViewById<BaseButton_>(R.id.btAction).setBackgroundResource(R.drawable.profile_action_button_background)
            // Edit opens the user screen in edit mode, passing the name, the id and the user
            // wrapped as a parcelable RestUser.
            findViewById<BaseButton_>(R.id.btAction).setOnClick {
                UserActivity_.intent(context).userName(user.name).userId(user.id).userParcel(
                    Parcels.wrap(RestUser(user))
                ).edit(true).start()
            }
        }
    }

    /**
     * Runs on the UI thread, straight away if the caller is already on it (REUSE). A null user,
     * which followUser passes on failure, changes nothing.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateFollow(user: RestNewUser?, follow: Boolean) {
        user?.apply {
            // Unfollow clears both following and request-sent. Follow marks a private user as
            // requested and a public user as followed. Example: a private user stays not followed
            // but gets FollowRequested.
            if (!follow) {
                is_following = false
                is_follow_request_sent = false
            } else {
                if (is_private) {
                    is_follow_request_sent = true
                } else {
                    is_following = true
                }
            }
            // Other listeners learn of the change through the bus before the button is redrawn.
            // The followed-events tracking call runs for unfollows as well as follows.
            bus.post(FriendEvent(RestUser(this)))
            updateActionButton(this)
            trackingHelper.sendUserFollowedEvents(id.toString())
        }
    }


    /**
     * Snapshots the profile card as an image URI and opens the share chooser for the user. Each
     * pick in the chooser is tracked.
     */
    @UiThread
    fun share(profileView: KProfileCardView, user: RestNewUser) {
        val metadata = HashMap<String, String>()
        metadata["View"] = "UserProfilePage"
        val uri = TZIntent.captureUri(profileView)
        tzIntent.shareProfile(
            baseActivity,
            metadata,
            user,
            uri,
            object : TZIntent.IntentCallback {
                override fun choosed(
                    packageName: String?,
                    activityName: String?,
                    newIntent: Intent?
                ): Boolean {
                    // The share method is the channel mapped from the package and activity. When
                    // there is no activity name or no mapping, the raw package name is used.
                    val method =
                        if (activityName != null) TZIntent.packageToChannel(
                            this@KUserProfileHeaderView.context,
                            packageName,
                            activityName
                        )
                        else null
                    trackingHelper.track(
                        "prf-share_method_selected",
                        eventParam.deepCopy().apply {
                            addProperty(
                                AppObjects.SHARE_METHOD.toString(),
                                method ?: packageName
                            )
                            addProperty("profile_user_id", user.id)
                        },
                        RestNewUser(app.userId)
                    )
                    return false
                }

                override fun dismissed() {
                }
            })
    }

    @Click
    open fun btFlag() {
        user?.apply {
            if (baseActivity is IBottomSheetActivity) {
                val activity = baseActivity as IBottomSheetActivity
                val view = MenuSheetView(context, MenuSheetView.MenuType.LIST, null) {
                    when (it.itemId) {
                        // Each report choice asks for confirmation first. Only the positive button
                        // sends reportUser with the matching type, and cancel sends nothing.
                        R.id.cheater -> {
                            MaterialDialog.Builder(context)
                                .title(R.string.ReportAsCheaterAlertTitle)
                                .content(R.string.ReportAsCheaterAlertMessage)
                                .positiveText(R.string.ReportBtn)
                                .neutralText(R.string.Cancel)
                                .onPositive { _, _ ->
                                    reportUser(this, PostReportUser.ReportType.CHEATER)
                                }
                                .show()
                        }
                        R.id.fakeAccount -> {
                            MaterialDialog.Builder(context)
                                .title(R.string.ReportAsFakeAccountAlertTitle)
                                .content(R.string.ReportAsFakeAccountAlertMessage)
                                .positiveText(R.string.ReportBtn)
                                .neutralText(R.string.Cancel)
                                .onPositive { _, _ ->
                                    reportUser(this, PostReportUser.ReportType.FAKE_ACCOUNT)
                                }
                                .show()
                        }
                        R.id.harassingUser -> {
                            MaterialDialog.Builder(context)
                                .title(R.string.ReportAsHarassingAlertTitle)
                                .content(R.string.ReportAsHarassingAlertMessage)
                                .positiveText(R.string.ReportBtn)
                                .neutralText(R.string.Cancel)
                                .onPositive { _, _ ->
                                    reportUser(this, PostReportUser.ReportType.HARASSING_USER)
                                }
                                .show()
                        }
                        R.id.spammer -> {
                            MaterialDialog.Builder(context)
                                .title(R.string.ReportAsSpammerAlertTitle)
                                .content(R.string.ReportAsSpammerAlertMessage)
                                .positiveText(R.string.ReportBtn)
                                .neutralText(R.string.Cancel)
                                .onPositive { _, _ ->
                                    reportUser(this, PostReportUser.ReportType.SPAMMER)
                                }
                                .show()
                        }
                        // Block and unblock run straight away, with no confirmation dialog.
                        R.id.block -> {
                            blockUser(this, true)
                        }
                        R.id.unblock -> {
                            blockUser(this, false)
                        }
                    }
                    if (activity.bottomSheet.isSheetShowing) {
                        activity.bottomSheet.dismissSheet()
                    }
                    true
                }
                // A user already being blocked gets the unblock menu, any other user gets the
                // report/block menu. The block and unblock items are then shown or hidden to
                // match; the ?. skips an item that the inflated menu lacks.
                view.inflateMenu(if (is_blocking) R.menu.unblock_user else R.menu.report_block_user)
                view.menu.findItem(R.id.block)?.isVisible = !is_blocking
                view.menu.findItem(R.id.unblock)?.isVisible = is_blocking
                view.updateMenu()
                activity.bottomSheet.showWithSheetView(view)
            }
        }
    }

    @Background
    open fun processRequest(user: RestNewUser, accept: Boolean) {
        try {
            val resp =
                app.restClient.processFollowRequests(app.userId, PostFollowRequestProcess(user.id, accept))
            if (resp.statusCode === HttpStatus.OK) {
                // The follow time from the response is stored before the UI update is queued.
                prefsHelper.updateUserFollowTime(resp)
                requestProcessed(user, accept)
            } else {
                requestProcessed(null, accept)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            requestProcessed(null, accept)
        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun requestProcessed(user: RestNewUser?, accepted: Boolean) {
        if (user != null) {
            user.is_follower = accepted
            user.is_waiting_for_follow_confirmation = false
            bus.post(FriendEvent(RestUser(user)))
            updateActionButton(user)
        }
    }

    @Click
    open fun btShare() {
        user?.apply {
            // -1 marks a missing country code. Like an unknown code, it fails the > 0 check, so
            // only cover and avatar are awaited.
            val flagResource = country_code?.let { FlagHelper.countryCodeToRes(it) } ?: -1
            // Cover, avatar and, when a flag exists, the flag image must load before sharing
            val nbToLoad = if (flagResource > 0) 3 else 2
            val profileView = KProfileCardView_.build(context)
            profileView.bind(this, flagResource, object: RequestListener<Drawable> {
                // A failed load counts the same as a successful one, so a missing image still lets
                // the share go ahead. Example: with a flag, the third callback, whatever its
                // outcome, triggers share and resets the counter.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    nbLoaded += 1
                    if(nbLoaded == nbToLoad) {
                        nbLoaded = 0
                        share(profileView, this@apply)
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    nbLoaded += 1
                    if(nbLoaded == nbToLoad) {
                        nbLoaded = 0
                        share(profileView, this@apply)
                    }
                    return false
                }

            })
        }
    }

    @Background
    open fun followUser(user: RestNewUser, follow: Boolean) {
        try {
            val resp = if (follow) app.restClient.followUsers(
                app.userId,
                PostFollowUsers(user.id)
            ) else app.restClient.unfollowUser(app.userId, user.id)
            if (resp.statusCode === HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(resp)
                updateFollow(user, follow)
            } else {
                updateFollow(null, follow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateFollow(null, follow)
        }

    }

    @Click
    open fun btHelp() {
        baseActivity?.let {
            userHelper.openHelp(it)
        }
    }

    @Click
    open fun btNotifications() {
        baseActivity?.let {
            userHelper.openNotifications(it)
        }
    }

    @Background
    open fun blockUser(user: RestNewUser, blocked: Boolean) {
        try {
            val resp: ResponseEntity<RestResponse?> =
                if (blocked) app.restClient.blockUser(
                    app.userId,
                    user.id
                ) else {
                    // When unblocking, the local blocked entry is removed only once the server
                    // call succeeds.
                    app.restClient.unblockUser(app.userId, user.id)
                }
            if (resp.statusCode === HttpStatus.OK) {
                if (!blocked) {
                    prefsHelper.removeBlockedUser(user.id)
                }
                prefsHelper.updateUserFollowTime(resp)
                userBlocked(user, blocked)
            } else {
                userBlocked(null, blocked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            userBlocked(null, blocked)
        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun userBlocked(user: RestNewUser?, blocked: Boolean) {
        if (user != null) {
            user.is_blocking = blocked
            updateUserHeaderButtons()
        }
    }

    @Background
    open fun reportUser(user: RestNewUser, reportType: PostReportUser.ReportType) {
        try {
            val resp = app.restClient.reportUser(
                    app.userId,
                    PostReportUser(user.id, reportType)
                )
            if (resp.statusCode === HttpStatus.OK) {
                userReported(user)
            } else {
                userReported(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            userReported(null)
        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun userReported(user: RestNewUser?) {
        if (user != null) {
            MaterialDialog.Builder(context)
                .title(R.string.ThanksForTheReportAlertTitle)
                .content(R.string.ThanksForTheReportAlertMessage)
                .positiveText(R.string.OK)
                .show()
        }
    }

    /**
     * The notification subscribers run on the main thread, because they touch views. Each one
     * redraws the header buttons so the unread count shown stays current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationsReadEvent(event: KNotificationsReadEvent) {
        updateUserHeaderButtons()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationEvent(event: KNotificationEvent) {
        // Only a notification event that reports a notification triggers a redraw.
        if (event.hasNotif) {
            updateUserHeaderButtons()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationDismissed(event: KNotificationDismissedEvent) {
        updateUserHeaderButtons()
    }

}
