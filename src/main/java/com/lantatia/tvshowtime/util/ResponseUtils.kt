/*
 * Reads the "timestamp" header of a Retrofit or Spring response as a Long, or else the current
 * Unix time in seconds.
 */
package com.lantatia.tvshowtime.util

import org.springframework.http.ResponseEntity
import retrofit2.Response

private fun defaultTimestamp() = System.currentTimeMillis() / 1000

fun <T> Response<T>.getTimestamp() = headers()["timestamp"]?.toLong() ?: defaultTimestamp()

fun <T> ResponseEntity<T>.getTimestamp() = headers.getFirst("timestamp")?.toLong() ?: defaultTimestamp()
