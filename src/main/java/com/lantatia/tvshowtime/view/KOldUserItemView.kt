/*
 * A user row view adding nothing to its generic base item view.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestUser
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KOldUserItemView(context: Context) : KBaseItemView<RestUser>(context)
