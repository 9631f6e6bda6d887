/*
 * Parcelable.Creator for RestMedia$$Parcelable: createFromParcel hands the Parcel to the wrapper's
 * reading constructor, and newArray allocates an array of the requested size.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

final class RestMedia$$Parcelable$Creator$$50
    implements Parcelable.Creator<RestMedia$$Parcelable>
{


    @Override
    public RestMedia$$Parcelable createFromParcel(Parcel parcel) {
        return new RestMedia$$Parcelable(parcel);
    }

    @Override
    public RestMedia$$Parcelable[] newArray(int size) {
        return new RestMedia$$Parcelable[size] ;
    }

}
