/*
 * Shows a still-brewing recommendations message; bind must be called before its OK button does
 * anything, and then it runs the caller's action.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.recommendations_still_brewing_view)
open class KRecommendationsStillBrewingView(context: Context) : KBaseView(context) {

    open fun bind(clickAction: () -> Unit) {
        findViewById<BaseButton_>(R.id.btOk).setOnClick {
            clickAction()
        }
    }

}
