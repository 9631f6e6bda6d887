/*
 * Renders an author header: avatar, name, VIP or premium badge, follow badge, relative date and an
 * optional action icon. bind fills all of these from its arguments and from the followed user ids
 * held by the injected FollowUtil. Tapping the avatar or the name opens the user's profile.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import java.util.Date

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.author_view)
class KAuthorView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {


    /**
     * Injected by AndroidAnnotations; because it is lateinit, bind throws if it runs before
     * injection.
     */
    @Bean
    lateinit var followUtil: FollowUtil

    /**
     * An id of zero or below makes takeIf yield null, so no activity starts.
     */
    private fun openUserProfile(user: RestNewUser) = user.takeIf { it.id > 0 }
            ?.let {
                KUserActivity_.intent(context).userId(it.id).newUser(it).start()
            }

    /**
     * A null user skips the avatar, name and badge updates, so those views keep whatever an
     * earlier bind set.
     */
    fun bind(user: RestNewUser?, date: Date?, gmtDate: Boolean, @DrawableRes actionRes: Int?, ocl: View.OnClickListener?) {
        // Author views are only touched when a user is given
        user?.let {
            findViewById<ForegroundImageView_>(R.id.authorImage).apply {
                GlideApp.with(this@KAuthorView)
                        .load(user.avatar?.cleanUrl)
                        .user()
                        .into(this)
            }
            findViewById<ForegroundImageView_>(R.id.authorImage).setOnClick {
                this@KAuthorView.openUserProfile(user)
            }
            // Visibility follows is_special(), while the icon prefers VIP over premium and falls
            // back to a transparent drawable.
            findViewById<BaseImageView_>(R.id.authorBadge).apply {
                visibility = if (user.is_special()) View.VISIBLE else View.GONE
            }.setImageResource(if (user.is_vip) R.drawable.ic_vip_badge
            else if (user.is_premium) R.drawable.ic_vif_badge
            else R.drawable.transparent)
            findViewById<BaseTextView_>(R.id.authorName).apply {
                text = user.name?.trim()
            }.setOnClick {
                this@KAuthorView.openUserProfile(user)
            }
            // This is a snapshot taken at bind time; updateFollowingBadge can refresh it later
            // without a rebind.
            updateFollowingBadge(followUtil.followedUsers.contains(user.id))
        }
        findViewById<BaseTextView_>(R.id.authorDate).apply {
            // A true gmtDate picks formatRelativeDate, and a false one picks the local-time
            // formatter.
            text = if (!gmtDate) TZUtils.formatRelativeLocalDate(context, date)
            else TZUtils.formatRelativeDate(context, date)
        }
        findViewById<BaseRelativeLayout_>(R.id.actionsWrapper).apply {
            // A null actionRes hides the whole wrapper; otherwise the icon is set, clicks are
            // passed to ocl if it is non-null, and the wrapper is shown.
            visibility = actionRes?.let {
                findViewById<BaseImageView_>(R.id.actionsImage).apply {
                    setImageResource(it)
                }.setOnClick {
                    ocl?.onClick(it)
                }
                View.VISIBLE
            } ?: View.GONE
        }
    }

    fun updateFollowingBadge(isFollowing: Boolean) {
        findViewById<BaseTextView_>(R.id.badge).apply {
            visibility = if(isFollowing) View.VISIBLE else View.GONE
        }
    }
}
