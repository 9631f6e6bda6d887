/*
 * Saves and restores ForLaterFragment's shows list in a Bundle under the key "shows". restore
 * returns early on a null bundle, leaving shows unchanged. Otherwise it sets the field before
 * calling super.restore, while save calls super.save first and then writes the field.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForLaterFragment$$Icepick<T extends ForLaterFragment>
        extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper HELPER =
            new Injector.Helper(
                    "com.lantatia.tvshowtime.fragment.ForLaterFragment"
                            + "$"
                            + "$"
                            + "Icepick."
                    , BUNDLERS
            );

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }

        // Read back as a raw ArrayList; the stored value is whatever save put there, possibly
        // null.
        target.shows = ((ArrayList) (HELPER.getSerializable(state,
                "shows"
        ))
        );

        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);

        HELPER.putSerializable(state, "shows", target.shows);
    }
}
