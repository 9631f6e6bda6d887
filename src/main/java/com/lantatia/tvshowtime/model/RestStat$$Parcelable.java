/*
 * Converts a RestStat to and from an Android Parcel. It writes nullable Integer fields as a
 * presence marker followed by a value, and writes its RestDetailedStat list as a count followed by
 * each element. The elements go through RestDetailedStat$$Parcelable with the same
 * IdentityCollection, so shared instances across the whole tree keep their identity. write and
 * read must handle the fields in the same order: nb_days, nb_months, name, detailed_statistics,
 * nb_hours, detail, value.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestStat$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestStat>
{

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel returns it.
     */
    private com.lantatia.tvshowtime.model.RestStat restStat$$0;

    public RestStat$$Parcelable(com.lantatia.tvshowtime.model.RestStat restStat$$2) {
        restStat$$0 = restStat$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        RestStat$$Parcelable.write(restStat$$0, parcel$$0, flags, (new IdentityCollection()));
    }

    /**
     * Writes the identity key, then the fields. An instance already present in the collection is
     * written as its key alone, and its fields are skipped.
     */
    public static void write(com.lantatia.tvshowtime.model.RestStat object$$0, Parcel parcel$$1, int flags$$0, IdentityCollection identitycollection$$0) {
        int key$$0 = identitycollection$$0 .getKey(object$$0);
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
            return ;
        }
        parcel$$1 .writeInt(identitycollection$$0 .put(object$$0));
        // Each nullable Integer takes either -1 alone for null or 1 followed by its value. For
        // example, nb_days of 30 is written as 1, 30, and a null is written as -1.
        if (object$$0 .nb_days == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(((object$$0 .nb_days)).intValue());
        }
        if (object$$0 .nb_months == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(((object$$0 .nb_months)).intValue());
        }
        parcel$$1 .writeString(object$$0 .name);
        // A null list is written as -1, and any other list as its size followed by each element.
        // An empty list becomes 0 with no elements, so read keeps null and empty apart.
        if (object$$0 .detailed_statistics == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(object$$0 .detailed_statistics .size());
            for (com.lantatia.tvshowtime.model.RestDetailedStat object$$1 : object$$0 .detailed_statistics) {
                // Passing the shared collection lets a RestDetailedStat that appears more than
                // once, even in other objects, be written once and later referenced by key.
                RestDetailedStat$$Parcelable.write(object$$1, parcel$$1, flags$$0, identitycollection$$0);
            }
        }
        if (object$$0 .nb_hours == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(((object$$0 .nb_hours)).intValue());
        }
        parcel$$1 .writeString(object$$0 .detail);
        if (object$$0 .value == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(((object$$0 .value)).intValue());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.lantatia.tvshowtime.model.RestStat getParcel() {
        return restStat$$0;
    }

    public final static Parcelable.Creator<com.lantatia.tvshowtime.model.RestStat$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestStat$$Parcelable>() {


        public com.lantatia.tvshowtime.model.RestStat$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.lantatia.tvshowtime.model.RestStat$$Parcelable(RestStat$$Parcelable.read(parcel$$2, (new IdentityCollection())));
        }

        public com.lantatia.tvshowtime.model.RestStat$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestStat$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Rebuilds a RestStat, or returns the instance already built for this key in the current pass.
     * The value reads mirror write exactly: for example, the ints -1, 1, 6 give nb_days null and
     * nb_months 6.
     */
    public static com.lantatia.tvshowtime.model.RestStat read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
        com.lantatia.tvshowtime.model.RestStat reststat;
        int key$$1 = parcel$$3 .readInt();
        if (identitycollection$$1 .containsKey(key$$1)) {
            // A reserved key belongs to an instance that is still being read, so reaching it again
            // means a cycle that cannot be resolved.
            if (identitycollection$$1 .isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            reststat = ((com.lantatia.tvshowtime.model.RestStat) identitycollection$$1 .get(key$$1));
        } else {
            int nextId$$0 = identitycollection$$1 .reserve();
            com.lantatia.tvshowtime.model.RestStat reststat$$0 = new com.lantatia.tvshowtime.model.RestStat();
            // Registers the empty instance under a reserved id before any nested reads, so a loop
            // back to it can be detected.
            identitycollection$$1 .put(nextId$$0, reststat$$0);
            int int$$0 = parcel$$3 .readInt();
            reststat$$0 .nb_days = ((int$$0 < 0) ? null : Integer.valueOf(parcel$$3 .readInt()));
            int int$$1 = parcel$$3 .readInt();
            reststat$$0 .nb_months = ((int$$1 < 0) ? null : Integer.valueOf(parcel$$3 .readInt()));
            reststat$$0 .name = parcel$$3 .readString();
            int int$$2 = parcel$$3 .readInt();
            java.util.ArrayList<com.lantatia.tvshowtime.model.RestDetailedStat> list$$0;
            // A negative count restores null. A count of 0 gives an empty list.
            if (int$$2 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestDetailedStat>(int$$2);
                for (int int$$3 = 0; int$$3 < int$$2; int$$3 ++ ) {
                    // Each element reads its own key, so it may resolve to an instance that was
                    // already read elsewhere in this parcel.
                    com.lantatia.tvshowtime.model.RestDetailedStat restDetailedStat$$0 = RestDetailedStat$$Parcelable.read(parcel$$3, identitycollection$$1);
                    list$$0 .add(restDetailedStat$$0);
                }
            }
            reststat$$0 .detailed_statistics = list$$0;
            int int$$4 = parcel$$3 .readInt();
            reststat$$0 .nb_hours = ((int$$4 < 0) ? null : Integer.valueOf(parcel$$3 .readInt()));
            reststat$$0 .detail = parcel$$3 .readString();
            int int$$5 = parcel$$3 .readInt();
            reststat$$0 .value = ((int$$5 < 0) ? null : Integer.valueOf(parcel$$3 .readInt()));
            reststat = reststat$$0;
            // Maps the key from the parcel to the finished object so later back-references resolve
            // to it.
            identitycollection$$1 .put(key$$1, reststat);
        }
        return reststat;
    }

}
