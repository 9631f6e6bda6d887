/*
 * Carries a RestOnboardingShows through an Android Parcel using Parceler's identity tracking.
 * writeToParcel and createFromParcel each start a new IdentityCollection and pass it to the static
 * write and read. Those methods hand every element of the shows list to RestShow$$Parcelable with
 * that same collection, so a show reached twice is written once and restored as one object. The
 * stream holds the identity id, the list size or -1, the shows, then the name, and read must
 * consume them in exactly that order.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestOnboardingShows$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestOnboardingShows>
{

    private com.lantatia.tvshowtime.model.RestOnboardingShows restOnboardingShows$$0;
    public final static Parcelable.Creator<RestOnboardingShows$$Parcelable> CREATOR = new Creator<RestOnboardingShows$$Parcelable>() {


        public RestOnboardingShows$$Parcelable createFromParcel(Parcel parcel) {
            return new RestOnboardingShows$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestOnboardingShows$$Parcelable[] newArray(int size) {
            return new RestOnboardingShows$$Parcelable[size] ;
        }

    }
    ;

    public RestOnboardingShows$$Parcelable(com.lantatia.tvshowtime.model.RestOnboardingShows restOnboardingShows) {
        super();
        this.restOnboardingShows$$0 = restOnboardingShows;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restOnboardingShows$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in the map is written as its id alone; a new one is registered, and its
     * fresh id comes before its fields.
     */
    public static void write(com.lantatia.tvshowtime.model.RestOnboardingShows restOnboardingShows, Parcel parcel, int flags, IdentityCollection existingIdentityMap) {
        int identity = existingIdentityMap.getKey(restOnboardingShows);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(existingIdentityMap.put(restOnboardingShows));
            // -1 marks a null list, while an empty list writes 0, so the reader can tell the two
            // apart.
            if (restOnboardingShows.shows == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restOnboardingShows.shows.size());
                for (com.lantatia.tvshowtime.model.RestShow show : restOnboardingShows.shows) {
                    RestShow$$Parcelable.write(show, parcel, flags, existingIdentityMap);
                }
            }
            parcel.writeString(restOnboardingShows.name);
        }
    }

    public com.lantatia.tvshowtime.model.RestOnboardingShows getParcel() {
        return restOnboardingShows$$0;
    }

    /**
     * A known id returns the earlier instance; a reserved id means the object is still being
     * filled, which is treated as a construction loop.
     */
    public static com.lantatia.tvshowtime.model.RestOnboardingShows read(Parcel parcel, IdentityCollection existingIdentityMap) {
        int identity = parcel.readInt();
        if (existingIdentityMap.containsKey(identity)) {
            if (existingIdentityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestOnboardingShows) existingIdentityMap.get(identity));
        }
        // The empty object is stored under a reserved key before its shows are read, so nested
        // references back to it resolve to this instance.
        int key = existingIdentityMap.reserve();
        com.lantatia.tvshowtime.model.RestOnboardingShows restOnboardingShows = new com.lantatia.tvshowtime.model.RestOnboardingShows();
        existingIdentityMap.put(key, restOnboardingShows);
        int showsSize = parcel.readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> shows;
        if (showsSize < 0) {
            shows = null;
        } else {
            shows = new ArrayList<com.lantatia.tvshowtime.model.RestShow>(showsSize);
            for (int i = 0; (i < showsSize); i++) {
                shows .add(RestShow$$Parcelable.read(parcel, existingIdentityMap));
            }
        }
        restOnboardingShows .shows = shows;
        restOnboardingShows .name = parcel.readString();
        // Also maps the parcel's own id to the object for later back-references in this stream.
        existingIdentityMap.put(identity, restOnboardingShows);
        return restOnboardingShows;
    }

}
