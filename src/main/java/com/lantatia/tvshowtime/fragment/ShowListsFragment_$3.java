/*
 * Runnable that calls the fragment's superLoading when run, so the base loading-started logic can
 * be posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

class ShowListsFragment_$3
    implements Runnable
{

    final ShowListsFragment_ fragment;

    ShowListsFragment_$3(ShowListsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superLoading();
    }
}
