/*
 * Task that captures key, page and nb from an onLoaded call and later passes them to the
 * superclass onLoaded when the fragment's handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$8
    implements Runnable
{
    final NewsTabFragment_ fragment;
    final int key;
    final int page;
    final int nb;

    NewsTabFragment_$8(NewsTabFragment_ fragment, int key, int page, int nb) {
        this.fragment = fragment;
        this.key = key;
        this.page = page;
        this.nb = nb;
    }

    @Override
    public void run() {
        fragment.superOnLoaded(key, page, nb);
    }

}
