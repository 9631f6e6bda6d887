/*
 * Runnable that keeps a Context and, when run, passes it to the parent errorOccured() of the
 * wrapped fragment through access$1001.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

class SuggestedTabFragment_$5 implements Runnable {

    SuggestedTabFragment_$5(SuggestedTabFragment_ fragment, Context context1) {
        fragment_ = fragment;
        context = context1;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$1001(fragment_, context);
    }

    final SuggestedTabFragment_ fragment_;
    final Context context;
}
