// Stand-in for the old Cast Companion Library's resource class (not served by any registry).
// Only the ids TracksListAdapter uses, pointed at the app's own resources of the same names.
package com.google.sample.castcompanionlibrary;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int radio = com.lantatia.tvshowtime.R.id.radio;
        public static final int text = com.lantatia.tvshowtime.R.id.text;

        private id() {
        }
    }

    public static final class layout {
        public static final int tracks_row_layout = com.lantatia.tvshowtime.R.layout.tracks_row_layout;

        private layout() {
        }
    }
}
