/*
 * Bundles a KBaseAdapter, a DataComment and a nullable pageLastKey; each argument is required, so
 * callers must pass pageLastKey even when it is null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.DataComment

data class KDataCommentLoadedEvent(val adapter: KBaseAdapter<*, *>,
                                   val comment: DataComment,
                                   val pageLastKey: String?)
