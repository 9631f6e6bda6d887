/*
 * Glide request options, each pairing a placeholder drawable with a scaling transformation for one
 * kind of image. Glide exposes each @GlideOption method as a chainable option with the method's
 * name, taking the request options first and any extra arguments after. Both poster and user have
 * an overload with extra arguments. The bordered user overload builds on the plain one, so the two
 * share a placeholder and circle crop.
 */
package com.lantatia.tvshowtime.util.glide

import androidx.annotation.ColorInt
import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.request.BaseRequestOptions
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KEntity.TYPE
import com.lantatia.tvshowtime.model.RestBadge
import kotlin.jvm.JvmStatic

@GlideExtension
object GlideOptionsExtension {
    /**
     * Fits the whole picture in the view, while medium_actor crops to fill it with the same
     * placeholder.
     */
    @JvmStatic
    @GlideOption
    fun actor(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.placeholder_actor_image)
            .fitCenter()
    }

    @JvmStatic
    @GlideOption
    fun badge(options: BaseRequestOptions<*>, badge: RestBadge?): BaseRequestOptions<*> {
        // A non-null badge that is not a discovery badge gets the addiction blank; a null badge or
        // a discovery badge gets the plain blank.
        return options
            .placeholder(
                if (badge != null && !badge.isDiscovery)
                    R.drawable.blank_badge_addiction else R.drawable.blank_badge
            )
            .fitCenter()
    }

    @JvmStatic
    @GlideOption
    fun banner(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.placeholder_banner)
            .centerCrop()
    }

    @JvmStatic
    @GlideOption
    fun episode_screenshot(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.placeholder_episode_art)
            .fitCenter()
    }

    /**
     * Uses the banner placeholder but fits rather than crops, so the whole image stays visible.
     */
    @JvmStatic
    @GlideOption
    fun fanart(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.placeholder_banner)
            .fitCenter()
    }

    @JvmStatic
    @GlideOption
    fun medium_actor(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.placeholder_actor_image)
            .centerCrop()
    }

    @JvmStatic
    @GlideOption
    fun poster(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.ic_no_image)
            .fitCenter()
    }

    @JvmStatic
    @GlideOption
    fun user(options: BaseRequestOptions<*>): BaseRequestOptions<*> {
        // Ends with a circle crop so user pictures show round.
        return options
            .placeholder(R.drawable.placeholder_user_image)
            .fitCenter()
            .circleCrop()
    }

    @JvmStatic
    @GlideOption
    fun poster(options: BaseRequestOptions<*>, entityType: TYPE?): BaseRequestOptions<*> {
        // Movies get the movie poster, series and episodes share the TV poster, and null or any
        // other type falls back to the generic no-image drawable.
        return options
            .placeholder(
                when (entityType) {
                    null -> R.drawable.ic_no_image
                    TYPE.MOVIE -> R.drawable.placeholder_movie_poster
                    TYPE.SERIES -> R.drawable.placeholder_tv_poster
                    TYPE.EPISODE -> R.drawable.placeholder_tv_poster
                    else -> R.drawable.ic_no_image
                }
            )
            .fitCenter()
    }

    @JvmStatic
    @GlideOption
    fun user(
        options: BaseRequestOptions<*>,
        border_width: Int,
        @ColorInt border_color: Int
    ): BaseRequestOptions<*> {
        // A width of zero or less gives exactly the plain user option; a positive width, such as
        // 4, also applies CircleCropBorder with the given color.
        return if (border_width > 0)
            user(options)
                .transform(CircleCropBorder(border_width, border_color))
        else
            user(options)
    }
}
