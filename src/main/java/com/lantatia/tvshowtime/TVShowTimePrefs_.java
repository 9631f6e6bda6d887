/*
 * Gives typed, named access to one private Android SharedPreferences file. The outer helper reads
 * each key with a fixed default, and the nested editor writes the same keys in a batch. A caller
 * builds TVShowTimePrefs_ from a Context and reads through methods such as logged().get(). To
 * write, it calls edit(), chains editor field setters, and then applies the batch. Both classes
 * reach the store only through string keys, so each reader and its matching editor method must
 * share the same key text and value type. The file name comes from the runtime class of the
 * Context passed in, so which values a caller sees depends on which Context built the helper.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.FloatPrefEditorField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

/**
 * The only state here is the SharedPreferences instance held by the superclass, which edit()
 * fetches through getSharedPreferences(). Each accessor builds a field wrapper around that
 * instance, so a read sees whatever the store holds at that moment, including writes applied by an
 * editor from edit().
 */
public final class TVShowTimePrefs_
    extends SharedPreferencesHelper
{


    /**
     * Opens the store named after the context's class plus the suffix _TVShowTimePrefs in
     * MODE_PRIVATE, so the file is reachable only by the calling app. Two helpers built from
     * contexts of different runtime classes open different files and do not see each other's
     * values. For example, an Application context and an Activity context in the same app give two
     * separate stores, so callers that must share data have to pass the same kind of context.
     */
    public TVShowTimePrefs_(Context context) {
        // A null context fails with NullPointerException while the file name is built, before the
        // superclass constructor runs.
        super(context.getSharedPreferences(getLocalClassName(context)+"_TVShowTimePrefs", Context.MODE_PRIVATE));
    }

    /**
     * Strips the app's package prefix from the context's class name when that class lives in the
     * package or one of its subpackages. Otherwise it returns the fully qualified name unchanged.
     * Example: with package com.lantatia.tvshowtime, a class com.lantatia.tvshowtime.ui.Home would
     * give ui.Home, and the store would be named ui.Home_TVShowTimePrefs.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        // Uses the runtime class, not a declared type, so a subclass of a context class yields a
        // different name and therefore a different preferences file.
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        // All three tests are needed. The length test keeps charAt from reading past the end when
        // the class name equals the package name. The dot test rejects a sibling name that only
        // shares the prefix: com.lantatia.tvshowtimeX.Foo would keep its full name instead of
        // being cut to X.Foo.
        if ((className.startsWith(packageName)&&(className.length()> packageLen))&&(className.charAt(packageLen) == '.')) {
            // Skips the package and the dot after it. With the 23-character package
            // com.lantatia.tvshowtime, the dot sits at index 23 and substring starts at index 24.
            return className.substring((packageLen + 1));
        }
        // Classes outside the package keep their fully qualified name, dots included, as the file
        // name prefix.
        return className;
    }

    /**
     * Each reader pairs a key with the default returned while that key is absent. The default is
     * not written to the store, so it shows only until an editor sets the key. Here an unset token
     * reads as the empty string, not null, so callers test for emptiness rather than null.
     */
    public StringPrefField access_token() {
        return stringField("access_token", "");
    }

    public BooleanPrefField add_more_shows_toast_dismissed_by_user() {
        return booleanField("add_more_shows_toast_dismissed_by_user", false);
    }

    public StringPrefField agenda() {
        return stringField("agenda", "");
    }

    public BooleanPrefField allowed_contacts_access() {
        return booleanField("allowed_contacts_access", false);
    }

    public StringPrefField app_open_date() {
        return stringField("app_open_date", "");
    }

    /**
     * Stored as a long, and the editor's app_open_days also writes a long. SharedPreferences casts
     * on read, so a value written under this key with another type would make this read throw
     * ClassCastException.
     */
    public LongPrefField app_open_days() {
        return longField("app_open_days", 0);
    }

    public BooleanPrefField auto_share_facebook_enabled() {
        return booleanField("auto_share_facebook_enabled", false);
    }

    public BooleanPrefField auto_share_hint() {
        return booleanField("auto_share_hint", true);
    }

    public BooleanPrefField auto_share_twitter_enabled() {
        return booleanField("auto_share_twitter_enabled", false);
    }

    /**
     * The default is the text "0", not a number. Code that parses this value as a number gets zero
     * when it is unset, whereas an empty default would fail numeric parsing.
     */
    public StringPrefField badges_timestamp() {
        return stringField("badges_timestamp", "0");
    }

    public StringPrefField caption_font() {
        return stringField("caption_font", "Impact");
    }

    /**
     * Float default 1.4f. Values written through the matching editor are kept at float precision,
     * about seven significant digits.
     */
    public FloatPrefField caption_scale() {
        return floatField("caption_scale", 1.4f);
    }

    public BooleanPrefField caption_stroke() {
        return booleanField("caption_stroke", true);
    }

    /**
     * Defaults to 2, unlike profile_tab's 0. Changing a default alters what a user who never set
     * the key sees, but leaves any stored value untouched.
     */
    public IntPrefField comment_tab() {
        return intField("comment_tab", 2);
    }

    public BooleanPrefField comments_lang_config_button_enabled() {
        return booleanField("comments_lang_config_button_enabled", true);
    }

    public BooleanPrefField cta_enabled() {
        return booleanField("cta_enabled", true);
    }

    /**
     * Long keys such as this one default to 0, which callers see until an editor writes the key. A
     * stored 0 and an absent key therefore read the same.
     */
    public LongPrefField cta_last_seen_not_tapped() {
        return longField("cta_last_seen_not_tapped", 0);
    }

    public BooleanPrefField dark_mode() {
        return booleanField("dark_mode", false);
    }

    public BooleanPrefField discover_announcement_displayed() {
        return booleanField("discover_announcement_displayed", false);
    }

    public BooleanPrefField discover_announcement_tooltip_displayed() {
        return booleanField("discover_announcement_tooltip_displayed", false);
    }

    public BooleanPrefField discover_manage_thumbs_down_tooltip_displayed() {
        return booleanField("discover_manage_thumbs_down_tooltip_displayed", false);
    }

    public BooleanPrefField discover_page_visited_without_interstitial_shown() {
        return booleanField("discover_page_visited_without_interstitial_shown", false);
    }

    public LongPrefField downtime_alert_version() {
        return longField("downtime_alert_version", 0);
    }

    /**
     * Builds a new editor on each call over this helper's own SharedPreferences. Its setters
     * change nothing in the store until apply() is called on that editor. Separate calls give
     * separate editors whose pending changes do not mix.
     */
    public TVShowTimePrefsEditor_ edit() {
        return new TVShowTimePrefsEditor_(getSharedPreferences());
    }

    public IntPrefField email_cta_dismiss_count() {
        return intField("email_cta_dismiss_count", 0);
    }

    /**
     * The default set is a new empty HashSet created on every read, so a caller that changes the
     * returned default does not affect the store or later defaults. Capacity 0 only sizes the
     * set's initial table.
     */
    public StringSetPrefField episodes_list_displayed_language_config_button() {
        return stringSetField("episodes_list_displayed_language_config_button", new HashSet<String>(0));
    }

    public StringPrefField extended_fcm_token() {
        return stringField("extended_fcm_token", "");
    }

    public IntPrefField fb_cta_dismiss_count() {
        return intField("fb_cta_dismiss_count", 0);
    }

    public BooleanPrefField fb_post_hint() {
        return booleanField("fb_post_hint", true);
    }

    /**
     * Like app_open_date, this is a string with an empty default. Any date format is left entirely
     * to callers, since the helper neither parses nor validates the text.
     */
    public StringPrefField first_app_open_date() {
        return stringField("first_app_open_date", "");
    }

    public BooleanPrefField group_profile_movies() {
        return booleanField("group_profile_movies", true);
    }

    public BooleanPrefField group_profile_shows() {
        return booleanField("group_profile_shows", true);
    }

    /**
     * The expiry is a long defaulting to 0, while the two tokens after it are strings defaulting
     * to "". An unset state reads as zero plus empty strings, and callers that need to detect
     * "unset" must test for those values rather than null.
     */
    public LongPrefField jwt_expiry_time() {
        return longField("jwt_expiry_time", 0);
    }

    public StringPrefField jwt_refresh_token() {
        return stringField("jwt_refresh_token", "");
    }

    public StringPrefField jwt_token() {
        return stringField("jwt_token", "");
    }

    public LongPrefField last_activity_read_time() {
        return longField("last_activity_read_time", 0);
    }

    public LongPrefField last_contacts_sync() {
        return longField("last_contacts_sync", 0);
    }

    public IntPrefField last_nb_badges() {
        return intField("last_nb_badges", 0);
    }

    /**
     * Readers are found by method name and keys by their string, so this method's place among the
     * last_nb_ readers has no effect on storage.
     */
    public LongPrefField last_update_check() {
        return longField("last_update_check", 0);
    }

    public IntPrefField last_nb_comments() {
        return intField("last_nb_comments", 0);
    }

    public IntPrefField last_nb_episodes_seen() {
        return intField("last_nb_episodes_seen", 0);
    }

    public IntPrefField last_nb_likes() {
        return intField("last_nb_likes", 0);
    }

    public IntPrefField last_nb_shows_followed() {
        return intField("last_nb_shows_followed", 0);
    }

    public LongPrefField last_paused() {
        return longField("last_paused", 0);
    }

    public IntPrefField last_time_spent() {
        return intField("last_time_spent", 0);
    }

    public LongPrefField launch_count() {
        return longField("launch_count", 0);
    }

    public IntPrefField leaderboard_tab() {
        return intField("leaderboard_tab", 2);
    }

    /**
     * Boolean defaults differ per key. This one starts false, but several, such as notifications
     * and the hint keys, start true, so an unset key of that kind reads as true.
     */
    public BooleanPrefField logged() {
        return booleanField("logged", false);
    }

    public LongPrefField logged_sessions_count() {
        return longField("logged_sessions_count", 0);
    }

    public BooleanPrefField meme_tuto_seen() {
        return booleanField("meme_tuto_seen", false);
    }

    public BooleanPrefField movies_announcement_shown() {
        return booleanField("movies_announcement_shown", false);
    }

    /**
     * Holds "0" as text even though it looks numeric, while profile_shows_filter keeps an int. The
     * two filters cannot be read with the same typed accessor.
     */
    public StringPrefField my_shows_filter() {
        return stringField("my_shows_filter", "0");
    }

    /**
     * Defaults to the text list. Any other stored text is returned as is, because the helper does
     * no validation of values.
     */
    public StringPrefField my_shows_view() {
        return stringField("my_shows_view", "list");
    }

    public BooleanPrefField need_to_announce_dark_mode() {
        return booleanField("need_to_announce_dark_mode", true);
    }

    public BooleanPrefField no_card_preview() {
        return booleanField("no_card_preview", false);
    }

    public BooleanPrefField no_fb_share() {
        return booleanField("no_fb_share", false);
    }

    public BooleanPrefField no_history_in_to_watch() {
        return booleanField("no_history_in_to_watch", false);
    }

    public BooleanPrefField no_invite_friends() {
        return booleanField("no_invite_friends", false);
    }

    public BooleanPrefField no_like() {
        return booleanField("no_like", false);
    }

    public BooleanPrefField no_profile_header_swipe_hint() {
        return booleanField("no_profile_header_swipe_hint", false);
    }

    public BooleanPrefField no_rate() {
        return booleanField("no_rate", false);
    }

    public BooleanPrefField no_save_mail() {
        return booleanField("no_save_mail", false);
    }

    public BooleanPrefField no_swipe_hint() {
        return booleanField("no_swipe_hint", false);
    }

    public BooleanPrefField no_thumbs_down_swipe_hint() {
        return booleanField("no_thumbs_down_swipe_hint", false);
    }

    public BooleanPrefField no_share() {
        return booleanField("no_share", false);
    }

    public BooleanPrefField no_time_share() {
        return booleanField("no_time_share", false);
    }

    public BooleanPrefField no_tw_share() {
        return booleanField("no_tw_share", false);
    }

    public BooleanPrefField no_watched_in_agenda() {
        return booleanField("no_watched_in_agenda", false);
    }

    public BooleanPrefField no_watched_swipe_hint() {
        return booleanField("no_watched_swipe_hint", false);
    }

    /**
     * Defaults to true, like the three notifications_ switches below it. A user who never touched
     * these settings reads them as enabled.
     */
    public BooleanPrefField notifications() {
        return booleanField("notifications", true);
    }

    public IntPrefField notifications_count() {
        return intField("notifications_count", 0);
    }

    public BooleanPrefField notifications_light() {
        return booleanField("notifications_light", true);
    }

    public BooleanPrefField notifications_sound() {
        return booleanField("notifications_sound", true);
    }

    public BooleanPrefField notifications_vibrate() {
        return booleanField("notifications_vibrate", true);
    }

    public IntPrefField number_of_times_cta_dismissed() {
        return intField("number_of_times_cta_dismissed", 0);
    }

    public BooleanPrefField opened_edit_profile() {
        return booleanField("opened_edit_profile", false);
    }

    /**
     * The key text is used exactly as written. Renaming the method is harmless, but changing the
     * string moves reads to a new key and leaves the old stored value unread.
     */
    public StringSetPrefField openend_startup_urls() {
        return stringSetField("openend_startup_urls", new HashSet<String>(0));
    }

    public BooleanPrefField press_again_to_exit() {
        return booleanField("press_again_to_exit", false);
    }

    public IntPrefField profile_giftbox_animation_count() {
        return intField("profile_giftbox_animation_count", 0);
    }

    public StringPrefField profile_giftbox_animation_date() {
        return stringField("profile_giftbox_animation_date", "");
    }

    public BooleanPrefField profile_giftbox_popover_displayed() {
        return booleanField("profile_giftbox_popover_displayed", false);
    }

    public IntPrefField profile_shows_filter() {
        return intField("profile_shows_filter", 0);
    }

    public IntPrefField profile_tab() {
        return intField("profile_tab", 0);
    }

    public BooleanPrefField quiz_auto_share_hint() {
        return booleanField("quiz_auto_share_hint", true);
    }

    public BooleanPrefField quiz_explanation_displayed() {
        return booleanField("quiz_explanation_displayed", false);
    }

    public BooleanPrefField setup_finished() {
        return booleanField("setup_finished", false);
    }

    public IntPrefField shared_fragment() {
        return intField("shared_fragment", 0);
    }

    public BooleanPrefField show_suggested() {
        return booleanField("show_suggested", false);
    }

    public StringSetPrefField skipped_mark_shows() {
        return stringSetField("skipped_mark_shows", new HashSet<String>(0));
    }

    /**
     * Int default 0, while subtitle_font_size below defaults to 20. The helper applies no range
     * checks, so negative or very large values written by an editor come back unchanged.
     */
    public IntPrefField subtitle_font_margin() {
        return intField("subtitle_font_margin", 0);
    }

    /**
     * Returns 20 until an editor stores another int. The matching editor method also writes an
     * int, which keeps reads free of ClassCastException.
     */
    public IntPrefField subtitle_font_size() {
        return intField("subtitle_font_size", 20);
    }

    public BooleanPrefField sync_dark_mode_with_system() {
        return booleanField("sync_dark_mode_with_system", true);
    }

    public BooleanPrefField team_quiz_explanation_displayed() {
        return booleanField("team_quiz_explanation_displayed", false);
    }

    public StringPrefField to_watch() {
        return stringField("to_watch", "");
    }

    public BooleanPrefField to_watch_history_hint() {
        return booleanField("to_watch_history_hint", true);
    }

    public BooleanPrefField translate_comments() {
        return booleanField("translate_comments", false);
    }

    public BooleanPrefField tw_tweet_hint() {
        return booleanField("tw_tweet_hint", true);
    }

    /**
     * String with an empty default. Whatever text format callers store here is returned unchanged,
     * and an unset user reads as "".
     */
    public StringPrefField user() {
        return stringField("user", "");
    }

    /**
     * An unset id reads as 0, which cannot be told apart from a stored 0.
     */
    public IntPrefField user_id() {
        return intField("user_id", 0);
    }

    /**
     * Batches writes for the keys the outer helper reads. The type parameter is this class itself,
     * so each editor field's setter returns the editor, and calls can be chained before a single
     * apply(), as in edit().logged().put(true).user_id().put(5).apply().
     */
    public static final class TVShowTimePrefsEditor_
        extends EditorHelper<TVShowTimePrefsEditor_>
    {


        /**
         * Usually reached through edit(), which passes the helper's own store. If it is built
         * directly with another SharedPreferences, it writes to that store instead.
         */
        public TVShowTimePrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor fields take only a key and no default, because defaults exist only on the reading
         * side. This key and type mirror the reader access_token().
         */
        public StringPrefEditorField<TVShowTimePrefsEditor_> access_token() {
            return stringField("access_token");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> add_more_shows_toast_dismissed_by_user() {
            return booleanField("add_more_shows_toast_dismissed_by_user");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> agenda() {
            return stringField("agenda");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> allowed_contacts_access() {
            return booleanField("allowed_contacts_access");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> app_open_date() {
            return stringField("app_open_date");
        }

        /**
         * Must stay a long editor to match the long reader app_open_days(). Writing an int under
         * this key would make that read throw ClassCastException.
         */
        public LongPrefEditorField<TVShowTimePrefsEditor_> app_open_days() {
            return longField("app_open_days");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> auto_share_facebook_enabled() {
            return booleanField("auto_share_facebook_enabled");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> auto_share_hint() {
            return booleanField("auto_share_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> auto_share_twitter_enabled() {
            return booleanField("auto_share_twitter_enabled");
        }

        /**
         * Writes text, so a timestamp must be turned into a string before put. The reader returns
         * "0" only while this key has never been written.
         */
        public StringPrefEditorField<TVShowTimePrefsEditor_> badges_timestamp() {
            return stringField("badges_timestamp");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> caption_font() {
            return stringField("caption_font");
        }

        /**
         * Writes a float to match the reader's 1.4f default. A double passed in is narrowed by the
         * caller before it can be stored.
         */
        public FloatPrefEditorField<TVShowTimePrefsEditor_> caption_scale() {
            return floatField("caption_scale");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> caption_stroke() {
            return booleanField("caption_stroke");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> comment_tab() {
            return intField("comment_tab");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> comments_lang_config_button_enabled() {
            return booleanField("comments_lang_config_button_enabled");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> cta_enabled() {
            return booleanField("cta_enabled");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> cta_last_seen_not_tapped() {
            return longField("cta_last_seen_not_tapped");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> dark_mode() {
            return booleanField("dark_mode");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> discover_announcement_displayed() {
            return booleanField("discover_announcement_displayed");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> discover_announcement_tooltip_displayed() {
            return booleanField("discover_announcement_tooltip_displayed");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> discover_manage_thumbs_down_tooltip_displayed() {
            return booleanField("discover_manage_thumbs_down_tooltip_displayed");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> discover_page_visited_without_interstitial_shown() {
            return booleanField("discover_page_visited_without_interstitial_shown");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> downtime_alert_version() {
            return longField("downtime_alert_version");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> email_cta_dismiss_count() {
            return intField("email_cta_dismiss_count");
        }

        /**
         * Putting a set replaces the whole stored set under this key. To add one entry, a caller
         * puts a new set holding the old entries plus the new one.
         */
        public StringSetPrefEditorField<TVShowTimePrefsEditor_> episodes_list_displayed_language_config_button() {
            return stringSetField("episodes_list_displayed_language_config_button");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> extended_fcm_token() {
            return stringField("extended_fcm_token");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> fb_cta_dismiss_count() {
            return intField("fb_cta_dismiss_count");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> fb_post_hint() {
            return booleanField("fb_post_hint");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> first_app_open_date() {
            return stringField("first_app_open_date");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> group_profile_movies() {
            return booleanField("group_profile_movies");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> group_profile_shows() {
            return booleanField("group_profile_shows");
        }

        /**
         * Written as a long, the same type the reader uses. This avoids the cast failure a type
         * mismatch would cause on read.
         */
        public LongPrefEditorField<TVShowTimePrefsEditor_> jwt_expiry_time() {
            return longField("jwt_expiry_time");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> jwt_refresh_token() {
            return stringField("jwt_refresh_token");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> jwt_token() {
            return stringField("jwt_token");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> last_activity_read_time() {
            return longField("last_activity_read_time");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> last_contacts_sync() {
            return longField("last_contacts_sync");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_nb_badges() {
            return intField("last_nb_badges");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> last_update_check() {
            return longField("last_update_check");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_nb_comments() {
            return intField("last_nb_comments");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_nb_episodes_seen() {
            return intField("last_nb_episodes_seen");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_nb_likes() {
            return intField("last_nb_likes");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_nb_shows_followed() {
            return intField("last_nb_shows_followed");
        }

        /**
         * Long, matching last_paused(). Values up to the long range can be stored without
         * overflow.
         */
        public LongPrefEditorField<TVShowTimePrefsEditor_> last_paused() {
            return longField("last_paused");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> last_time_spent() {
            return intField("last_time_spent");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> launch_count() {
            return longField("launch_count");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> leaderboard_tab() {
            return intField("leaderboard_tab");
        }

        /**
         * Pending until apply(). A reader called before apply() still sees the old value or the
         * false default.
         */
        public BooleanPrefEditorField<TVShowTimePrefsEditor_> logged() {
            return booleanField("logged");
        }

        public LongPrefEditorField<TVShowTimePrefsEditor_> logged_sessions_count() {
            return longField("logged_sessions_count");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> meme_tuto_seen() {
            return booleanField("meme_tuto_seen");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> movies_announcement_shown() {
            return booleanField("movies_announcement_shown");
        }

        /**
         * Writes text even for numeric choices, matching the string reader and its "0" default.
         */
        public StringPrefEditorField<TVShowTimePrefsEditor_> my_shows_filter() {
            return stringField("my_shows_filter");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> my_shows_view() {
            return stringField("my_shows_view");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> need_to_announce_dark_mode() {
            return booleanField("need_to_announce_dark_mode");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_card_preview() {
            return booleanField("no_card_preview");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_fb_share() {
            return booleanField("no_fb_share");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_history_in_to_watch() {
            return booleanField("no_history_in_to_watch");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_invite_friends() {
            return booleanField("no_invite_friends");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_like() {
            return booleanField("no_like");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_profile_header_swipe_hint() {
            return booleanField("no_profile_header_swipe_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_rate() {
            return booleanField("no_rate");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_save_mail() {
            return booleanField("no_save_mail");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_swipe_hint() {
            return booleanField("no_swipe_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_thumbs_down_swipe_hint() {
            return booleanField("no_thumbs_down_swipe_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_share() {
            return booleanField("no_share");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_time_share() {
            return booleanField("no_time_share");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_tw_share() {
            return booleanField("no_tw_share");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_watched_in_agenda() {
            return booleanField("no_watched_in_agenda");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> no_watched_swipe_hint() {
            return booleanField("no_watched_swipe_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> notifications() {
            return booleanField("notifications");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> notifications_count() {
            return intField("notifications_count");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> notifications_light() {
            return booleanField("notifications_light");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> notifications_sound() {
            return booleanField("notifications_sound");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> notifications_vibrate() {
            return booleanField("notifications_vibrate");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> number_of_times_cta_dismissed() {
            return intField("number_of_times_cta_dismissed");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> opened_edit_profile() {
            return booleanField("opened_edit_profile");
        }

        /**
         * The key text must match the reader's string exactly, spelling included. A difference
         * would make the two address different entries.
         */
        public StringSetPrefEditorField<TVShowTimePrefsEditor_> openend_startup_urls() {
            return stringSetField("openend_startup_urls");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> press_again_to_exit() {
            return booleanField("press_again_to_exit");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> profile_giftbox_animation_count() {
            return intField("profile_giftbox_animation_count");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> profile_giftbox_animation_date() {
            return stringField("profile_giftbox_animation_date");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> profile_giftbox_popover_displayed() {
            return booleanField("profile_giftbox_popover_displayed");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> profile_shows_filter() {
            return intField("profile_shows_filter");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> profile_tab() {
            return intField("profile_tab");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> quiz_auto_share_hint() {
            return booleanField("quiz_auto_share_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> quiz_explanation_displayed() {
            return booleanField("quiz_explanation_displayed");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> setup_finished() {
            return booleanField("setup_finished");
        }

        /**
         * Int, matching shared_fragment(), whose default of 0 is what reads return until this is
         * written and applied.
         */
        public IntPrefEditorField<TVShowTimePrefsEditor_> shared_fragment() {
            return intField("shared_fragment");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> show_suggested() {
            return booleanField("show_suggested");
        }

        /**
         * Like the other string sets, this replaces the stored set as a whole on put. The reader's
         * empty default shows only while the key is absent.
         */
        public StringSetPrefEditorField<TVShowTimePrefsEditor_> skipped_mark_shows() {
            return stringSetField("skipped_mark_shows");
        }

        public IntPrefEditorField<TVShowTimePrefsEditor_> subtitle_font_margin() {
            return intField("subtitle_font_margin");
        }

        /**
         * Writes an int. The reader returns 20 only until a value from here has been applied.
         */
        public IntPrefEditorField<TVShowTimePrefsEditor_> subtitle_font_size() {
            return intField("subtitle_font_size");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> sync_dark_mode_with_system() {
            return booleanField("sync_dark_mode_with_system");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> team_quiz_explanation_displayed() {
            return booleanField("team_quiz_explanation_displayed");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> to_watch() {
            return stringField("to_watch");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> to_watch_history_hint() {
            return booleanField("to_watch_history_hint");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> translate_comments() {
            return booleanField("translate_comments");
        }

        public BooleanPrefEditorField<TVShowTimePrefsEditor_> tw_tweet_hint() {
            return booleanField("tw_tweet_hint");
        }

        public StringPrefEditorField<TVShowTimePrefsEditor_> user() {
            return stringField("user");
        }

        /**
         * Both this editor and the user_id() reader use int. Storing an id beyond the int range
         * would need both sides changed to long, or reads would throw ClassCastException.
         */
        public IntPrefEditorField<TVShowTimePrefsEditor_> user_id() {
            return intField("user_id");
        }

    }

}
