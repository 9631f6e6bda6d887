/*
 * Pairs an app's display name with its Android package name, exposed through getters and parcelled
 * by RestStoreLinks$$Parcelable.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestStoreLinks implements Serializable {

    public String app_name;
    public String android_package;

    public String getAndroidPackage() {
        return android_package;
    }

    public String getAppName() {
        return app_name;
    }

}
