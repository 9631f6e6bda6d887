/*
 * Task that calls the superclass refresh on the fragment when the fragment's handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$7
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$7(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superRefresh();
    }

}
