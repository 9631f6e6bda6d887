/*
 * Runnable that carries an order error message and, when run, passes it to the superclass
 * orderError body through the fragment's static bridge.
 */
package com.lantatia.tvshowtime.fragment;

class ShoppingCheckoutFragment_$10
        implements Runnable {

    final ShoppingCheckoutFragment_ fragment;
    final String message;

    ShoppingCheckoutFragment_$10(ShoppingCheckoutFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        ShoppingCheckoutFragment_.callSuperOrderError(fragment, message);
    }

}
