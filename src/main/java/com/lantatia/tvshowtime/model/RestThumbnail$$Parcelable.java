/*
 * Parcels a RestThumbnail as an identity int followed by width, url and height in that order, and
 * rebuilds it by reading the same sequence. Nullable width and height each use a marker int, -1
 * for null or 1 followed by the value, while url goes through writeString. Fresh
 * IdentityCollections on each top-level call keep back-references local to one pass.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestThumbnail$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestThumbnail> {

  private com.lantatia.tvshowtime.model.RestThumbnail restThumbnail;

  public RestThumbnail$$Parcelable(com.lantatia.tvshowtime.model.RestThumbnail thumbnail) {
    restThumbnail = thumbnail;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(restThumbnail, parcel, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestThumbnail thumbnail, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this is the first occurrence; otherwise the thumbnail is written as its key alone.
    int identity = identityMap.getKey(thumbnail);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(thumbnail));
    // A width of 320 becomes 1 then 320; null becomes just -1.
    if (thumbnail.width == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(thumbnail.width);
    }
    // url sits between the two sizes, so read must take it second.
    parcel.writeString(thumbnail.url);
    if (thumbnail.height == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(thumbnail.height);
    }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestThumbnail getParcel() {
    return restThumbnail;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable>() {

    @Override
    public com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestThumbnail$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestThumbnail read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key returns the earlier instance, unless it is still reserved, which means a loop
    // and throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestThumbnail) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestThumbnail thumbnail = new com.lantatia.tvshowtime.model.RestThumbnail();
    identityMap.put(key, thumbnail);
      // A negative marker gives null without consuming a value; otherwise the next int is the
      // width.
      thumbnail.width = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      thumbnail.url = parcel.readString();

      thumbnail.height = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

    identityMap.put(identity, thumbnail);
    return thumbnail;
  }

}
