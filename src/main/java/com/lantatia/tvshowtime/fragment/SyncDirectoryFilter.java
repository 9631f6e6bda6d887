/*
 * File filter that keeps only directories, used to list the per-episode folders that a sync of
 * seen episodes scans.
 */
package com.lantatia.tvshowtime.fragment;

import java.io.File;
import java.io.FileFilter;

class SyncDirectoryFilter implements FileFilter {
    final OfflineFragment fragment;

    SyncDirectoryFilter(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
