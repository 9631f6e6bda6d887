/*
 * Shows a TV show's episode list as a tab, or, when the show has no episodes, a placeholder with a
 * notifications switch instead. The @AfterInject step binds the adapter to newShow and attaches it
 * to the fragment lifecycle. The @AfterViews step then wires the list and picks between the list
 * and the empty state. In the empty state, onLayoutChange pins the notifications banner to the
 * bottom of the visible area and stretches the top layout above it. Bus events scroll the list
 * when a season expands, and scrollToTop either refreshes or scrolls back to the start.
 */
package com.lantatia.tvshowtime.fragment

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter
import com.lantatia.tvshowtime.event.KSeasonItemExpandedEvent
import com.lantatia.tvshowtime.event.NotificationsEnabledEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_k_show_episodes_tab)
open class KShowEpisodesFragment : KBaseTabFragment(), View.OnLayoutChangeListener {

    /**
     * Kept in saved instance state as well as the arguments, while newShow below comes only from
     * the arguments.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var showId : Int = 0
    @FragmentArg
    @JvmField
    final var newShow : RestNewTvShow? = null

    /**
     * Null until initViews runs, so isListAtTop reports false before the views exist.
     */
    private var lm : LinearLayoutManager? = null

    @Bean
    lateinit var trackingHelper : TrackingHelper

    @Bean
    lateinit var adapter : KShowEpisodesTabAdapter

    @EventBusGreenRobot
    lateinit var bus : EventBus

    private fun isListAtTop() = lm != null && lm!!.findFirstVisibleItemPosition() == 0

    /**
     * Chooses one of three subtitles: a prompt to add the show when it isn't followed, a
     * notifications-off prompt when it is followed but notifications are disabled, and the default
     * subtitle otherwise; nothing happens when newShow is null.
     */
    private fun updateNoEpisodesSubTitle() {
        newShow?.let {
            if (!it.is_followed)
                requireView().findViewById<BaseTextView_>(R.id.tvNoEpisodesSubTitle).setText(R.string.EpisodesTabNoEpisodesSubtitleAddShow)
            else if (!app.notificationsEnabled())
                requireView().findViewById<BaseTextView_>(R.id.tvNoEpisodesSubTitle).setText(R.string.EpisodesTabNoEpisodesSubtitleNotificationsOff)
            else
                requireView().findViewById<BaseTextView_>(R.id.tvNoEpisodesSubTitle).setText(R.string.EpisodesTabNoEpisodesSubtitle)
        }
    }

    init {
        titleRes = R.string.ShowEpisodesTab // from the start: the page's tabs take their labels before the fragment is created
    }

    @AfterInject
    fun init() {
        // The comparison with false means the no-episodes tracking event fires only for an
        // explicit false value.
        if (newShow != null) {
            adapter.bind(newShow!!)
            if (newShow!!.has_episodes == false)
                trackingHelper.track("shw-no_episodes_available", eventParam.deepCopy(), newShow!!)
        }

        // The adapter is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle changes.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        // Stored in lm so isListAtTop can ask for the first visible position.
        lm = LinearLayoutManagerWrapper(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        newShow?.let {
            if (it.has_episodes == true) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                requireView().findViewById<BaseRelativeLayout_>(R.id.noEpisodesTopLayout).visibility = View.GONE
                requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).visibility = View.GONE
            } else {
                // The layout listener is added only in the empty state, where the banner position
                // has to follow the view's size.
                view?.addOnLayoutChangeListener(this)
                requireView().findViewById<BaseRelativeLayout_>(R.id.noEpisodesTopLayout).visibility = View.VISIBLE
                // The switch is set before its listener is attached further down, so this initial
                // value is not written back or posted as an event.
                requireView().findViewById<SwitchCompat>(R.id.enableNotificationsSwitch).isChecked = app.notificationsEnabled()
                if (!app.notificationsEnabled()) {
                    requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).visibility = View.VISIBLE
                    requireView().findViewById<BaseFrameLayout_>(R.id.separator).visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the banner laid out with a real height,
                    // which onLayoutChange reads to place it.
                    requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).visibility = View.INVISIBLE
                    requireView().findViewById<BaseFrameLayout_>(R.id.separator).visibility = View.INVISIBLE
                }
                // Turning the switch on or off stores the setting and refreshes the subtitle;
                // NotificationsEnabledEvent is posted only when it is turned on.
                requireView().findViewById<SwitchCompat>(R.id.enableNotificationsSwitch).setOnCheckedChangeListener { _, isChecked ->
                    app.setNotificationsEnabled(isChecked)
                    if (isChecked)
                        bus.post(NotificationsEnabledEvent())
                    updateNoEpisodesSubTitle()
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                updateNoEpisodesSubTitle()
            }
        }
    }

    override fun onDestroy() {
        newShow = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val v = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        v?.adapter = null
    }

    /**
     * Example: with a visible height of 1200 px and a banner 200 px tall, the banner's y becomes
     * 1000 and the top layout gets height 1000 with its width unchanged.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        if (requireView().findViewById<BaseRelativeLayout_>(R.id.noEpisodesTopLayout) != null) {
            requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).y = (rect.height() - requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).height).toFloat()
            val topHeight = requireView().findViewById<BaseRelativeLayout_>(R.id.enableNotifications).y.toInt()
            requireView().findViewById<BaseRelativeLayout_>(R.id.noEpisodesTopLayout).layoutParams =
                    ConstraintLayout.LayoutParams(requireView().findViewById<BaseRelativeLayout_>(R.id.noEpisodesTopLayout).layoutParams.width, topHeight)
        }
    }

    /**
     * Stops any running fling before pausing, then calls the inherited loaded().
     */
    override fun onPause() {
        super.onPause()
        val v = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        v?.stopScroll()
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeasonItemExpandedEvent(event : KSeasonItemExpandedEvent) {
        // Scrolls by the pixel height carried in the event; the subscription runs on the main
        // thread, so the view call is allowed.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, event.height)
    }

    /**
     * Returns true and refreshes when the list is already at position 0 or empty; otherwise, for
     * example with item 5 first on screen, it stops the current scroll, smooth-scrolls to 0 and
     * returns false.
     */
    override fun scrollToTop() : Boolean = if (isListAtTop() || adapter.itemCount == 0) {
        refresh()
        true
    } else {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
        false
    }

}
