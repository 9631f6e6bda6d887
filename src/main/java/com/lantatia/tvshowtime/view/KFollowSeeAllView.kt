/*
 * A row whose only behaviour is forwarding its click to the bound entry's listener.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.setOnClick
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.see_all_view)
open class KFollowSeeAllView(context: Context) : KOldUserItemView(context) {

    fun bind(entry: KBaseAdapter.Entry<RestUser>?) {
        // The entry is read when the click fires; a null entry or ocl makes the click do nothing.
        setOnClick { entry?.ocl?.onClick(it) }
    }

}
