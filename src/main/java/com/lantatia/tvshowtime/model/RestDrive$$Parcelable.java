/*
 * Writes a RestDrive to an Android Parcel and reads it back in the same order, wrapping it as a
 * Parcelable. Every object begins with an identity number from an IdentityCollection that is fresh
 * for each top-level call, and a repeated object is written as that number alone. Nullable Boolean
 * and Integer fields carry a -1 or 1 presence flag before their value, while the strings, the Date
 * and the primitive id are written directly.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestDrive$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestDrive> {

  private RestDrive restDrive;

  public RestDrive$$Parcelable(com.lantatia.tvshowtime.model.RestDrive restDrive) {
    this.restDrive = restDrive;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    RestDrive$$Parcelable.write(restDrive, parcel, flags, new IdentityCollection());
  }

  /**
   * The writes below form the layout that read depends on; a field added or moved here must change
   * in read the same way.
   */
  public static void write(RestDrive restDrive, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(restDrive);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(restDrive));
      if (restDrive.valid == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(restDrive.valid ? 1 : 0);
      }
      parcel.writeString(restDrive.mail);
      // The Integer is handled like the Booleans: null writes -1, and a value such as 3 writes 1
      // then 3.
      if (restDrive.had_month_free == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(restDrive.had_month_free);
      }
      // The Date goes through Java serialization, so read must cast it back; null is allowed.
      parcel.writeSerializable(restDrive.created_at);
      // id is a primitive int and needs no presence flag.
      parcel.writeInt(restDrive.id);
      parcel.writeString(restDrive.type);
      parcel.writeString(restDrive.username);
      if (restDrive.no_space_left == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(restDrive.no_space_left ? 1 : 0);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestDrive getParcel() {
    return restDrive;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestDrive$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestDrive$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestDrive$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestDrive$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestDrive$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestDrive$$Parcelable[size];
    }
  };

  /**
   * Unlike write, this method throws on a reserved identity, because that object is still being
   * filled by an outer read.
   */
  public static RestDrive read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestDrive) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestDrive restDrive = new com.lantatia.tvshowtime.model.RestDrive();
    // Registering the bare instance before reading fields lets nested lookups of this identity
    // find it.
    identityMap.put(reservation, restDrive);
    Boolean valid = null;
    if (parcel.readInt() >= 0) {
      valid = parcel.readInt() == 1;
    }
    restDrive.valid = valid;
    restDrive.mail = parcel.readString();
    Integer had_month_free = null;
    // The flag only tells whether a value follows; a flag of 1 followed by 0 yields Integer 0, not
    // null.
    if (parcel.readInt() >= 0) {
      had_month_free = parcel.readInt();
    }
    restDrive.had_month_free = had_month_free;
    // The cast matches writeSerializable above; a different stored type would fail here with a
    // ClassCastException.
    restDrive.created_at = (java.util.Date) parcel.readSerializable();
    restDrive.id = parcel.readInt();
    restDrive.type = parcel.readString();
    restDrive.username = parcel.readString();
    Boolean no_space_left = null;
    if (parcel.readInt() >= 0) {
      no_space_left = parcel.readInt() == 1;
    }
    restDrive.no_space_left = no_space_left;
    identityMap.put(identity, restDrive);
    return restDrive;
  }
}
