/*
 * Writes a RestStoreLinks into an Android Parcel and reads it back, carrying its two strings,
 * app_name then android_package. The Parcelable entry points create a fresh IdentityCollection and
 * delegate to static write and read. write puts an identity key first so a repeated instance
 * becomes a single int, and read uses that key to return the instance it already built.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestStoreLinks$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestStoreLinks> {

  private com.lantatia.tvshowtime.model.RestStoreLinks restStoreLinks;

  public RestStoreLinks$$Parcelable(com.lantatia.tvshowtime.model.RestStoreLinks links) {
    restStoreLinks = links;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(restStoreLinks, parcel, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestStoreLinks links, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not yet been written in this pass; otherwise only the existing
    // key is emitted.
    int identity = identityMap.getKey(links);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(links));
    // String order is the wire format and must match the reads below. Null strings pass through
    // writeString and readString as null.
    parcel.writeString(links.app_name);
    parcel.writeString(links.android_package);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestStoreLinks getParcel() {
    return restStoreLinks;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable>() {

    @Override
    public com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestStoreLinks read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key seen before returns the earlier instance, unless it is still reserved, which marks a
    // self-reference during construction and throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestStoreLinks) identityMap.get(identity);
    }
    // The instance is registered before its fields are read, then again under the written identity
    // at the end.
    int key = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestStoreLinks links = new com.lantatia.tvshowtime.model.RestStoreLinks();
    identityMap.put(key, links);
      links.app_name = parcel.readString();

      links.android_package = parcel.readString();

    identityMap.put(identity, links);
    return links;
  }

}
