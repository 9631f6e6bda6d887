/*
 * Shows a user's lists as pages in a ViewPager2 with a page indicator, plus buttons that open the
 * Flutter lists screens. bind reads the lists from the entry's customData and picks which of the
 * pager, indicator and two buttons are visible. initViews registers a page callback that stores
 * the selected page in currentItem. That value is kept across instance state and reapplied to the
 * pager on each bind.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.adapter.KListsPagerAdapter
import com.lantatia.tvshowtime.model.EntityList
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import io.flutter.embedding.android.TransparencyMode
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.user_profile_lists_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.user_profile_lists_view)
open class KUserProfileListsView(context: Context) : KUserProfileItemView(context),
    KParentRecyclerView.ScrollableChild {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @JvmField
    @InstanceState
    final var currentItem: Int = 0

    lateinit var pagerAdapter: KListsPagerAdapter



    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)

        entry?.data?.let {
            // as? gives null when customData is not a List; element types are not checked at
            // runtime.
            val lists = entry.customData as? List<EntityList>
            val isEmpty = lists.isNullOrEmpty()
            btSeeAllEntities.visibility = if (isEmpty) View.GONE else View.VISIBLE
            btEmptyLists.visibility = if (isEmpty) View.VISIBLE else View.GONE


            // Null lists hide the pager. An empty list still gets an adapter but the pager stays
            // hidden, and see-all is swapped for the create button.
            listsPager.visibility = if (lists != null) {
                // A new adapter is made only when the fragment's activity is available.
                adapter.fragment?.activity?.let {
                    pagerAdapter = KListsPagerAdapter(it)
                    listsPager.adapter = pagerAdapter
                    pagerAdapter.bind(lists)
                }
                pageIndicator.attachToViewPager2(listsPager)
                listsPager.currentItem = currentItem
                if (isEmpty) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }

            // The indicator shows only for two or more pages: 3 lists show it, while 1 list or
            // null hides it.
            pageIndicator.visibility = if ((lists?.size ?: 0) <= 1) View.GONE else View.VISIBLE
        }
    }

    @Click
    fun btEmptyLists() {
        trackingHelper.track(
            "prf-lists_create_selected",
            entity = RestNewUser(app.userId)
        )

        // Tracking uses the signed-in user's id, while the route gets the id of the profile's
        // user; nothing opens if mEntry or its data is null.
        mEntry?.let { entry ->
            entry.data?.let { data ->
                KFlutterActivity_.intent(context).route("/lists/create").params("userId=${data.id}")
                    .transparencyMode(TransparencyMode.opaque).start()
            }
        }
    }

    @Click
    fun btSeeAllEntities() {
        trackingHelper.track("prf-lists_see_all_selected", entity = RestNewUser(app.userId))

        mEntry?.let { entry ->
            entry.data?.let { data ->
                KFlutterActivity_.intent(context).route("/lists").params("userId=${data.id}")
                    .transparencyMode(TransparencyMode.opaque).start()
            }
        }
    }

    @AfterViews
    fun initViews() {
        listsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentItem = position
            }
        })
    }

    override fun canChildScroll(): Boolean {
        return true
    }
}
