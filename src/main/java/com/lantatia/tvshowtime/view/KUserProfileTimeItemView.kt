/*
 * Shows a user's total watch time for shows or for movies as two-digit months, days and hours,
 * each with a singular or plural unit label. The entry's custom data picks which total to use and
 * which title to show. Clicks go to the entry's listener.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileActivitiesAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup
import java.util.Locale

@EViewGroup(R.layout.item_user_profile_time)
open class KUserProfileTimeItemView(context: Context) : KUserProfileItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        if (entry == null)
            return

        val userDataCopy = entry.data ?: return
        tag = entry.tag
        // The cast throws unless the adapter stored a TYPE in the entry's custom data, and this
        // includes when that data is null.
        val type = entry.customData as KUserProfileActivitiesAdapter.TYPE
        val time = when (type) {
            KUserProfileActivitiesAdapter.TYPE.TIME_SPENT_SHOWS -> {
                findViewById<BaseTextView_>(R.id.activityTitle).text = resources.getString(R.string.TvTime)
                userDataCopy.time_spent_watching_shows
            }
            KUserProfileActivitiesAdapter.TYPE.TIME_SPENT_MOVIES -> {
                findViewById<BaseTextView_>(R.id.activityTitle).text = resources.getString(R.string.MovieTime)
                userDataCopy.time_spent_watching_movies
            }
            else -> null
        }
        // Any other TYPE, or a missing total, leaves the count and unit views exactly as they
        // already were.
        if (time != null) {
            // %02d pads each value to two digits, so 3 months shows as "03". A label is singular
            // only for exactly 1, so 0 gets the plural, and the label is lowercased in the device
            // locale.
            findViewById<BaseTextView_>(R.id.monthsCount).text = String.format("%02d", time.months)
            findViewById<BaseTextView_>(R.id.monthsText).text = resources.getString(if (time.months == 1) R.string.Month else R.string.Months).lowercase(Locale.getDefault())
            findViewById<BaseTextView_>(R.id.daysCount).text = String.format("%02d", time.days)
            findViewById<BaseTextView_>(R.id.daysText).text = resources.getString(if (time.days == 1) R.string.Day else R.string.Days).lowercase(Locale.getDefault())
            findViewById<BaseTextView_>(R.id.hoursCount).text = String.format("%02d", time.hours)
            findViewById<BaseTextView_>(R.id.hoursText).text = resources.getString(if (time.hours == 1) R.string.Hour else R.string.Hours).lowercase(Locale.getDefault())
        }
        setOnClick {
            entry.ocl?.onClick(it)
        }
    }
}
