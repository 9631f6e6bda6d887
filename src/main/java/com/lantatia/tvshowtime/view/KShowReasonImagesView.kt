/*
 * Shows the avatar pictures and badge icon for one compatibility reason. The number of image URLs
 * decides how the two image views are used. With one URL only the second view is shown. With two
 * or more, both views are shown and the second is shifted toward the end. A star, heart or
 * checkmark badge is placed after them. Every start/end margin is mirrored when TZUtils.isRTL() is
 * true.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.glide.CircleCropBorder
import com.lantatia.tvshowtime.widget.TZImageView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_reason_images_view)
open class KShowReasonImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
    /**
     * Looks up the three children on every call, so it must run after the layout is inflated. Each
     * child's layout params are cast to RelativeLayout.LayoutParams, which throws if the parent
     * layout is another type.
     */
    fun bind(reason: RestNewShowCompatibilityReason) {
        val firstImage = findViewById<ImageView>(R.id.firstReasonImage)
        val firstParams = firstImage.layoutParams as RelativeLayout.LayoutParams
        val secondImage = findViewById<ImageView>(R.id.secondReasonImage)
        val secondParams = secondImage.layoutParams as RelativeLayout.LayoutParams
        val reasonImage = findViewById<TZImageView>(R.id.reasonExtraImage)
        val extraParams = reasonImage.layoutParams as RelativeLayout.LayoutParams

        // A single image goes into the second view with a plain circle crop and no border. Its
        // margins are zeroed so it sits at the start where the pair would begin.
        if (reason.images.size == 1) {
            firstImage.visibility = View.GONE
            secondImage.visibility = View.VISIBLE
            GlideApp.with(context).load(reason.images[0]).circleCrop().into(secondImage)
            secondParams.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            secondParams.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
            secondParams.setMargins(0, 0, 0, 0)
            // Reassigning layoutParams, rather than only mutating them, makes the view request a
            // new layout.
            secondImage.layoutParams = secondParams
        } else if (reason.images.size > 1) {
            firstImage.visibility = View.VISIBLE
            secondImage.visibility = View.VISIBLE
            GlideApp.with(context).load(reason.images[0]).transform(CircleCropBorder(UiUtils.dpToPx(context, reason.borderWidth), Color.parseColor(reason.borderColor))).into(firstImage)
            GlideApp.with(context).load(reason.images[1]).transform(CircleCropBorder(UiUtils.dpToPx(context,reason.borderWidth), Color.parseColor(reason.borderColor))).into(secondImage)
            firstParams.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            firstParams.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
            firstParams.setMargins(0, 0, 0, 0)
            firstImage.layoutParams = firstParams
            secondParams.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
            secondParams.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
            // The 20dp offset is a left margin in left-to-right layouts and becomes a right margin
            // in RTL, so the second avatar always overlaps toward the end side.
            val leftMargin = UiUtils.dpToPx(context, 20)
            val rightMargin = 0
            secondParams.setMargins(if (TZUtils.isRTL()) rightMargin else leftMargin, 0, if (TZUtils.isRTL()) leftMargin else rightMargin, 0)
            secondImage.layoutParams = secondParams
        } else {
            firstImage.visibility = View.GONE
            secondImage.visibility = View.GONE
        }
        // The flags are checked in priority order star, heart, tick, so only the first true one is
        // drawn. With none set, the badge is hidden.
        if (reason.isStar) {
            reasonImage.visibility = View.VISIBLE
            reasonImage.setImageResource(R.drawable.ic_round_star)
        } else if (reason.isHeart) {
            reasonImage.visibility = View.VISIBLE
            reasonImage.setImageResource(R.drawable.ic_round_heart)
        } else if (reason.isTick) {
            reasonImage.visibility = View.VISIBLE
            reasonImage.setImageResource(R.drawable.ic_round_checkmark)
        } else {
            reasonImage.visibility = View.GONE
        }
        // Both non-empty cases give the same 25dp, so the badge is offset whenever any image is
        // shown.
        val margin = when {
            reason.images.size == 1 -> UiUtils.dpToPx(context, 25)
            reason.images.size > 1 -> UiUtils.dpToPx(context, 25)
            else -> 0
        }
        extraParams.setMargins(if (TZUtils.isRTL()) 0 else margin, 0, if (TZUtils.isRTL()) margin else 0, 0)
        reasonImage.layoutParams = extraParams
    }
}
