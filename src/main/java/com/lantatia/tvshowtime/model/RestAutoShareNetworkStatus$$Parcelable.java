/*
 * Converts a RestAutoShareNetworkStatus to and from an Android Parcel as a key int, a nullable
 * failed flag and the network name. writeToParcel and the CREATOR each start a new
 * IdentityCollection and then call the static write and read. Those two methods take the
 * collection as an argument, so a status already seen through it is written once and afterwards
 * only referenced by its key. Field order in write and read must stay identical, because a Parcel
 * is read positionally.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAutoShareNetworkStatus$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus>
{

  private com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus restAutoShareNetworkStatus$$0;
  /**
   * Static CREATOR that Android uses to rebuild the wrapper; each createFromParcel call reads with
   * its own IdentityCollection.
   */
  public final static Creator<RestAutoShareNetworkStatus$$Parcelable > CREATOR = new Creator<RestAutoShareNetworkStatus$$Parcelable >() {


    public RestAutoShareNetworkStatus$$Parcelable createFromParcel(Parcel parcel) {
      return new RestAutoShareNetworkStatus$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RestAutoShareNetworkStatus$$Parcelable[] newArray(int size) {
      return new RestAutoShareNetworkStatus$$Parcelable[size] ;
    }

  }
  ;

  public RestAutoShareNetworkStatus$$Parcelable(com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus status) {
    this.restAutoShareNetworkStatus$$0 = status;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restAutoShareNetworkStatus$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Emits only the key when this status was already written through identityMap; otherwise
   * registers it and writes the new key followed by the fields.
   */
  public static void write(com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus status, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(status);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(status));
      // Nullable Boolean encoding: -1 for null, otherwise 1 followed by 1 for true or 0 for false.
      if (status .failed == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(((status .failed)?1 : 0));
      }
      parcel .writeString(status .network);
    }
  }

  public int describeContents() {
    return 0;
  }

  public com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus getParcel() {
    return restAutoShareNetworkStatus$$0;
  }

  /**
   * A key already in identityMap returns the earlier instance without reading further; a key still
   * reserved means a reference loop, and reading aborts.
   */
  public static com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus) identityMap .get(identity));
    }
    // The empty status is stored in a reserved slot before its fields are read and is filed under
    // the parcel's key once complete.
    int reservedKey = identityMap .reserve();
    com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus status = new com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus();
    identityMap .put(reservedKey, status);
    // Reads the flag first; a non-negative flag is followed by a second int where only 1 means
    // true, so null, true and false all round-trip.
    status .failed = (parcel .readInt() < 0 ? null : (parcel .readInt() == 1));
    status .network = parcel .readString();
    identityMap .put(identity, status);
    return status;
  }

}
