package com.lantatia.tvshowtime.widget

import android.content.Context
import android.util.AttributeSet
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar

class BaseSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CrystalSeekbar(context, attrs, defStyleAttr) {

    /**
     * Always 10, whatever size the base bar would use.
     */
    override fun getBarHeight(): Float {
        return 10f
    }
}
