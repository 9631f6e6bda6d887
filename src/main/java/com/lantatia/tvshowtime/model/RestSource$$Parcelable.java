/*
 * Converts a RestSource to and from an Android Parcel so it can be passed between components.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to
 * the static write and read methods. Both methods must handle the fields in the same order:
 * logo_url, name, verified, url. Each object is preceded by an integer key, so an instance seen
 * twice in one pass is written once and read back as the same object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestSource$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestSource>
{

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel returns it.
     */
    private com.lantatia.tvshowtime.model.RestSource restSource$$0;

    public RestSource$$Parcelable(com.lantatia.tvshowtime.model.RestSource restSource$$2) {
        restSource$$0 = restSource$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        RestSource$$Parcelable.write(restSource$$0, parcel$$0, flags, (new IdentityCollection()));
    }

    /**
     * Writes the identity key first. If this exact instance was already written in the current
     * pass, only its key goes out and its fields are skipped. Other wrappers call this directly,
     * passing their shared collection, so one instance nested in several places is stored once.
     */
    public static void write(com.lantatia.tvshowtime.model.RestSource object$$0, Parcel parcel$$1, int flags$$0, IdentityCollection identitycollection$$0) {
        int key$$0 = identitycollection$$0 .getKey(object$$0);
        // getKey returns -1 for an instance not yet seen, so any other value is a back-reference.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
            return ;
        }
        parcel$$1 .writeInt(identitycollection$$0 .put(object$$0));
        parcel$$1 .writeString(object$$0 .logo_url);
        parcel$$1 .writeString(object$$0 .name);
        // The nullable Boolean takes one or two ints: -1 alone for null, or 1 followed by 1 or 0.
        // For example, false is written as 1, 0.
        if (object$$0 .verified == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(((object$$0 .verified) ? 1 : 0));
        }
        parcel$$1 .writeString(object$$0 .url);
    }

    public int describeContents() {
        return  0;
    }

    public com.lantatia.tvshowtime.model.RestSource getParcel() {
        return restSource$$0;
    }

    public final static Parcelable.Creator<com.lantatia.tvshowtime.model.RestSource$$Parcelable> CREATOR = new Parcelable.Creator<com.lantatia.tvshowtime.model.RestSource$$Parcelable>() {


        public com.lantatia.tvshowtime.model.RestSource$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.lantatia.tvshowtime.model.RestSource$$Parcelable(RestSource$$Parcelable.read(parcel$$2, (new IdentityCollection())));
        }

        public com.lantatia.tvshowtime.model.RestSource$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestSource$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reads one key and either resolves it to an instance already built in this pass or reads a
     * new one. The reads must stay in the same order as the writes in write, or every later field
     * is misread.
     */
    public static com.lantatia.tvshowtime.model.RestSource read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
        com.lantatia.tvshowtime.model.RestSource restsource;
        int key$$1 = parcel$$3 .readInt();
        if (identitycollection$$1 .containsKey(key$$1)) {
            // A reserved key belongs to an instance that is still being filled in, so reaching it
            // again means a cycle this reader cannot resolve.
            if (identitycollection$$1 .isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            restsource = ((com.lantatia.tvshowtime.model.RestSource) identitycollection$$1 .get(key$$1));
        } else {
            // The new instance is registered under a reserved id before its fields are read, so a
            // nested read that refers back to it can be detected.
            int nextId$$0 = identitycollection$$1 .reserve();
            com.lantatia.tvshowtime.model.RestSource restsource$$0 = new com.lantatia.tvshowtime.model.RestSource();
            identitycollection$$1 .put(nextId$$0, restsource$$0);
            restsource$$0 .logo_url = parcel$$3 .readString();
            restsource$$0 .name = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            // A negative marker means null. Otherwise the next int is read, and only 1 maps to
            // true.
            restsource$$0 .verified = ((int$$0 < 0) ? null : ((parcel$$3 .readInt() == 1) ? true : false));
            restsource$$0 .url = parcel$$3 .readString();
            restsource = restsource$$0;
            // Also stores the object under the key read from the parcel, so later back-references
            // with that key return this same instance.
            identitycollection$$1 .put(key$$1, restsource);
        }
        return restsource;
    }

}
