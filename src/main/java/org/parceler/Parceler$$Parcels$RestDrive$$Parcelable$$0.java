/*
 * Wraps a RestDrive in a new RestDrive$$Parcelable on each call; the registry holds one instance
 * of it under RestDrive.class.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestDrive;
import com.lantatia.tvshowtime.model.RestDrive$$Parcelable;

final class Parceler$$Parcels$RestDrive$$Parcelable$$0 implements Parcels.ParcelableFactory<RestDrive> {
    public RestDrive$$Parcelable buildParcelable(RestDrive restDrive) {
        return new RestDrive$$Parcelable(restDrive);
    }
}
