/*
 * Android's Parcelable.Creator for the Parceler wrapper RestStory$$Parcelable: rebuilds a wrapper
 * from a Parcel through its Parcel constructor and allocates arrays of the requested size.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RestStory$$Parcelable$Creator$$56 implements Parcelable.Creator<RestStory$$Parcelable> {
    @Override public RestStory$$Parcelable createFromParcel(Parcel parcel) {
        return new RestStory$$Parcelable(parcel);
    }

    @Override public RestStory$$Parcelable[] newArray(int size) {
        return new RestStory$$Parcelable[size];
    }
}
