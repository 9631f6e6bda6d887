/*
 * Dialog button callback that starts deleting the seen offline episodes in its fragment when the
 * positive button is pressed.
 */
package com.lantatia.tvshowtime.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmCallback extends MaterialDialog.ButtonCallback {
    final OfflineFragment fragment;

    DeleteConfirmCallback(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        fragment.doDeleteSeenEpisodes();
    }
}
