/*
 * Declares a second @SharedPref schema holding device, build and environment settings rather than
 * per-user state. Every boolean starts false except one install-tracking flag that starts true,
 * api starts as "prod", and both version ints start at Integer.MIN_VALUE. TVShowTimeStaticPrefs_
 * below exposes these keys with the same defaults.
 */
package com.lantatia.tvshowtime;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface TVShowTimeStaticPrefs {

    @DefaultBoolean(false)
    boolean debug();

    @DefaultBoolean(false)
    boolean analytics_debugging_enabled();

    @DefaultBoolean(false)
    boolean dev_settings_enabled();

    /**
     * Integer.MIN_VALUE as the default lets any stored real version number be told apart from no
     * value at all.
     */
    @DefaultInt(Integer.MIN_VALUE)
    int app_version();

    @DefaultInt(Integer.MIN_VALUE)
    int sdk_version();

    @DefaultString("")
    String device_model_hash();

    @DefaultBoolean(false)
    boolean device_model_sent();

    @DefaultString("prod")
    String api();

    @DefaultString("")
    String device_id();

    @DefaultBoolean(true)
    boolean track_apps_flyer_install();

    @DefaultBoolean(false)
    boolean appsFlyer_attribution_updated();

    @DefaultBoolean(false)
    boolean deferred_app_link_retrieved();

    @DefaultBoolean(false)
    boolean force_api_events();

    @DefaultBoolean(false)
    boolean force_wtw();

    @DefaultLong(0L)
    long launch_count();
}
