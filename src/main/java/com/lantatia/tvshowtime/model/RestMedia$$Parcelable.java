/*
 * Packs a RestMedia into an Android Parcel and unpacks it again, wrapping the object so it can be
 * passed wherever a Parcelable is accepted. The static write and read share an IdentityCollection
 * that gives each instance a key the first time it is seen, and writeToParcel and CREATOR each
 * start a new one. The six RiffsyMedia fields are handed to RiffsyMedia$$Parcelable on that same
 * collection, tinygif through webm. read must take them in the order write put them out.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestMedia$$Parcelable
    implements Parcelable, ParcelWrapper<RestMedia>
{

    /**
     * createFromParcel builds a fresh IdentityCollection on each call, so keys from one parcel are
     * never matched against another.
     */
    public final static Parcelable.Creator<RestMedia$$Parcelable> CREATOR = new Creator<RestMedia$$Parcelable>() {


        public RestMedia$$Parcelable createFromParcel(Parcel parcel) {
            return new RestMedia$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestMedia$$Parcelable[] newArray(int size) {
            return new RestMedia$$Parcelable[size] ;
        }

    }
    ;
    private RestMedia restMedia$$0;

    public RestMedia$$Parcelable(RestMedia restMedia$$2) {
        restMedia$$0 = restMedia$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int flags) {
        write(restMedia$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The leading int is always a key. An instance the collection already holds is written as that
     * key alone, and its fields are skipped.
     */
    public static void write(RestMedia restMedia$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restMedia$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            // put records the instance before its fields go out, so a later reference to it in
            // this pass becomes just a key.
            parcel$$0 .writeInt(identityMap$$0 .put(restMedia$$1));
            RiffsyMedia$$Parcelable.write(restMedia$$1 .tinygif, parcel$$0, flags$$0, identityMap$$0);
            RiffsyMedia$$Parcelable.write(restMedia$$1 .gif, parcel$$0, flags$$0, identityMap$$0);
            RiffsyMedia$$Parcelable.write(restMedia$$1 .tinywebm, parcel$$0, flags$$0, identityMap$$0);
            RiffsyMedia$$Parcelable.write(restMedia$$1 .nanogif, parcel$$0, flags$$0, identityMap$$0);
            RiffsyMedia$$Parcelable.write(restMedia$$1 .nanowebm, parcel$$0, flags$$0, identityMap$$0);
            RiffsyMedia$$Parcelable.write(restMedia$$1 .webm, parcel$$0, flags$$0, identityMap$$0);
        }
    }

    public static RestMedia read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that exists but is still reserved points at an object that is not yet
            // finished, so this throws instead of returning it.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestMedia) identityMap$$1 .get(identity$$1));
        }
        // The empty RestMedia is placed in the reserved slot before any field is read, so a
        // back-reference met while reading fields resolves to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestMedia restMedia$$3 = new RestMedia();
        identityMap$$1 .put(reservation$$0, restMedia$$3);
        restMedia$$3 .tinygif = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        restMedia$$3 .gif = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        restMedia$$3 .tinywebm = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        restMedia$$3 .nanogif = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        restMedia$$3 .nanowebm = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        restMedia$$3 .webm = RiffsyMedia$$Parcelable.read(parcel$$1, identityMap$$1);
        identityMap$$1 .put(identity$$1, restMedia$$3);
        return restMedia$$3;
    }

    
    public RestMedia getParcel() {
        return restMedia$$0;
    }

}
