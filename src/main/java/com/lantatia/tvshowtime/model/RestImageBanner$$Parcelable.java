/*
 * Carries a RestImageBanner, which is an ArrayList of strings, across an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel each start a new IdentityCollection and delegate to
 * the static write and read, which RestImages$$Parcelable also calls with its own shared
 * collection. Besides the elements, the ArrayList's private size field is copied by reflection
 * through InjectionUtil, and read restores it after the list is filled.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestImageBanner. The layout is the identity key followed by a single int
 * taken from the list's size, and then the list's elements.
 */
public class RestImageBanner$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImageBanner>
{
  /**
   * The instance that writeToParcel writes and getParcel hands back.
   */
  private com.lantatia.tvshowtime.model.RestImageBanner restImageBanner;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable[size] ;
    }

  }
  ;

  public RestImageBanner$$Parcelable(com.lantatia.tvshowtime.model.RestImageBanner restImageBanner$$2) {
    super();
    this.restImageBanner = restImageBanner$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restImageBanner, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A banner already written in this pass is written as its key alone. Otherwise the key, the size
   * and then the elements follow, in the order read expects.
   */
  public static void write(com.lantatia.tvshowtime.model.RestImageBanner restImageBanner$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restImageBanner$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restImageBanner$$1);
      parcel$$1 .writeInt(identity$$0);
      // InjectionUtil reads ArrayList's private field named size by reflection, and it is written
      // before the list so that read can take it first.
      int size = InjectionUtil.getField(int.class, ArrayList.class, restImageBanner$$1, "size");
      parcel$$1 .writeInt(size);
      // writeList writes each String element; the banner itself is passed because it is the list.
      parcel$$1 .writeList(restImageBanner$$1);
    }
  }

  public com.lantatia.tvshowtime.model.RestImageBanner getParcel() {
    return this.restImageBanner;
  }

  public static com.lantatia.tvshowtime.model.RestImageBanner read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestImageBanner) identityMap$$1 .get(identity$$1));
    } else {
      // The empty banner is registered under a reservation before it is filled; a key met again
      // while still reserved raises the instance-loop exception above.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestImageBanner restImageBanner$$0 = new com.lantatia.tvshowtime.model.RestImageBanner();
      identityMap$$1 .put(reservation$$0, restImageBanner$$0);
      int size$$0 = parcel$$3 .readInt();
      // readList appends the elements into the fresh banner, using this class's loader.
      parcel$$3 .readList(restImageBanner$$0, com.lantatia.tvshowtime.model.RestImageBanner.class.getClassLoader());
      // Because size is set after readList, the banner ends with the size value read from the
      // parcel; for example, a stored 2 with an original and a small element gives size 2, and
      // getSmall returns the second element.
      InjectionUtil.setField(ArrayList.class, restImageBanner$$0, "size", size$$0);
      // The parcel's own key now points at the finished banner, so later back-references resolve
      // to it.
      identityMap$$1 .put(identity$$1, restImageBanner$$0);
      return restImageBanner$$0;
    }
  }

}
