/*
 * Reads and writes the TVShowTimeStaticPrefs keys in a private SharedPreferences file through
 * AndroidAnnotations helpers. Each getter returns a typed field bound to one key and the same
 * default the interface declares. edit() returns a TVShowTimeStaticPrefsEditor_ whose methods
 * return editor fields for the same keys, which are chained and then committed with apply(). The
 * file name comes from the class of the Context passed in, so instances built from different
 * Context classes read and write different files. The key literals are the storage: a getter and
 * its editor method must use the same string.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.content.SharedPreferences;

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

public final class TVShowTimeStaticPrefs_
        extends SharedPreferencesHelper {

    /**
     * Opens "<local class name>_TVShowTimeStaticPrefs" in MODE_PRIVATE, so only this app can read
     * it. A Context of class com.lantatia.tvshowtime.ui.Home gives the file
     * ui.Home_TVShowTimeStaticPrefs.
     */
    public TVShowTimeStaticPrefs_(Context context) {
        super(context.getSharedPreferences(getLocalClassName(context) + "_TVShowTimeStaticPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Strips the package name and its dot from the Context's class name only when a dot follows
     * the package right away; otherwise the full name is kept. For package com.lantatia.tvshowtime
     * (23 characters), com.lantatia.tvshowtime.ui.Home gives ui.Home, while
     * com.lantatia.tvshowtimeplus.Main has 'p' at index 23 and stays whole. The length check runs
     * before charAt, so a class name equal to the package never indexes past its end.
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
     * Each call wraps the same SharedPreferences in a new editor; values put through its fields
     * are stored only when apply() is called on that editor.
     */
    public TVShowTimeStaticPrefsEditor_ edit() {
        return new TVShowTimeStaticPrefsEditor_(getSharedPreferences());
    }

    /**
     * Each getter builds a new field for its key; the value is read from the file when get() is
     * called on it, and the default given here is returned while the key is absent.
     */
    public BooleanPrefField analytics_debugging_enabled() {
        return booleanField("analytics_debugging_enabled", false);
    }

    /**
     * app_version and sdk_version fall back to Integer.MIN_VALUE, matching the interface, so an
     * absent value differs from any real version number.
     */
    public IntPrefField app_version() {
        return intField("app_version", Integer.MIN_VALUE);
    }

    public BooleanPrefField appsFlyer_attribution_updated() {
        return booleanField("appsFlyer_attribution_updated", false);
    }

    public StringPrefField api() {
        return stringField("api", "prod");
    }

    public StringPrefField device_id() {
        return stringField("device_id", "");
    }

    public BooleanPrefField debug() {
        return booleanField("debug", false);
    }

    public StringPrefField device_model_hash() {
        return stringField("device_model_hash", "");
    }

    public BooleanPrefField deferred_app_link_retrieved() {
        return booleanField("deferred_app_link_retrieved", false);
    }

    public BooleanPrefField device_model_sent() {
        return booleanField("device_model_sent", false);
    }

    public BooleanPrefField dev_settings_enabled() {
        return booleanField("dev_settings_enabled", false);
    }

    public BooleanPrefField force_api_events() {
        return booleanField("force_api_events", false);
    }

    public BooleanPrefField force_wtw() {
        return booleanField("force_wtw", false);
    }

    public LongPrefField launch_count() {
        return longField("launch_count", 0L);
    }

    public IntPrefField sdk_version() {
        return intField("sdk_version", Integer.MIN_VALUE);
    }

    public BooleanPrefField track_apps_flyer_install() {
        return booleanField("track_apps_flyer_install", true);
    }

    /**
     * Editor over the same file: each method returns a typed editor field for one key, whose put
     * or remove returns this editor for chaining. Nothing reaches the file before apply().
     */
    public static final class TVShowTimeStaticPrefsEditor_
            extends EditorHelper<TVShowTimeStaticPrefsEditor_> {

        public TVShowTimeStaticPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor keys carry no defaults, since only the getters above supply them; each literal
         * must match its getter's key exactly.
         */
        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> analytics_debugging_enabled() {
            return booleanField("analytics_debugging_enabled");
        }

        public IntPrefEditorField<TVShowTimeStaticPrefsEditor_> app_version() {
            return intField("app_version");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> appsFlyer_attribution_updated() {
            return booleanField("appsFlyer_attribution_updated");
        }

        public StringPrefEditorField<TVShowTimeStaticPrefsEditor_> api() {
            return stringField("api");
        }

        public StringPrefEditorField<TVShowTimeStaticPrefsEditor_> device_id() {
            return stringField("device_id");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> debug() {
            return booleanField("debug");
        }

        public StringPrefEditorField<TVShowTimeStaticPrefsEditor_> device_model_hash() {
            return stringField("device_model_hash");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> deferred_app_link_retrieved() {
            return booleanField("deferred_app_link_retrieved");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> device_model_sent() {
            return booleanField("device_model_sent");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> dev_settings_enabled() {
            return booleanField("dev_settings_enabled");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> force_api_events() {
            return booleanField("force_api_events");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> force_wtw() {
            return booleanField("force_wtw");
        }

        public LongPrefEditorField<TVShowTimeStaticPrefsEditor_> launch_count() {
            return longField("launch_count");
        }

        public IntPrefEditorField<TVShowTimeStaticPrefsEditor_> sdk_version() {
            return intField("sdk_version");
        }

        public BooleanPrefEditorField<TVShowTimeStaticPrefsEditor_> track_apps_flyer_install() {
            return booleanField("track_apps_flyer_install");
        }
    }
}
