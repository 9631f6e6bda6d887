/*
 * Answers Flutter method-channel calls from the Dart side with native Android work: reading or
 * clearing stored preferences, opening the Zendesk help center, and sharing an image to the
 * Instagram app. registerChannels binds three channels on one engine, each to one handler, and
 * passes the same Context to every call. Each handler switches on the method name and replies
 * exactly once through the Result it is given. No handler keeps state between calls; preferences
 * live in three SharedPreferences files that are opened again on every read.
 */
package app.flutter

import android.content.Context
import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import android.util.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashSet
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.guide.HelpCenterActivity

object NativeChannels {

    /**
     * Maps each method name to one key in one of the three preference files and returns that value
     * or its default; for example, "user_id" gives 0 when the key is absent. Unknown names answer
     * with null rather than an error.
     */
    fun readPreference(context: Context, call: MethodCall, result: MethodChannel.Result) {
        Log.d("NativeChannels", call.toString())
        val staticPrefs = context.getSharedPreferences(
            "TVShowTimeApplication__TVShowTimeStaticPrefs",
            Context.MODE_PRIVATE
        )
        val tvShowTimePrefs = context.getSharedPreferences(
            "TVShowTimeApplication__TVShowTimePrefs",
            Context.MODE_PRIVATE
        )
        val userPrefs = context.getSharedPreferences(
            "TVShowTimeApplication__UserPrefs",
            Context.MODE_PRIVATE
        )

        // Both token names read the same stored value, and this branch returns early so the
        // general when below never sees them.
        if (call.method == "device_token" || call.method == "fcm_token") {
            var token = ""

            // The stored value is split on '-' and one part of it is returned
            tvShowTimePrefs.getString("extended_fcm_token", "")?.split("-")?.let {
                // Only the text before the first '-' is kept: "abc-def-1" gives "abc". An empty or
                // absent value splits to [""], so the result is "".
                it.firstOrNull()?.let { part -> token = part }
            }

            result.success(token)
            return
        }

        result.success(
            when (call.method) {
                "device_id" -> staticPrefs.getString("device_id", null)
                "should_group_profile_movies" -> tvShowTimePrefs.getBoolean("group_profile_movies", true)
                "should_group_profile_shows" -> tvShowTimePrefs.getBoolean("group_profile_shows", true)
                "has_completed_setup_account" -> userPrefs.getBoolean("has_completed_onboarding", false)
                "notifications_last_receive_timestamp" -> userPrefs.getLong("notif_last_receive_time", 0)
                "shows_watchlist_mode" -> tvShowTimePrefs.getString("my_shows_view", "list")
                "jwt_token" -> tvShowTimePrefs.getString("jwt_token", null)
                "jwt_refresh_token" -> tvShowTimePrefs.getString("jwt_refresh_token", null)
                "has_tracked_since_onboarding" -> userPrefs.getBoolean(
                    "has_tracked_since_onboarding",
                    false
                )
                "theme_mode" -> {
                    // The explicit dark flag wins over the system setting: dark_mode=true gives
                    // "dark" even when syncing is on; dark_mode=false with sync on gives "system",
                    // and with sync off it gives "light".
                    val device = tvShowTimePrefs.getBoolean("sync_dark_mode_with_system", true)
                    if ((tvShowTimePrefs.getBoolean("dark_mode", false))) "dark" else (if (device) "system" else "light")
                }
                "is_logged_in" -> tvShowTimePrefs.getBoolean("logged", false)
                "contacts_last_sync_timestamp" -> tvShowTimePrefs.getLong("last_contacts_sync", 0)
                "notifications_last_read_time" -> userPrefs.getString("notif_last_read_date", "")
                "app_install_timestamp" -> userPrefs.getLong("app_install_time", 0)
                "user_id" -> tvShowTimePrefs.getInt("user_id", 0)
                "global_launch_count" -> staticPrefs.getLong("launch_count", 0)
                "session_launch_count" -> tvShowTimePrefs.getLong("launch_count", 0)
                "is_first_session" -> userPrefs.getBoolean("is_first_session", false)
                "has_started_netflix_import" -> userPrefs.getBoolean("netflix_import_started", false)
                "has_completed_netflix_import" -> userPrefs.getBoolean("netflix_import_completed", false)
                "has_completed_age_gating" -> userPrefs.getBoolean("age_gating_completed", false)
                "should_track_installed_apps" -> userPrefs.getBoolean("track_installed_apps", false)
                "no_rating_prompt" -> tvShowTimePrefs.getBoolean("no_rate", false)
                "no_like_prompt" -> tvShowTimePrefs.getBoolean("no_like", false)
                "series_to_skip_watch_previous_episodes" -> tvShowTimePrefs.getStringSet(
                    "skipped_mark_shows",
                    HashSet(0)
                )?.toList()
                "should_sync_contacts" -> tvShowTimePrefs.getBoolean("allowed_contacts_access", false)
                "badges_time" -> tvShowTimePrefs.getString("badges_timestamp", "0")
                "main_tab_bar_index" -> tvShowTimePrefs.getInt("shared_fragment", 0)
                "should_hide_watched_episodes" -> tvShowTimePrefs.getBoolean("no_watched_in_agenda", false)
                "episodes_track_count" -> userPrefs.getInt("episodes_track_count", 0)
                "episodes_track_count_since_last_prompt" ->
                    userPrefs.getInt("episodes_track_count_since_last_prompt", 0)

                "opened_startup_urls" -> tvShowTimePrefs.getStringSet(
                    "openend_startup_urls",
                    HashSet(0)
                )?.toList()
                "meme_caption_font" -> tvShowTimePrefs.getString("caption_font", "")?.lowercase()
                "meme_caption_stroke" -> tvShowTimePrefs.getBoolean("caption_stroke", false)

                "clear" -> {
                    // apply() clears the in-memory values at once and writes to disk in the
                    // background, so reads that follow already see the defaults.
                    staticPrefs.edit().clear().apply()
                    tvShowTimePrefs.edit().clear().apply()
                    userPrefs.edit().clear().apply()
                    true
                }
                else -> null
            }
        )
    }

