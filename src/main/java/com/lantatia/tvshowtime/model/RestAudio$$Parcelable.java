/*
 * Turns a RestAudio into an Android Parcel and back, recording each instance once in an
 * IdentityCollection so that a repeated or nested reference is written as an id only. write and
 * read must handle the fields in exactly the same order and with the same types. The CREATOR
 * starts every read with an empty collection, and writeToParcel starts every write with an empty
 * one, so ids are only meaningful within a single parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAudio$$Parcelable
    implements Parcelable, ParcelWrapper<RestAudio>
{

    /**
     * Android uses this to rebuild the wrapper from a parcel; the read starts with a new empty
     * identity map.
     */
    public static final Parcelable.Creator<RestAudio$$Parcelable> CREATOR = new Parcelable.Creator<RestAudio$$Parcelable>() {


        public RestAudio$$Parcelable createFromParcel(Parcel parcel) {
            return new RestAudio$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestAudio$$Parcelable[] newArray(int size) {
            return new RestAudio$$Parcelable[size] ;
        }

    }
            ;
    private RestAudio restAudio$$0;

    public RestAudio$$Parcelable(RestAudio restAudio) {
        restAudio$$0 = restAudio;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restAudio$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The caller's identityMap is shared with enclosing writers, such as a feed, so that one
     * RestAudio referenced twice is serialised only once.
     */
    public static void write(RestAudio restAudio, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(restAudio);
        // A known object gives a key other than -1, and only that key is written; the reader
        // resolves it to the instance it already built.
        if (identity!= -1) {
            parcel.writeInt(identity);
            return ;
        }
        // The new key is written before the fields so the reader can register the object under the
        // same key.
        parcel.writeInt(identityMap.put(restAudio));
        // Field order is duration, android_subscribe_url, thumbnail, provider, feed_url, id,
        // start_offset, google_play_url and url, and read must follow it exactly, or later values
        // land in the wrong fields.
        parcel.writeInt(restAudio.duration);
        parcel.writeString(restAudio.android_subscribe_url);
        parcel.writeString(restAudio.thumbnail);
        parcel.writeString(restAudio.provider);
        parcel.writeString(restAudio.feed_url);
        parcel.writeString(restAudio.id);
        parcel.writeInt(restAudio.start_offset);
        parcel.writeString(restAudio.google_play_url);
        parcel.writeString(restAudio.url);
    }

    public RestAudio getParcel() {
        return restAudio$$0;
    }

    /**
     * The leading int is either an id already seen, giving back the same instance, or a new id
     * followed by the nine fields.
     */
    public static RestAudio read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id means this object is still being built higher up the read, so a
            // reference to it cannot be satisfied.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestAudio) identityMap.get(identity));
        }
        RestAudio restAudio = new RestAudio();
        // The object is registered under a reserved key before its fields are read, marking it as
        // in progress during the nested reads.
        int key = identityMap.reserve();
        identityMap.put(key, restAudio);
        restAudio.duration = parcel.readInt();
        restAudio.android_subscribe_url = parcel.readString();
        restAudio.thumbnail = parcel.readString();
        restAudio.provider = parcel.readString();
        restAudio.feed_url = parcel.readString();
        restAudio.id = parcel.readString();
        restAudio.start_offset = parcel.readInt();
        restAudio.google_play_url = parcel.readString();
        restAudio.url = parcel.readString();
        // Storing it under the id from the parcel lets later back-references in the same parcel
        // return this instance.
        identityMap.put(identity, restAudio);
        return restAudio;
    }

}
