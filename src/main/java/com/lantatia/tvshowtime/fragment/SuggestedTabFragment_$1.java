/*
 * Runnable that, when run, calls the parent loading() on the wrapped fragment through access$101.
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$1 implements Runnable {

    SuggestedTabFragment_$1(SuggestedTabFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$101(fragment_);
    }

    final SuggestedTabFragment_ fragment_;
}
