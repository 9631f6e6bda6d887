/*
 * Pairs a KBaseAdapter of any type arguments with an integer userId.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter

data class KUserNotFoundEvent(
        val adapter: KBaseAdapter<*, *>,

        val userId: Int
)
