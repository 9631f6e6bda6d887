/*
 * Lets Android's Parcel machinery rebuild RestProductOrder$$Parcelable wrappers: createFromParcel
 * passes the parcel to the wrapper's constructor, and newArray allocates an empty typed array of
 * the requested size.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RestProductOrder$$Parcelable$Creator$$38 implements Parcelable.Creator<RestProductOrder$$Parcelable> {
    @Override
    public RestProductOrder$$Parcelable createFromParcel(Parcel parcel) {
        return new RestProductOrder$$Parcelable(parcel);
    }

    @Override
    public RestProductOrder$$Parcelable[] newArray(int size) {
        return new RestProductOrder$$Parcelable[size];
    }
}
