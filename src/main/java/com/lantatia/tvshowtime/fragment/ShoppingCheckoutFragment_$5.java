/*
 * Runnable that keeps the fragment and a Context and, when run, passes that Context to the
 * superclass errorOccured body through the static bridge.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

class ShoppingCheckoutFragment_$5
        implements Runnable {

    final ShoppingCheckoutFragment_ fragment;
    final Context context;

    ShoppingCheckoutFragment_$5(ShoppingCheckoutFragment_ fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        ShoppingCheckoutFragment_.callSuperErrorOccured(fragment, context);
    }

}
