/*
 * Flattens a RestStats into an Android Parcel and rebuilds it, so the stats can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the public static write and read, which also accept a
 * collection supplied by the caller. write emits an identity int and then, for an instance not yet
 * seen, sixteen nullable Integer fields, each as a marker plus an optional value. read consumes
 * them in exactly the same order. The three @Transient fields of RestStats are not carried.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestStats$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestStats> {

  /**
   * Instance returned by getParcel and serialized by writeToParcel.
   */
  private com.lantatia.tvshowtime.model.RestStats restStats;

  public RestStats$$Parcelable(com.lantatia.tvshowtime.model.RestStats stats) {
    restStats = stats;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(restStats, parcel, flags, new IdentityCollection());
  }

  public static void write(com.lantatia.tvshowtime.model.RestStats stats, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this instance has not yet been written in this pass. Any other value is
    // the key assigned earlier, so only that key is written as a back-reference and the fields are
    // not repeated.
    int identity = identityMap.getKey(stats);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the instance and returns its new key, which is written first so read can
      // tell a new object from a repeat.
      parcel.writeInt(identityMap.put(stats));
    // Each Integer is written as a marker, followed by the value only when present. Null gives
    // just -1, while 5 gives 1 then 5, and read relies on the marker to know whether a second int
    // follows.
    if (stats.nb_comments == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_comments);
    }
    if (stats.nb_followers == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_followers);
    }
    if (stats.nb_episodes_seen == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_episodes_seen);
    }
    if (stats.nb_friends == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_friends);
    }
    if (stats.nb_episodes_to_watch == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_episodes_to_watch);
    }
    if (stats.time_spent == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.time_spent);
    }
    if (stats.nb_following == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_following);
    }
    if (stats.nb_badges == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_badges);
    }
    if (stats.nb_reviews == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_reviews);
    }
    if (stats.score == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.score);
    }
    if (stats.nb_likes == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_likes);
    }
    if (stats.nb_shows_followed == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_shows_followed);
    }
    if (stats.nb_memes == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_memes);
    }
    if (stats.nb_shows_to_watch == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_shows_to_watch);
    }
    if (stats.most_recently_seen_show_count == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.most_recently_seen_show_count);
    }
    // Field order here is the wire format. Adding or moving a field needs the same change in read
    // at the same position.
    if (stats.nb_orders == null) 
      parcel.writeInt(-1);
    else {
      parcel.writeInt(1);
    parcel.writeInt(stats.nb_orders);
    }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestStats getParcel() {
    return restStats;
  }

  public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestStats$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestStats$$Parcelable>() {

    @Override
    public com.lantatia.tvshowtime.model.RestStats$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel uses a new IdentityCollection, so back-references resolve only
      // within one read pass.
      return new com.lantatia.tvshowtime.model.RestStats$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.lantatia.tvshowtime.model.RestStats$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestStats$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestStats read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is the identity key written by write. A key already in the map means this
    // object was read earlier in the same pass.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object still being built, so reaching it again is treated as
      // a loop and stops with ParcelerRuntimeException.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.lantatia.tvshowtime.model.RestStats) identityMap.get(identity);
    }
    // The new instance is recorded under a reserved key before its fields are read, and under the
    // written identity once they all are.
    int key = identityMap.reserve();
    com.lantatia.tvshowtime.model.RestStats stats = new com.lantatia.tvshowtime.model.RestStats();
    identityMap.put(key, stats);
      // The marker int is read first. A negative marker means null and no value int follows;
      // otherwise the second readInt supplies the value. The ternary's evaluation order keeps the
      // two reads in sequence.
      stats.nb_comments = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_followers = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_episodes_seen = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_friends = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_episodes_to_watch = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.time_spent = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_following = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_badges = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_reviews = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.score = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_likes = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_shows_followed = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_memes = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_shows_to_watch = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.most_recently_seen_show_count = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

      stats.nb_orders = (parcel.readInt() < 0)
          ? null
          : parcel.readInt();

    // Registering under the written identity lets later back-references with that key return this
    // same instance.
    identityMap.put(identity, stats);
    return stats;
  }

}
