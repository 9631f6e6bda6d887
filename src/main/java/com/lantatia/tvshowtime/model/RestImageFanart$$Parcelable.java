/*
 * Moves a RestImageFanart through an Android Parcel and keeps only its original and very_big
 * strings; the other size fields are @Transient and are not written. writeToParcel and
 * CREATOR.createFromParcel open a fresh IdentityCollection and call the static write and read,
 * which RestImages$$Parcelable also calls with its shared collection. read must consume the key
 * and then the two strings in the order write emits them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImageFanart$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImageFanart>
{
  /**
   * The object this wrapper writes and returns from getParcel.
   */
  private com.lantatia.tvshowtime.model.RestImageFanart restImageFanart;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable[size] ;
    }

  }
  ;

  public RestImageFanart$$Parcelable(com.lantatia.tvshowtime.model.RestImageFanart restImageFanart$$2) {
    super();
    this.restImageFanart = restImageFanart$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restImageFanart, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestImageFanart restImageFanart$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restImageFanart$$1);
    // If the object was already seen in this pass, only its key is written, and read returns the
    // existing instance for it.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restImageFanart$$1);
      parcel$$1 .writeInt(identity$$0);
      // original is written before very_big; swapping these lines without swapping read's lines
      // would exchange the two values.
      parcel$$1 .writeString(restImageFanart$$1 .original);
      parcel$$1 .writeString(restImageFanart$$1 .very_big);
    }
  }

  public com.lantatia.tvshowtime.model.RestImageFanart getParcel() {
    return this.restImageFanart;
  }

  public static com.lantatia.tvshowtime.model.RestImageFanart read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestImageFanart) identityMap$$1 .get(identity$$1));
    } else {
      // The object is reserved and registered before its fields are read, so a key that is still
      // unfinished can be detected as a loop.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestImageFanart restImageFanart$$0 = new com.lantatia.tvshowtime.model.RestImageFanart();
      identityMap$$1 .put(reservation$$0, restImageFanart$$0);
      restImageFanart$$0 .original = parcel$$3 .readString();
      restImageFanart$$0 .very_big = parcel$$3 .readString();
      // After a round trip, big, medium, retina_small and small are null because they were never
      // written.
      identityMap$$1 .put(identity$$1, restImageFanart$$0);
      return restImageFanart$$0;
    }
  }

}
