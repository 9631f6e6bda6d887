/*
 * Parcelable.Creator for RiffsyMedia$$Parcelable: createFromParcel hands the Parcel to the
 * wrapper's reading constructor, and newArray allocates an array of the requested size.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

final class RiffsyMedia$$Parcelable$Creator$$51
    implements Parcelable.Creator<RiffsyMedia$$Parcelable>
{


    @Override
    public RiffsyMedia$$Parcelable createFromParcel(Parcel parcel) {
        return new RiffsyMedia$$Parcelable(parcel);
    }

    @Override
    public RiffsyMedia$$Parcelable[] newArray(int size) {
        return new RiffsyMedia$$Parcelable[size] ;
    }

}
