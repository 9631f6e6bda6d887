/*
 * Wraps a RestSocialEvent for passing through an Android Parcel. The static write emits an
 * identity int, then the owner and the guests through RestUser$$Parcelable, the dates as
 * Serializable values, nullable Integers as markers plus values, and strings. read consumes
 * exactly that sequence. One IdentityCollection is shared across the owner and every guest, so a
 * user appearing in both is written once and rebuilt as a single object. related_objects is never
 * written, so it is null after a read.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSocialEvent$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSocialEvent> {

    private com.lantatia.tvshowtime.model.RestSocialEvent restSocialEvent$$0;

    public RestSocialEvent$$Parcelable(com.lantatia.tvshowtime.model.RestSocialEvent restSocialEvent$$2) {
        restSocialEvent$$0 = restSocialEvent$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$8, int flags) {
        // The map is new per call, so ids are shared only across this write and its nested user
        // writes.
        com.lantatia.tvshowtime.model.RestSocialEvent$$Parcelable.write(restSocialEvent$$0, parcel$$8, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestSocialEvent restSocialEvent$$1, Parcel parcel$$9, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an event not yet written. A known one is written as its id alone.
        int identity$$0 = identityMap$$0.getKey(restSocialEvent$$1);
        if (identity$$0 != -1) {
            parcel$$9.writeInt(identity$$0);
        } else {
            // Registering before the fields turns later references to this event within the pass
            // into bare ids.
            parcel$$9.writeInt(identityMap$$0.put(restSocialEvent$$1));
            // The owner is written with the shared map. If the same user later appears among the
            // guests, that entry is written as an id only.
            com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restSocialEvent$$1.owner, parcel$$9, flags$$0, identityMap$$0);
            // Dates go through Java serialization; a null date is written and read back as null.
            parcel$$9.writeSerializable(restSocialEvent$$1.start_time);
            parcel$$9.writeString(restSocialEvent$$1.guest_status);
            parcel$$9.writeString(restSocialEvent$$1.name);
            parcel$$9.writeSerializable(restSocialEvent$$1.end_time);
            // Nullable Integer: -1 for null, or 1 then the value. Five guests writes 1, 5.
            if (restSocialEvent$$1.nb_guests == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(1);
                parcel$$9.writeInt(restSocialEvent$$1.nb_guests);
            }
            // The guest list is written as -1 for null, or its size followed by each user. Two
            // guests write 2 and then two user records, or ids for users already written.
            if (restSocialEvent$$1.guests == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(restSocialEvent$$1.guests.size());
                for (com.lantatia.tvshowtime.model.RestUser restUser : restSocialEvent$$1.guests) {
                    com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser, parcel$$9, flags$$0, identityMap$$0);
                }
            }
            // These remaining fields must keep this order, because read consumes them
            // positionally.
            parcel$$9.writeString(restSocialEvent$$1.details);
            if (restSocialEvent$$1.id == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(1);
                parcel$$9.writeInt(restSocialEvent$$1.id);
            }
            parcel$$9.writeString(restSocialEvent$$1.type);
            if (restSocialEvent$$1.nb_attendees == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(1);
                parcel$$9.writeInt(restSocialEvent$$1.nb_attendees);
            }
            parcel$$9.writeString(restSocialEvent$$1.status);
        }
    }

    public com.lantatia.tvshowtime.model.RestSocialEvent getParcel() {
        return restSocialEvent$$0;
    }

    public static final Parcelable.Creator<RestSocialEvent$$Parcelable> CREATOR = new Parcelable.Creator<RestSocialEvent$$Parcelable>() {


        public RestSocialEvent$$Parcelable createFromParcel(Parcel parcel$$10) {
            return new RestSocialEvent$$Parcelable(read(parcel$$10, new IdentityCollection()));
        }

        public RestSocialEvent$$Parcelable[] newArray(int size) {
            return new RestSocialEvent$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestSocialEvent read(Parcel parcel$$11, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$11.readInt();
        // A known id returns the event already rebuilt. A reserved one is unfinished, and the loop
        // is reported.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestSocialEvent)identityMap$$1.get(identity$$1));
        }
        // The new event is held under a reserved key while its nested users and fields are read.
        int key$$4 = identityMap$$1.reserve();
        com.lantatia.tvshowtime.model.RestSocialEvent restSocialEvent$$3 = new com.lantatia.tvshowtime.model.RestSocialEvent();
        identityMap$$1.put(key$$4, restSocialEvent$$3);
        // The owner is read first to mirror the write, using the shared map.
        restSocialEvent$$3.owner = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$11, identityMap$$1);
        // The value comes back as an Object and is cast to Date; null stays null.
        restSocialEvent$$3.start_time = (java.util.Date)parcel$$11.readSerializable();
        restSocialEvent$$3.guest_status = parcel$$11.readString();
        restSocialEvent$$3.name = parcel$$11.readString();
        restSocialEvent$$3.end_time = (java.util.Date)parcel$$11.readSerializable();
        // Reads the marker, then the value only when it is non-negative.
        restSocialEvent$$3.nb_guests = ((parcel$$11.readInt()) < 0
                ? null
                : parcel$$11.readInt());
        // A negative count restores null; 0 gives an empty list.
        int count$$2 = parcel$$11.readInt();
        List<com.lantatia.tvshowtime.model.RestUser> list$$1;
        if (count$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<com.lantatia.tvshowtime.model.RestUser>();
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                // Each guest is read through the shared map, so a guest who is also the owner
                // becomes the same RestUser object.
                com.lantatia.tvshowtime.model.RestUser restUser = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$11, identityMap$$1);
                {
                    list$$1.add(restUser);
                }
            }
        }
        restSocialEvent$$3.guests = list$$1;
        restSocialEvent$$3.details = parcel$$11.readString();
        restSocialEvent$$3.id = ((parcel$$11.readInt()) < 0
                ? null
                : parcel$$11.readInt());
        restSocialEvent$$3.type = parcel$$11.readString();
        restSocialEvent$$3.nb_attendees = ((parcel$$11.readInt()) < 0
                ? null
                : parcel$$11.readInt());
        // status is the last field. related_objects keeps its default null.
        restSocialEvent$$3.status = parcel$$11.readString();
        // The completed event is published under its stream id for later back-references.
        identityMap$$1.put(identity$$1, restSocialEvent$$3);
        return restSocialEvent$$3;
    }

}
