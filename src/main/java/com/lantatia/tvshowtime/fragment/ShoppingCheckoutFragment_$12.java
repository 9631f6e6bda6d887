/*
 * Runnable that, when run, calls the superclass checkSubmit body on the fragment it was created
 * with.
 */
package com.lantatia.tvshowtime.fragment;

class ShoppingCheckoutFragment_$12
        implements Runnable {

    final ShoppingCheckoutFragment_ fragment;

    ShoppingCheckoutFragment_$12(ShoppingCheckoutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ShoppingCheckoutFragment_.callSuperCheckSubmit(fragment);
    }

}
