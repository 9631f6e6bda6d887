/*
 * Base item view for rows bound to a RestMovie.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestMovie
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KMovieItemView(context: Context) : KBaseItemView<RestMovie>(context)
