/*
 * Base row view for a RestNewTvShow, adding nothing to KBaseItemView beyond fixing its type
 * argument.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.model.RestNewTvShow

import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KShowItemView(context: Context) : KBaseItemView<RestNewTvShow>(context)
