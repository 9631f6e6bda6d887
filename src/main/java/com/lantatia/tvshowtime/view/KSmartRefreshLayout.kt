package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The app's pull-to-refresh layout for the show lists.
 */
open class KSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SmartRefreshLayout(context, attrs, defStyleAttr)
