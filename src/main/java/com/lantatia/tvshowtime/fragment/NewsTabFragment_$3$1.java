/*
 * Inner task posted by the outer loading runnable; it reaches the fragment through that runnable's
 * field and calls superclass loading.
 */
package com.lantatia.tvshowtime.fragment;

class NewsTabFragment_$3$1
    implements Runnable
{
    final NewsTabFragment_$3 runnable;

    NewsTabFragment_$3$1(NewsTabFragment_$3 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.fragment.superLoading();
    }

}
