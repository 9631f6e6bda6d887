/*
 * Flattens a RestScreencap, including the fields it inherits from its parent class, into an
 * Android Parcel and rebuilds it. The static write and read walk the same fixed field sequence, so
 * a change to one must be mirrored in the other or every later value is misread. The wrapper holds
 * one screencap. writeToParcel and CREATOR each start a fresh IdentityCollection, which lets a
 * repeated instance be written once and then referred to by id.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestScreencap$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestScreencap> {

  private com.lantatia.tvshowtime.model.RestScreencap restScreencap$$3;

  public static final Parcelable.Creator<RestScreencap$$Parcelable> CREATOR = new Creator<RestScreencap$$Parcelable>() {
    public com.lantatia.tvshowtime.model.RestScreencap$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestScreencap$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestScreencap$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestScreencap$$Parcelable[size];
    }
  };

  public RestScreencap$$Parcelable(com.lantatia.tvshowtime.model.RestScreencap restScreencap$$1) {
    this.restScreencap$$3 = restScreencap$$1;
  }

  public com.lantatia.tvshowtime.model.RestScreencap getParcel() {
    return restScreencap$$3;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restScreencap$$3, parcel, flags, new IdentityCollection());
  }

  /**
   * After the leading id, each nullable number takes a presence flag: -1 for null, or 1 followed
   * by the value. A cpt of 7 writes 1 then 7, and a null cpt writes just -1.
   */
  public static void write(com.lantatia.tvshowtime.model.RestScreencap restScreencap$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(restScreencap$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(restScreencap$$2));
      if (restScreencap$$2.cpt == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restScreencap$$2.cpt);
      }
      if (restScreencap$$2.timestamp == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restScreencap$$2.timestamp);
      }
      parcel$$0.writeString(restScreencap$$2.image);
      parcel$$0.writeString(restScreencap$$2.drawnImageData);
      if (restScreencap$$2.width == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeFloat(restScreencap$$2.width);
      }
      // The boolean is written as 1 or 0, and read treats only 1 as true.
      parcel$$0.writeInt(restScreencap$$2.has_drawing ? 1 : 0);
      parcel$$0.writeString(restScreencap$$2.id);
      if (restScreencap$$2.position == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restScreencap$$2.position);
      }
      parcel$$0.writeString(restScreencap$$2.type);
      if (restScreencap$$2.height == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeFloat(restScreencap$$2.height);
      }
      // Null quotes write -1. Otherwise the count is written, then each string: ["a","b"] writes
      // 2, "a", "b", and an empty list writes only 0.
      if (restScreencap$$2.quotes == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(restScreencap$$2.quotes.size());
        for (String string$$0: restScreencap$$2.quotes) {
          parcel$$0.writeString(string$$0);
        }
      }
    }
  }

  /**
   * A known id returns the stored instance or, while that id is still reserved, fails with
   * ParcelerRuntimeException. A new id gets a fresh screencap registered under a reserved slot
   * before its fields are read.
   */
  public static com.lantatia.tvshowtime.model.RestScreencap read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestScreencap) identityMap$$1.get(identity$$1);
    } else {
      int reservation$$0 = identityMap$$1.reserve();
      com.lantatia.tvshowtime.model.RestScreencap restScreencap$$0 = new com.lantatia.tvshowtime.model.RestScreencap();
      identityMap$$1.put(reservation$$0, restScreencap$$0);
      // A negative flag means null and skips reading a value, which keeps the stream aligned
      // because write emitted none.
      int int$$0 = parcel$$1.readInt();
      restScreencap$$0.cpt = int$$0 < 0 ? null : parcel$$1.readInt();
      int int$$1 = parcel$$1.readInt();
      restScreencap$$0.timestamp = int$$1 < 0 ? null : parcel$$1.readInt();
      restScreencap$$0.image = parcel$$1.readString();
      restScreencap$$0.drawnImageData = parcel$$1.readString();
      int int$$2 = parcel$$1.readInt();
      restScreencap$$0.width = int$$2 < 0 ? null : parcel$$1.readFloat();
      int boolean$$0 = parcel$$1.readInt();
      restScreencap$$0.has_drawing = boolean$$0 == 1;
      restScreencap$$0.id = parcel$$1.readString();
      int int$$3 = parcel$$1.readInt();
      restScreencap$$0.position = int$$3 < 0 ? null : parcel$$1.readInt();
      restScreencap$$0.type = parcel$$1.readString();
      int int$$4 = parcel$$1.readInt();
      restScreencap$$0.height = int$$4 < 0 ? null : parcel$$1.readFloat();
      int int$$5 = parcel$$1.readInt();
      java.util.List<String> list$$0;
      // A negative count restores null, while 0 gives an empty list.
      if (int$$5 < 0) {
         list$$0 = null;
      } else {
         list$$0 = new java.util.ArrayList<String>(int$$5);
        for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
          list$$0 .add(
          parcel$$1.readString());
        }
      }
      restScreencap$$0.quotes = list$$0;
      // Stores the finished screencap under the id read from the stream, so later references to
      // that id resolve to this object.
      identityMap$$1.put(identity$$1, restScreencap$$0);
      return restScreencap$$0;
    }
  }
}
