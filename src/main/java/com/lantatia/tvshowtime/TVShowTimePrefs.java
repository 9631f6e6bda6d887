/*
 * Declares the main per-user preference schema for AndroidAnnotations' @SharedPref: each method
 * name is the stored key, its return type is the stored type, and its @Default annotation is the
 * value read while the key is absent. The defaults describe a first-run state: every no_ flag and
 * every flag ending in _displayed starts false, the hint flags without a no_ prefix start true,
 * and every long starts at 0. SharedPreferences reads a key with the type it was written as.
 * Changing a member's return type can therefore make reads of values already saved on a device
 * fail with ClassCastException, and renaming a member makes those values read as the default.
 */
package com.lantatia.tvshowtime;

import java.util.Set;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultFloat;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface TVShowTimePrefs {

    @DefaultBoolean(false)
    boolean press_again_to_exit();

    @DefaultBoolean(false)
    boolean add_more_shows_toast_dismissed_by_user();

    @DefaultBoolean(false)
    boolean setup_finished();

    @DefaultBoolean(false)
    boolean logged();

    String to_watch();

    String agenda();

    String user();

    /**
     * access_token reads as the empty string until a value is stored, as do jwt_token and
     * jwt_refresh_token below.
     */
    @DefaultString("")
    String access_token();

    /**
     * last_paused and the last_* counters below start at 0, so a difference taken against them
     * before the first save equals the current value: for example, 12 badges minus 0 gives 12.
     */
    @DefaultLong(0L)
    long last_paused();

    @DefaultInt(0)
    int last_time_spent();

    @DefaultInt(0)
    int last_nb_episodes_seen();

    @DefaultInt(0)
    int last_nb_badges();

    @DefaultInt(0)
    int last_nb_comments();

    @DefaultInt(0)
    int last_nb_likes();

    @DefaultInt(0)
    int last_nb_shows_followed();

    @DefaultBoolean(false)
    boolean dark_mode();

    @DefaultBoolean(true)
    boolean sync_dark_mode_with_system();

    @DefaultBoolean(true)
    boolean comments_lang_config_button_enabled();

    @DefaultBoolean(false)
    boolean translate_comments();

    /**
     * Set members return a set owned by SharedPreferences that must not be modified in place; to
     * change one, build a new set and store that.
     */
    Set<String> episodes_list_displayed_language_config_button();

    @DefaultInt(0)
    int profile_tab();

    @DefaultInt(2)
    int leaderboard_tab();

    @DefaultInt(2)
    int comment_tab();

    @DefaultBoolean(true)
    boolean group_profile_shows();

    @DefaultBoolean(true)
    boolean group_profile_movies();

    @DefaultInt(0)
    int profile_shows_filter();

    @DefaultBoolean(true)
    boolean fb_post_hint();

    @DefaultBoolean(false)
    boolean auto_share_facebook_enabled();

    @DefaultBoolean(true)
    boolean auto_share_hint();

    @DefaultBoolean(false)
    boolean auto_share_twitter_enabled();

    @DefaultBoolean(true)
    boolean tw_tweet_hint();

    @DefaultBoolean(false)
    boolean quiz_explanation_displayed();

    @DefaultBoolean(false)
    boolean team_quiz_explanation_displayed();

    @DefaultBoolean(true)
    boolean quiz_auto_share_hint();

    @DefaultBoolean(true)
    boolean to_watch_history_hint();

    @DefaultInt(0)
    int shared_fragment();

    Set<String> openend_startup_urls();

    /**
     * Both open dates are Strings defaulting to empty, while app_open_days is a long starting at
     * 0; any date comparison needs the text parsed in the format its writer used.
     */
    @DefaultString("")
    String first_app_open_date();

    @DefaultString("")
    String app_open_date();

    @DefaultLong(0)
    long app_open_days();

    /**
     * Caption defaults are font size 20, margin 0, font name "Impact", scale 1.4f and stroke on;
     * caption_scale is the only float member here.
     */
    @DefaultInt(20)
    int subtitle_font_size();

    @DefaultInt(0)
    int subtitle_font_margin();

    @DefaultString("Impact")
    String caption_font();

    @DefaultFloat(1.4f)
    float caption_scale();

    @DefaultBoolean(true)
    boolean caption_stroke();

    @DefaultLong(0L)
    long last_contacts_sync();

    @DefaultString("list")
    String my_shows_view();

    /**
     * my_shows_filter and badges_timestamp are Strings defaulting to "0", unlike the int
     * profile_shows_filter. Numeric use needs parsing, and storing an int under either key would
     * make the String read fail.
     */
    @DefaultString("0")
    String my_shows_filter();

    @DefaultString("0")
    String badges_timestamp();

    @DefaultString("")
    String jwt_token();

    @DefaultString("")
    String jwt_refresh_token();

    /**
     * jwt_expiry_time defaults to 0, which lies before any current time measured in the same unit.
     */
    @DefaultLong(0L)
    long jwt_expiry_time();

    @DefaultBoolean(false)
    boolean allowed_contacts_access();

    @DefaultInt(0)
    int user_id();

    @DefaultBoolean(false)
    boolean no_swipe_hint();

    @DefaultBoolean(false)
    boolean no_watched_swipe_hint();

    @DefaultBoolean(false)
    boolean no_thumbs_down_swipe_hint();

    @DefaultBoolean(false)
    boolean no_profile_header_swipe_hint();

    @DefaultBoolean(false)
    boolean no_tw_share();

    @DefaultBoolean(false)
    boolean no_fb_share();

    @DefaultBoolean(false)
    boolean no_time_share();

    @DefaultBoolean(false)
    boolean no_share();

    @DefaultLong(0L)
    long last_update_check();

    @DefaultLong(0L)
    long launch_count();

    @DefaultBoolean(false)
    boolean show_suggested();

    @DefaultBoolean(false)
    boolean no_invite_friends();

    @DefaultBoolean(false)
    boolean no_rate();

    @DefaultBoolean(false)
    boolean no_like();

    @DefaultBoolean(false)
    boolean no_save_mail();

    @DefaultBoolean(false)
    boolean no_card_preview();

    @DefaultBoolean(false)
    boolean no_history_in_to_watch();

    @DefaultBoolean(false)
    boolean no_watched_in_agenda();

    @DefaultBoolean(false)
    boolean meme_tuto_seen();

    Set<String> skipped_mark_shows();

    @DefaultBoolean(true)
    boolean notifications();

    @DefaultInt(0)
    int notifications_count();

    @DefaultBoolean(true)
    boolean notifications_light();

    @DefaultBoolean(true)
    boolean notifications_vibrate();

    @DefaultBoolean(true)
    boolean notifications_sound();

    @DefaultLong(0L)
    long cta_last_seen_not_tapped();

    @DefaultBoolean(true)
    boolean cta_enabled();

    @DefaultInt(0)
    int number_of_times_cta_dismissed();

    @DefaultInt(0)
    int email_cta_dismiss_count();

    @DefaultInt(0)
    int fb_cta_dismiss_count();

    @DefaultBoolean(false)
    boolean opened_edit_profile();

    @DefaultLong(0L)
    long downtime_alert_version();

    @DefaultBoolean(false)
    boolean discover_announcement_displayed();

    @DefaultBoolean(false)
    boolean discover_announcement_tooltip_displayed();

    @DefaultBoolean(false)
    boolean discover_manage_thumbs_down_tooltip_displayed();

    @DefaultBoolean(false)
    boolean discover_page_visited_without_interstitial_shown();

    @DefaultLong(0L)
    long logged_sessions_count();

    @DefaultString("")
    String extended_fcm_token();

    @DefaultBoolean(true)
    boolean need_to_announce_dark_mode();

    @DefaultBoolean(false)
    boolean movies_announcement_shown();

    @DefaultLong(0L)
    long last_activity_read_time();

    @DefaultInt(0)
    int profile_giftbox_animation_count();

    @DefaultString("")
    String profile_giftbox_animation_date();

    @DefaultBoolean(false)
    boolean profile_giftbox_popover_displayed();
}
