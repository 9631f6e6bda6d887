/*
 * Runnable posted by SuggestedTabFragment_$2 that runs the parent loading() of that runnable's
 * fragment through access$301.
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$2$1 implements Runnable {

    SuggestedTabFragment_$2$1(SuggestedTabFragment_$2 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$301(parent.fragment_);
    }

    final SuggestedTabFragment_$2 parent;
}
