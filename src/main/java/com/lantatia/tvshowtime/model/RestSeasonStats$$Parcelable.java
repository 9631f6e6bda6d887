/*
 * Moves a RestSeasonStats through an Android Parcel as an id followed by its three nullable
 * Integers: aired, total and season_number, in that order. The wrapper keeps one instance.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, so an instance already written
 * in the same pass is sent again as its id alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSeasonStats$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSeasonStats> {

  private com.lantatia.tvshowtime.model.RestSeasonStats restSeasonStats$$4;

  public static final Parcelable.Creator<RestSeasonStats$$Parcelable> CREATOR = new Creator<RestSeasonStats$$Parcelable>() {
    public com.lantatia.tvshowtime.model.RestSeasonStats$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestSeasonStats$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestSeasonStats$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestSeasonStats$$Parcelable[size];
    }
  };

  public RestSeasonStats$$Parcelable(com.lantatia.tvshowtime.model.RestSeasonStats restSeasonStats$$2) {
    this.restSeasonStats$$4 = restSeasonStats$$2;
  }

  public com.lantatia.tvshowtime.model.RestSeasonStats getParcel() {
    return restSeasonStats$$4;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restSeasonStats$$4, parcel, flags, new IdentityCollection());
  }

  /**
   * Each Integer is preceded by a presence flag. Aired 4, a null total and season_number 2 write
   * 1, 4, -1, 1, 2. This order differs from the constructor's argument order.
   */
  public static void write(com.lantatia.tvshowtime.model.RestSeasonStats restSeasonStats$$3, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(restSeasonStats$$3);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(restSeasonStats$$3));
      if (restSeasonStats$$3.aired == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restSeasonStats$$3.aired);
      }
      if (restSeasonStats$$3.total == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restSeasonStats$$3.total);
      }
      if (restSeasonStats$$3.season_number == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restSeasonStats$$3.season_number);
      }
    }
  }

  /**
   * A known id returns the stored object or, if the id is only reserved, throws
   * ParcelerRuntimeException. Otherwise a fresh instance is built with the no-argument
   * constructor, registered under a reserved slot, filled, and stored again under the stream id.
   */
  public static com.lantatia.tvshowtime.model.RestSeasonStats read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestSeasonStats) identityMap$$1.get(identity$$1);
    } else {
      int reservation$$0 = identityMap$$1.reserve();
      com.lantatia.tvshowtime.model.RestSeasonStats restSeasonStats$$0 = new com.lantatia.tvshowtime.model.RestSeasonStats();
      identityMap$$1.put(reservation$$0, restSeasonStats$$0);
      // A negative flag sets the field to null and consumes no value, matching write, which
      // emitted none.
      int int$$0 = parcel$$1.readInt();
      restSeasonStats$$0.aired = int$$0 < 0 ? null : parcel$$1.readInt();
      int int$$1 = parcel$$1.readInt();
      restSeasonStats$$0.total = int$$1 < 0 ? null : parcel$$1.readInt();
      int int$$2 = parcel$$1.readInt();
      restSeasonStats$$0.season_number = int$$2 < 0 ? null : parcel$$1.readInt();
      identityMap$$1.put(identity$$1, restSeasonStats$$0);
      return restSeasonStats$$0;
    }
  }
}
