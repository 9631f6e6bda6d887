package com.lantatia.tvshowtime.model

/**
 * Carries a Facebook login's token, expiry date and error text as an auth result.
 */
data class FacebookAuthResult(val token: String?, val expiration_date: String?, val error: String?) : BaseAuthResult()
