/*
 * Lets a RestGifs travel through an Android Parcel by writing its next string and its results
 * list, with each result written through RestGif$$Parcelable. writeToParcel and
 * CREATOR.createFromParcel each open a fresh IdentityCollection and hand off to the static write
 * and read. That collection is passed down to every nested RestGif, so one pass shares one
 * identity table. read must take values in exactly the order write puts them: key, next, count,
 * then the results.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestGifs$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestGifs>
{
  /**
   * The wrapped instance; writeToParcel serialises it and getParcel returns this same reference.
   */
  private com.lantatia.tvshowtime.model.RestGifs restGifs;
  public final static android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestGifs$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestGifs$$Parcelable>() {


    public com.lantatia.tvshowtime.model.RestGifs$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.lantatia.tvshowtime.model.RestGifs$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestGifs$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestGifs$$Parcelable[size] ;
    }

  }
  ;

  public RestGifs$$Parcelable(com.lantatia.tvshowtime.model.RestGifs restGifs$$2) {
    super();
    this.restGifs = restGifs$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restGifs, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestGifs restGifs$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // A key other than -1 means this object was already written in the current pass, so only that
    // key goes out, and read resolves it to the instance it built earlier.
    int identity$$0 = identityMap$$0 .getKey(restGifs$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(restGifs$$1);
      parcel$$1 .writeInt(identity$$0);
      parcel$$1 .writeString(restGifs$$1 .next);
      // A null list is marked by count -1 so read can restore null, while an empty list writes 0
      // and comes back as an empty ArrayList; for example, two results write 2 and then two
      // RestGif records.
      if (restGifs$$1 .results == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restGifs$$1 .results.size());
        for (com.lantatia.tvshowtime.model.RestGif restGif$$1 : restGifs$$1 .results) {
          com.lantatia.tvshowtime.model.RestGif$$Parcelable.write(restGif$$1, parcel$$1, flags, identityMap$$0);
        }
      }
    }
  }

  public com.lantatia.tvshowtime.model.RestGifs getParcel() {
    return this.restGifs;
  }

  public static com.lantatia.tvshowtime.model.RestGifs read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestGifs) identityMap$$1 .get(identity$$1));
    } else {
      // The new instance is registered under a reservation before any nested read runs; a key that
      // is found while still reserved triggers the instance-loop exception above.
      int reservation$$0 = identityMap$$1 .reserve();
      com.lantatia.tvshowtime.model.RestGifs restGifs$$0 = new com.lantatia.tvshowtime.model.RestGifs();
      identityMap$$1 .put(reservation$$0, restGifs$$0);
      restGifs$$0 .next = parcel$$3 .readString();
      java.util.List<com.lantatia.tvshowtime.model.RestGif> list$$0;
      int count$$0 = parcel$$3 .readInt();
      // Any negative count, which write only emits as -1, leaves results null.
      if (count$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestGif>(count$$0);
        for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
          list$$0 .add(com.lantatia.tvshowtime.model.RestGif$$Parcelable.read(parcel$$3, identityMap$$1));
        }
      }
      restGifs$$0 .results = list$$0;
      // Registering the object again under the key read from the parcel lets later back-references
      // in the same pass resolve to this instance.
      identityMap$$1 .put(identity$$1, restGifs$$0);
      return restGifs$$0;
    }
  }

}
