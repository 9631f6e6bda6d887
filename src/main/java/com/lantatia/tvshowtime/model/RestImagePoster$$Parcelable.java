/*
 * Moves a RestImagePoster through an Android Parcel and keeps only its original and large strings;
 * the @Transient size fields are not written. writeToParcel and CREATOR.createFromParcel open a
 * fresh IdentityCollection and call the static write and read, which RestImages$$Parcelable also
 * calls with its shared collection. read must take the key and then the two strings in the same
 * order write puts them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImagePoster$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImagePoster>
{
  /**
   * The object that writeToParcel serialises and getParcel returns.
   */
  private com.lantatia.tvshowtime.model.RestImagePoster restImagePoster;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable[size] ;
    }

  }
  ;

  public RestImagePoster$$Parcelable(com.lantatia.tvshowtime.model.RestImagePoster restImagePoster$$2) {
    super();
    this.restImagePoster = restImagePoster$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restImagePoster, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestImagePoster restImagePoster$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restImagePoster$$1);
    // A poster already written in this pass is emitted as its key alone, and read maps that key
    // back to the instance it built before.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restImagePoster$$1);
      parcel$$1 .writeInt(identity$$0);
      // original is written before large, and the read lines below must follow the same order or
      // the values trade places.
      parcel$$1 .writeString(restImagePoster$$1 .original);
      parcel$$1 .writeString(restImagePoster$$1 .large);
    }
  }

  public com.lantatia.tvshowtime.model.RestImagePoster getParcel() {
    return this.restImagePoster;
  }

  public static com.lantatia.tvshowtime.model.RestImagePoster read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestImagePoster) identityMap$$1 .get(identity$$1));
    } else {
      // The poster is registered under a reservation before its fields are read; a key met while
      // still reserved ends in the loop exception above.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestImagePoster restImagePoster$$0 = new com.lantatia.tvshowtime.model.RestImagePoster();
      identityMap$$1 .put(reservation$$0, restImagePoster$$0);
      restImagePoster$$0 .original = parcel$$3 .readString();
      restImagePoster$$0 .large = parcel$$3 .readString();
      // Binding the parcel's key to the finished poster lets later references in the same pass
      // resolve to it; big, medium and the other @Transient fields stay null.
      identityMap$$1 .put(identity$$1, restImagePoster$$0);
      return restImagePoster$$0;
    }
  }

}
