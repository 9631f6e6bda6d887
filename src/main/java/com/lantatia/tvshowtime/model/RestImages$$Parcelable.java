/*
 * Serialises a RestImages into an Android Parcel by writing its identity key and then delegating,
 * in a fixed order, to the fanart, banner, screen and poster wrappers. A single
 * IdentityCollection, created in writeToParcel or createFromParcel, is threaded through every
 * nested write and read. An object reached twice within one pass is therefore written in full only
 * once and as its key afterwards. read must call the nested readers in the same order the writer
 * uses.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImages$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImages>
{
  /**
   * The wrapped RestImages, which getParcel returns.
   */
  private com.lantatia.tvshowtime.model.RestImages restImages;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestImages$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestImages$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestImages$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestImages$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestImages$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestImages$$Parcelable[size] ;
    }

  }
  ;

  public RestImages$$Parcelable(com.lantatia.tvshowtime.model.RestImages restImages$$2) {
    super();
    this.restImages = restImages$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restImages, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestImages restImages$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restImages$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restImages$$1);
      parcel$$1 .writeInt(identity$$0);
      // The order here is fanart, banner, screen, poster, matching read below; the order in which
      // RestImages declares its fields does not matter.
      com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable.write(restImages$$1 .fanart, parcel$$1, flags, identityMap$$0);
      com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable.write(restImages$$1 .banner, parcel$$1, flags, identityMap$$0);
      com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable.write(restImages$$1 .screen, parcel$$1, flags, identityMap$$0);
      com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable.write(restImages$$1 .poster, parcel$$1, flags, identityMap$$0);
    }
  }

  public com.lantatia.tvshowtime.model.RestImages getParcel() {
    return this.restImages;
  }

  public static com.lantatia.tvshowtime.model.RestImages read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestImages) identityMap$$1 .get(identity$$1));
    } else {
      // The parent is registered before its children are read, so the children share the same
      // table, and a key met again while still reserved ends in the loop exception.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestImages restImages$$0 = new com.lantatia.tvshowtime.model.RestImages();
      identityMap$$1 .put(reservation$$0, restImages$$0);
      // Each child reader consumes its own key and fields from the current parcel position, so
      // changing this order would shift every value read after it.
      restImages$$0 .fanart = com.lantatia.tvshowtime.model.RestImageFanart$$Parcelable.read(parcel$$3, identityMap$$1);
      restImages$$0 .banner = com.lantatia.tvshowtime.model.RestImageBanner$$Parcelable.read(parcel$$3, identityMap$$1);
      restImages$$0 .screen = com.lantatia.tvshowtime.model.RestImageScreen$$Parcelable.read(parcel$$3, identityMap$$1);
      restImages$$0 .poster = com.lantatia.tvshowtime.model.RestImagePoster$$Parcelable.read(parcel$$3, identityMap$$1);
      // The parcel's key is bound to the finished object so that later references resolve to it.
      identityMap$$1 .put(identity$$1, restImages$$0);
      return restImages$$0;
    }
  }

}
