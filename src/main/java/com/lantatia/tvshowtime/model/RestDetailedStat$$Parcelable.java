/*
 * Flattens a RestDetailedStat and its RestStatDimension list into an Android Parcel and rebuilds
 * it, wrapping the object so it can travel as a Parcelable. write and read share one wire order
 * and an IdentityCollection that gives each object an integer identity, so an object met twice is
 * written once and later referenced by its number. A fresh IdentityCollection is made at each
 * top-level writeToParcel or createFromParcel and then passed down into the nested dimension
 * calls.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestDetailedStat$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestDetailedStat> {

  /**
   * The wrapped model; getParcel returns this same instance.
   */
  private RestDetailedStat restDetailedStat;

  public RestDetailedStat$$Parcelable(com.lantatia.tvshowtime.model.RestDetailedStat restDetailedStat) {
    this.restDetailedStat = restDetailedStat;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    RestDetailedStat$$Parcelable.write(restDetailedStat, parcel, flags, new IdentityCollection());
  }

  /**
   * Each object starts with an int. A known identity stands alone as a back-reference; otherwise a
   * newly assigned identity is followed by the fields. The field order here must match read
   * exactly, since the parcel carries no field names.
   */
  public static void write(RestDetailedStat restDetailedStat, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(restDetailedStat);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(restDetailedStat));
      // A nullable Boolean uses a presence flag: null writes just -1, true writes 1 then 1, and
      // false writes 1 then 0.
      if (restDetailedStat.not_enough_data == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(restDetailedStat.not_enough_data ? 1 : 0);
      }
      parcel.writeString(restDetailedStat.name);
      parcel.writeString(restDetailedStat.type);
      if (restDetailedStat.locked == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(restDetailedStat.locked ? 1 : 0);
      }
      // A null list writes -1. Otherwise the size comes first, so an empty list writes 0 and reads
      // back as an empty list, not null.
      if (restDetailedStat.dimensions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(restDetailedStat.dimensions.size());
        for (com.lantatia.tvshowtime.model.RestStatDimension restStatDimension : restDetailedStat.dimensions) {
          // Dimensions share identityMap, so a dimension repeated in the list is written in full
          // only once.
          RestStatDimension$$Parcelable.write(restStatDimension, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestDetailedStat getParcel() {
    return restDetailedStat;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestDetailedStat$$Parcelable[size];
    }
  };

  /**
   * Reads the leading identity; a number already in the map yields the existing instance instead
   * of a copy.
   */
  public static RestDetailedStat read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // An identity still reserved means its object is being built higher up in this same read, so
      // it cannot be returned yet and the read aborts.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestDetailedStat) identityMap.get(identity);
    }
    // The new instance is registered before its fields are read, so nested reads that reach it
    // find it already mapped.
    int reservation = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestDetailedStat restDetailedStat = new com.lantatia.tvshowtime.model.RestDetailedStat();
    identityMap.put(reservation, restDetailedStat);
    Boolean not_enough_data = null;
    // A flag of 0 or more means a value int follows, while -1 leaves the field null; for example,
    // the ints 1, 0 give false.
    if (parcel.readInt() >= 0) {
      not_enough_data = parcel.readInt() == 1;
    }
    restDetailedStat.not_enough_data = not_enough_data;
    restDetailedStat.name = parcel.readString();
    restDetailedStat.type = parcel.readString();
    Boolean locked = null;
    if (parcel.readInt() >= 0) {
      locked = parcel.readInt() == 1;
    }
    restDetailedStat.locked = locked;
    List<com.lantatia.tvshowtime.model.RestStatDimension> dimensions = null;
    int count = parcel.readInt();
    if (count >= 0) {
      dimensions = new ArrayList<com.lantatia.tvshowtime.model.RestStatDimension>(count);
      for (int i = 0; i < count; i++) {
        dimensions.add(RestStatDimension$$Parcelable.read(parcel, identityMap));
      }
    }
    restDetailedStat.dimensions = dimensions;
    // Also records the instance under the identity read from the parcel, so later back-references
    // with that number resolve to it.
    identityMap.put(identity, restDetailedStat);
    return restDetailedStat;
  }
}
