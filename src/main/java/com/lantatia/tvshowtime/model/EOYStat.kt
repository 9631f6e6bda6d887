/*
 * Builds an end-of-year stats link for a user from a privately held URL and year, both set outside
 * this class.
 */
package com.lantatia.tvshowtime.model

class EOYStat {
    var enabled: Boolean = false
        private set

    private var eoyURL: String? = null

    var year: Int? = null
        private set

    fun buildUrl(userId: String, campaign: String): String {
        // The URL is cut at the first occurrence of the year, then rebuilt as prefix, year/,
        // userId?src=android, and &campaign only when campaign is non-empty. A null URL yields an
        // empty string.
        val urlPrefix = eoyURL?.split(year.toString())?.first() ?: return ""
        return StringBuilder().apply {
            append(urlPrefix)
            append(year.toString() + "/")
            append("$userId?")
            append("src=android")
            if (campaign.isNotEmpty()) {
                append("&campaign=$campaign")
            }
        }.toString()
    }
}
