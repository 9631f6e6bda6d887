/*
 * Packs a RestNotification into a Parcel and rebuilds it, carrying nullable numbers and flags, a
 * Date, a nested RestImage and a list of RestEntityObject. Each pass shares one
 * IdentityCollection: writeToParcel and CREATOR create it, write registers instances as they are
 * first seen, and read looks up keys to return instances already rebuilt. The nested image travels
 * through RestImage$$Parcelable on that same collection, while the Date and the list elements use
 * Java serialization. read consumes every value in the order write emits it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestNotification$$Parcelable
    implements Parcelable, ParcelWrapper<RestNotification>
{

    /**
     * Each rebuild starts a new IdentityCollection, so keys only match instances from the same
     * parcel.
     */
    public final static Parcelable.Creator<RestNotification$$Parcelable> CREATOR = new Creator<RestNotification$$Parcelable>() {


        public RestNotification$$Parcelable createFromParcel(Parcel parcel) {
            return new RestNotification$$Parcelable(read(parcel, new IdentityCollection()));
        }

        
        public RestNotification$$Parcelable[] newArray(int size) {
            return new RestNotification$$Parcelable[size] ;
        }

    }
    ;
    private RestNotification restNotification$$0;

    public RestNotification$$Parcelable(RestNotification restNotification$$2) {
        restNotification$$0 = restNotification$$2;
    }

    
    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel parcel, int flags) {
        write(restNotification$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A seen instance writes only its key. Otherwise a new key is written, followed by the twelve
     * fields in this fixed order.
     */
    public static void write(RestNotification restNotification$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(restNotification$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restNotification$$1));
            parcel$$0 .writeString(restNotification$$1 .notification_type);
            // min_version may be null: -1 marks null, and otherwise 1 precedes the value, so
            // version 3 writes 1 then 3.
            if (restNotification$$1 .min_version == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restNotification$$1 .min_version);
            }
            // The read flag uses the same marker, followed by 1 for true or 0 for false.
            if (restNotification$$1 .read == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restNotification$$1 .read)?1 :0));
            }
            // The Date goes through Java serialization, and read casts it back to Date.
            parcel$$0 .writeSerializable(restNotification$$1 .notification_date);
            parcel$$0 .writeString(restNotification$$1 .icon);
            parcel$$0 .writeString(restNotification$$1 .html);
            parcel$$0 .writeString(restNotification$$1 .id);
            parcel$$0 .writeString(restNotification$$1 .title);
            parcel$$0 .writeString(restNotification$$1 .badge_name);
            // display_image is written with this same identity map, so it shares the
            // notification's key numbering.
            RestImage$$Parcelable.write(restNotification$$1 .display_image, parcel$$0, flags$$0, identityMap$$0);
            parcel$$0 .writeString(restNotification$$1 .url);
            // -1 marks a null list. Elements go through Java serialization, as in RestCollection.
            if (restNotification$$1 .objects == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(restNotification$$1 .objects.size());
                for (RestEntityObject restEntityObject$$0 : restNotification$$1 .objects) {
                    parcel$$0 .writeSerializable(restEntityObject$$0);
                }
            }
        }
    }

    public static RestNotification read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestNotification) identityMap$$1 .get(identity$$1));
        }
        // The new notification is stored in a reserved slot before its fields are read, so any
        // back-reference met while reading fields resolves to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestNotification restNotification$$3 = new RestNotification();
        identityMap$$1 .put(reservation$$0, restNotification$$3);
        restNotification$$3 .notification_type = parcel$$1 .readString();
        // A negative marker leaves min_version null and skips the second readInt, keeping every
        // later value aligned.
        restNotification$$3 .min_version = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        // After a non-negative marker, 1 becomes true and any other int becomes false.
        restNotification$$3 .read = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restNotification$$3 .notification_date = ((Date) parcel$$1 .readSerializable());
        restNotification$$3 .icon = parcel$$1 .readString();
        restNotification$$3 .html = parcel$$1 .readString();
        restNotification$$3 .id = parcel$$1 .readString();
        restNotification$$3 .title = parcel$$1 .readString();
        restNotification$$3 .badge_name = parcel$$1 .readString();
        restNotification$$3 .display_image = RestImage$$Parcelable.read(parcel$$1, identityMap$$1);
        restNotification$$3 .url = parcel$$1 .readString();
        // A count of -1 restores a null list and 0 restores an empty one. A null objects therefore
        // comes back null, even though the field starts as an empty list.
        int count$$0 = parcel$$1 .readInt();
        ArrayList<RestEntityObject> list$$0 = null;
        if (count$$0 >= 0) {
            list$$0 = new ArrayList<RestEntityObject>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                list$$0 .add(((RestEntityObject) parcel$$1 .readSerializable()));
            }
        }
        restNotification$$3 .objects = list$$0;
        // The finished notification is filed under the key read from the parcel.
        identityMap$$1 .put(identity$$1, restNotification$$3);
        return restNotification$$3;
    }

    
    public RestNotification getParcel() {
        return restNotification$$0;
    }

}
