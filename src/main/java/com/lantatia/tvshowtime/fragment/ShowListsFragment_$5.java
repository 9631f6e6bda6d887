/*
 * Runnable that calls the fragment's superRefreshAll when run, so the base refresh logic can be
 * posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

class ShowListsFragment_$5
    implements Runnable
{

    final ShowListsFragment_ fragment;

    ShowListsFragment_$5(ShowListsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superRefreshAll();
    }
}
