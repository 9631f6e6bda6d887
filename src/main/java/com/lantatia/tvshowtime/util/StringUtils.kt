/*
 * Builds field-query strings by appending suffixes, and adds helpers for locale-fixed formatting
 * and HTML parsing.
 */
package com.lantatia.tvshowtime.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import com.lantatia.tvshowtime.rest.UserFilter
import com.lantatia.tvshowtime.rest.UsersFilter
import kotlinx.serialization.json.Json
import java.io.IOException
import java.util.Locale

fun String.toStrippedName(): String = StringUtils.toStrippedName(this)
/**
 * Each builder appends a suffix, so calls chain: "shows".limitField(10).offsetField(20) gives
 * "shows.limit(10).offset(20)", and appendFields("id", "name") adds ".fields(id,name)".
 */
fun String.limitField(limit: Int) = plus(".limit($limit)")
fun String.offsetField(offset: Int) = plus(".offset($offset)")
/**
 * The filter is encoded to JSON and inserted as is inside .filter(...).
 */
@Throws(IOException::class)
fun String.filterField(usersFilter: UsersFilter) = filterField(Json.encodeToString(UsersFilter.serializer(), usersFilter))
@Throws(IOException::class)
fun String.filterField(userFilter: UserFilter) = filterField(Json.encodeToString(UserFilter.serializer(), userFilter))
fun String.filterField(filter: String) = plus(".filter($filter)")
fun String.sortField(sort: String) = plus(".sort($sort)")
fun String.noSpoiler(value: Boolean) = plus(".no_spoiler(${if (value) 1 else 0})")
fun String.appendFields(vararg fields: String) = plus(fields.joinToString(separator = ",", prefix = ".fields(", postfix = ")"))

/**
 * Locale.ENGLISH keeps "." as the decimal separator whatever the device locale is.
 */
fun String.formatEnglish(vararg args: Any?) = format(Locale.ENGLISH, *args)

fun String.trimUnderscores() = trim('_')

/**
 * API 24 and later use compact mode; older versions use the legacy overload.
 */
fun fromHtml(html: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html,
        Html.FROM_HTML_MODE_COMPACT
    ) else Html.fromHtml(html)
