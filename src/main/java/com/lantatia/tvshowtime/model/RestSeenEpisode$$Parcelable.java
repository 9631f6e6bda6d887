/*
 * Lets a RestSeenEpisode travel through an Android Parcel, using Parceler's identity tracking so
 * that one instance referenced twice is rebuilt as one object. write first emits an identity key.
 * The first time it meets an instance, it then emits number, season_number and seen, in that
 * order, each as a presence flag (-1 for null, 1 for set) followed by the value. read must consume
 * exactly that order. It returns an already rebuilt instance for a known key; otherwise it
 * reserves a slot, builds a new object and fills the three fields. CREATOR connects read to the
 * platform's unparcelling.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSeenEpisode$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSeenEpisode> {

    private com.lantatia.tvshowtime.model.RestSeenEpisode restSeenEpisode;

    public RestSeenEpisode$$Parcelable(com.lantatia.tvshowtime.model.RestSeenEpisode restSeenEpisode) {
        this.restSeenEpisode = restSeenEpisode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restSeenEpisode, parcel, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestSeenEpisode restSeenEpisodeInner, Parcel parcel, int flags, IdentityCollection identitySet) {
        // getKey gives -1 for an instance not yet written in this pass; a known instance is
        // written as its key alone.
        int identity = identitySet.getKey(restSeenEpisodeInner);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(restSeenEpisodeInner));
            if (restSeenEpisodeInner.number == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restSeenEpisodeInner.number);
            }
            if (restSeenEpisodeInner.season_number == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restSeenEpisodeInner.season_number);
            }
            if (restSeenEpisodeInner.seen == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The Boolean is stored as an int, true as 1 and false as 0; read maps only 1 back
                // to true.
                parcel.writeInt(restSeenEpisodeInner.seen ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestSeenEpisode getParcel() {
        return restSeenEpisode;
    }

    public static final Parcelable.Creator<com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable>() {
        @Override
        public com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty identity collection, as writeToParcel
            // does when writing.
            return new com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestSeenEpisode$$Parcelable[size];
        }
    };

    @SuppressWarnings("unchecked")
    public static com.lantatia.tvshowtime.model.RestSeenEpisode read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        com.lantatia.tvshowtime.model.RestSeenEpisode restSeenEpisode;
        if (identitySet.containsKey(identity)) {
            // A key that is still reserved belongs to an object whose fields are being read, so a
            // reference back to it cannot be resolved and reading stops.
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            restSeenEpisode = (com.lantatia.tvshowtime.model.RestSeenEpisode) identitySet.get(identity);
        } else {
            // The slot is reserved before the fields are read, so a back-reference met during
            // those reads is caught as a loop above.
            int reservation = identitySet.reserve();
            restSeenEpisode = new com.lantatia.tvshowtime.model.RestSeenEpisode();
            identitySet.put(reservation, restSeenEpisode);
            // The flag is read first; when it is negative the value int is skipped, keeping reads
            // aligned with what write emitted, e.g. flag 1 then 3 gives number 3, while flag -1
            // gives null.
            restSeenEpisode.number = parcel.readInt() < 0 ? null : parcel.readInt();
            restSeenEpisode.season_number = parcel.readInt() < 0 ? null : parcel.readInt();
            restSeenEpisode.seen = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            // Registering under the key that was written lets later references in the same parcel
            // resolve to this instance.
            identitySet.put(identity, restSeenEpisode);
        }
        return restSeenEpisode;
    }

}
