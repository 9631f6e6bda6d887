/*
 * Filename filter that accepts only names ending in ".json", used to find the episode files read
 * during a sync of seen episodes.
 */
package com.lantatia.tvshowtime.fragment;

import java.io.File;
import java.io.FilenameFilter;

class SyncJsonFilter implements FilenameFilter {
    final OfflineFragment fragment;

    SyncJsonFilter(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".json");
    }
}
