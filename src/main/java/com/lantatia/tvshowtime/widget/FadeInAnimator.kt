package com.lantatia.tvshowtime.widget

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.FadeInDownAnimator

class FadeInAnimator(interpolator: Interpolator) : FadeInDownAnimator(interpolator) {

    /**
     * The remove fade is limited to KFadeInItem views. Other views get an empty zero-length
     * animation, which only completes the remove, so the removed row goes away at once.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        if (holder.itemView is KFadeInItem)
            super.animateRemoveImpl(holder)
        else
            holder.itemView.animate().setDuration(0).setStartDelay(0)
                .setListener(DefaultRemoveAnimatorListener(holder)).start()
    }

    /**
     * Only items whose view is a KFadeInItem get the pre-add setup, so only they fade in. Other
     * views are already at rest, and the inherited add animation only completes their add.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        if (holder.itemView is KFadeInItem)
            super.preAnimateAddImpl(holder)
    }
}
