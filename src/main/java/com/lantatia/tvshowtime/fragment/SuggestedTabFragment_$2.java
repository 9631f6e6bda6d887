/*
 * Runnable that runs the parent loading() at once when it is already on the main thread, and
 * otherwise posts a SuggestedTabFragment_$2$1 to the fragment's main-looper handler_ so the call
 * happens there.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Looper;

class SuggestedTabFragment_$2 implements Runnable {

    SuggestedTabFragment_$2(SuggestedTabFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SuggestedTabFragment_.access$201(fragment_);
        } else {
            fragment_.handler_.post(new SuggestedTabFragment_$2$1(this));
        }
    }

    final SuggestedTabFragment_ fragment_;
}
