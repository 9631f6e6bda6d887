/*
 * Task that captures key, page, nb and the exception from an onError call and later passes all of
 * them to the superclass onError when the fragment's handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$9
    implements Runnable
{
    final NewsTabFragment_ fragment;
    final int key;
    final int page;
    final int nb;
    final Exception e;

    NewsTabFragment_$9(NewsTabFragment_ fragment, int key, int page, int nb, Exception e) {
        this.fragment = fragment;
        this.key = key;
        this.page = page;
        this.nb = nb;
        this.e = e;
    }

    @Override
    public void run() {
        fragment.superOnError(key, page, nb, e);
    }

}
