/*
 * Parcelable.Creator for RestGifs$$Parcelable: createFromParcel hands the Parcel to the wrapper's
 * reading constructor, and newArray allocates an array of the requested size.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

final class RestGifs$$Parcelable$Creator$$49
    implements Parcelable.Creator<RestGifs$$Parcelable>
{


    @Override
    public RestGifs$$Parcelable createFromParcel(Parcel parcel) {
        return new RestGifs$$Parcelable(parcel);
    }

    @Override
    public RestGifs$$Parcelable[] newArray(int size) {
        return new RestGifs$$Parcelable[size] ;
    }

}
