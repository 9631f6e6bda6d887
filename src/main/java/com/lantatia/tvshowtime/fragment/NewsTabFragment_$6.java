/*
 * Task that holds the context given to errorOccured and later passes it to the superclass
 * errorOccured when the handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

class NewsTabFragment_$6
    implements Runnable
{
    final NewsTabFragment_ fragment;
    final Context context;

    NewsTabFragment_$6(NewsTabFragment_ fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        fragment.superErrorOccured(context);
    }

}
