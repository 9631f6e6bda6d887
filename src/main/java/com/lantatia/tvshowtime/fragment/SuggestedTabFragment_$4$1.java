/*
 * Runnable posted by SuggestedTabFragment_$4 that calls the parent loaded() of that runnable's
 * fragment through access$801.
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$4$1 implements Runnable {

    SuggestedTabFragment_$4$1(SuggestedTabFragment_$4 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$801(parent.fragment_);
    }

    final SuggestedTabFragment_$4 parent;
}
