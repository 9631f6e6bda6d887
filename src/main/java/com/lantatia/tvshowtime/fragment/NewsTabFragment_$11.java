/*
 * Task that captures key and page at creation and later passes them to the superclass onLoading
 * when the handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$11
    implements Runnable
{
    final NewsTabFragment_ fragment;
    final int key;
    final int page;

    NewsTabFragment_$11(NewsTabFragment_ fragment, int key, int page) {
        this.fragment = fragment;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        fragment.superOnLoading(key, page);
    }

}
