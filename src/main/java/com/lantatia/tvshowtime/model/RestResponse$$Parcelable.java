/*
 * Moves a RestResponse through an Android Parcel as an id followed by its result and message
 * strings. The wrapper keeps one response. writeToParcel and CREATOR each start a new
 * IdentityCollection, so an instance seen again in the same pass is sent by id alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestResponse$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestResponse> {

  private com.lantatia.tvshowtime.model.RestResponse restResponse$$2;

  public static final Parcelable.Creator<RestResponse$$Parcelable> CREATOR = new Creator<RestResponse$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestResponse$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestResponse$$Parcelable[size];
    }
  };

  public RestResponse$$Parcelable(com.lantatia.tvshowtime.model.RestResponse restResponse$$0) {
    this.restResponse$$2 = restResponse$$0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestResponse getParcel() {
    return restResponse$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Each call starts a new identity collection, so ids from separate parcel writes never refer to
   * one another.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    write(restResponse$$2, parcel, flags, new IdentityCollection());
  }

  /**
   * An already-seen response writes only its id. A new one writes the id returned by put, then
   * result, then message, the order read expects.
   */
  public static void write(com.lantatia.tvshowtime.model.RestResponse restResponse$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(restResponse$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(restResponse$$1));
      parcel$$0.writeString(restResponse$$1.result);
      parcel$$0.writeString(restResponse$$1.message);
    }
  }

  /**
   * A known id returns the stored instance, or throws ParcelerRuntimeException while that id is
   * only reserved. Otherwise a new response is registered under a reserved slot, its two strings
   * are read in write order, and it is stored again under the stream id.
   */
  public static com.lantatia.tvshowtime.model.RestResponse read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestResponse) identityMap$$1.get(identity$$1);
    } else {
      int reservation$$0 = identityMap$$1.reserve();
      com.lantatia.tvshowtime.model.RestResponse restResponse$$0 = new com.lantatia.tvshowtime.model.RestResponse();
      identityMap$$1.put(reservation$$0, restResponse$$0);
      restResponse$$0.result = parcel$$1.readString();
      restResponse$$0.message = parcel$$1.readString();
      identityMap$$1.put(identity$$1, restResponse$$0);
      return restResponse$$0;
    }
  }
}
