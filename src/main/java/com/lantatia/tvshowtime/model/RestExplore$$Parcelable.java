/*
 * Serializes a RestExplore, with its sorting string and list of RestExploreItem, into an Android
 * Parcel and back, as a Parcelable wrapper. One IdentityCollection per top-level call is passed
 * down into RestExploreItem$$Parcelable, so the explore object and its items share one identity
 * numbering. A repeated object becomes a bare back-reference number.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestExplore$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestExplore> {

  private RestExplore restExplore;

  public RestExplore$$Parcelable(com.lantatia.tvshowtime.model.RestExplore restExplore) {
    this.restExplore = restExplore;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    RestExplore$$Parcelable.write(restExplore, parcel, flags, new IdentityCollection());
  }

  /**
   * Layout: the identity, then current_sorting, then -1 for a null list or else the item count
   * followed by each item.
   */
  public static void write(RestExplore restExplore, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(restExplore);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(restExplore));
      parcel.writeString(restExplore.current_sorting);
      if (restExplore.items == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(restExplore.items.size());
        // Each item is written by its own class with the same identityMap, so an item listed twice
        // is written in full once and then as its identity.
        for (com.lantatia.tvshowtime.model.RestExploreItem restExploreItem : restExplore.items) {
          RestExploreItem$$Parcelable.write(restExploreItem, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestExplore getParcel() {
    return restExplore;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestExplore$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestExplore$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestExplore$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestExplore$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestExplore$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestExplore$$Parcelable[size];
    }
  };

  /**
   * A reserved identity on entry signals an object still under construction, so the read stops
   * with a ParcelerRuntimeException rather than return a half-built one.
   */
  public static RestExplore read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestExplore) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestExplore restExplore = new com.lantatia.tvshowtime.model.RestExplore();
    identityMap.put(reservation, restExplore);
    restExplore.current_sorting = parcel.readString();
    List<com.lantatia.tvshowtime.model.RestExploreItem> items = null;
    // The count is read before the list is built: for example, 2 reads two items, 0 yields an
    // empty list, and -1 leaves items null.
    int count = parcel.readInt();
    if (count >= 0) {
      items = new ArrayList<com.lantatia.tvshowtime.model.RestExploreItem>(count);
      for (int i = 0; i < count; i++) {
        items.add(RestExploreItem$$Parcelable.read(parcel, identityMap));
      }
    }
    restExplore.items = items;
    // Second registration, under the parcel identity, after the reservation slot filled earlier,
    // so later references find this explore.
    identityMap.put(identity, restExplore);
    return restExplore;
  }
}
