/*
 * Carries a RestTag through an Android Parcel as an identity int followed, for an instance not yet
 * seen, by its name string. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection, so repeats collapse to a key only within one write or read pass.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestTag$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestTag> {

  private com.lantatia.tvshowtime.model.RestTag restTag;

  public RestTag$$Parcelable(com.lantatia.tvshowtime.model.RestTag tag) {
    restTag = tag;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(restTag, parcel, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestTag tag, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result other than -1 means this tag was already written, so only its key goes out.
    int identity = identityMap.getKey(tag);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(tag));
    parcel.writeString(tag.name);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestTag getParcel() {
    return restTag;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestTag$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestTag$$Parcelable>() {

    @Override
    public com.lantatia.tvshowtime.model.RestTag$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestTag$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestTag$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestTag$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestTag read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key returns the earlier instance; one still reserved signals a loop and throws
    // ParcelerRuntimeException.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestTag) identityMap.get(identity);
    }
    // The tag is reserved and stored before its name is read, as in the other wrappers, and the
    // final put binds the written identity.
    int key = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestTag tag = new com.lantatia.tvshowtime.model.RestTag();
    identityMap.put(key, tag);
      // A null name written by writeString comes back as null.
      tag.name = parcel.readString();

    identityMap.put(identity, tag);
    return tag;
  }

}
