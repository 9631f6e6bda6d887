/*
 * Loading task that checks its thread when it runs: on the main thread it calls superclass loading
 * directly, otherwise it posts an inner task to the fragment's main-looper handler.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Looper;

class NewsTabFragment_$3
    implements Runnable
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$3(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            fragment.superLoading();
        } else {
            fragment.handler_.post(new NewsTabFragment_$3$1(this));
        }
    }

}
