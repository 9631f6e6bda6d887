/*
 * Click listener that keeps the fragment it was built with and calls its btNewList method on every
 * tap.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;

class ShowListsFragment_$1
    implements View.OnClickListener
{

    final ShowListsFragment_ fragment;

    ShowListsFragment_$1(ShowListsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.btNewList();
    }
}
