/*
 * Moves a RestDevice through an Android Parcel as three strings: its id, plus the result and
 * message fields it gets from RestResponse. Each device is tagged with an identity number from a
 * shared IdentityCollection, so a device met twice in one write is stored once. write and read
 * must keep the same field order.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestDevice$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestDevice> {

  private RestDevice restDevice;

  public RestDevice$$Parcelable(com.lantatia.tvshowtime.model.RestDevice restDevice) {
    this.restDevice = restDevice;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    RestDevice$$Parcelable.write(restDevice, parcel, flags, new IdentityCollection());
  }

  /**
   * When the device already has an identity in identityMap, only that number is written and the
   * strings are skipped.
   */
  public static void write(RestDevice restDevice, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(restDevice);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(restDevice));
      // Strings go through writeString, which accepts null, so no presence flag is needed here.
      parcel.writeString(restDevice.id);
      parcel.writeString(restDevice.result);
      parcel.writeString(restDevice.message);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestDevice getParcel() {
    return restDevice;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestDevice$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestDevice$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestDevice$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestDevice$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestDevice$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestDevice$$Parcelable[size];
    }
  };

  /**
   * Mirrors write. A known identity returns the cached device and a reserved one throws. Otherwise
   * a new device is registered first, and its three strings are read in write order.
   */
  public static RestDevice read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestDevice) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestDevice restDevice = new com.lantatia.tvshowtime.model.RestDevice();
    identityMap.put(reservation, restDevice);
    restDevice.id = parcel.readString();
    restDevice.result = parcel.readString();
    restDevice.message = parcel.readString();
    // Maps the device under its parcel identity too, so back-references read later return this
    // instance.
    identityMap.put(identity, restDevice);
    return restDevice;
  }
}
