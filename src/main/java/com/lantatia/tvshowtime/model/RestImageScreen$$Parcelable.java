/*
 * Moves a RestImageScreen through an Android Parcel by writing its identity key and its single
 * small string. writeToParcel and CREATOR.createFromParcel start a fresh IdentityCollection and
 * call the static write and read, which RestImages$$Parcelable also calls with its shared
 * collection. read must take the key and then the string in the order write emits them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImageScreen$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImageScreen>
{
  /**
   * The screen that writeToParcel serialises and getParcel returns.
   */
  private com.lantatia.tvshowtime.model.RestImageScreen restImageScreen;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable[size] ;
    }

  }
  ;

  public RestImageScreen$$Parcelable(com.lantatia.tvshowtime.model.RestImageScreen restImageScreen$$2) {
    super();
    this.restImageScreen = restImageScreen$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restImageScreen, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestImageScreen restImageScreen$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restImageScreen$$1);
    // An object already written in this pass is written as its key only, and read resolves that
    // key to the instance it already built.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restImageScreen$$1);
      parcel$$1 .writeInt(identity$$0);
      // small is the only field written, so a null small is carried as null.
      parcel$$1 .writeString(restImageScreen$$1 .small);
    }
  }

  public com.lantatia.tvshowtime.model.RestImageScreen getParcel() {
    return this.restImageScreen;
  }

  public static com.lantatia.tvshowtime.model.RestImageScreen read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestImageScreen) identityMap$$1 .get(identity$$1));
    } else {
      // The object is registered under a reservation before small is read; finding a key that is
      // still reserved means a loop and throws above.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestImageScreen restImageScreen$$0 = new com.lantatia.tvshowtime.model.RestImageScreen();
      identityMap$$1 .put(reservation$$0, restImageScreen$$0);
      restImageScreen$$0 .small = parcel$$3 .readString();
      // The parcel's key is now bound to the completed screen for any later back-reference in the
      // same pass.
      identityMap$$1 .put(identity$$1, restImageScreen$$0);
      return restImageScreen$$0;
    }
  }

}
