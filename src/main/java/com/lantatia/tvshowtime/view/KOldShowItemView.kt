/*
 * Show list row on item_show_list; binding comes entirely from KBaseItemView, open for subclasses.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestShow
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_show_list)
open class KOldShowItemView(context: Context) : KBaseItemView<RestShow>(context)
