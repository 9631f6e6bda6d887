/*
 * File filter that keeps only directories, used to pick out the per-episode folders under the
 * offline episodes directory before deleting.
 */
package com.lantatia.tvshowtime.fragment;

import java.io.File;
import java.io.FileFilter;

class DeleteDirectoryFilter implements FileFilter {
    final OfflineFragment fragment;

    DeleteDirectoryFilter(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
