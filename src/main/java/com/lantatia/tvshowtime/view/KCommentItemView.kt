/*
 * Specialises KBaseSwipeItemView to RestCommentEntity and adds no members, serving as the base for
 * comment item views.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestCommentEntity
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KCommentItemView(context: Context) : KBaseSwipeItemView<RestCommentEntity>(context)
