/*
 * Task that calls the superclass loading implementation on the fragment when the handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$2
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$2(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superLoading();
    }

}
