/*
 * Android's Parcelable.Creator for the Parceler wrapper RestStoryObject$$Parcelable: rebuilds a
 * wrapper from a Parcel through its Parcel constructor and allocates arrays of the requested size.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RestStoryObject$$Parcelable$Creator$$58 implements Parcelable.Creator<RestStoryObject$$Parcelable> {
    @Override public RestStoryObject$$Parcelable createFromParcel(Parcel parcel) {
        return new RestStoryObject$$Parcelable(parcel);
    }

    @Override public RestStoryObject$$Parcelable[] newArray(int size) {
        return new RestStoryObject$$Parcelable[size];
    }
}
