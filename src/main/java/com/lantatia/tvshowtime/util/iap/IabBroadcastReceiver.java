package com.lantatia.tvshowtime.util.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes on the store's notice that the user's purchases changed outside the app.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    /**
     * Told when the store's purchases-updated broadcast arrives.
     */
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    /**
     * The intent action the store broadcasts when purchases change.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null)
            mListener.receivedBroadcast();
    }
}
