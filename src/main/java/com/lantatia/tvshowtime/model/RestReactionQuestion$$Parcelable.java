/*
 * Moves a RestReactionQuestion through an Android Parcel as a key, an optional editorial flag, the
 * id and the text, and rebuilds it in that order. writeToParcel and createFromParcel each open a
 * new IdentityCollection for the static write and read. This lets a question met twice in one
 * parcel be stored once and restored as a single object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestReactionQuestion$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestReactionQuestion> {

    private com.lantatia.tvshowtime.model.RestReactionQuestion restReactionQuestion$$0;

    public RestReactionQuestion$$Parcelable(com.lantatia.tvshowtime.model.RestReactionQuestion restReactionQuestion$$2) {
        restReactionQuestion$$0 = restReactionQuestion$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(restReactionQuestion$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestReactionQuestion restReactionQuestion$$1, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // getKey answers -1 for a question not yet written in this parcel; any other value is its
        // earlier key and is all that gets written.
        int id$$0 = identityMap$$0.getKey(restReactionQuestion$$1);
        if (id$$0 != -1) {
            parcel$$0.writeInt(id$$0);
        } else {
            id$$0 = identityMap$$0.put(restReactionQuestion$$1);
            parcel$$0.writeInt(id$$0);
            // The Boolean takes up to two ints: -1 for null, or 1 followed by 1 for true or 0 for
            // false.
            if (restReactionQuestion$$1.editorial == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(restReactionQuestion$$1.editorial ? 1 : 0);
            }
            parcel$$0.writeInt(restReactionQuestion$$1.id);
            parcel$$0.writeString(restReactionQuestion$$1.text);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestReactionQuestion getParcel() {
        return restReactionQuestion$$0;
    }

    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable[size];
        }

        @Override
        public com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            // Wraps the rebuilt question so the receiver can fetch it with getParcel.
            return new com.lantatia.tvshowtime.model.RestReactionQuestion$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.lantatia.tvshowtime.model.RestReactionQuestion read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$2.readInt();
        com.lantatia.tvshowtime.model.RestReactionQuestion restReactionQuestion$$3;
        // If the key is already present, the earlier question is handed back and nothing more is
        // read for it.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestReactionQuestion) identityMap$$1.get(id$$1);
        } else {
            // The new question is stored under a reserved key first and filed under the parcel's
            // key only once all fields are read.
            int reservation$$0 = identityMap$$1.reserve();
            restReactionQuestion$$3 = new com.lantatia.tvshowtime.model.RestReactionQuestion();
            identityMap$$1.put(reservation$$0, restReactionQuestion$$3);
            int int$$0 = parcel$$2.readInt();
            // A negative marker restores null; otherwise only a stored 1 reads as true, so any
            // other int becomes false.
            restReactionQuestion$$3.editorial = int$$0 < 0 ? null : parcel$$2.readInt() == 1;
            restReactionQuestion$$3.id = parcel$$2.readInt();
            restReactionQuestion$$3.text = parcel$$2.readString();
            identityMap$$1.put(id$$1, restReactionQuestion$$3);
        }
        return restReactionQuestion$$3;
    }
}
