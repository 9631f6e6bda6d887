/*
 * Moves a RestSubtitleObject through an Android Parcel: src and srt_link as strings, then the
 * nullable id as a marker and optional value. The Parcelable callbacks start a new
 * IdentityCollection and call static write and read. The leading identity int lets a repeated
 * instance be stored once and restored as the same object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSubtitleObject$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSubtitleObject> {

  private com.lantatia.tvshowtime.model.RestSubtitleObject restSubtitleObject;

  public RestSubtitleObject$$Parcelable(com.lantatia.tvshowtime.model.RestSubtitleObject object) {
    restSubtitleObject = object;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(restSubtitleObject, parcel, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestSubtitleObject object, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 marks an instance not yet written; a known key is written alone as a back-reference.
    int identity = identityMap.getKey(object);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(object));
    parcel.writeString(object.src);
    parcel.writeString(object.srt_link);
    // A null id is written as only -1, while id 42 is written as 1 then 42.
    if (object.id == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(object.id);
    }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestSubtitleObject getParcel() {
    return restSubtitleObject;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable>() {

    @Override
    public com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestSubtitleObject$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestSubtitleObject read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A reserved key belongs to an object still being read, so meeting it again throws instead of
    // returning a half-filled instance.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestSubtitleObject) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestSubtitleObject object = new com.lantatia.tvshowtime.model.RestSubtitleObject();
    identityMap.put(key, object);
      object.src = parcel.readString();

      object.srt_link = parcel.readString();

      // The marker is read first, and a second int only when the marker is not negative, matching
      // the one or two ints that write emitted.
      object.id = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

    // Stored under the written key so later back-references in this pass resolve to this instance.
    identityMap.put(identity, object);
    return object;
  }

}
