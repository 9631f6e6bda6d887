/*
 * Loaded task that checks its thread when it runs: on the main thread it calls superclass loaded
 * directly, otherwise it posts an inner task to the fragment's main-looper handler.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Looper;

class NewsTabFragment_$5
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$5(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            fragment.superLoaded();
        } else {
            fragment.handler_.post(new NewsTabFragment_$5$1(this));
        }
    }

}
