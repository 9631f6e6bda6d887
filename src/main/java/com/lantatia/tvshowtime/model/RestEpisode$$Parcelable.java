/*
 * Turns a RestEpisode into an Android Parcel and back through the Parceler runtime. The static
 * write lays out every parcelled field in one fixed order, and the static read takes them back in
 * exactly that order, so the two methods must always change together. writeToParcel and CREATOR
 * are the Android entry points. Each starts a fresh IdentityCollection that is handed down to the
 * nested writers and readers of quotes, actors, users and the linked next and previous episodes.
 * Nullable fields carry an int marker in front of their value, and an episode met a second time in
 * the same parcel is written as its identity key alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.rest.RestSticker$$Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one episode so it can be handed to Android as a Parcelable; getParcel gives back the
 * instance that was wrapped or read.
 */
public class RestEpisode$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestEpisode>
{

    /**
     * The wrapped episode, set only by the constructor and written out by writeToParcel.
     */
    private com.lantatia.tvshowtime.model.RestEpisode restEpisode$$0;
    /**
     * Android's factory for rebuilding the wrapper; the receiving side looks it up under this
     * exact name, so it has to stay public, static and final.
     */
    public final static Parcelable.Creator<RestEpisode$$Parcelable> CREATOR = new Parcelable.Creator<RestEpisode$$Parcelable>() {


        public RestEpisode$$Parcelable createFromParcel(android.os.Parcel parcel1) {
            // Each top-level read gets its own IdentityCollection, so identity keys only link
            // objects inside this one parcel.
            return new RestEpisode$$Parcelable(read(parcel1, new IdentityCollection()));
        }

        public RestEpisode$$Parcelable[] newArray(int size) {
            // Only allocates the array; its slots stay null until Android fills them.
            return new RestEpisode$$Parcelable[size] ;
        }

    }
    ;

    public RestEpisode$$Parcelable(com.lantatia.tvshowtime.model.RestEpisode restEpisode$$2) {
        restEpisode$$0 = restEpisode$$2 ;
    }

    public void writeToParcel(android.os.Parcel parcel1, int flags) {
        // A fresh IdentityCollection per write mirrors the fresh one createFromParcel builds for
        // reading, so both sides start from the same empty state.
        write(restEpisode$$0, parcel1, flags, new IdentityCollection());
    }

