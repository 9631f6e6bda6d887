/*
 * Background task that fetchCreditCards() queues so the superclass credit card fetch runs off the
 * calling thread. The id, delay and serial are passed unchanged to BackgroundExecutor.Task, and
 * the only caller shown uses a delay of zero.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.BackgroundExecutor;

class ShoppingCheckoutFragment_$14
        extends BackgroundExecutor.Task {

    final ShoppingCheckoutFragment_ fragment;

    ShoppingCheckoutFragment_$14(ShoppingCheckoutFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            ShoppingCheckoutFragment_.callSuperFetchCreditCards(fragment);
        } catch (Throwable e) {
            // Hand failures on the background thread to the default handler
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
