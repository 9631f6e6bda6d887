/*
 * Header names held as compile-time constants, so code that sets or reads a header refers to one
 * shared spelling.
 */
package com.lantatia.tvshowtime.rest

object HTTPHeaders {
    const val ACCESS_TOKEN = "TVST_ACCESS_TOKEN"
    const val CLIENT_OS_VERSION = "CLIENT_OS_VERSION"
    const val API_KEY = "X-API-Key"
    /**
     * Conventionally carries the intended HTTP method when a request is sent with a different
     * verb.
     */
    const val METHOD_OVERRIDE = "X-HTTP-Method-Override"
    const val PAGE_LIMIT = "Page-Limit"
    const val PAGE_LAST_KEY = "Page-Last-Key"
    const val DEVICE_ID = "DEVICE_ID"
    const val JWT_REFRESH_TOKEN = "JWT_REFRESH_TOKEN"
    const val TIMESTAMP = "timestamp"
    const val COUNTRY_CODE = "country-code"
    const val LOCALE = "locale"
    const val USER_LANG_SETTING = "user-lang-setting"
    const val TVT_CACHE = "TVT_CACHE"
    const val TVT_CACHE_KEY = "TVT_CACHE_KEY"
    const val TVT_TERMINAL = "TVT_TERMINAL"
    const val APP_VERSION = "app-version"
}
