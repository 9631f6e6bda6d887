/*
 * Moves a RestComment and everything it references into and out of an Android Parcel for the
 * Parceler library. write emits an identity number and, only on an object's first appearance, its
 * fields in a fixed order; read consumes that same order to rebuild the object. Both pass one
 * IdentityCollection to the nested show, episode, user, like, meme, extended content and object
 * writers and readers, so an object reachable twice is written once and restored as one shared
 * instance. Any change to the field order in write must be matched in read.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestComment$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestComment> {

    /**
     * The wrapped comment: set by the constructor, returned by getParcel and written by
     * writeToParcel.
     */
    private com.lantatia.tvshowtime.model.RestComment restComment$$0;

    public RestComment$$Parcelable(com.lantatia.tvshowtime.model.RestComment restComment$$2) {
        restComment$$0 = restComment$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write starts a fresh identity map, so shared objects are detected only
        // within this one comment graph.
        write(restComment$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestComment restComment$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet seen in this write. A seen object is written as
        // its identity number alone, which also stops endless recursion through replies that lead
        // back to it.
        int identity$$1 = identityMap$$0.getKey(restComment$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // put assigns the next identity number, which is written before any field so read can
            // register the object under it.
            parcel$$3.writeInt(identityMap$$0.put(restComment$$1));
            // Each nullable Boolean or Integer takes -1 alone for null, otherwise 1 followed by
            // the value, with booleans as 1 or 0. Example: featured null writes -1; featured true
            // writes 1, then 1.
            if (restComment$$1.featured == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.featured ? 1 : 0);
            }
            if (restComment$$1.replied == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.replied ? 1 : 0);
            }
            // Nested objects go through their own write with the same flags and identity map.
            RestShow$$Parcelable.write(restComment$$1.show, parcel$$3, flags$$0, identityMap$$0);
            parcel$$3.writeString(restComment$$1.language);
            RestEpisode$$Parcelable.write(restComment$$1.episode, parcel$$3, flags$$0, identityMap$$0);
            if (restComment$$1.unappropriate_count == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.unappropriate_count.intValue());
            }
            parcel$$3.writeString(restComment$$1.content);
            RestExtendedContent$$Parcelable.write(restComment$$1.extended_content, parcel$$3, flags$$0, identityMap$$0);
            if (restComment$$1.spoiler_count == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.spoiler_count.intValue());
            }
            if (restComment$$1.liked == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.liked ? 1 : 0);
            }
            if (restComment$$1.nb_likes == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.nb_likes.intValue());
            }
            if (restComment$$1.reported == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.reported ? 1 : 0);
            }
            if (restComment$$1.meme_id == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.meme_id.intValue());
            }
            parcel$$3.writeString(restComment$$1.id);
            // Lists write their size, or -1 for null, then each element; an empty list writes 0
            // and nothing more.
            if (restComment$$1.likes == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(restComment$$1.likes.size());
                for (com.lantatia.tvshowtime.model.RestLike restLike$$1 : restComment$$1.likes) {
                    RestLike$$Parcelable.write(restLike$$1, parcel$$3, flags$$0, identityMap$$0);
                }
            }
            if (restComment$$1.total_comments == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.total_comments.intValue());
            }
            RestMeme$$Parcelable.write(restComment$$1.image, parcel$$3, flags$$0, identityMap$$0);
            if (restComment$$1.read == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.read ? 1 : 0);
            }
            RestUser$$Parcelable.write(restComment$$1.profile, parcel$$3, flags$$0, identityMap$$0);
            if (restComment$$1.is_spoiler == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.is_spoiler ? 1 : 0);
            }
            // The date goes in as a serialized object, so read must cast readSerializable back to
            // Date.
            parcel$$3.writeSerializable(restComment$$1.comment_date);
            if (restComment$$1.displayTranslatedComment == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.displayTranslatedComment ? 1 : 0);
            }
            if (restComment$$1.nb_replies == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(restComment$$1.nb_replies.intValue());
            }
            if (restComment$$1.replies == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(restComment$$1.replies.size());
                for (com.lantatia.tvshowtime.model.RestComment restComment$$4 : restComment$$1.replies) {
                    // Replies recurse into this same write and share the identity map.
                    write(restComment$$4, parcel$$3, flags$$0, identityMap$$0);
                }
            }
            parcel$$3.writeString(restComment$$1.translation);
            RestUser$$Parcelable.write(restComment$$1.user, parcel$$3, flags$$0, identityMap$$0);
            RestObject$$Parcelable.write(restComment$$1.object, parcel$$3, flags$$0, identityMap$$0);
            parcel$$3.writeString(restComment$$1.type);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestComment getParcel() {
        return restComment$$0;
    }

    /**
     * Android calls CREATOR to rebuild the wrapper. Each call reads with a new identity map,
     * matching writeToParcel.
     */
    public static final Creator<RestComment$$Parcelable> CREATOR = new Creator<RestComment$$Parcelable>() {


        @Override
        public RestComment$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new RestComment$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public RestComment$$Parcelable[] newArray(int size) {
            return new RestComment$$Parcelable[size];
        }
    };

    /**
     * Mirrors write field by field. An identity already in the map returns the earlier instance
     * instead of reading fields again.
     */
    public static com.lantatia.tvshowtime.model.RestComment read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity$$2)) {
            // A known identity that is still only reserved makes reading stop with
            // ParcelerRuntimeException.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestComment) identityMap$$1.get(identity$$2);
        }
        // The empty instance is registered under a reserved slot before any field is read, so
        // nested data that refers back to it resolves to this object.
        com.lantatia.tvshowtime.model.RestComment restComment$$3 = new com.lantatia.tvshowtime.model.RestComment();
        int reservation$$0 = identityMap$$1.reserve();
        identityMap$$1.put(reservation$$0, restComment$$3);
        // The ternary reads the marker first and reads a value only when the marker is not
        // negative, so it consumes exactly what write produced: -1 gives null, 1 then 1 gives
        // true, and 1 then 0 gives false.
        restComment$$3.featured = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.replied = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.show = RestShow$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.language = parcel$$5.readString();
        restComment$$3.episode = RestEpisode$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.unappropriate_count = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        restComment$$3.content = parcel$$5.readString();
        restComment$$3.extended_content = RestExtendedContent$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.spoiler_count = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        restComment$$3.liked = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.nb_likes = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        restComment$$3.reported = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.meme_id = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        restComment$$3.id = parcel$$5.readString();
        // A negative size restores null and 0 restores an empty list, so null and empty stay
        // distinct.
        int size$$1 = parcel$$5.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> list$$4;
        if (size$$1 < 0) {
            list$$4 = null;
        } else {
            list$$4 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike>();
            for (int i$$5 = 0; i$$5 < size$$1; i$$5++) {
                com.lantatia.tvshowtime.model.RestLike restLike$$0;
                restLike$$0 = RestLike$$Parcelable.read(parcel$$5, identityMap$$1);
                list$$4.add(restLike$$0);
            }
        }
        restComment$$3.likes = list$$4;
        restComment$$3.total_comments = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        restComment$$3.image = RestMeme$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.read = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.profile = RestUser$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.is_spoiler = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.comment_date = (java.util.Date) parcel$$5.readSerializable();
        restComment$$3.displayTranslatedComment = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt() == 1;
        restComment$$3.nb_replies = (parcel$$5.readInt() < 0) ? null : parcel$$5.readInt();
        int size$$2 = parcel$$5.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$5;
        if (size$$2 < 0) {
            list$$5 = null;
        } else {
            list$$5 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>();
            for (int i$$6 = 0; i$$6 < size$$2; i$$6++) {
                com.lantatia.tvshowtime.model.RestComment restComment$$2;
                // Nested replies are read recursively with the same identity map.
                restComment$$2 = read(parcel$$5, identityMap$$1);
                list$$5.add(restComment$$2);
            }
        }
        restComment$$3.replies = list$$5;
        restComment$$3.translation = parcel$$5.readString();
        restComment$$3.user = RestUser$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.object = RestObject$$Parcelable.read(parcel$$5, identityMap$$1);
        restComment$$3.type = parcel$$5.readString();
        // Records the finished comment under the identity number read at the start.
        identityMap$$1.put(identity$$2, restComment$$3);
        return restComment$$3;
    }
}
