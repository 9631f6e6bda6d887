/*
 * Holds a nullable token, secret and error from a Twitter authentication attempt.
 */
package com.lantatia.tvshowtime.model

data class TwitterAuthResult(val token: String?, val secret: String?, val error: String?): BaseAuthResult() {
}
