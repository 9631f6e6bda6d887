/*
 * Inner task posted by the outer loaded runnable; it calls superclass loaded through that
 * runnable's fragment.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$5$1
    implements Runnable
{
    final NewsTabFragment_$5 runnable;

    NewsTabFragment_$5$1(NewsTabFragment_$5 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.fragment.superLoaded();
    }

}