    /**
     * Public and static so it can be chained; here it calls itself for next_episode and
     * previous_episode. Every value is written into a fixed slot that read consumes one for one,
     * so inserting, removing or reordering a field on only one side shifts every later value and
     * corrupts the rest of the parcel.
     */
    public static void write(com.lantatia.tvshowtime.model.RestEpisode restEpisode$$2, android.os.Parcel parcel1, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written earlier in the same parcel.
        int identity = identityMap.getKey(restEpisode$$2);
        if (identity!= -1) {
            // Only the key goes out. This stops endless recursion when two episodes point at each
            // other: with A.next_episode = B and B.previous_episode = A, writing A writes B, and
            // B's previous_episode then costs a single int.
            parcel1 .writeInt(identity);
        } else {
            // put registers the instance and returns its new key, which is written first so read
            // can match the rebuilt object to it.
            parcel1 .writeInt(identityMap.put(restEpisode$$2));
            // Boxed values use a marker int: -1 alone for null, otherwise 1 followed by the value.
            // For example, has_screencaps = true writes 1, 1; false writes 1, 0; and null writes
            // only -1.
            if (restEpisode$$2 .has_screencaps == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .has_screencaps?1 :0));
            }
            // Strings go through writeString with no marker, since Parcel's string encoding
            // already carries null.
            parcel1 .writeString(restEpisode$$2 .tweet_id);
            if (restEpisode$$2 .is_season_finale == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .is_season_finale?1 :0));
            }
            if (restEpisode$$2 .absolute_number == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .absolute_number);
            }
            if (restEpisode$$2 .nb_following_commentators == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_following_commentators);
            }
            parcel1 .writeString(restEpisode$$2 .trailer_medium_url);
            // Lists use their size as the marker: -1 for null, otherwise the size followed by each
            // element. A two-quote list writes 2 and then the two quotes; an empty list writes
            // just 0, which read turns back into an empty list, not null.
            if (restEpisode$$2 .quotes == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .quotes.size());
                for (com.lantatia.tvshowtime.model.RestQuote restQuote$$1 : restEpisode$$2 .quotes) {
                    com.lantatia.tvshowtime.model.RestQuote$$Parcelable.write(restQuote$$1, parcel1, flags, identityMap);
                }
            }
            if (restEpisode$$2 .number == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .number);
            }
            if (restEpisode$$2 .cast == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .cast.size());
                for (com.lantatia.tvshowtime.model.RestActor restActor$$1 : restEpisode$$2 .cast) {
                    com.lantatia.tvshowtime.model.RestActor$$Parcelable.write(restActor$$1, parcel1, flags, identityMap);
                }
            }
            if (restEpisode$$2 .nb_times_watched == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_times_watched);
            }
            if (restEpisode$$2 .stickers == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .stickers.size());
                for (com.lantatia.tvshowtime.rest.RestSticker restSticker$$1 : restEpisode$$2 .stickers) {
                    com.lantatia.tvshowtime.rest.RestSticker$$Parcelable.write(restSticker$$1, parcel1, flags, identityMap);
                }
            }
            // id is a primitive int and goes out bare, without a marker; read takes exactly one
            // int for it.
            parcel1 .writeInt(restEpisode$$2 .id);
            parcel1 .writeString(restEpisode$$2 .air_time);
            // Single nested objects go straight to their own writer with no marker here, so null
            // handling for them is left to that writer.
            com.lantatia.tvshowtime.model.RestActor$$Parcelable.write(restEpisode$$2 .voted_actor, parcel1, flags, identityMap);
            if (restEpisode$$2 .displayed == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .displayed?1 :0));
            }
            if (restEpisode$$2 .nb_new_comments == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_new_comments);
            }
            parcel1 .writeString(restEpisode$$2 .to_watch_category);
            if (restEpisode$$2 .emotions == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .emotions.size());
                for (com.lantatia.tvshowtime.model.RestEmotion restEmotion$$1 : restEpisode$$2 .emotions) {
                    com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.write(restEmotion$$1, parcel1, flags, identityMap);
                }
            }
            if (restEpisode$$2 .is_new == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .is_new?1 :0));
            }
            parcel1 .writeString(restEpisode$$2 .director);
            if (restEpisode$$2 .popular_memes == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .popular_memes.size());
                for (com.lantatia.tvshowtime.model.RestFunImage restFunImage$$1 : restEpisode$$2 .popular_memes) {
                    com.lantatia.tvshowtime.model.RestFunImage$$Parcelable.write(restFunImage$$1, parcel1, flags, identityMap);
                }
            }
            com.lantatia.tvshowtime.model.RestImages$$Parcelable.write(restEpisode$$2 .all_images, parcel1, flags, identityMap);
            if (restEpisode$$2 .nb_new_memes == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_new_memes);
            }
            if (restEpisode$$2 .nb_recent_watchers == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_recent_watchers);
            }
            if (restEpisode$$2 .total_episodes_in_category == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .total_episodes_in_category);
            }
            if (restEpisode$$2 .tags == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .tags.size());
                // Tags are plain strings, written inline after the size rather than through a
                // nested writer.
                for (java.lang.String string$$1 : restEpisode$$2 .tags) {
                    parcel1 .writeString(string$$1);
                }
            }
            // Recursion into the linked episode; the identity check at the top of write keeps a
            // back-link from looping.
            write(restEpisode$$2 .next_episode, parcel1, flags, identityMap);
            parcel1 .writeString(restEpisode$$2 .air_date);
            parcel1 .writeString(restEpisode$$2 .itunes_url);
            parcel1 .writeString(restEpisode$$2 .name);
            if (restEpisode$$2 .nb_comments == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_comments);
            }
            if (restEpisode$$2 .mean_rate == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                // mean_rate is a Float, so after its marker it is written with writeFloat and read
                // back with readFloat.
                parcel1 .writeFloat(restEpisode$$2 .mean_rate);
            }
            parcel1 .writeString(restEpisode$$2 .imdb_id);
            com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restEpisode$$2 .show, parcel1, flags, identityMap);
            parcel1 .writeString(restEpisode$$2 .itunes_price);
            if (restEpisode$$2 .affiliations == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .affiliations.size());
                for (com.lantatia.tvshowtime.model.RestAffiliation restAffiliation$$1 : restEpisode$$2 .affiliations) {
                    com.lantatia.tvshowtime.model.RestAffiliation$$Parcelable.write(restAffiliation$$1, parcel1, flags, identityMap);
                }
            }
            if (restEpisode$$2 .seen == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .seen?1 :0));
            }
            parcel1 .writeString(restEpisode$$2 .network);
            parcel1 .writeString(restEpisode$$2 .trailer);
            com.lantatia.tvshowtime.model.RestFile$$Parcelable.write(restEpisode$$2 .file, parcel1, flags, identityMap);
            if (restEpisode$$2 .nb_unread_comments == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_unread_comments);
            }
            // Dates travel as Java-serialized objects; writeSerializable accepts null, and read
            // casts the result back to Date.
            parcel1 .writeSerializable(restEpisode$$2 .last_comment_read_date);
            if (restEpisode$$2 .commentators == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .commentators.size());
                for (com.lantatia.tvshowtime.model.RestUser restUser$$1 : restEpisode$$2 .commentators) {
                    com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$1, parcel1, flags, identityMap);
                }
            }
            parcel1 .writeString(restEpisode$$2 .trailer_image);
            // timestamp is a primitive long, written bare with writeLong.
            parcel1 .writeLong(restEpisode$$2 .timestamp);
            parcel1 .writeString(restEpisode$$2 .overview);
            if (restEpisode$$2 .aired == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt((restEpisode$$2 .aired?1 :0));
            }
            parcel1 .writeString(restEpisode$$2 .trailer_720p_url);
            parcel1 .writeString(restEpisode$$2 .fb_action_id);
            if (restEpisode$$2 .season_number == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .season_number);
            }
            if (restEpisode$$2 .nb_friends_watching == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_friends_watching);
            }
            parcel1 .writeString(restEpisode$$2 .url);
            write(restEpisode$$2 .previous_episode, parcel1, flags, identityMap);
            parcel1 .writeString(restEpisode$$2 .trailer_1080p_url);
            if (restEpisode$$2 .watched_on_sources == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .watched_on_sources.size());
                for (com.lantatia.tvshowtime.model.RestWatchedOnSource restWatchedOnSource$$1 : restEpisode$$2 .watched_on_sources) {
                    com.lantatia.tvshowtime.model.RestWatchedOnSource$$Parcelable.write(restWatchedOnSource$$1, parcel1, flags, identityMap);
                }
            }
            com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.write(restEpisode$$2 .emotion, parcel1, flags, identityMap);
            com.lantatia.tvshowtime.model.RestAd$$Parcelable.write(restEpisode$$2 .ad, parcel1, flags, identityMap);
            com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable.write(restEpisode$$2 .reaction_question, parcel1, flags, identityMap);
            if (restEpisode$$2 .nb_viewers == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(1);
                parcel1 .writeInt(restEpisode$$2 .nb_viewers);
            }
            parcel1 .writeSerializable(restEpisode$$2 .seen_date);
            parcel1 .writeString(restEpisode$$2 .writer);
            if (restEpisode$$2 .recent_watchers == null) {
                parcel1 .writeInt(-1);
            } else {
                parcel1 .writeInt(restEpisode$$2 .recent_watchers.size());
                for (com.lantatia.tvshowtime.model.RestUser restUser$$3 : restEpisode$$2 .recent_watchers) {
                    com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$3, parcel1, flags, identityMap);
                }
            }
            // This is the last slot of the episode. An outer writer continues straight after it,
            // so a slot missed here would shift the outer object's fields as well.
            parcel1 .writeString(restEpisode$$2 .type);
        }
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    /**
     * Returns the wrapped episode, or, for a wrapper built by CREATOR, the one read from the
     * parcel.
     */
    public com.lantatia.tvshowtime.model.RestEpisode getParcel() {
        return restEpisode$$0;
    }

    /**
     * Rebuilds an episode by reading the slots in the order write produced them. Each call reads
     * one int key first. If the map already knows that key, the key refers back to an episode
     * built earlier in this parcel, and that instance is returned without reading any fields.
     */
    public static com.lantatia.tvshowtime.model.RestEpisode read(android.os.Parcel parcel1, IdentityCollection identityMap) {
        int _id = parcel1 .readInt();
        if (identityMap.containsKey(_id)) {
            // A key that is only reserved has no finished instance behind it yet; rather than
            // return nothing, the read fails with ParcelerRuntimeException.
            if (identityMap.isReserved(_id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestEpisode) identityMap.get(_id));
        }
        // The new episode is put into the map under a reserved key before any field is read, so a
        // nested read of next_episode or previous_episode that refers back to it can resolve to
        // this same, partly filled instance.
        int identity = identityMap.reserve();
        // new RestEpisode() runs the field initializers, so displayed and complete start false.
        // displayed is then overwritten from the parcel, while the @Transient fields (screencaps,
        // seen_internal, complete, comments, guests) have no slot and keep their initial values.
        final com.lantatia.tvshowtime.model.RestEpisode restEpisode$$1 = new com.lantatia.tvshowtime.model.RestEpisode();
        identityMap.put(identity, restEpisode$$1);
        // The marker comes first: a negative int means null and no value follows; otherwise a
        // second readInt holds the value, with 1 meaning true. The ternary evaluates the condition
        // first, which keeps the two reads in the order write produced them.
        restEpisode$$1 .has_screencaps = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        restEpisode$$1 .tweet_id = parcel1 .readString();
        restEpisode$$1 .is_season_finale = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        // Integer fields follow the same pattern. For absolute_number = 12 the parcel holds 1, 12
        // and this reads 12; for null it holds -1, and only that one int is consumed.
        restEpisode$$1 .absolute_number = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .nb_following_commentators = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .trailer_medium_url = parcel1 .readString();
        // A negative size restores null, and zero gives an empty list. For size 2 the loop tests
        // 2, then 1, then 0, so it reads exactly two quotes; the size also presizes the ArrayList.
        java.util.List<com.lantatia.tvshowtime.model.RestQuote> list$$0 = null;
        int int$$3 = parcel1 .readInt();
        if (int$$3 >= 0) {
            list$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestQuote>(int$$3);
            while ((int$$3--) > 0) {
                list$$0 .add(com.lantatia.tvshowtime.model.RestQuote$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .quotes = list$$0;
        restEpisode$$1 .number = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        java.util.List<com.lantatia.tvshowtime.model.RestActor> list$$1 = null;
        int int$$4 = parcel1 .readInt();
        if (int$$4 >= 0) {
            list$$1 = new ArrayList<com.lantatia.tvshowtime.model.RestActor>(int$$4);
            while ((int$$4--) > 0) {
                list$$1 .add(com.lantatia.tvshowtime.model.RestActor$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .cast = list$$1;
        restEpisode$$1 .nb_times_watched = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        java.util.List<com.lantatia.tvshowtime.rest.RestSticker> list$$2 = null;
        int int$$5 = parcel1 .readInt();
        if (int$$5 >= 0) {
            list$$2 = new ArrayList<com.lantatia.tvshowtime.rest.RestSticker>(int$$5);
            while ((int$$5--) > 0) {
                list$$2 .add(com.lantatia.tvshowtime.rest.RestSticker$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .stickers = list$$2;
        // A bare primitive with no marker, matching write.
        restEpisode$$1 .id = parcel1 .readInt();
        restEpisode$$1 .air_time = parcel1 .readString();
        // Nested objects are read by their own reader, in the same slot write used for them.
        restEpisode$$1 .voted_actor = com.lantatia.tvshowtime.model.RestActor$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .displayed = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        restEpisode$$1 .nb_new_comments = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .to_watch_category = parcel1 .readString();
        java.util.List<com.lantatia.tvshowtime.model.RestEmotion> list$$3 = null;
        int int$$6 = parcel1 .readInt();
        if (int$$6 >= 0) {
            list$$3 = new ArrayList<com.lantatia.tvshowtime.model.RestEmotion>(int$$6);
            while ((int$$6--) > 0) {
                list$$3 .add(com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .emotions = list$$3;
        restEpisode$$1 .is_new = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        restEpisode$$1 .director = parcel1 .readString();
        java.util.List<com.lantatia.tvshowtime.model.RestFunImage> list$$4 = null;
        int int$$7 = parcel1 .readInt();
        if (int$$7 >= 0) {
            list$$4 = new ArrayList<com.lantatia.tvshowtime.model.RestFunImage>(int$$7);
            while ((int$$7--) > 0) {
                list$$4 .add(com.lantatia.tvshowtime.model.RestFunImage$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .popular_memes = list$$4;
        restEpisode$$1 .all_images = com.lantatia.tvshowtime.model.RestImages$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .nb_new_memes = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .nb_recent_watchers = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .total_episodes_in_category = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        java.util.List<java.lang.String> list$$5 = null;
        int int$$8 = parcel1 .readInt();
        if (int$$8 >= 0) {
            list$$5 = new ArrayList<java.lang.String>(int$$8);
            while ((int$$8--) > 0) {
                list$$5 .add(parcel1 .readString());
            }
        }
        restEpisode$$1 .tags = list$$5;
        // Reads the linked episode through this same method, so it may come back as an instance
        // already built earlier in the parcel.
        restEpisode$$1 .next_episode = read(parcel1, identityMap);
        restEpisode$$1 .air_date = parcel1 .readString();
        restEpisode$$1 .itunes_url = parcel1 .readString();
        restEpisode$$1 .name = parcel1 .readString();
        restEpisode$$1 .nb_comments = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        // Float field: a marker int, then readFloat.
        restEpisode$$1 .mean_rate = ((parcel1 .readInt() < 0)?null :parcel1 .readFloat());
        restEpisode$$1 .imdb_id = parcel1 .readString();
        restEpisode$$1 .show = com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .itunes_price = parcel1 .readString();
        java.util.List<com.lantatia.tvshowtime.model.RestAffiliation> list$$6 = null;
        int int$$9 = parcel1 .readInt();
        if (int$$9 >= 0) {
            list$$6 = new ArrayList<com.lantatia.tvshowtime.model.RestAffiliation>(int$$9);
            while ((int$$9--) > 0) {
                list$$6 .add(com.lantatia.tvshowtime.model.RestAffiliation$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .affiliations = list$$6;
        restEpisode$$1 .seen = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        restEpisode$$1 .network = parcel1 .readString();
        restEpisode$$1 .trailer = parcel1 .readString();
        restEpisode$$1 .file = com.lantatia.tvshowtime.model.RestFile$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .nb_unread_comments = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        // readSerializable returns null for a null date; the cast to Date relies on write having
        // stored a Date in this slot.
        restEpisode$$1 .last_comment_read_date = ((java.util.Date) parcel1 .readSerializable());
        java.util.List<com.lantatia.tvshowtime.model.RestUser> list$$7 = null;
        int int$$10 = parcel1 .readInt();
        if (int$$10 >= 0) {
            list$$7 = new ArrayList<com.lantatia.tvshowtime.model.RestUser>(int$$10);
            while ((int$$10--) > 0) {
                list$$7 .add(com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .commentators = list$$7;
        restEpisode$$1 .trailer_image = parcel1 .readString();
        // A bare long, matching writeLong in write.
        restEpisode$$1 .timestamp = parcel1 .readLong();
        restEpisode$$1 .overview = parcel1 .readString();
        restEpisode$$1 .aired = ((parcel1 .readInt() < 0)?null :(parcel1 .readInt() == 1));
        restEpisode$$1 .trailer_720p_url = parcel1 .readString();
        restEpisode$$1 .fb_action_id = parcel1 .readString();
        restEpisode$$1 .season_number = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .nb_friends_watching = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .url = parcel1 .readString();
        // Recursion for the backward link, with the same identity handling as next_episode.
        restEpisode$$1 .previous_episode = read(parcel1, identityMap);
        restEpisode$$1 .trailer_1080p_url = parcel1 .readString();
        java.util.List<com.lantatia.tvshowtime.model.RestWatchedOnSource> list$$8 = null;
        int int$$11 = parcel1 .readInt();
        if (int$$11 >= 0) {
            list$$8 = new ArrayList<com.lantatia.tvshowtime.model.RestWatchedOnSource>(int$$11);
            while ((int$$11--) > 0) {
                list$$8 .add(com.lantatia.tvshowtime.model.RestWatchedOnSource$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .watched_on_sources = list$$8;
        restEpisode$$1 .emotion = com.lantatia.tvshowtime.model.RestEmotion$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .ad = com.lantatia.tvshowtime.model.RestAd$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .reaction_question = com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable.read(parcel1, identityMap);
        restEpisode$$1 .nb_viewers = ((parcel1 .readInt() < 0)?null :parcel1 .readInt());
        restEpisode$$1 .seen_date = ((java.util.Date) parcel1 .readSerializable());
        restEpisode$$1 .writer = parcel1 .readString();
        java.util.List<com.lantatia.tvshowtime.model.RestUser> list$$9 = null;
        int int$$12 = parcel1 .readInt();
        if (int$$12 >= 0) {
            list$$9 = new ArrayList<com.lantatia.tvshowtime.model.RestUser>(int$$12);
            while ((int$$12--) > 0) {
                list$$9 .add(com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel1, identityMap));
            }
        }
        restEpisode$$1 .recent_watchers = list$$9;
        restEpisode$$1 .type = parcel1 .readString();
        // Stores the finished episode under the key read from the parcel, so later references to
        // that key in the same parcel return this instance.
        identityMap.put(_id, restEpisode$$1);
        return restEpisode$$1;
    }

}
