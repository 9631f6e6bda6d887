package com.lantatia.tvshowtime.util

import android.os.Build
import android.text.Html
import android.text.Spanned

import com.lantatia.tvshowtime.rest.UserFilter
import com.lantatia.tvshowtime.rest.UsersFilter

import kotlinx.serialization.json.Json

/**
 * Convenience method to convert an HTML string to a [Spanned] object.
 *
 * @param html HTML string.
 * @return HTML parsed to a [Spanned] object.
 */
fun fromHtml(html: String): Spanned {
    // FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older devices must use the
    // single-argument overload, which is deprecated on newer ones.
    val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(html)
    }
    return text
}

/**
 * Extension method to append a list of fields to a base address.
 *
 * @param fields Fields to append.
 * @return A new string representing the address with the fields attached.
 */
fun String.appendFields(vararg fields: String): String {
    // The prefix and suffix are added even with no fields. For example, "shows".appendFields("id",
    // "name") gives "shows.fields(id,name)", and "shows".appendFields() gives "shows.fields()".
    return "$this${fields.joinToString(",", ".fields(", ")")}"
}

/**
 * Extension method to append an offset field to a base address.
 *
 * @param offset An integer specifying the offset.
 * @return A new string representing the address with the offset field attached.
 */
fun String.offsetField(offset: Int): String {
    // Each helper appends to the end, so the call order sets the segment order. For example,
    // "shows".offsetField(20).limitField(10) gives "shows.offset(20).limit(10)".
    return "$this.offset($offset)"
}

/**
 * Extension method to append a limit field to a base address.
 *
 * @param limit An integer specifying the limit.
 * @return A new string representing the address with the limit field attached.
 */
fun String.limitField(limit: Int): String {
    return "$this.limit($limit)"
}

/**
 * Extension method to append a sort field to a base address.
 *
 * @param sort A string specifying the sort.
 * @return A new string representing the address with the sort field attached.
 */
fun String.sortField(sort: String): String {
    return "$this.sort($sort)"
}

/**
 * Extension method to append a filter field to a base address.
 *
 * @param filter A string specifying the filter.
 * @return A new string representing the address with the filter field attached.
 */
fun String.filterField(filter: String): String {
    return "$this.filter($filter)"
}

/**
 * Extension method to append a filter field to a base address.
 *
 * @param userFilter A user filter, serialized to JSON.
 * @return A new string representing the address with the filter field attached.
 */
fun String.filterField(userFilter: UserFilter): String {
    // The serialized JSON text goes inside the parentheses exactly as Json.stringify produces it.
    return this.filterField(Json.stringify(UserFilter.serializer(), userFilter))
}

/**
 * Extension method to append a filter field to a base address.
 *
 * @param usersFilter A users filter, serialized to JSON.
 * @return A new string representing the address with the filter field attached.
 */
fun String.filterField(usersFilter: UsersFilter): String {
    return this.filterField(Json.stringify(UsersFilter.serializer(), usersFilter))
}

/**
 * Extension method to convert a string in a suitable format for slug and other utilization.
 */
fun String.toStrippedName(): String {
    return StringUtils.toStrippedName(this)
}

/**
 * Extension method to append no spoiler to a address.
 *
 * @param value A boolean value to add no spoiler.
 * @return A new string representing the address with the no spoiler field attached.
 */
fun String.noSpoiler(value: Boolean): String {
    // The boolean is sent as 1 or 0, so noSpoiler(true) appends ".no_spoiler(1)".
    return "$this.no_spoiler(${if (value) 1 else 0})"
}
