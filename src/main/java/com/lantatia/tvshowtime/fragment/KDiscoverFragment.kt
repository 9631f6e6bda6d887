/*
 * Shows the discover list from a KDiscoverAdapter in a vertical RecyclerView and drives the
 * activity toolbar from the list's scroll offset. Adapter progress reaches the fragment as
 * EventBus events, and only events whose adapter is this fragment's own switch the shared loading
 * state. After the first page of a real load, a snackbar may offer Facebook connect or, failing
 * that, email sharing, and a tap on it opens the matching dialog. Facebook and Twitter login
 * callbacks and contact-discovery requests update the user's linked accounts or open
 * MatchActivity_. The adapter observes the lifecycle from @AfterInject, the layout manager exists
 * only after @AfterViews, the social helpers are attached between onStart and onStop, and each
 * onResume triggers a load.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Intent
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.MatchActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverAdapter
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.dialog.KFbConnectDialogBuilder_
import com.lantatia.tvshowtime.dialog.KSaveEmailDialogBuilder_
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.ContactRequestType
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KDialogFbConnectSuccessEvent
import com.lantatia.tvshowtime.event.KDialogSaveEmailSuccessEvent
import com.lantatia.tvshowtime.event.KDiscoverContactsEvent
import com.lantatia.tvshowtime.event.KHideShowEvent
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setActionImage
import com.lantatia.tvshowtime.util.setBackground
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.util.setSnackbarTextColor
import com.lantatia.tvshowtime.view.KParentRecyclerView
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus

@EFragment(R.layout.fragment_main_tab)
open class KDiscoverFragment : KMainFragment(), FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

    /**
     * Last offset read by the scroll listener, kept so initAppBar can put the toolbar back in the
     * same state when the fragment resumes.
     */
    private var verticalOffset = 0
    /**
     * Set in the snackbar's onShown, so each CTA shows at most once per fragment instance, even
     * while the app still reports that it should be displayed.
     */
    private var wasFbConnectCtaDisplayed = false
    private var wasSaveEmailCtaDisplayed = false
    /**
     * The dialogs are kept so that success events and login callbacks can remove their dismiss
     * listener before closing them, which keeps a success from being counted as a dismissal.
     */
    private var fbConnectDialog: MaterialDialog? = null
    private var saveEmailDialog: MaterialDialog? = null

    @Bean
    lateinit var adapter: KDiscoverAdapter

    @Bean
    lateinit var trackingHelper: TrackingHelper

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var fbUtil: FacebookUtil

    @Bean
    lateinit var twUtil: TwitterUtil

    /**
     * Null until initViews runs, and the scroll-position getters return false while it is null.
     */
    private var lm: LinearLayoutManager? = null

    private val isListAtBottom: Boolean
        get() {
            if (adapter.itemCount == 0) {
                return true
            }
            return if (lm == null) {
                false
            } else {
                lm!!.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
            }
        }

    /**
     * Counts the list as at the top when item 0 is even partly visible, for example with first
     * visible position 0 and a partly scrolled header.
     */
    private val isListAtTop: Boolean
        get() = if (lm == null) {
            false
        } else lm!!.findFirstVisibleItemPosition() == 0

    @AfterInject
    fun init() {
        screenName = "/discover"
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The view is looked up again on each access, not cached, so every use goes through
        // requireView().
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView).layoutManager =
            lm
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView).adapter =
            adapter
        // Dividers are drawn only below the listed discover item types, and the final item gets
        // the empty drawable, so the list ends without a trailing line.
        val decoration = ItemDecorations.vertical(context)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_MOVIES, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_LOCAL_CONTENT, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_MORE, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DISCOVER_ACTIVITIES, R.drawable.item_decoration_vertical_divider)
            .last(R.drawable.item_decoration_none)
            .create()
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        // Existing listeners are cleared first so that only this one listener updates the toolbar.
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView).clearOnScrollListeners()
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is stored even while paused, but the toolbar is touched only when
                // resumed, and initAppBar applies the stored value on the next resume.
                verticalOffset = recyclerView.computeVerticalScrollOffset()
                if (isResumed) {
                    updateToolbar(verticalOffset)
                }
            }
        })
    }

    private fun initAppBar() {
        mainActivity?.hideAppBar()
        updateToolbar(verticalOffset)
    }

    private fun displayPersonalizationCTA() {
        // The Facebook prompt wins over the email prompt, and each counts only if it has not yet
        // been shown by this instance. If both are false and no snackbar exists, nothing is
        // displayed.
        val shouldDisplayFbCTA = app.shouldDisplayConnectFbCTA()
        val fbCTA = shouldDisplayFbCTA && !wasFbConnectCtaDisplayed
        val shouldDisplayEmailCTA = app.shouldDisplayShareEmailCTA()
        val emailCTA = shouldDisplayEmailCTA && !wasSaveEmailCtaDisplayed

        // An existing snackbar is reused without being rebuilt, but its styling and click handler
        // below are applied again using the flags computed in this call.
        if (snackbar == null) {
            val dsnackbar = when {
                fbCTA -> {
                    Snackbar.make(requireView().findViewById<BaseRelativeLayout_>(R.id.layout), getString(R.string.ConnectFbCtaLabelText), BaseTransientBottomBar.LENGTH_INDEFINITE)
                }
                emailCTA -> {
                    Snackbar.make(requireView().findViewById<BaseRelativeLayout_>(R.id.layout), getString(R.string.DiscoverShareEmailCtaLbl), BaseTransientBottomBar.LENGTH_INDEFINITE)
                }
                else -> {
                    null
                }
            }
            dsnackbar?.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_white))?.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Only an action tap or a swipe clears the reference. The snackbar is
                    // LENGTH_INDEFINITE, so other dismiss reasons keep it for reuse, and a swiped
                    // Facebook prompt adds to the app's dismiss count.
                    if (event == Snackbar.Callback.DISMISS_EVENT_ACTION || event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                        snackbar = null
                        if (fbCTA) {
                            app.incrementFbCtaDismissCount()
                        }
                    }
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    // Marking the flag here, not at creation, means a prompt counts as displayed
                    // only once it is actually on screen.
                    if (fbCTA) {
                        wasFbConnectCtaDisplayed = true
                        trackingHelper.track("dsc-connect_fb_cta_seen", eventParam.deepCopy())
                        trackingHelper.track("recommendations_facebook_prompt_shown", eventParam.deepCopy())
                    } else if (emailCTA) {
                        wasSaveEmailCtaDisplayed = true
                        trackingHelper.track("dsc-share_email_cta_seen", eventParam.deepCopy())
                        trackingHelper.track("recommendations_email_prompt_shown", eventParam.deepCopy())
                    }
                }
            })?.let { snackbar = it }
        }
        val current = snackbar
        current?.let {
            current.setBackground(R.drawable.snackbar_background)
            current.setSnackbarTextColor(R.color.primary_text_white)
            current.setActionImage(R.drawable.ic_keyboard_arrow_end_white_24dp, true)
            // A tap opens the dialog for whichever prompt this call chose. Closing the dialog by
            // hand counts as a dismissal, while the success paths remove that listener first.
            current.setOnClick {
                if (fbCTA) {
                    trackingHelper.track("dsc-connect_fb_cta_selected", eventParam.deepCopy())
                    trackingHelper.track("recommendations_facebook_prompt_selected", eventParam.deepCopy())
                    fbConnectDialog = KFbConnectDialogBuilder_.getInstance_(activity).build().apply {
                        setOnDismissListener {
                            app.incrementFbCtaDismissCount()
                            trackingHelper.track("dsc-connect_fb_dismissed", eventParam.deepCopy())
                        }
                        show()
                    }
                } else if (emailCTA) {
                    trackingHelper.track("dsc-share_email_cta_selected", eventParam.deepCopy())
                    trackingHelper.track("recommendations_email_prompt_selected", eventParam.deepCopy())
                    saveEmailDialog = KSaveEmailDialogBuilder_.getInstance_(activity).build().apply {
                        setOnDismissListener {
                            app.incrementEmailCtaDismissCount()
                            trackingHelper.track("dsc-share_email_dismissed", eventParam.deepCopy())
                        }
                        show()
                        // Applied after show() so the email dialog's window resizes when the
                        // keyboard opens.
                        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                }
            }
            mainActivity?.displayCurrentFragmentSnackbar(it)
        }
    }

    /**
     * If the adapter already has data and nothing forces a load, no request is made and a loaded
     * event is replayed for page 0 with key -1, so the loading state clears but no CTA appears.
     * Otherwise only manualForce is passed on, and autoForce just skips the cached path.
     */
    override fun load(autoForce: Boolean, manualForce: Boolean) {
        if (adapter.isLoaded && !autoForce && !manualForce && !mRefresh) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount, -1))
        } else {
            adapter.load(manualForce)
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached while started and detached in onStop, and every callback also returns early
        // unless the fragment is resumed.
        fbUtil.attach(this)
        twUtil.attach(this)
    }

    override fun onResume() {
        super.onResume()
        initAppBar()
        // A pending refresh flag makes the load bypass the cached path, for example after
        // scheduleRefresh.
        load(mRefresh)
        trackingHelper.track("dsc_landing-screen_opened", eventParam.deepCopy(), RestNewUser(app.userId.toInt()))
    }

    override fun onPause() {
        super.onPause()
        // Stops any fling, and loaded() clears a loading state that would otherwise stay visible
        // after leaving the screen.
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView)?.stopScroll()
        loaded()
    }

    override fun onStop() {
        super.onStop()
        fbUtil.detach(this)
        twUtil.detach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the fragment and lives until onDestroy, so it is detached from
        // the RecyclerView when the view goes away.
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView)?.adapter = null
    }

    override fun onDestroy() {
        adapter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the Facebook login flow started by fbUtil.connect can complete.
        fbUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun refresh() {
        super.refresh()
        // Resets the adapter, stops scrolling and jumps to position 0 before a forced load, so new
        // data starts at the top.
        adapter.reset()
        requireView().findViewById<KParentRecyclerView>(R.id.recyclerView)?.stopScroll()
        lm?.scrollToPosition(0)
        load(manualForce = true)
    }

    /**
     * The first call away from the top smooth-scrolls up and returns false. A call at the top, or
     * on an empty list, refreshes and returns true. For example, with first visible position 5 the
     * list scrolls, and a second tap at position 0 reloads.
     */
    override fun scrollToTop(): Boolean {
        return if (!isListAtTop && adapter.itemCount != 0) {
            requireView().findViewById<KParentRecyclerView>(R.id.recyclerView)?.stopScroll()
            requireView().findViewById<KParentRecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
            false
        } else {
            refresh()
            true
        }
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        // The refresh is only scheduled; the forced load happens through mRefresh on the next
        // onResume. With the default thread mode, this runs on the poster's thread.
        scheduleRefresh()
    }

    @Subscribe
    fun onHideShowEvent(event: KHideShowEvent) {
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscoverContactsEvent(event: KDiscoverContactsEvent) {
        // Does nothing without a current user. For Facebook and Twitter, a linked account opens
        // the matching screen, and an unlinked one starts that network's connect flow.
        val user = app.user ?: return
        when (event.type) {
            ContactRequestType.FACEBOOK -> if (user.hasFacebookAccount()) {
                MatchActivity_.intent(context).facebook(true).start()
            } else {
                fbUtil.connect(this, AppConstants.FB_EXTENDED_READ_PERMISSIONS)
            }
            ContactRequestType.TWITTER -> if (user.hasTwitterAccount()) {
                MatchActivity_.intent(context).twitter(true).start()
            } else {
                twUtil.connect(this, "searchFriends")
            }
            ContactRequestType.CONTACT -> {
                val activity = getActivity() ?: return
                val needContactsSync = user.askForContactsSync()
                if (needContactsSync) {
                    // Allow and Cancel are always offered, and Revoke only when contact access was
                    // granted earlier.
                    val builder = MaterialDialog.Builder(activity)
                        .title(R.string.FindPeopleYouKnow)
                        .content(R.string.FindPeopleYouKnowExplanation)
                        .positiveText(R.string.AllowAccess)
                        .neutralText(R.string.Cancel)
                    if (app.allowedContactsAccess()) {
                        builder.negativeText(R.string.RevokeAccess)
                    }
                    // Stores the permission, opens the contacts match screen, then starts the
                    // contacts sync.
                    builder.onPositive { dialog, which ->
                        app.saveAllowedContactsAccess(true)
                        MatchActivity_.intent(context).contacts(true).start()
                        app.initContactsSync()
                    }.onNegative { dialog, which -> removeContacts() }.show()
                } else {
                    MatchActivity_.intent(context).contacts(true).start()
                }
            }
        }
    }

    /**
     * Runs on a background thread. Only an HTTP 200 with an OK body clears the stored permission
     * and resets the last sync time to 0, and any exception is printed with the local state left
     * as it was.
     */
    @Background
    open fun removeContacts() {
        try {
            val entity = app.restClient.removeContacts(app.userId.toInt())
            if (entity.statusCode == HttpStatus.OK && entity.body.isOK) {
                app.saveAllowedContactsAccess(false)
                app.saveLastContactsSync(0L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise, and the
     * same applies to every social callback below.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun fbConnecting() {
        if (!isResumed) {
            return
        }
        loaded()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun fbDisconnecting() {
        if (!isResumed) {
            return
        }
        loading()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun fbLoginSuccess(user: RestUser) {
        if (!isResumed) {
            return
        }
        loaded()
        app.user?.setFacebookAccount(true)
        if (fbConnectDialog != null) {
            bus.post(AccountEvent(user))
            fbConnectDialog!!.setOnDismissListener(null)
            fbConnectDialog!!.dismiss()

            app.showSignUpSuccessDialog(baseActivity)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun fbLogoutSuccess() {
        if (!isResumed) {
            return
        }
        loaded()
        app.user?.setFacebookAccount(false)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun fbFailure(message: String) {
        if (!isResumed) {
            return
        }
        loaded()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun twConnecting() {
        if (!isResumed) {
            return
        }
        loading()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun twDisconnecting() {
        if (!isResumed) {
            return
        }
        loading()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun twLoginSuccess(user: RestUser) {
        if (!isResumed) {
            return
        }
        loaded()
        // A Twitter success only updates the user's linked-account flag, with no dialog to close.
        app.user?.setTwitterAccount(true)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun twLogoutSuccess() {
        if (!isResumed) {
            return
        }
        loaded()
        app.user?.setTwitterAccount(false)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun twFailure(message: String) {
        if (!isResumed) {
            return
        }
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception
        if (adapter == this.adapter) {
            loaded()
            baseActivity?.networkError(exception) {
                load()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter == this.adapter) {
            // Only the first page shows the loading state, so later pages load without it.
            if (page == 0) {
                loading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val count = event.nb
        val key = event.key
        if (adapter == this.adapter) {
            refreshed()
            loaded()
            if (key >= 0) {
                if (page == 0) {
                    displayPersonalizationCTA()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogFbConnectSuccessEvent(event: KDialogFbConnectSuccessEvent) {
        if (event.isLogged) {
            app.setLogged(true)
        }
        fbConnectDialog?.run {
            setOnDismissListener(null)
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogSaveEmailSuccessEvent(event: KDialogSaveEmailSuccessEvent) {
        // Global save-email successes are ignored, and only the others close this fragment's email
        // dialog.
        if (event.isGlobal) {
            return
        }
        saveEmailDialog?.run {
            setOnDismissListener(null)
            dismiss()
        }
    }
}
