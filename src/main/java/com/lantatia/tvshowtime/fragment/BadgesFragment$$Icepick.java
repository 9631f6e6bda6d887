/*
 * Saves BadgesFragment's userParcel into a Bundle and reads it back, chaining to the parent
 * injector so inherited state is handled too.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BadgesFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.BadgesFragment> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * The helper gets this class's name as a key prefix and the BUNDLERS map, which nothing here
     * fills.
     */
    private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.BadgesFragment$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null bundle means nothing was saved, so the field and the inherited state stay
        // unchanged.
        if (state == null) {
            return;
        }
        target.userParcel = H.getParcelable(state, "userParcel");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putParcelable(state, "userParcel", target.userParcel);
    }
}
