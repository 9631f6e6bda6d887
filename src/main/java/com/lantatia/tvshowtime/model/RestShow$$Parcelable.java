/*
 * Flattens a RestShow into an Android Parcel and rebuilds it on the other side, so a show and
 * everything it holds can travel through Parcelable channels. The write path walks the show's
 * fields in one fixed order. It hands nested episodes, actors, seasons, emotions, images, users
 * and evaluations to their own write methods, and it recurses into itself for recommended and
 * suggested shows. The read path pulls the values back in exactly the same order. Each top-level
 * call shares one IdentityCollection, so an object met a second time is written only as its
 * integer key. The wrapper instance just holds the show for writeToParcel and getParcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one RestShow as a Parcelable: built by the constructor on the sending side, or by CREATOR
 * on the receiving side.
 */
public class RestShow$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShow> {

    /**
     * The show given to the constructor or rebuilt by CREATOR; writeToParcel and getParcel both
     * use it as is.
     */
    private com.lantatia.tvshowtime.model.RestShow restShow$$0;

    public RestShow$$Parcelable(com.lantatia.tvshowtime.model.RestShow restShow$$2) {
        restShow$$0 = restShow$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection for every top-level write restarts identity keys for each
        // parcel, matching the fresh collection CREATOR hands to read.
        write(restShow$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Static so that other wrappers, and the recursive calls for recommendations and suggestions,
     * can write a show into a parcel that already carries other objects, sharing the caller's
     * identity collection. The identity key is always the first int written for a show.
     */
    public static void write(com.lantatia.tvshowtime.model.RestShow restShow$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // getKey gives -1 when this exact object has not been written yet in this parcel, and
        // otherwise the key it received earlier.
        int identity$$0 = identityCollection$$0.getKey(restShow$$1);
        if (identity$$0 != -1) {
            // Already written: only the key goes out, and read maps it back to the instance it
            // built the first time, so a repeated reference costs a single int.
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the next key and records the object before any field is written. If a
            // nested list leads back to this same show, the nested call finds the key and writes
            // only that int instead of recursing without end.
            parcel$$1.writeInt(identityCollection$$0.put(restShow$$1));
            // From here on, every value must line up exactly with the order in read. Adding,
            // removing or moving a field on one side only shifts every later value. Strings go
            // through writeString, which carries null on its own, so they need no flag.
            parcel$$1.writeString(restShow$$1.country);
            // Boxed numbers and booleans use a presence flag: -1 for null, or 1 followed by the
            // value. Example: nb_followers = 42L writes int 1 then long 42, while null writes just
            // -1.
            if (restShow$$1.nb_followers == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(restShow$$1.nb_followers);
            }
            // Nested single objects go to their own wrapper's write with the same parcel, flags
            // and identity collection, so their values sit inline at this point in the stream.
            com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restShow$$1.last_seen, parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1.writeString(restShow$$1.trend);
            com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restShow$$1.last_aired, parcel$$1, flags$$0, identityCollection$$0);
            // Lists use their length as the flag: -1 for a null list, or the size followed by each
            // element. An empty list writes 0 and reads back as an empty ArrayList, not as null.
            if (restShow$$1.recommendations == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.recommendations.size());
                for (com.lantatia.tvshowtime.model.RestShow restShow$$3 : restShow$$1.recommendations) {
                    // Recurses into this same method: each recommended show is written in full, or
                    // as its key alone if it already appeared earlier in this parcel, including
                    // the outer show itself.
                    write(restShow$$3, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            // next_aired sits between the recommendations list and the cast list in the stream,
            // and read looks for it at the same spot.
            com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restShow$$1.next_aired, parcel$$1, flags$$0, identityCollection$$0);
            if (restShow$$1.cast == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.cast.size());
                for (com.lantatia.tvshowtime.model.RestActor restActor$$0 : restShow$$1.cast) {
                    // Each cast member's record follows the list size back to back; read rebuilds
                    // exactly size members before moving on.
                    com.lantatia.tvshowtime.model.RestActor$$Parcelable.write(restActor$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            if (restShow$$1.lastAiredSeasonNumber == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.lastAiredSeasonNumber);
            }
            if (restShow$$1.aired_episodes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.aired_episodes);
            }
            if (restShow$$1.addicted_to_show == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // Booleans travel as ints after the presence flag, 1 for true and 0 for false;
                // read treats only 1 as true.
                parcel$$1.writeInt(restShow$$1.addicted_to_show ? 1 : 0);
            }
            // id is a primitive int and can't be null, so it is written directly with no flag, and
            // read expects no flag here.
            parcel$$1.writeInt(restShow$$1.id);
            parcel$$1.writeString(restShow$$1.air_time);
            if (restShow$$1.number_of_seasons == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.number_of_seasons);
            }
            parcel$$1.writeString(restShow$$1.twitter_id);
            if (restShow$$1.notification_offset == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.notification_offset);
            }
            if (restShow$$1.seasons == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.seasons.size());
                for (com.lantatia.tvshowtime.model.RestSeason restSeason$$0 : restShow$$1.seasons) {
                    // Example: two seasons write 2, then the first season's record, then the
                    // second's, all before the emotions list starts.
                    com.lantatia.tvshowtime.model.RestSeason$$Parcelable.write(restSeason$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            if (restShow$$1.emotions == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.emotions.size());
                for (com.lantatia.tvshowtime.model.RestEmotion restEmotion$$0 : restShow$$1.emotions) {
                    com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.write(restEmotion$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            parcel$$1.writeString(restShow$$1.custom_fanart_id);
            if (restShow$$1.lastEpisodeWatched == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.lastEpisodeWatched);
            }
            if (restShow$$1.runtime == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.runtime);
            }
            // The image set is a single nested object, so it has no size or flag of its own here;
            // its wrapper decides its encoding.
            com.lantatia.tvshowtime.model.RestImages$$Parcelable.write(restShow$$1.all_images, parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1.writeString(restShow$$1.facebook_page_id);
            if (restShow$$1.lastSeasonWatched == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.lastSeasonWatched);
            }
            if (restShow$$1.trailers == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.trailers.size());
                // Each trailer string is written with writeString, so a null element inside the
                // list is kept as null.
                for (String string$$0 : restShow$$1.trailers) {
                    parcel$$1.writeString(string$$0);
                }
            }
            if (restShow$$1.actors == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.actors.size());
                for (String string$$1 : restShow$$1.actors) {
                    parcel$$1.writeString(string$$1);
                }
            }
            if (restShow$$1.followers == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.followers.size());
                for (com.lantatia.tvshowtime.model.RestUser restUser$$0 : restShow$$1.followers) {
                    // Followers are written through the user wrapper with the shared identity
                    // collection, the same collection used for the shows and episodes before them.
                    com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            if (restShow$$1.is_started == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.is_started ? 1 : 0);
            }
            if (restShow$$1.nb_times_suggested == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.nb_times_suggested);
            }
            parcel$$1.writeString(restShow$$1.pinterest_id);
            parcel$$1.writeString(restShow$$1.name);
            if (restShow$$1.favorite == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.favorite ? 1 : 0);
            }
            if (restShow$$1.dismissed_from_recommendations == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.dismissed_from_recommendations ? 1 : 0);
            }
            parcel$$1.writeString(restShow$$1.status);
            if (restShow$$1.for_later == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.for_later ? 1 : 0);
            }
            if (restShow$$1.nb_comments == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.nb_comments);
            }
            // Floats use the same flag scheme but write a float, so read must use readFloat for
            // this value, not readInt.
            if (restShow$$1.mean_rate == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(restShow$$1.mean_rate);
            }
            parcel$$1.writeString(restShow$$1.diffusion);
            if (restShow$$1.nb_friends_following == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.nb_friends_following);
            }
            if (restShow$$1.is_ended == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.is_ended ? 1 : 0);
            }
            parcel$$1.writeString(restShow$$1.imdb_id);
            parcel$$1.writeString(restShow$$1.fanart_id);
            parcel$$1.writeString(restShow$$1.network);
            // episodes_dates is a plain string list, encoded like trailers and actors: the size,
            // then each string.
            if (restShow$$1.episodes_dates == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.episodes_dates.size());
                for (String string$$2 : restShow$$1.episodes_dates) {
                    parcel$$1.writeString(string$$2);
                }
            }
            if (restShow$$1.archived == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.archived ? 1 : 0);
            }
            if (restShow$$1.averageNumberOfEpisodesPerSeason == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.averageNumberOfEpisodesPerSeason);
            }
            if (restShow$$1.rate == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(restShow$$1.rate);
            }
            if (restShow$$1.remaining_episodes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.remaining_episodes);
            }
            if (restShow$$1.nb_unread_comments == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.nb_unread_comments);
            }
            // The date goes through Java serialization instead of a typed write. read casts the
            // result back to Date, so this field must hold a Date or null.
            parcel$$1.writeSerializable(restShow$$1.last_comment_read_date);
            parcel$$1.writeString(restShow$$1.genre);
            parcel$$1.writeString(restShow$$1.day_of_week);
            parcel$$1.writeString(restShow$$1.hashtag);
            parcel$$1.writeString(restShow$$1.first_air_date);
            parcel$$1.writeString(restShow$$1.overview);
            parcel$$1.writeString(restShow$$1.website);
            if (restShow$$1.number_of_seasons_aired == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.number_of_seasons_aired);
            }
            if (restShow$$1.evaluations == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.evaluations.size());
                for (com.lantatia.tvshowtime.model.RestEvaluation restEvaluation$$0 : restShow$$1.evaluations) {
                    // Evaluations follow the same size-then-records layout, each written by the
                    // evaluation wrapper.
                    com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable.write(restEvaluation$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            parcel$$1.writeString(restShow$$1.banner_id);
            if (restShow$$1.followed == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.followed ? 1 : 0);
            }
            parcel$$1.writeString(restShow$$1.instagram_id);
            if (restShow$$1.recommended == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.recommended ? 1 : 0);
            }
            if (restShow$$1.has_more_episodes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.has_more_episodes ? 1 : 0);
            }
            parcel$$1.writeString(restShow$$1.custom_poster_id);
            if (restShow$$1.nb_more_episodes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.nb_more_episodes);
            }
            if (restShow$$1.has_trend == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.has_trend ? 1 : 0);
            }
            if (restShow$$1.up_to_date == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.up_to_date ? 1 : 0);
            }
            if (restShow$$1.seen_episodes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(restShow$$1.seen_episodes);
            }
            if (restShow$$1.suggestions == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(restShow$$1.suggestions.size());
                for (com.lantatia.tvshowtime.model.RestShow restShow$$4 : restShow$$1.suggestions) {
                    // Suggested shows recurse like recommendations; a show already written
                    // anywhere earlier in the parcel costs only its key.
                    write(restShow$$4, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            parcel$$1.writeString(restShow$$1.poster_id);
            parcel$$1.writeString(restShow$$1.category);
            parcel$$1.writeString(restShow$$1.stripped_name);
            // type is written last and read last, closing this show's record; whatever the caller
            // writes next starts right after it.
            parcel$$1.writeString(restShow$$1.type);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestShow getParcel() {
        // Returns the held show itself, not a copy; on the receiving side this is the object read
        // rebuilt.
        return restShow$$0;
    }

    /**
     * Entry point Android uses to rebuild the wrapper from a parcel, or to size arrays of
     * wrappers.
     */
    public static final Parcelable.Creator<RestShow$$Parcelable> CREATOR = new Parcelable.Creator<RestShow$$Parcelable>() {
        @Override
        public RestShow$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Starts read with an empty identity collection, mirroring writeToParcel, so the keys
            // written there resolve here.
            return new RestShow$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RestShow$$Parcelable[] newArray(int size) {
            // Slots of the returned array start as null.
            return new RestShow$$Parcelable[size];
        }
    };

    /**
     * Mirror of write: consumes the identity key and, for a show not seen yet, every field in the
     * same order. When the key is already known it returns the shared instance without reading
     * anything more.
     */
    public static com.lantatia.tvshowtime.model.RestShow read(android.os.Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        // The first int is always the identity key that write put out.
        int identity$$1 = parcel$$3.readInt();
        // A known key means this show was already rebuilt, or is still being rebuilt, earlier in
        // this same parcel.
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                // A key that is reserved but not yet filled belongs to an object whose building
                // has not finished, so there is no instance to return and reading cannot go on.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the same instance for every occurrence of the key, so shared references stay
            // shared after reading.
            return (com.lantatia.tvshowtime.model.RestShow) identityCollection$$1.get(identity$$1);
        }
        // The show is created with the no-argument constructor and registered under the reserved
        // key before any field is read, so it already exists while its nested lists are being
        // read.
        int key$$0 = identityCollection$$1.reserve();
        com.lantatia.tvshowtime.model.RestShow restShow$$5 = new com.lantatia.tvshowtime.model.RestShow();
        identityCollection$$1.put(key$$0, restShow$$5);
        restShow$$5.country = parcel$$3.readString();
        // readInt consumes the presence flag. A negative value means null, and the long is then
        // not read, matching the lone -1 that write emits. Example: stream 1, 42 gives 42L; stream
        // -1 gives null, and the next value belongs to last_seen.
        restShow$$5.nb_followers = parcel$$3.readInt() < 0
                ? null : parcel$$3.readLong();
        restShow$$5.last_seen = com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel$$3, identityCollection$$1);
        restShow$$5.trend = parcel$$3.readString();
        restShow$$5.last_aired = com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel$$3, identityCollection$$1);
        // A negative length means the list was null; 0 gives an empty list.
        int int$$0 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> arrayList$$0;
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>();
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                // Recursive read of a nested show with the shared collection, so a show seen
                // earlier comes back as the same object.
                com.lantatia.tvshowtime.model.RestShow restShow$$6 = read(parcel$$3, identityCollection$$1);
                arrayList$$0.add(restShow$$6);
            }
        }
        restShow$$5.recommendations = arrayList$$0;
        restShow$$5.next_aired = com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel$$3, identityCollection$$1);
        int int$$2 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestActor> arrayList$$1;
        if (int$$2 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestActor>();
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                com.lantatia.tvshowtime.model.RestActor restActor$$1 = com.lantatia.tvshowtime.model.RestActor$$Parcelable.read(parcel$$3, identityCollection$$1);
                arrayList$$1.add(restActor$$1);
            }
        }
        restShow$$5.cast = arrayList$$1;
        restShow$$5.lastAiredSeasonNumber = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.aired_episodes = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        // == 1 turns the stored int back into a Boolean; any other non-negative value, including
        // 0, reads as false.
        restShow$$5.addicted_to_show = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        // id has no flag on either side, so it is a plain readInt.
        restShow$$5.id = parcel$$3.readInt();
        restShow$$5.air_time = parcel$$3.readString();
        restShow$$5.number_of_seasons = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.twitter_id = parcel$$3.readString();
        restShow$$5.notification_offset = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        int int$$4 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestSeason> arrayList$$2;
        if (int$$4 < 0) {
            arrayList$$2 = null;
        } else {
            arrayList$$2 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestSeason>();
            for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                com.lantatia.tvshowtime.model.RestSeason restSeason$$1 = com.lantatia.tvshowtime.model.RestSeason$$Parcelable.read(parcel$$3, identityCollection$$1);
                arrayList$$2.add(restSeason$$1);
            }
        }
        restShow$$5.seasons = arrayList$$2;
        int int$$6 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestEmotion> arrayList$$3;
        if (int$$6 < 0) {
            arrayList$$3 = null;
        } else {
            arrayList$$3 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestEmotion>();
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                com.lantatia.tvshowtime.model.RestEmotion restEmotion$$1 = com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.read(parcel$$3, identityCollection$$1);
                arrayList$$3.add(restEmotion$$1);
            }
        }
        restShow$$5.emotions = arrayList$$3;
        restShow$$5.custom_fanart_id = parcel$$3.readString();
        restShow$$5.lastEpisodeWatched = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.runtime = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        // The image set is read inline at the same position write placed it, between runtime and
        // facebook_page_id.
        restShow$$5.all_images = com.lantatia.tvshowtime.model.RestImages$$Parcelable.read(parcel$$3, identityCollection$$1);
        restShow$$5.facebook_page_id = parcel$$3.readString();
        restShow$$5.lastSeasonWatched = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        int int$$8 = parcel$$3.readInt();
        java.util.ArrayList<String> arrayList$$4;
        if (int$$8 < 0) {
            arrayList$$4 = null;
        } else {
            arrayList$$4 = new java.util.ArrayList<String>();
            for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
                String string$$3 = parcel$$3.readString();
                arrayList$$4.add(string$$3);
            }
        }
        restShow$$5.trailers = arrayList$$4;
        int int$$10 = parcel$$3.readInt();
        java.util.ArrayList<String> arrayList$$5;
        if (int$$10 < 0) {
            arrayList$$5 = null;
        } else {
            arrayList$$5 = new java.util.ArrayList<String>();
            for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
                String string$$4 = parcel$$3.readString();
                arrayList$$5.add(string$$4);
            }
        }
        restShow$$5.actors = arrayList$$5;
        int int$$12 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser> arrayList$$6;
        if (int$$12 < 0) {
            arrayList$$6 = null;
        } else {
            arrayList$$6 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser>();
            for (int int$$13 = 0; int$$13 < int$$12; int$$13++) {
                com.lantatia.tvshowtime.model.RestUser restUser$$1 = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$3, identityCollection$$1);
                arrayList$$6.add(restUser$$1);
            }
        }
        restShow$$5.followers = arrayList$$6;
        restShow$$5.is_started = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.nb_times_suggested = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.pinterest_id = parcel$$3.readString();
        restShow$$5.name = parcel$$3.readString();
        restShow$$5.favorite = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.dismissed_from_recommendations = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.status = parcel$$3.readString();
        restShow$$5.for_later = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.nb_comments = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        // Float field: the flag, then readFloat, matching writeFloat in write.
        restShow$$5.mean_rate = parcel$$3.readInt() < 0
                ? null : parcel$$3.readFloat();
        restShow$$5.diffusion = parcel$$3.readString();
        restShow$$5.nb_friends_following = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.is_ended = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.imdb_id = parcel$$3.readString();
        restShow$$5.fanart_id = parcel$$3.readString();
        restShow$$5.network = parcel$$3.readString();
        int int$$14 = parcel$$3.readInt();
        java.util.ArrayList<String> arrayList$$7;
        if (int$$14 < 0) {
            arrayList$$7 = null;
        } else {
            arrayList$$7 = new java.util.ArrayList<String>();
            for (int int$$15 = 0; int$$15 < int$$14; int$$15++) {
                String string$$5 = parcel$$3.readString();
                arrayList$$7.add(string$$5);
            }
        }
        restShow$$5.episodes_dates = arrayList$$7;
        restShow$$5.archived = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.averageNumberOfEpisodesPerSeason = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.rate = parcel$$3.readInt() < 0
                ? null : parcel$$3.readFloat();
        restShow$$5.remaining_episodes = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.nb_unread_comments = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        // The cast only succeeds when the serialized value is a Date or null.
        restShow$$5.last_comment_read_date = (java.util.Date) parcel$$3.readSerializable();
        restShow$$5.genre = parcel$$3.readString();
        restShow$$5.day_of_week = parcel$$3.readString();
        restShow$$5.hashtag = parcel$$3.readString();
        restShow$$5.first_air_date = parcel$$3.readString();
        restShow$$5.overview = parcel$$3.readString();
        restShow$$5.website = parcel$$3.readString();
        restShow$$5.number_of_seasons_aired = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        int int$$16 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestEvaluation> arrayList$$8;
        if (int$$16 < 0) {
            arrayList$$8 = null;
        } else {
            arrayList$$8 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestEvaluation>();
            for (int int$$17 = 0; int$$17 < int$$16; int$$17++) {
                // Each evaluation comes from its own wrapper, sharing the identity collection with
                // everything read so far.
                com.lantatia.tvshowtime.model.RestEvaluation restEvaluation$$3 = com.lantatia.tvshowtime.model.RestEvaluation$$Parcelable.read(parcel$$3, identityCollection$$1);
                arrayList$$8.add(restEvaluation$$3);
            }
        }
        restShow$$5.evaluations = arrayList$$8;
        restShow$$5.banner_id = parcel$$3.readString();
        restShow$$5.followed = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.instagram_id = parcel$$3.readString();
        restShow$$5.recommended = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.has_more_episodes = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.custom_poster_id = parcel$$3.readString();
        restShow$$5.nb_more_episodes = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        restShow$$5.has_trend = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.up_to_date = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt() == 1;
        restShow$$5.seen_episodes = parcel$$3.readInt() < 0
                ? null : parcel$$3.readInt();
        int int$$18 = parcel$$3.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> arrayList$$9;
        if (int$$18 < 0) {
            arrayList$$9 = null;
        } else {
            arrayList$$9 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>();
            for (int int$$19 = 0; int$$19 < int$$18; int$$19++) {
                // Suggestions are read recursively, like recommendations.
                com.lantatia.tvshowtime.model.RestShow restShow$$9 = read(parcel$$3, identityCollection$$1);
                arrayList$$9.add(restShow$$9);
            }
        }
        restShow$$5.suggestions = arrayList$$9;
        restShow$$5.poster_id = parcel$$3.readString();
        restShow$$5.category = parcel$$3.readString();
        restShow$$5.stripped_name = parcel$$3.readString();
        restShow$$5.type = parcel$$3.readString();
        // Registers the finished show under the key read from the parcel, so later occurrences of
        // that key return this object.
        identityCollection$$1.put(identity$$1, restShow$$5);
        return restShow$$5;
    }
}
