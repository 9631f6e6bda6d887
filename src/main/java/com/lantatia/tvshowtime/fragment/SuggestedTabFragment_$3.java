/*
 * Runnable that calls the parent loaded() of the wrapped fragment through access$601 when run.
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$3 implements Runnable {

    SuggestedTabFragment_$3(SuggestedTabFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$601(fragment_);
    }

    final SuggestedTabFragment_ fragment_;
}
