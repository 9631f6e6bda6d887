/*
 * Hosts the profile's notification cards in a swipeable stack. After the views inflate, it
 * configures a card-stack layout manager, attaches the adapter and asks it to load. The view is
 * the listener of its own layout manager. A horizontal swipe therefore posts the same kind of
 * dismissal event as a card's dismiss button. All other card callbacks do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KUserProfileNotificationsAdapter
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom

import kotlinx.android.synthetic.main.user_profile_notifications_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.user_profile_notifications_view)
open class KUserProfileNotificationsView(context: Context) : KUserProfileItemView(context), CardStackListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var notificationsAdapter: KUserProfileNotificationsAdapter
    /**
     * Null until initViews runs; it is only used there to configure the stack and attach it to the
     * list.
     */
    private var manager: CardStackLayoutManager? = null

    @AfterViews
    fun initViews() {
        // Passing this registers the view as the card listener, which is how onCardSwiped gets
        // called.
        manager = CardStackLayoutManager(context, this)
        manager?.let {
            it.setStackFrom(StackFrom.Bottom)
            // Only the top two cards are drawn. Deeper cards appear as the ones above them are
            // swiped away.
            it.setVisibleCount(2)
            it.setTranslationInterval(10.0f)
            // Only left and right swipes count. Vertical scrolling is also disabled below, so
            // dragging up or down dismisses nothing.
            it.setDirections(Direction.HORIZONTAL)
            it.setCanScrollHorizontal(true)
            it.setCanScrollVertical(false)
            profileNotifications.setLayoutManager(it)
        }
        profileNotifications.setAdapter(notificationsAdapter)
        notificationsAdapter.load(0)
    }
    override fun onCardRewound() {
    }

    override fun onCardCanceled() {
    }

    override fun onCardSwiped(direction: Direction?) {
        // The direction is ignored and the card at adapter position 0 is taken as the swiped one.
        // Nothing is posted if that entry has no data. The count sent is the item count minus one,
        // for example 2 for 3 cards.
        val data = notificationsAdapter.getItem(0)?.data ?: return
        bus.post(KNotificationDismissedEvent(data, notificationsAdapter.itemCount - 1))
    }

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    override fun onCardAppeared(view: View?, position: Int) {
    }

    override fun onCardDragging(direction: Direction?, ratio: Float) {
    }
}
