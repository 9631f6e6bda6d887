/*
 * Runnable that keeps a fragment and a Context and, when run, passes that context to
 * superErrorOccured, so the base error handling runs from the main-thread queue.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

class ShowListsFragment_$4
    implements Runnable
{

    final ShowListsFragment_ fragment;
    final Context context;

    ShowListsFragment_$4(ShowListsFragment_ fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        fragment.superErrorOccured(context);
    }
}
