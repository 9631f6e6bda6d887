/*
 * Base for authentication results, with status message constants and a conversion of subclass
 * fields into a map.
 */
package com.lantatia.tvshowtime.model

import com.google.gson.Gson

abstract class BaseAuthResult {
    companion object {
        const val AUTH_FAIL_MESSAGE = "fail"
        const val AUTH_ALREADY_LINKED_MESSAGE = "alreadyLinked"
        const val AUTH_SUCCESS_MESSAGE = "success"
        const val AUTH_CANCELED_MESSAGE = "canceled"
    }

    fun toMap(): HashMap<String, String?>? {
        return try {
            val gson = Gson()
            // Round-trips through Gson, to JSON and back as a map; any exception yields null
            // instead.
            gson.fromJson(gson.toJson(this), HashMap::class.java) as HashMap<String, String?>
        } catch (ex: Exception) {
            null
        }
    }
}
