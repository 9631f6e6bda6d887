/*
 * Carries a RestGif through an Android Parcel. For a GIF new to the parcel, write sends an
 * identity key and then its preview, nullable width, primitive id, type, url, nullable height,
 * tags list and media list. read rebuilds them in the same order. The media entries go through
 * RestMedia$$Parcelable with the same IdentityCollection, so a media object shared by several GIFs
 * in one parcel is written once and later only by key.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestGif. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestGif$$Parcelable
    implements Parcelable, ParcelWrapper<RestGif>
{

    public final static Parcelable.Creator<RestGif$$Parcelable> CREATOR = new Creator<RestGif$$Parcelable>() {


        public RestGif$$Parcelable createFromParcel(Parcel parcel) {
            // Each read starts an empty IdentityCollection, so keys only match inside one parcel.
            return new RestGif$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestGif$$Parcelable[] newArray(int size) {
            return new RestGif$$Parcelable[size] ;
        }

    }
    ;
    private RestGif restGif$$0;

    public RestGif$$Parcelable(RestGif restGif$$2) {
        restGif$$0 = restGif$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restGif$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestGif restGif$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // A result of -1 from getKey marks a GIF new to this parcel: put gives it a key, which is
        // written ahead of its fields. A GIF seen before is written as its key alone.
        int identity$$0 = identityMap$$0 .getKey(restGif$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restGif$$1));
            parcel$$0 .writeString(restGif$$1 .preview);
            if (restGif$$1 .width == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restGif$$1 .width);
            }
            // id is a primitive int and goes out with no null flag, unlike width and height.
            parcel$$0 .writeInt(restGif$$1 .id);
            parcel$$0 .writeString(restGif$$1 .type);
            parcel$$0 .writeString(restGif$$1 .url);
            if (restGif$$1 .height == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restGif$$1 .height);
            }
            // Each list writes its size first, with -1 standing for null: two tags give 2 and then
            // two strings, and an empty list gives 0 and nothing more.
            if (restGif$$1 .tags == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restGif$$1 .tags .size());
                for (String item$$1 : restGif$$1 .tags) {
                    parcel$$0 .writeString(item$$1);
                }
            }
            if (restGif$$1 .media == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restGif$$1 .media .size());
                for (RestMedia item$$5 : restGif$$1 .media) {
                    RestMedia$$Parcelable.write(item$$5, parcel$$0, flags$$0, identityMap$$0);
                }
            }
        }
    }

    public static RestGif read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestGif) identityMap$$1 .get(identity$$1));
        }
        int reservation$$0 = identityMap$$1 .reserve();
        // The selected flag is not part of the parcel, so a GIF read back starts unselected. The
        // GIF is put under a reserved key before its fields are read, and the final put maps the
        // key from the parcel to it.
        RestGif restGif$$3 = new RestGif();
        identityMap$$1 .put(reservation$$0, restGif$$3);
        restGif$$3 .preview = parcel$$1 .readString();
        restGif$$3 .width = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restGif$$3 .id = parcel$$1 .readInt();
        restGif$$3 .type = parcel$$1 .readString();
        restGif$$3 .url = parcel$$1 .readString();
        restGif$$3 .height = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        int int$$2 = parcel$$1 .readInt();
        java.util.ArrayList<String> list$$3;
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<String>(int$$2);
            for (int int$$4 = 0; (int$$4<int$$2); int$$4 ++) {
                list$$3 .add(parcel$$1 .readString());
            }
        }
        restGif$$3 .tags = list$$3;
        int int$$6 = parcel$$1 .readInt();
        java.util.ArrayList<RestMedia> list$$7;
        if (int$$6 < 0) {
            list$$7 = null;
        } else {
            list$$7 = new java.util.ArrayList<RestMedia>(int$$6);
            // Each RestMedia is read with the same collection, so one already read earlier in this
            // parcel comes back as that same instance.
            for (int int$$8 = 0; (int$$8<int$$6); int$$8 ++) {
                list$$7 .add(RestMedia$$Parcelable.read(parcel$$1, identityMap$$1));
            }
        }
        restGif$$3 .media = list$$7;
        identityMap$$1 .put(identity$$1, restGif$$3);
        return restGif$$3;
    }


    public RestGif getParcel() {
        return restGif$$0;
    }

}
