/*
 * Wraps a RestPoll for Android's Parcelable mechanism through the Parceler library: writeToParcel
 * flattens it with the static write, and CREATOR rebuilds it with the static read. Both walk the
 * same fields in one fixed order, including the comment and like fields the poll inherits, and
 * hand nested episodes, results, choices, comments and likes to their own Parcelable classes. One
 * IdentityCollection is shared across a pass, so an object met twice is written once and read back
 * as one instance. Adding, removing or reordering a field in read without doing the same in write
 * shifts every later value in the parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestPoll$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestPoll>
{

    private com.lantatia.tvshowtime.model.RestPoll restPoll$$0;
    /**
     * Android looks up this static field by name when unparceling; each call starts a fresh
     * IdentityCollection, so identities never carry over between parcels.
     */
    public final static Parcelable.Creator<RestPoll$$Parcelable> CREATOR = new Creator<RestPoll$$Parcelable>() {


        public RestPoll$$Parcelable createFromParcel(Parcel parcel) {
            return new RestPoll$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestPoll$$Parcelable[] newArray(int size) {
            return new RestPoll$$Parcelable[size] ;
        }

    }
    ;

    public RestPoll$$Parcelable(com.lantatia.tvshowtime.model.RestPoll restPoll) {
        restPoll$$0 = restPoll;
    }

    /**
     * Rebuilds a poll from the parcel's current position. The first int is the identity that write
     * emitted: if it is already known, the earlier instance is returned instead of a copy. If it
     * is only reserved, that object is still being built, which means a reference loop this path
     * cannot resolve, so it throws.
     */
    public static com.lantatia.tvshowtime.model.RestPoll read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestPoll) identityMap.get(identity));
        }
        // The new, empty instance is registered before any nested object is read, and is stored
        // under the parcel's identity only once all fields are set.
        int reservation = identityMap.reserve();
        com.lantatia.tvshowtime.model.RestPoll restPoll = new com.lantatia.tvshowtime.model.RestPoll();
        identityMap.put(reservation, restPoll);
        restPoll.cover_image_landscape = parcel.readString();
        // Nullable numbers take two ints, a flag (-1 for null, otherwise 1) and then the value, so
        // this reads twice; for example 7 arrives as 1, 7 and null as a lone -1.
        restPoll.nb_times_voted = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // The date goes through Java serialization, matching writeSerializable in write.
        restPoll.expire_date = ((Date) parcel.readSerializable());
        // Booleans use the same flag, then 1 for true or 0 for false; true arrives as 1, 1.
        restPoll.expired = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restPoll.episode = RestEpisode$$Parcelable.read(parcel, identityMap);
        restPoll.id = parcel.readString();
        restPoll.my_results = RestPollResults$$Parcelable.read(parcel, identityMap);
        restPoll.title = parcel.readString();
        restPoll.lang = parcel.readString();
        // Lists are prefixed by their size, with -1 meaning null; a size of 0 gives an empty list
        // rather than null. Each element is read with the same identity map, so shared elements
        // stay shared.
        int choicesSize = parcel.readInt();
        ArrayList<RestPollChoice> choices = null;
        if (choicesSize >= 0) {
            choices = new ArrayList<RestPollChoice>(choicesSize);
            for (int index = 0; index < choicesSize; index++) {
                choices.add(RestPollChoice$$Parcelable.read(parcel, identityMap));
            }
        }
        restPoll.choices = choices;
        restPoll.nb_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restPoll.nb_likes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int commentsSize = parcel.readInt();
        ArrayList<RestComment> comments = null;
        if (commentsSize >= 0) {
            comments = new ArrayList<RestComment>(commentsSize);
            for (int index = 0; index < commentsSize; index++) {
                comments.add(RestComment$$Parcelable.read(parcel, identityMap));
            }
        }
        restPoll.comments = comments;
        restPoll.commented = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restPoll.liked = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        int likesSize = parcel.readInt();
        ArrayList<RestLike> likes = null;
        if (likesSize >= 0) {
            likes = new ArrayList<RestLike>(likesSize);
            for (int index = 0; index < likesSize; index++) {
                likes.add(RestLike$$Parcelable.read(parcel, identityMap));
            }
        }
        restPoll.likes = likes;
        restPoll.type = parcel.readString();
        identityMap.put(identity, restPoll);
        return restPoll;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Each call uses a new IdentityCollection, so deduplication only spans this one parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(restPoll$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestPoll restPoll, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written in this pass; otherwise only its key is
        // written, and read returns the instance it already built for that key.
        int key = identityMap.getKey(restPoll);
        if ((key != -1)) {
            parcel.writeInt(key);
        } else {
            // put assigns the identity key that read consumes first, and the fields then follow in
            // exactly the order read expects.
            parcel.writeInt(identityMap.put(restPoll));
            parcel.writeString(restPoll.cover_image_landscape);
            if ((restPoll.nb_times_voted == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) restPoll.nb_times_voted));
            }
            parcel.writeSerializable(restPoll.expire_date);
            if ((restPoll.expired == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int)((restPoll.expired)?1 :0)));
            }
            RestEpisode$$Parcelable.write(restPoll.episode, parcel, flags, identityMap);
            parcel.writeString(restPoll.id);
            RestPollResults$$Parcelable.write(restPoll.my_results, parcel, flags, identityMap);
            parcel.writeString(restPoll.title);
            parcel.writeString(restPoll.lang);
            List<RestPollChoice> choices = restPoll.choices;
            if ((choices == null)) {
                parcel.writeInt(-1);
            } else {
                // The size goes out before the elements so read knows how many to expect.
                parcel.writeInt(choices.size());
                for (RestPollChoice choice : restPoll.choices) {
                    RestPollChoice$$Parcelable.write(choice, parcel, flags, identityMap);
                }
            }
            if ((restPoll.nb_comments == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) restPoll.nb_comments));
            }
            if ((restPoll.nb_likes == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) restPoll.nb_likes));
            }
            List<RestComment> comments = restPoll.comments;
            if ((comments == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(comments.size());
                for (RestComment comment : restPoll.comments) {
                    RestComment$$Parcelable.write(comment, parcel, flags, identityMap);
                }
            }
            if ((restPoll.commented == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int)((restPoll.commented)?1 :0)));
            }
            if ((restPoll.liked == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int)((restPoll.liked)?1 :0)));
            }
            List<RestLike> likes = restPoll.likes;
            if ((likes == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(likes.size());
                for (RestLike like : restPoll.likes) {
                    RestLike$$Parcelable.write(like, parcel, flags, identityMap);
                }
            }
            parcel.writeString(restPoll.type);
        }
    }

    /**
     * Returns the wrapped poll; after CREATOR runs, this is the rebuilt instance.
     */
    public com.lantatia.tvshowtime.model.RestPoll getParcel() {
        return restPoll$$0;
    }

}
