/*
 * Runnable that invokes the parent refresh() of the wrapped fragment through access$1101 when run.
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$6 implements Runnable {

    SuggestedTabFragment_$6(SuggestedTabFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$1101(fragment_);
    }

    final SuggestedTabFragment_ fragment_;
}
