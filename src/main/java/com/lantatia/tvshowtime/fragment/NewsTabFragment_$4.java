/*
 * Task that calls the superclass loaded implementation on the fragment when the handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$4
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$4(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superLoaded();
    }

}
