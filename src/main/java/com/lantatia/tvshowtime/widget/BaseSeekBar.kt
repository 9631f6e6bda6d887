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

    /**
     * Top of the range as a whole count (seasons, episodes); the bar itself keeps a float.
     */
    var maxValue: Int = 0
        set(value) {
            field = value
            setMaxValue(value.toFloat())
        }

    /**
     * Where the thumb is put by the next apply().
     */
    var minStartValue: Float = 0f
        set(value) {
            field = value
            setMinStartValue(value)
        }
}
