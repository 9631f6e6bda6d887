/*
 * Pairs a KBaseAdapter of any type arguments with a RestNewUser; both fields are read-only.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewUser

data class KUserLoadedEvent(
        val adapter: KBaseAdapter<*, *>,
        val user: RestNewUser
)
