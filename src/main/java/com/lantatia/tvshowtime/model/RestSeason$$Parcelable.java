/*
 * Writes a RestSeason into an Android Parcel and reads it back as an id, four fixed fields and one
 * optional episode count. The wrapper holds one season. writeToParcel and CREATOR each begin a
 * fresh IdentityCollection, so a season already written in the same pass goes out as its id alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSeason$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSeason> {

  private com.lantatia.tvshowtime.model.RestSeason restSeason$$4;

  public static final Parcelable.Creator<RestSeason$$Parcelable> CREATOR = new Creator<RestSeason$$Parcelable>() {
    public com.lantatia.tvshowtime.model.RestSeason$$Parcelable createFromParcel(Parcel parcel) {
      return new com.lantatia.tvshowtime.model.RestSeason$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.lantatia.tvshowtime.model.RestSeason$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestSeason$$Parcelable[size];
    }
  };

  public RestSeason$$Parcelable(com.lantatia.tvshowtime.model.RestSeason restSeason$$2) {
    this.restSeason$$4 = restSeason$$2;
  }

  public com.lantatia.tvshowtime.model.RestSeason getParcel() {
    return restSeason$$4;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restSeason$$4, parcel, flags, new IdentityCollection());
  }

  /**
   * number and numberOfAiredEpisodes are primitive ints written directly, and watched and
   * seasonStarted become 1 or 0. nb_episodes gets a presence flag: 10 episodes write 1 then 10,
   * and null writes -1.
   */
  public static void write(com.lantatia.tvshowtime.model.RestSeason restSeason$$3, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(restSeason$$3);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(restSeason$$3));
      parcel$$0.writeInt(restSeason$$3.number);
      parcel$$0.writeInt(restSeason$$3.numberOfAiredEpisodes);
      parcel$$0.writeInt(restSeason$$3.watched ? 1 : 0);
      parcel$$0.writeInt(restSeason$$3.seasonStarted ? 1 : 0);
      if (restSeason$$3.nb_episodes == null) {
         parcel$$0.writeInt(-1);
      } else {
         parcel$$0.writeInt(1);
         parcel$$0.writeInt(restSeason$$3.nb_episodes);
      }
    }
  }

  /**
   * A known id returns the stored season, or throws ParcelerRuntimeException while that id is
   * still reserved. Otherwise a new season is registered under a reserved slot and its fields are
   * filled in write order.
   */
  public static com.lantatia.tvshowtime.model.RestSeason read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestSeason) identityMap$$1.get(identity$$1);
    } else {
      int reservation$$0 = identityMap$$1.reserve();
      com.lantatia.tvshowtime.model.RestSeason restSeason$$0 = new com.lantatia.tvshowtime.model.RestSeason();
      identityMap$$1.put(reservation$$0, restSeason$$0);
      restSeason$$0.number = parcel$$1.readInt();
      restSeason$$0.numberOfAiredEpisodes = parcel$$1.readInt();
      int boolean$$0 = parcel$$1.readInt();
      restSeason$$0.watched = boolean$$0 == 1;
      int boolean$$1 = parcel$$1.readInt();
      restSeason$$0.seasonStarted = boolean$$1 == 1;
      // A negative flag leaves nb_episodes null without reading a value; getNbEpisodes then
      // reports 0.
      int int$$1 = parcel$$1.readInt();
      restSeason$$0.nb_episodes = int$$1 < 0 ? null : parcel$$1.readInt();
      // Registers the completed season under the stream id so later back-references resolve to it.
      identityMap$$1.put(identity$$1, restSeason$$0);
      return restSeason$$0;
    }
  }
}
