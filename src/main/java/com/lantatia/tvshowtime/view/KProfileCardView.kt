/*
 * Fills a profile card for one user. Glide loads the cover, avatar and optional flag image, and
 * text views show the name, bio, handle, watched-episode counts and time spent split into months,
 * days and hours. One bind call does all of this on the UI thread. The same optional image
 * listener is attached to every image load.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.RequestListener
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.profile_card_view)
open class KProfileCardView(context: Context) : KBaseView(context) {

    /**
     * Runs at once when already on the UI thread, otherwise it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun bind(user: RestNewUser, flag: Int, listener: RequestListener<Drawable>?) {
        GlideApp.with(context).load(user.cover?.url)
                .fanart().listener(listener)
                .into(findViewById<ForegroundImageView_>(R.id.profileCover))
        GlideApp.with(context).load(user.avatar?.cleanUrl).user(resources.getDimensionPixelSize(R.dimen.big_user_border_width), -1)
                .listener(listener)
                .into(findViewById<ForegroundImageView_>(R.id.profileImage))
        // The flag is a drawable resource, and only a value above zero shows it. If starting the
        // load throws, the flag view is hidden instead.
        findViewById<BaseImageView_>(R.id.profileFlag).visibility = if (flag > 0) {
            try {
                val radius = resources.getDimensionPixelSize(R.dimen.user_profile_flag_radius)
                GlideApp.with(context).load(flag).transform(RoundedCornersTransformation(radius, 0))
                        .listener(listener)
                        .into(findViewById<BaseImageView_>(R.id.profileFlag))
                View.VISIBLE
            } catch (ex: Exception) {
                ex.printStackTrace()
                View.GONE
            }
        } else View.GONE
        findViewById<BaseTextView_>(R.id.profileName).text = user.name?.trim()
        // The bio is shown only when it is non-null and non-empty.
        findViewById<BaseTextView_>(R.id.profileBio).visibility = if (user.bio?.isNotEmpty() ?: false) {
            findViewById<BaseTextView_>(R.id.profileBio).text = user.bio
            View.VISIBLE
        } else View.GONE
        // Visible only when the card belongs to the signed-in user.
        findViewById<BaseTextView_>(R.id.profileFollowMe).visibility = if (app.userId != null && app.userId!! == user.id) View.VISIBLE else View.GONE
        // This view may be missing from the layout, so a null lookup skips it. When the username
        // is null or empty, the view is hidden.
        findViewById<BaseTextView_>(R.id.profileLogin)?.let {
            it.text = "@" + user.username
            it.visibility = if (user.username?.isNotEmpty() ?: false) View.VISIBLE else View.GONE
        }
        findViewById<BaseTextView_>(R.id.watchedActivityTitle).text = resources.getString(R.string.TotalWatchedEpisodes)
        // TZUtils shortens large totals with a suffix.
        findViewById<BaseTextView_>(R.id.watchedActivityText).text = TZUtils.formatNumberWithSuffix(user.watched_episode_count)
        findViewById<BaseTextView_>(R.id.watchedActivityDescription).text = resources.getString(R.string.NbWatchedInTheLastMonth, user.watched_episode_count_in_last_month)

        findViewById<BaseTextView_>(R.id.timeSpentActivityTitle).text = resources.getString(R.string.TimeSpent)

        // Two-digit zero padding, so 5 months shows as "05".
        findViewById<BaseTextView_>(R.id.monthsCount).text = "%02d".format(user.time_spent_watching_shows?.months)
        // The singular label is used only for exactly 1. Zero and a missing value take the plural,
        // and the label is lowercased with the default locale.
        findViewById<BaseTextView_>(R.id.monthsText).text = resources.getString(if ((user.time_spent_watching_shows?.months ?: 0) == 1) R.string.Month else R.string.Months).toLowerCase()

        findViewById<BaseTextView_>(R.id.daysCount).text = "%02d".format(user.time_spent_watching_shows?.days)
        findViewById<BaseTextView_>(R.id.daysText).text = resources.getString(if ((user.time_spent_watching_shows?.days ?: 0) == 1) R.string.Day else R.string.Days).toLowerCase()

        findViewById<BaseTextView_>(R.id.hoursCount).text = "%02d".format(user.time_spent_watching_shows?.hours)
        findViewById<BaseTextView_>(R.id.hoursText).text = resources.getString(if ((user.time_spent_watching_shows?.hours ?: 0) == 1) R.string.Hour else R.string.Hours).toLowerCase()
    }
}
