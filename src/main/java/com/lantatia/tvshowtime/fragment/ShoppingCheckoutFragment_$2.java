/*
 * Click listener that ignores which view was clicked and calls the fragment's shippingAddress()
 * handler for every click it receives.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;

class ShoppingCheckoutFragment_$2
        implements View.OnClickListener {

    final ShoppingCheckoutFragment_ fragment;

    ShoppingCheckoutFragment_$2(ShoppingCheckoutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shippingAddress();
    }

}