    /**
     * Handles only "openHelp"; any other method name answers with null.
     */
    fun openHelpCenter(context: Context, call: MethodCall, result: MethodChannel.Result) {
        Log.d("NativeChannels", call.toString())
        result.success(
            when (call.method) {
                "openHelp" -> {
                    // Either argument may be null if the Dart side leaves it out; it is passed to
                    // the identity builder unchanged.
                    val name = call.argument<String>("name")
                    val email = call.argument<String>("email")
                    val identity = AnonymousIdentity.Builder()
                        .withNameIdentifier(name)
                        .withEmailIdentifier(email)
                        .build()
                    // The identity is set on the shared Zendesk instance before the activity
                    // opens, so the help center uses it for this session.
                    Zendesk.INSTANCE.setIdentity(identity)

                    // The configuration comes from one builder and is given to a second builder's
                    // show(), which applies the contact-us setting.
                    val configuration = HelpCenterActivity.builder()
                        .withContactUsButtonVisible(true)
                        .config()
                    HelpCenterActivity.builder()
                        .show(context, configuration)

                    // Returns true once the activity has been asked to start, not when the user
                    // leaves the help center.
                    true
                }

                else -> null
            }
        )
    }

    /**
     * Always replies with null, whether the share starts, fails or is skipped because imagePath is
     * missing.
     */
    fun shareImageToInstagram(context: Context, call: MethodCall, result: MethodChannel.Result) {
        Log.d("NativeChannels", call.toString())
        when (call.method) {
            "shareImageToInstagramFeed" -> {
                val imagePath = call.argument<String>("imagePath")
                val share = ShareCompat.IntentBuilder(context).intent
                share.setPackage("com.instagram.android")
                // Naming the exact share activity sends the intent straight to it instead of
                // showing a chooser.
                share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity")

                imagePath?.let {
                    share.type = "image/*"
                    val image = File("$it")
                    share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            context,
                            context.applicationContext.packageName + ".provider",
                            image
                        )
                    )
                    // NEW_TASK is required because the activity is started from the application
                    // context, which is not an Activity.
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Lets the receiving app read the content URI without having storage access of
                    // its own.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    try {
                        // If the target app is not installed, startActivity throws; the error is
                        // only printed, and the caller still gets null.
                        context.applicationContext.startActivity(share)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {}
        }
        result.success(null)
    }

    /**
     * Each channel name routes to one handler, so Dart code must use the matching name for each
     * feature. Call this once per engine, because setting a handler again on the same name
     * replaces the earlier one.
     */
    fun registerChannels(context: Context, flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor, "com.lantatia.tvshowtime.flutter/screen")
            .setMethodCallHandler { call, result -> openHelpCenter(context, call, result) }
        MethodChannel(flutterEngine.dartExecutor, "com.lantatia.tvshowtime.flutter/preferences")
            .setMethodCallHandler { call, result -> readPreference(context, call, result) }
        MethodChannel(flutterEngine.dartExecutor, "com.lantatia.tvshowtime.flutter/sharing")
            .setMethodCallHandler { call, result -> shareImageToInstagram(context, call, result) }
    }
}
