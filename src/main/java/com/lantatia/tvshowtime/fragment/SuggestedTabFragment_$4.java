/*
 * Runnable that calls the parent loaded() directly when it runs on the main thread, and otherwise
 * posts a SuggestedTabFragment_$4$1 to the fragment's main-looper handler_ to make the call there.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Looper;

class SuggestedTabFragment_$4 implements Runnable {

    SuggestedTabFragment_$4(SuggestedTabFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SuggestedTabFragment_.access$701(fragment_);
        } else {
            fragment_.handler_.post(new SuggestedTabFragment_$4$1(this));
        }
    }

    final SuggestedTabFragment_ fragment_;
}
