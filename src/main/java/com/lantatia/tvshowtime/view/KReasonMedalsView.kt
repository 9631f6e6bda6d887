/*
 * Shows a title, a subtitle, up to two user pictures loaded from URL strings, and an optional
 * drawable badge. bind is the only public entry point. It sets the texts and then hands the same
 * picture list to displayReasonImages, which lays out and loads the pictures, and to
 * adjustReasonMargin, which indents the badge. displayReasonExtraImage shows or hides the badge on
 * its own. Layout params are changed in place on the existing child views, so each bind must reset
 * every value it relies on.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.reason_medals_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.reason_medals_view)
class KReasonMedalsView : KBaseView {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    /**
     * Indents the badge from the start edge according to the picture count. One picture gives
     * 30dp, two or more give 20dp, and an empty list gives 0. For example, three URLs give 20dp,
     * the same as two, because only the first two pictures are ever shown.
     */
    private fun adjustReasonMargin(images: List<String>) {
        val params = reasonExtraImage.layoutParams as RelativeLayout.LayoutParams
        val left: Int = if (images.size == 1) {
            UiUtils.dpToPx(context, 30)
        } else if (images.size > 1) {
            UiUtils.dpToPx(context, 20)
        } else 0
        // Margin goes on the end side in right-to-left layouts
        params.setMargins(if (TZUtils.isRTL()) 0 else left, 0, if (!TZUtils.isRTL()) 0 else left, 0)
        reasonExtraImage.layoutParams = params
    }

    /**
     * A null resource hides the badge with GONE, so it takes no layout space; any other value is
     * set as the image resource and made visible.
     */
    private fun displayReasonExtraImage(extraImage: Int? = null) {
        if (extraImage == null) {
            reasonExtraImage.visibility = View.GONE
        } else {
            reasonExtraImage.setImageResource(extraImage)
            reasonExtraImage.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list hides the whole picture container. One URL uses only the second slot at the
     * medium size. Two or more URLs use both slots at the super small size, and any URLs past
     * index 1 are ignored.
     */
    private fun displayReasonImages(images: List<String>) {
        if (images.isEmpty()) {
            reasonImages.visibility = View.GONE
        } else {
            reasonImages.visibility = View.VISIBLE
            val params1 = firstReasonImage.layoutParams as RelativeLayout.LayoutParams
            val params2 = secondReasonImage.layoutParams as RelativeLayout.LayoutParams
            // A single picture goes into the second slot rather than the first. Its margins are
            // set back to zero because an earlier bind with two pictures may have left 15dp and
            // 5dp margins on the same params object.
            if (images.size == 1) {
                firstReasonImage.visibility = View.GONE
                secondReasonImage.visibility = View.VISIBLE
                val url1 = images[0]
                // skipMemoryCache makes Glide bypass its in-memory cache for this load, so the
                // picture is fetched again rather than reused from memory.
                GlideApp.with(context)
                    .load(url1)
                    .user(
                        resources.getDimensionPixelSize(R.dimen.small_user_border_width),
                        ContextCompat.getColor(
                            context,
                            R.color.primary_background_color
                        )
                    )
                    .skipMemoryCache(true)
                    .into(secondReasonImage)
                params2.width = resources.getDimensionPixelSize(R.dimen.medium_user_pic_width)
                params2.height = resources.getDimensionPixelSize(R.dimen.medium_user_pic_height)
                params2.setMargins(0, 0, 0, 0)
                secondReasonImage.layoutParams = params2
            } else if (images.size > 1) {
                firstReasonImage.visibility = View.VISIBLE
                secondReasonImage.visibility = View.VISIBLE
                val url1 = images[0]
                GlideApp.with(context)
                    .load(url1)
                    .user(
                        resources.getDimensionPixelSize(R.dimen.small_user_border_width),
                        ContextCompat.getColor(
                            context,
                            R.color.primary_background_color
                        )
                    )
                    .skipMemoryCache(true)
                    .into(firstReasonImage)
                val url2 = images[1]
                GlideApp.with(context)
                    .load(url2)
                    .user(
                        resources.getDimensionPixelSize(R.dimen.small_user_border_width),
                        ContextCompat.getColor(
                            context,
                            R.color.primary_background_color
                        )
                    )
                    .skipMemoryCache(true)
                    .into(secondReasonImage)
                // Both small pictures get 5dp of space above and below; the first has no
                // horizontal margin.
                params1.width = resources.getDimensionPixelSize(R.dimen.super_small_user_pic_width)
                params1.height = resources.getDimensionPixelSize(R.dimen.super_small_user_pic_height)
                params1.setMargins(
                    0,
                    UiUtils.dpToPx(context, 5),
                    0,
                    UiUtils.dpToPx(context, 5)
                )
                firstReasonImage.layoutParams = params1
                params2.width = resources.getDimensionPixelSize(R.dimen.super_small_user_pic_width)
                params2.height = resources.getDimensionPixelSize(R.dimen.super_small_user_pic_height)
                // The second picture is pushed 15dp from the start side, which is left in LTR and
                // right in RTL.
                params2.setMargins(
                    if (TZUtils.isRTL()) 0 else UiUtils.dpToPx(context, 15),
                    UiUtils.dpToPx(context, 5),
                    if (TZUtils.isRTL()) UiUtils.dpToPx(context, 15) else 0,
                    UiUtils.dpToPx(context, 5)
                )
                secondReasonImage.layoutParams = params2
            } else {
                firstReasonImage.visibility = View.GONE
                secondReasonImage.visibility = View.GONE
            }
        }
    }

    /**
     * The calls run in order, and both displayReasonImages and adjustReasonMargin read the size of
     * images, so the picture layout and the badge indent always agree. A null ocl still installs a
     * click handler, but that handler does nothing.
     */
    fun bind(
        title: String?,
        subtitle: String?,
        images: List<String>,
        @DrawableRes extraImage: Int?,
        ocl: View.OnClickListener? = null
    ) {
        // A null title or subtitle is passed straight to the TextView, which then shows empty
        // text.
        reasonTitle.text = title
        reasonSubtitle.text = subtitle
        displayReasonImages(images)
        displayReasonExtraImage(extraImage)
        adjustReasonMargin(images)
        setOnClick {
            ocl?.onClick(it)
        }
    }

}
