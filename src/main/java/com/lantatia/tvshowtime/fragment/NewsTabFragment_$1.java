/*
 * Click listener that forwards every click on its view to the fragment's addFriends method.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;

class NewsTabFragment_$1
    implements View.OnClickListener
{
    final NewsTabFragment_ fragment;

    NewsTabFragment_$1(NewsTabFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addFriends();
    }

}
