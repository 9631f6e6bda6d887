/*
 * Runnable that, when run, calls the superclass loading body on the fragment it was created with.
 */
package com.lantatia.tvshowtime.fragment;

class ShoppingCheckoutFragment_$4
        implements Runnable {

    final ShoppingCheckoutFragment_ fragment;

    ShoppingCheckoutFragment_$4(ShoppingCheckoutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ShoppingCheckoutFragment_.callSuperLoading(fragment);
    }

}
