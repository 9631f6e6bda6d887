/*
 * An open item view typed to FilteringOption, annotated for generation, with only a Context
 * constructor and no behaviour of its own.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.view.KBaseItemView

import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KFilteringOptionItemView : KBaseItemView<FilteringOption> {

    constructor(context : Context) : super(context)
}
