/*
 * Declares six string user-profile preferences; AndroidAnnotations' @SharedPref generates the
 * class that stores them, returning the @DefaultString value for any key not yet set.
 */
package com.lantatia.tvshowtime

import org.androidannotations.annotations.sharedpreferences.DefaultString
import org.androidannotations.annotations.sharedpreferences.SharedPref

@SharedPref
interface BrazePrefs {

    @DefaultString("")
    fun user_email(): String

    @DefaultString("")
    fun user_id(): String

    @DefaultString("")
    fun user_name(): String

    @DefaultString("")
    fun user_country(): String

    @DefaultString("")
    fun user_gender(): String

    @DefaultString("")
    fun user_birthday(): String
}
