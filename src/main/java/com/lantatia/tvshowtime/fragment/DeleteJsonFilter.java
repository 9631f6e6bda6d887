/*
 * Filename filter that accepts only names ending in ".json", used to find each episode folder's
 * data file when deleting seen episodes.
 */
package com.lantatia.tvshowtime.fragment;

import java.io.File;
import java.io.FilenameFilter;

class DeleteJsonFilter implements FilenameFilter {
    final OfflineFragment fragment;

    DeleteJsonFilter(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".json");
    }
}
