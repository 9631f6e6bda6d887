/*
 * Reads and writes user state in a private SharedPreferences file: onboarding and prompt flags,
 * tracking counters, per-action timestamps, a few strings, and string sets such as hidden comments
 * and blocked users. Each getter returns a typed field for one key with its default. edit()
 * returns a UserPrefsEditor_ over the same file, whose fields write the same keys when apply() is
 * called. As in TVShowTimeStaticPrefs_, the file name depends on the class of the Context given to
 * the constructor, so callers that must see each other's writes have to build this helper from
 * Contexts of the same class.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class UserPrefs_
        extends SharedPreferencesHelper {

    /**
     * Opens "<local class name>_UserPrefs" in MODE_PRIVATE. The suffix differs from
     * TVShowTimeStaticPrefs_ in its last characters, so this file never shares a name with that
     * one, and equal key names in the two stay separate.
     */
    public UserPrefs_(Context context) {
        super(context.getSharedPreferences(getLocalClassName(context) + "_UserPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Same rule as in TVShowTimeStaticPrefs_: the package prefix and its dot are removed only when
     * '.' follows the package name right away. For example, com.lantatia.tvshowtime.Home gives
     * Home, and any other class name is kept whole.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
            return className;
        }
        return className.substring(packageLen + 1);
    }

    /**
     * Creates a new editor per call over the same file; writes queued on it are stored only when
     * apply() is called on that editor, and reads do not see them before then.
     */
    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    /**
     * is_first_session reads false until a true is stored, so the default alone never reports a
     * first session.
     */
    public BooleanPrefField is_first_session() {
        return booleanField("is_first_session", false);
    }

    /**
     * episodes_track_count and episodes_track_count_since_last_prompt are separate ints starting
     * at 0; resetting the second leaves the first total untouched because they are distinct keys.
     */
    public IntPrefField episodes_track_count() {
        return intField("episodes_track_count", 0);
    }

    public IntPrefField episodes_track_count_since_last_prompt() {
        return intField("episodes_track_count_since_last_prompt", 0);
    }

    public LongPrefField last_rate_prompt_time() {
        return longField("last_rate_prompt_time", 0L);
    }

    public IntPrefField last_rate_prompt_version() {
        return intField("last_rate_prompt_version", 0);
    }

    /**
     * The key dislplay_disliked_confirmation_modal is stored on the device spelled exactly as
     * here. Changing the literal in this getter or in the editor's method would read the default
     * true instead of saved values.
     */
    public BooleanPrefField dislplay_disliked_confirmation_modal() {
        return booleanField("dislplay_disliked_confirmation_modal", true);
    }

    /**
     * This flag and access_installed_apps default to true, while track_installed_apps defaults to
     * false, so on a fresh file the first two read on and tracking reads off.
     */
    public BooleanPrefField display_track_installed_apps_modal() {
        return booleanField("display_track_installed_apps_modal", true);
    }

    public LongPrefField app_install_time() {
        return longField("app_install_time", 0L);
    }

    public BooleanPrefField track_installed_apps() {
        return booleanField("track_installed_apps", false);
    }

    /**
     * installed_apps is a single String, not a string set, so any structure inside it is up to
     * whoever writes it.
     */
    public StringPrefField installed_apps() {
        return stringField("installed_apps", "");
    }

    public StringPrefField ad_id() {
        return stringField("ad_id", "");
    }

    public BooleanPrefField access_installed_apps() {
        return booleanField("access_installed_apps", true);
    }

    /**
     * notif_last_receive_time is a long while notif_last_read_date is a String, so comparing the
     * two needs one converted to the other's form.
     */
    public LongPrefField notif_last_receive_time() {
        return longField("notif_last_receive_time", 0L);
    }

    public StringPrefField notif_last_read_date() {
        return stringField("notif_last_read_date", "");
    }

    /**
     * String-set getters pass a new empty HashSet on every call, so a caller that adds to a
     * returned default does not change later defaults. A set returned for a stored key comes from
     * SharedPreferences and must not be modified in place.
     */
    public StringSetPrefField hidden_comments() {
        return stringSetField("hidden_comments", new HashSet<String>(0));
    }

    public BooleanPrefField has_tracked_since_onboarding() {
        return booleanField("has_tracked_since_onboarding", false);
    }

    public BooleanPrefField has_completed_onboarding() {
        return booleanField("has_completed_onboarding", false);
    }

    public StringSetPrefField displayed_onboarding_modals() {
        return stringSetField("displayed_onboarding_modals", new HashSet<String>(0));
    }

    public StringSetPrefField displayed_onboarding_tooltips() {
        return stringSetField("displayed_onboarding_tooltips", new HashSet<String>(0));
    }

    /**
     * Each *_last_action_time long is its own key starting at 0, so recording one action type
     * never moves another's time. With the 0 default, now minus the stored value equals now
     * itself.
     */
    public LongPrefField series_follow_last_action_time() {
        return longField("series_follow_last_action_time", 0L);
    }

    public LongPrefField series_comment_last_action_time() {
        return longField("series_comment_last_action_time", 0L);
    }

    public LongPrefField series_watch_last_action_time() {
        return longField("series_watch_last_action_time", 0L);
    }

    public LongPrefField series_image_last_action_time() {
        return longField("series_image_last_action_time", 0L);
    }

    public LongPrefField series_recommendation_last_action_time() {
        return longField("series_recommendation_last_action_time", 0L);
    }

    public LongPrefField movie_follow_last_action_time() {
        return longField("movie_follow_last_action_time", 0L);
    }

    public LongPrefField movie_comment_last_action_time() {
        return longField("movie_comment_last_action_time", 0L);
    }

    public LongPrefField movie_watch_last_action_time() {
        return longField("movie_watch_last_action_time", 0L);
    }

    public LongPrefField user_follow_last_action_time() {
        return longField("user_follow_last_action_time", 0L);
    }

    public LongPrefField list_last_action_time() {
        return longField("list_last_action_time", 0L);
    }

    public LongPrefField user_edit_profile_last_action_time() {
        return longField("user_edit_profile_last_action_time", 0L);
    }

    public LongPrefField lang_setting_last_action_time() {
        return longField("lang_setting_last_action_time", 0L);
    }

    public BooleanPrefField age_gating_completed() {
        return booleanField("age_gating_completed", false);
    }

    public StringPrefField user_parameters() {
        return stringField("user_parameters", "");
    }

    public BooleanPrefField netflix_import_started() {
        return booleanField("netflix_import_started", false);
    }

    public BooleanPrefField netflix_import_completed() {
        return booleanField("netflix_import_completed", false);
    }

    /**
     * blocked_users works like hidden_comments: to add an id, copy the current set into a new one,
     * add to the copy and put it through the editor.
     */
    public StringSetPrefField blocked_users() {
        return stringSetField("blocked_users", new HashSet<String>(0));
    }

    /**
     * Editor for this file: each method returns an editor field for one key whose put or remove
     * returns this editor, so several keys can be chained before a single apply().
     */
    public static final class UserPrefsEditor_
            extends EditorHelper<UserPrefsEditor_> {

        public UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor keys carry no defaults; each literal must equal its getter's key above, or writes
         * land under a key that getter never reads.
         */
        public BooleanPrefEditorField<UserPrefsEditor_> is_first_session() {
            return booleanField("is_first_session");
        }

        public IntPrefEditorField<UserPrefsEditor_> episodes_track_count() {
            return intField("episodes_track_count");
        }

        public IntPrefEditorField<UserPrefsEditor_> episodes_track_count_since_last_prompt() {
            return intField("episodes_track_count_since_last_prompt");
        }

        public LongPrefEditorField<UserPrefsEditor_> last_rate_prompt_time() {
            return longField("last_rate_prompt_time");
        }

        public IntPrefEditorField<UserPrefsEditor_> last_rate_prompt_version() {
            return intField("last_rate_prompt_version");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> dislplay_disliked_confirmation_modal() {
            return booleanField("dislplay_disliked_confirmation_modal");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> display_track_installed_apps_modal() {
            return booleanField("display_track_installed_apps_modal");
        }

        public LongPrefEditorField<UserPrefsEditor_> app_install_time() {
            return longField("app_install_time");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> track_installed_apps() {
            return booleanField("track_installed_apps");
        }

        public StringPrefEditorField<UserPrefsEditor_> installed_apps() {
            return stringField("installed_apps");
        }

        public StringPrefEditorField<UserPrefsEditor_> ad_id() {
            return stringField("ad_id");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> access_installed_apps() {
            return booleanField("access_installed_apps");
        }

        public LongPrefEditorField<UserPrefsEditor_> notif_last_receive_time() {
            return longField("notif_last_receive_time");
        }

        public StringPrefEditorField<UserPrefsEditor_> notif_last_read_date() {
            return stringField("notif_last_read_date");
        }

        /**
         * Putting a set here replaces the whole stored set for the key; there is no per-element
         * add.
         */
        public StringSetPrefEditorField<UserPrefsEditor_> hidden_comments() {
            return stringSetField("hidden_comments");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> has_tracked_since_onboarding() {
            return booleanField("has_tracked_since_onboarding");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> has_completed_onboarding() {
            return booleanField("has_completed_onboarding");
        }

        public StringSetPrefEditorField<UserPrefsEditor_> displayed_onboarding_modals() {
            return stringSetField("displayed_onboarding_modals");
        }

        public StringSetPrefEditorField<UserPrefsEditor_> displayed_onboarding_tooltips() {
            return stringSetField("displayed_onboarding_tooltips");
        }

        public LongPrefEditorField<UserPrefsEditor_> series_follow_last_action_time() {
            return longField("series_follow_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> series_comment_last_action_time() {
            return longField("series_comment_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> series_watch_last_action_time() {
            return longField("series_watch_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> series_image_last_action_time() {
            return longField("series_image_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> series_recommendation_last_action_time() {
            return longField("series_recommendation_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> movie_follow_last_action_time() {
            return longField("movie_follow_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> movie_comment_last_action_time() {
            return longField("movie_comment_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> movie_watch_last_action_time() {
            return longField("movie_watch_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> user_follow_last_action_time() {
            return longField("user_follow_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> list_last_action_time() {
            return longField("list_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> user_edit_profile_last_action_time() {
            return longField("user_edit_profile_last_action_time");
        }

        public LongPrefEditorField<UserPrefsEditor_> lang_setting_last_action_time() {
            return longField("lang_setting_last_action_time");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> age_gating_completed() {
            return booleanField("age_gating_completed");
        }

        public StringPrefEditorField<UserPrefsEditor_> user_parameters() {
            return stringField("user_parameters");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> netflix_import_started() {
            return booleanField("netflix_import_started");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> netflix_import_completed() {
            return booleanField("netflix_import_completed");
        }

        public StringSetPrefEditorField<UserPrefsEditor_> blocked_users() {
            return stringSetField("blocked_users");
        }
    }
}
