/*
 * A base cell view for list entries that carry a RestEntity, with no members of its own.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestEntity
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KEntityItemView(context: Context) : KBaseItemView<RestEntity>(context)
