/*
 * Holds one shared TVTService, built by create() on first use and reused after that.
 */
package com.lantatia.tvshowtime.rest

val tvtServices: TVTService by lazy { TVTService.create() }
