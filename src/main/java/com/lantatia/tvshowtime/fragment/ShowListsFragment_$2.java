/*
 * Runnable that calls the fragment's superLoaded when run, so the base loading-finished logic can
 * be posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

class ShowListsFragment_$2
    implements Runnable
{

    final ShowListsFragment_ fragment;

    ShowListsFragment_$2(ShowListsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superLoaded();
    }
}
