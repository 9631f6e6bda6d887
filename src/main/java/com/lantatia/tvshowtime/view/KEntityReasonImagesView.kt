/*
 * Draws one compatibility reason as up to two circular images plus an optional badge icon. bind
 * picks a layout by image count. One image goes in the second slot with a plain circle crop. Two
 * or more images fill both slots with a bordered crop. With no images, both slots are hidden.
 * Every size and margin it uses is reset on each call, so a recycled view can be bound again. All
 * horizontal offsets are mirrored for right-to-left layouts.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.glide.CircleCropBorder
import kotlinx.android.synthetic.main.entity_reason_images_view.view.*
import kotlin.jvm.JvmOverloads
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_reason_images_view)
open class KEntityReasonImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    fun bind(reason: RestNewShowCompatibilityReason) {
        val renderRTL = TZUtils.isRTL()
        val firstImageRulesParam = firstReasonImage.layoutParams as RelativeLayout.LayoutParams
        val secondImageRulesParam = secondReasonImage.layoutParams as RelativeLayout.LayoutParams
        val reasonExtraImageRulesParam = reasonExtraImage.layoutParams as RelativeLayout.LayoutParams

        // A single image uses the second slot. Its margins are zeroed because an earlier bind with
        // two images may have left the 20dp offset behind.
        if (reason.images.size == 1) {
            firstReasonImage.visibility = View.GONE
            secondReasonImage.visibility = View.VISIBLE

            GlideApp.with(context).load(reason.images[0]).circleCrop().into(secondReasonImage)
            val width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            secondImageRulesParam.width = width
            secondImageRulesParam.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
            secondImageRulesParam.setMargins(0, 0, 0, 0)
            secondReasonImage.layoutParams = secondImageRulesParam
        } else if (reason.images.size > 1) {
            firstReasonImage.visibility = View.VISIBLE
            secondReasonImage.visibility = View.VISIBLE

            // The border width is converted from dp to pixels. If borderColor fails to parse, for
            // any reason, the border falls back to white.
            val border = CircleCropBorder(UiUtils.dpToPx(context, reason.borderWidth), try { Color.parseColor(reason.borderColor) } catch (e: Exception) { Color.WHITE })
            GlideApp.with(context).load(reason.images[0]).transform(border).into(firstReasonImage)
            // Only the first two images are loaded, and any further ones are ignored.
            GlideApp.with(context).load(reason.images[1]).transform(border).into(secondReasonImage)

            firstImageRulesParam.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            firstImageRulesParam.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
            firstImageRulesParam.setMargins(0, 0, 0, 0)
            firstReasonImage.layoutParams = firstImageRulesParam

            secondImageRulesParam.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            secondImageRulesParam.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)

            val margins = UiUtils.dpToPx(context, 20)
            // Example with a 20dp offset: left to right gives a left margin of 20dp and a right
            // margin of 0. Right to left gives a left margin of 0 and a right margin of 20dp.
            secondImageRulesParam.setMargins(if (renderRTL) 0 else margins, 0, if (renderRTL) margins else 0, 0)
            secondReasonImage.layoutParams = secondImageRulesParam

        } else {
            firstReasonImage.visibility = View.GONE
            secondReasonImage.visibility = View.GONE
        }

        // The flags are checked in the order star, heart, tick. When several are true, only the
        // first is shown. With none set, the badge is hidden.
        if (reason.isStar) {
            reasonExtraImage.visibility = View.VISIBLE
            reasonExtraImage.setImageResource(R.drawable.ic_round_star)
        } else if (reason.isHeart) {
            reasonExtraImage.visibility = View.VISIBLE
            reasonExtraImage.setImageResource(R.drawable.ic_round_heart)
        } else if (reason.isTick) {
            reasonExtraImage.visibility = View.VISIBLE
            reasonExtraImage.setImageResource(R.drawable.ic_checkmark_watched)
        } else {
            reasonExtraImage.visibility = View.GONE
        }

        // Both non-empty cases give 25dp, so one image and two images offset the badge the same
        // way. No images gives 0.
        val shiftSize = when {
            reason.images.size == 1 -> {
                UiUtils.dpToPx(context, 25)
            }
            reason.images.size > 1 -> {
                UiUtils.dpToPx(context, 25)
            }
            else -> {
                0
            }
        }
        // The badge offset is applied on the start side, left or right depending on the layout
        // direction, just like the second image's margin.
        reasonExtraImageRulesParam.setMargins(if (renderRTL) 0 else shiftSize, 0, if (renderRTL) shiftSize else 0, 0)
        reasonExtraImage.layoutParams = reasonExtraImageRulesParam
    }
}
