/*
 * Shows one social account as an icon taken from a drawable resource, and sends clicks anywhere on
 * the item to the listener given to bind. bind must run before the item shows the right account.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_social_account)
open class KUserProfileSocialAccountItemView(context: Context) : KBaseView(context) {
    fun bind(@DrawableRes resId: Int, ocl: View.OnClickListener) {
        findViewById<BaseImageView_>(R.id.image).setImageResource(resId)
        // The listener is called from inside a lambda, so the click reaches it only after bind has
        // attached it.
        setOnClick { ocl.onClick(it) }
    }
}
