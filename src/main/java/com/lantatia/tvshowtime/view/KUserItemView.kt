/*
 * A typed base for user list rows that declares no layout of its own.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KUserItemView(context: Context) : com.lantatia.tvshowtime.view.KBaseItemView<com.lantatia.tvshowtime.model.RestNewUser>(context)
