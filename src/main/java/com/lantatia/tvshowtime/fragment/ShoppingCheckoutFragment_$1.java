/*
 * Click listener that ignores which view was clicked and calls the fragment's payment() handler
 * for every click it receives.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;

class ShoppingCheckoutFragment_$1
        implements View.OnClickListener {

    final ShoppingCheckoutFragment_ fragment;

    ShoppingCheckoutFragment_$1(ShoppingCheckoutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.payment();
    }

}
