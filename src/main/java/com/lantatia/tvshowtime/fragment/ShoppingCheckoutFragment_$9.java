/*
 * Runnable that keeps the fragment and a RestProductOrder and, when run, hands that order to the
 * superclass orderSuccess body through the static bridge.
 */
package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.model.RestProductOrder;

class ShoppingCheckoutFragment_$9
        implements Runnable {

    final ShoppingCheckoutFragment_ fragment;
    final RestProductOrder order;

    ShoppingCheckoutFragment_$9(ShoppingCheckoutFragment_ fragment, RestProductOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void run() {
        ShoppingCheckoutFragment_.callSuperOrderSuccess(fragment, order);
    }

}
