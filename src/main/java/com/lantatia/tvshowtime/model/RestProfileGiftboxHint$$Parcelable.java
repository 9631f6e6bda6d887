/*
 * Flattens a RestProfileGiftboxHint into an Android Parcel and rebuilds it from one. writeToParcel
 * and the CREATOR each start an empty IdentityCollection and pass it to the static write and read
 * methods. write and read must visit the fields in the same order: an identity int, then
 * popover_text_color, popover_bg_color, min_days, style, popover_type and popover_text. Each
 * nullable Integer field is stored as a presence flag followed by its value.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProfileGiftboxHint$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestProfileGiftboxHint> {

/**
 * Wrapped hint, set by the constructor and returned by getParcel.
 */
private com.lantatia.tvshowtime.model.RestProfileGiftboxHint restProfileGiftboxHint$$0;

public RestProfileGiftboxHint$$Parcelable(com.lantatia.tvshowtime.model.RestProfileGiftboxHint restProfileGiftboxHint$$2) {
  restProfileGiftboxHint$$0 = restProfileGiftboxHint$$2;
}

@Override
public int describeContents() {
  // Zero means no special contents, such as file descriptors, are flagged.
  return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
  write(restProfileGiftboxHint$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.lantatia.tvshowtime.model.RestProfileGiftboxHint restProfileGiftboxHint$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
  // getKey gives -1 for an object not yet recorded in this collection. Any other value means the
  // instance was already written, so only its identity is emitted.
  int identity$$0 = identityMap$$0.getKey(restProfileGiftboxHint$$1);
  if (identity$$0 != -1) {
    parcel$$1.writeInt(identity$$0);
  } else {
    // put records the instance and returns its new identity. The identity comes before the fields
    // so read can register the object first.
    parcel$$1.writeInt(identityMap$$0.put(restProfileGiftboxHint$$1));
    parcel$$1.writeString(restProfileGiftboxHint$$1.popover_text_color);
    parcel$$1.writeString(restProfileGiftboxHint$$1.popover_bg_color);
    // Null is written as -1 alone; otherwise a 1 flag comes first and then the value, so min_days
    // 3 becomes the ints 1, 3.
    if (restProfileGiftboxHint$$1.min_days == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restProfileGiftboxHint$$1.min_days);
    }
    parcel$$1.writeString(restProfileGiftboxHint$$1.style);
    if (restProfileGiftboxHint$$1.popover_type == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restProfileGiftboxHint$$1.popover_type);
    }
    parcel$$1.writeString(restProfileGiftboxHint$$1.popover_text);
  }
}

@Override
public com.lantatia.tvshowtime.model.RestProfileGiftboxHint getParcel() {
  return restProfileGiftboxHint$$0;
}

public static final Parcelable.Creator<RestProfileGiftboxHint$$Parcelable> CREATOR = new Parcelable.Creator<RestProfileGiftboxHint$$Parcelable>() {
    @Override
    public RestProfileGiftboxHint$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each top-level unparcel starts a fresh identity collection, so identities never carry over
      // from other parcels.
      return new RestProfileGiftboxHint$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public RestProfileGiftboxHint$$Parcelable[] newArray(int size) {
      return new RestProfileGiftboxHint$$Parcelable[size];
    }
  };

public static com.lantatia.tvshowtime.model.RestProfileGiftboxHint read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4.readInt();
  // An identity already in the collection points back to an instance met earlier in this same
  // parcel.
  if (identityMap$$1.containsKey(identity$$1)) {
    // A reserved identity belongs to an object still being built, so reading stops with an
    // exception instead of returning it.
    if (identityMap$$1.isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.lantatia.tvshowtime.model.RestProfileGiftboxHint) identityMap$$1.get(identity$$1);
  }
  // The empty instance is registered under a reserved key before its fields are read.
  int key$$1 = identityMap$$1.reserve();
  com.lantatia.tvshowtime.model.RestProfileGiftboxHint restProfileGiftboxHint$$3 = new com.lantatia.tvshowtime.model.RestProfileGiftboxHint();
  identityMap$$1.put(key$$1, restProfileGiftboxHint$$3);
  restProfileGiftboxHint$$3.popover_text_color = parcel$$4.readString();
  restProfileGiftboxHint$$3.popover_bg_color = parcel$$4.readString();
  // A negative flag means null and no value int follows. A flag of -1 gives null, while 1 followed
  // by 3 gives 3.
  int int$$0 = parcel$$4.readInt();
  java.lang.Integer MinDays$$0 = int$$0 < 0 ? null : parcel$$4.readInt();
  restProfileGiftboxHint$$3.min_days = MinDays$$0;
  restProfileGiftboxHint$$3.style = parcel$$4.readString();
  int int$$1 = parcel$$4.readInt();
  java.lang.Integer PopoverType$$0 = int$$1 < 0 ? null : parcel$$4.readInt();
  restProfileGiftboxHint$$3.popover_type = PopoverType$$0;
  restProfileGiftboxHint$$3.popover_text = parcel$$4.readString();
  // Also stores the instance under the identity read from the stream, so later back-references
  // find it.
  identityMap$$1.put(identity$$1, restProfileGiftboxHint$$3);
  return restProfileGiftboxHint$$3;
}

}
