package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android uses this to rebuild RestStoryComplement$$Parcelable from a Parcel and to allocate typed
 * arrays.
 */
public final class RestStoryComplement$$Parcelable$Creator$$57 implements Parcelable.Creator<RestStoryComplement$$Parcelable> {
    @Override public RestStoryComplement$$Parcelable createFromParcel(Parcel parcel) {
        return new RestStoryComplement$$Parcelable(parcel);
    }

    @Override public RestStoryComplement$$Parcelable[] newArray(int size) {
        return new RestStoryComplement$$Parcelable[size];
    }
}
