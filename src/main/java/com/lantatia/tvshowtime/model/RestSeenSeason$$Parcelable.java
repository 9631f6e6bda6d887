/*
 * Wraps a RestSeenSeason so it can travel through an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read methods. Those
 * two methods must handle the fields in the same order: first an identity int, then each nullable
 * Integer as a marker followed by its value. The identity map makes a repeated instance cost only
 * its id on write and come back as the same object on read.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSeenSeason$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSeenSeason> {

    /**
     * Set once by the constructor and returned unchanged by getParcel.
     */
    private com.lantatia.tvshowtime.model.RestSeenSeason restSeenSeason$$0;

    public RestSeenSeason$$Parcelable(com.lantatia.tvshowtime.model.RestSeenSeason restSeenSeason$$2) {
        restSeenSeason$$0 = restSeenSeason$$2;
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        // The new IdentityCollection means ids are shared only within this one top-level write,
        // plus any nested writes that receive the same map.
        com.lantatia.tvshowtime.model.RestSeenSeason$$Parcelable.write(restSeenSeason$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestSeenSeason restSeenSeason$$1, Parcel parcel$$5, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this pass. Otherwise only the earlier
        // id is written and the fields are skipped, because the reader resolves that id from its
        // own map.
        int identity$$0 = identityMap$$0.getKey(restSeenSeason$$1);
        if (identity$$0 != -1) {
            parcel$$5.writeInt(identity$$0);
        } else {
            // The instance is registered before its fields are written, so any later reference to
            // it in this pass becomes a bare id.
            parcel$$5.writeInt(identityMap$$0.put(restSeenSeason$$1));
            // A nullable Integer is written as -1 for null, or as 1 followed by the value. Season
            // 3 writes 1, 3; null writes just -1.
            if (restSeenSeason$$1.season_number == null) {
                parcel$$5.writeInt(-1);
            } else {
                parcel$$5.writeInt(1);
                parcel$$5.writeInt(restSeenSeason$$1.season_number);
            }
            if (restSeenSeason$$1.seen_episodes == null) {
                parcel$$5.writeInt(-1);
            } else {
                parcel$$5.writeInt(1);
                parcel$$5.writeInt(restSeenSeason$$1.seen_episodes);
            }
        }
    }

    public com.lantatia.tvshowtime.model.RestSeenSeason getParcel() {
        return restSeenSeason$$0;
    }

    public static final Parcelable.Creator<RestSeenSeason$$Parcelable> CREATOR = new Parcelable.Creator<RestSeenSeason$$Parcelable>() {


        public RestSeenSeason$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new RestSeenSeason$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        public RestSeenSeason$$Parcelable[] newArray(int size) {
            return new RestSeenSeason$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestSeenSeason read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$7.readInt();
        // An id already in the map is a back-reference. If it is still only reserved, the object
        // is mid-construction, so the loop is reported instead of handing out a partly built
        // instance.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestSeenSeason)identityMap$$1.get(identity$$1));
        }
        // The new instance sits under a reserved key while its fields are read, and is stored
        // under the stream id only once complete.
        int key$$4 = identityMap$$1.reserve();
        com.lantatia.tvshowtime.model.RestSeenSeason restSeenSeason$$3 = new com.lantatia.tvshowtime.model.RestSeenSeason();
        identityMap$$1.put(key$$4, restSeenSeason$$3);
        // This mirrors the write order: marker first, then the value only when the marker is
        // non-negative. So 1, 3 gives 3 and -1 gives null, replacing the 0 the constructor set.
        restSeenSeason$$3.season_number = ((parcel$$7.readInt()) < 0
                ? null
                : parcel$$7.readInt());
        restSeenSeason$$3.seen_episodes = ((parcel$$7.readInt()) < 0
                ? null
                : parcel$$7.readInt());
        identityMap$$1.put(identity$$1, restSeenSeason$$3);
        return restSeenSeason$$3;
    }

}
