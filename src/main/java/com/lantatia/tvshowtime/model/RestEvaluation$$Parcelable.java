/*
 * Carries a RestEvaluation's text and type strings across an Android Parcel, wrapped as a
 * Parcelable. Each record is preceded by an identity number from an IdentityCollection. The first
 * sight of an object writes the number and both strings, and later sights write the number alone.
 * read undoes this in the same order, so text must stay before type on both sides.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestEvaluation$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestEvaluation> {

  private RestEvaluation restEvaluation;

  public RestEvaluation$$Parcelable(com.lantatia.tvshowtime.model.RestEvaluation restEvaluation) {
    this.restEvaluation = restEvaluation;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    RestEvaluation$$Parcelable.write(restEvaluation, parcel, flags, new IdentityCollection());
  }

  /**
   * The number returned by put is what read later sees as this object's identity.
   */
  public static void write(RestEvaluation restEvaluation, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(restEvaluation);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(restEvaluation));
      parcel.writeString(restEvaluation.text);
      parcel.writeString(restEvaluation.type);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestEvaluation getParcel() {
    return restEvaluation;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable[size];
    }
  };

  /**
   * Returns the existing instance for a known, completed identity, and throws if the identity is
   * still reserved, since that means its object is unfinished.
   */
  public static RestEvaluation read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestEvaluation) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestEvaluation restEvaluation = new com.lantatia.tvshowtime.model.RestEvaluation();
    // Registered under the reservation before the fields are read, then again under the parcel
    // identity at the end.
    identityMap.put(reservation, restEvaluation);
    restEvaluation.text = parcel.readString();
    restEvaluation.type = parcel.readString();
    identityMap.put(identity, restEvaluation);
    return restEvaluation;
  }
}
