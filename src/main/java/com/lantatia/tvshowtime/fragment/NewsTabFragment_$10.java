/*
 * Task that calls the superclass refreshAll on the fragment when the fragment's handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$10
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$10(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superRefreshAll();
    }

}
