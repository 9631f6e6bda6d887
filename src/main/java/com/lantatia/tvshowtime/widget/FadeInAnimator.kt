package com.lantatia.tvshowtime.widget

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.FadeInDownAnimator

class FadeInAnimator(interpolator: Interpolator) : FadeInDownAnimator(interpolator) {

    /**
     * Only items whose view is a KFadeInItem get the add fade. Other items skip it.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        if (holder.itemView is KFadeInItem)
            super.animateAddImpl(holder)
    }

    /**
     * The remove fade is likewise limited to KFadeInItem views.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        if (holder.itemView is KFadeInItem)
            super.animateRemoveImpl(holder)
    }

    /**
     * The pre-add setup is skipped for the same items, so they never get the pre-add setup.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        if (holder.itemView is KFadeInItem)
            super.preAnimateAddImpl(holder)
    }
}
