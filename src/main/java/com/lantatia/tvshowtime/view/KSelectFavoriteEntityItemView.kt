/*
 * Base row type for favorite-entity pickers; it adds nothing to KBaseItemView<RestEntity>.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestEntity

open class KSelectFavoriteEntityItemView(context:Context) : KBaseItemView<RestEntity>(context)
