// Stand-in for the Cast Companion Library 2.x (not served by any registry).
// Base of the cast managers; its Play services check reports whether Google Play services are usable.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class BaseCastManager {

    public static boolean checkGooglePlayServices(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
