/*
 * Packs a RestMeme into a Parcel and rebuilds it. After an identity key, write sends four URL
 * strings, width, medium_url, type, url and finally height. read consumes them in exactly that
 * sequence, so moving one field on either side shifts every value after it. writeToParcel and
 * CREATOR each open a new IdentityCollection, so a repeated instance is shared only within one
 * parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestMeme$$Parcelable
    implements Parcelable, ParcelWrapper<RestMeme>
{

    public final static Parcelable.Creator<RestMeme$$Parcelable> CREATOR = new Creator<RestMeme$$Parcelable>() {


        public RestMeme$$Parcelable createFromParcel(Parcel parcel) {
            return new RestMeme$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestMeme$$Parcelable[] newArray(int size) {
            return new RestMeme$$Parcelable[size] ;
        }

    }
    ;
    private RestMeme restMeme$$0;

    public RestMeme$$Parcelable(RestMeme restMeme$$2) {
        restMeme$$0 = restMeme$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(restMeme$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    /**
     * An instance the collection already knows is written as its key only. Otherwise put assigns a
     * new key, and the fields follow.
     */
    public static void write(RestMeme restMeme$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restMeme$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restMeme$$1));
            parcel$$0 .writeString(restMeme$$1 .clean_version_medium_url);
            parcel$$0 .writeString(restMeme$$1 .clean_version_small_url);
            parcel$$0 .writeString(restMeme$$1 .small_url);
            parcel$$0 .writeString(restMeme$$1 .clean_version_url);
            // width is a Float that may be null, so it is preceded by a marker. A width of 320
            // writes 1 then 320.0, while null writes just -1 and no float.
            if (restMeme$$1 .width == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restMeme$$1 .width);
            }
            parcel$$0 .writeString(restMeme$$1 .medium_url);
            parcel$$0 .writeString(restMeme$$1 .type);
            parcel$$0 .writeString(restMeme$$1 .url);
            // height repeats the marker scheme used for width.
            if (restMeme$$1 .height == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeFloat(restMeme$$1 .height);
            }
        }
    }

    /**
     * A filled key returns the earlier instance. A reserved key throws, because that instance is
     * still being read.
     */
    public static RestMeme read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestMeme) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestMeme restMeme$$3 = new RestMeme();
        identityMap$$1 .put(reservation$$0, restMeme$$3);
        restMeme$$3 .clean_version_medium_url = parcel$$1 .readString();
        restMeme$$3 .clean_version_small_url = parcel$$1 .readString();
        restMeme$$3 .small_url = parcel$$1 .readString();
        restMeme$$3 .clean_version_url = parcel$$1 .readString();
        // The marker is read first and the float only when the marker is not negative, which keeps
        // the strings after width aligned with what write produced.
        restMeme$$3 .width = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        restMeme$$3 .medium_url = parcel$$1 .readString();
        restMeme$$3 .type = parcel$$1 .readString();
        restMeme$$3 .url = parcel$$1 .readString();
        restMeme$$3 .height = parcel$$1 .readInt() < 0?null:parcel$$1 .readFloat();
        identityMap$$1 .put(identity$$1, restMeme$$3);
        return restMeme$$3;
    }

    
    public RestMeme getParcel() {
        return restMeme$$0;
    }

}
