package com.lantatia.tvshowtime.rest

/**
 * Represents a network or server exception.
 */
data class NetworkException(val statusCode: Int) : Exception() {
}
