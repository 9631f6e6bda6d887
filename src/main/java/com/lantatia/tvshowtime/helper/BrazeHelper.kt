/*
 * Keeps the current user's Braze profile in step with app data, sending only values that changed.
 * Each profile field or custom attribute is compared with the copy last cached in BrazePrefs_. On
 * a difference, the value is set on the Braze user and the cache is rewritten, and the typed
 * update methods return whether that happened. The cache is created in afterInject, so updates
 * need injection finished first: updateBrazeUserIfNecessary returns silently before then, while
 * the other methods read the cache directly. clearBrazeUserAttributes empties the cache, so every
 * value is sent again on the next update.
 */
package com.lantatia.tvshowtime.helper

import com.braze.enums.Month
import com.braze.Braze
import com.braze.BrazeUser
import com.lantatia.tvshowtime.BrazePrefs_
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.model.RestUser

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class BrazeHelper {
    @App
    lateinit var app: TVShowTimeApplication

    /**
     * Not injected by annotation; it is built in afterInject from the application context and
     * holds the last value sent for each key.
     */
    lateinit var brazePrefs: BrazePrefs_

    @Bean
    lateinit var langHelper: LangHelper

    @AfterInject
    fun afterInject() {
        brazePrefs = BrazePrefs_(app.applicationContext)
    }

    fun clearBrazeUserAttributes() {
        brazePrefs.clear()
    }

    /**
     * Values are compared as one string. joinToString's default separator turns ["a", "b"] into
     * "a, b", so both order and content count. An absent key reads as "". The cache is written
     * even when there is no Braze user, because the user call is null-safe.
     */
    fun updateAttributeArrayIfNecessary(
        attribute: String,
        values: Array<String>,
        brazeUser: BrazeUser? = null,
    ): Boolean {
        val currentBrazeUser = brazeUser ?: Braze.getInstance(app.applicationContext).currentUser
        val currentValues = brazePrefs.sharedPreferences.getString(attribute, "")
        val newValues = values.toList().joinToString()
        return (currentValues != newValues).apply {
            if (this) {
                currentBrazeUser?.setCustomAttributeArray(attribute, arrayOf<String?>(*values))
                brazePrefs.sharedPreferences.edit().putString(attribute, newValues).apply()
            }
        }
    }

    /**
     * An absent key reads as false, so a first call with false returns false and sends nothing,
     * while true is sent and cached.
     */
    fun updateAttributeIfNecessary(
        attribute: String,
        value: Boolean,
        brazeUser: BrazeUser? = null,
    ): Boolean {
        val currentBrazeUser = brazeUser ?: Braze.getInstance(app.applicationContext).currentUser
        val currentValue = brazePrefs.sharedPreferences.getBoolean(attribute, false)
        return (currentValue != value).apply {
            if (this) {
                currentBrazeUser?.setCustomUserAttribute(attribute, value)
                brazePrefs.sharedPreferences.edit().putBoolean(attribute, value).apply()
            }
        }
    }

    fun updateBrazeUserIfNecessary(user: RestUser) {
        // brazePrefs is assigned only in afterInject; before that, this returns without touching
        // Braze.
        if (!::brazePrefs.isInitialized) {
            return
        }
        // Without a current Braze user, nothing is sent and nothing is cached.
        val brazeUser = Braze.getInstance(app.applicationContext).currentUser ?: return
        // The id is compared and stored as text, so id 42 is cached as "42".
        if (brazePrefs.user_id().get() != user.id.toString()) {
            Braze.getInstance(app.applicationContext).changeUser(user.id.toString())
            brazePrefs.user_id().put(user.id.toString())
        }
        if (brazePrefs.user_email().get() != user.mail) {
            brazeUser.setEmail(user.mail)
            brazePrefs.user_email().put(user.mail)
        }
        if (brazePrefs.user_name().get() != user.name) {
            brazeUser.setFirstName(user.name)
            brazePrefs.user_name().put(user.name)
        }
        // Gender is cached and compared in its forJsonPut form, not as the enum.
        if (brazePrefs.user_gender().get() != user.appBoyGender.forJsonPut()) {
            brazeUser.setGender(user.appBoyGender)
            brazePrefs.user_gender().put(user.appBoyGender.forJsonPut())
        }
        // Country is taken from langHelper.systemCountry rather than from the user record.
        if (brazePrefs.user_country().get() != langHelper.systemCountry) {
            brazeUser.setCountry(langHelper.systemCountry)
            brazePrefs.user_country().put(langHelper.systemCountry)
        }
        // The birthday is cached only after a successful parse, so a value that fails is tried
        // again on every call. For "1990-03-15", year 1990, Calendar.MONTH 2 (zero-based) and day
        // 15 are used. A parse failure, or a null from Month.getMonth, lands in the catch and is
        // only printed.
        if (brazePrefs.user_birthday().get() != user.birthday) {
            try {
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(user.birthday)
                if (date != null) {
                    calendar.time = date
                    brazeUser.setDateOfBirth(
                        calendar.get(Calendar.YEAR),
                        Month.getMonth(calendar.get(Calendar.MONTH))!!,
                        calendar.get(Calendar.DAY_OF_MONTH),
                    )
                    brazePrefs.user_birthday().put(user.birthday)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Dividing by 1000L makes the argument a Long, which selects the Long overload.
        updateAttributeIfNecessary(
            "registration_date",
            (TZUtils.fromUTCtoLocalTime(user.creationDate) / 1000L),
            brazeUser,
        )
        // A null followed-show count is sent as 0, which equals the Int default for an absent key,
        // so on a fresh cache nothing is sent.
        updateAttributeIfNecessary(
            "total_shows_followed",
            user.followedShowCount?.toInt() ?: 0,
            brazeUser,
        )
        // Skipped when stats is null. nbFollowing is typed as Number and narrowed with toInt to
        // select the Int overload.
        user.stats?.let {
            val nbFollowing: Number = it.nbFollowing
            updateAttributeIfNecessary("number_following", nbFollowing.toInt(), brazeUser)
        }
    }

    /**
     * An absent key reads as 0. The compare, send and cache steps match the Boolean form.
     */
    fun updateAttributeIfNecessary(
        attribute: String,
        value: Int,
        brazeUser: BrazeUser? = null,
    ): Boolean {
        val currentBrazeUser = brazeUser ?: Braze.getInstance(app.applicationContext).currentUser
        val currentValue = brazePrefs.sharedPreferences.getInt(attribute, 0)
        return (currentValue != value).apply {
            if (this) {
                currentBrazeUser?.setCustomUserAttribute(attribute, value)
                brazePrefs.sharedPreferences.edit().putInt(attribute, value).apply()
            }
        }
    }

    /**
     * An absent key reads as 0L, so a first value of 0 is neither sent nor cached.
     */
    fun updateAttributeIfNecessary(
        attribute: String,
        value: Long,
        brazeUser: BrazeUser? = null,
    ): Boolean {
        val currentBrazeUser = brazeUser ?: Braze.getInstance(app.applicationContext).currentUser
        val currentValue = brazePrefs.sharedPreferences.getLong(attribute, 0)
        return (currentValue != value).apply {
            if (this) {
                currentBrazeUser?.setCustomUserAttribute(attribute, value)
                brazePrefs.sharedPreferences.edit().putLong(attribute, value).apply()
            }
        }
    }

    /**
     * An absent key reads as "", so an empty first value returns false and sends nothing.
     */
    fun updateAttributeIfNecessary(
        attribute: String,
        value: String,
        brazeUser: BrazeUser? = null,
    ): Boolean {
        val currentBrazeUser = brazeUser ?: Braze.getInstance(app.applicationContext).currentUser
        val currentValue = brazePrefs.sharedPreferences.getString(attribute, "")
        return (currentValue != value).apply {
            if (this) {
                currentBrazeUser?.setCustomUserAttribute(attribute, value)
                brazePrefs.sharedPreferences.edit().putString(attribute, value).apply()
            }
        }
    }
}
