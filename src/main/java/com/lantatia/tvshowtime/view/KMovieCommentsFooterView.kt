/*
 * Footer view for movie comments, inflated from its layout and adding nothing to its entity item
 * base.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.movie_comments_footer)
open class KMovieCommentsFooterView : KEntityItemView {

    constructor(context: Context) : super(context)

}
