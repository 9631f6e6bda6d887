/*
 * Wraps a RestShowCompatibilityReason for passing through an Android Parcel. The static write
 * emits an identity int, a nullable Integer, several strings and a string list in a fixed order,
 * and read must consume exactly that sequence. An IdentityCollection, fresh for each top-level
 * write or createFromParcel, turns a repeated instance into a bare id and returns the same object
 * for it on read.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestShowCompatibilityReason$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShowCompatibilityReason> {

    private com.lantatia.tvshowtime.model.RestShowCompatibilityReason restShowCompatibilityReason$$0;

    public RestShowCompatibilityReason$$Parcelable(com.lantatia.tvshowtime.model.RestShowCompatibilityReason restShowCompatibilityReason$$2) {
        restShowCompatibilityReason$$0 = restShowCompatibilityReason$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$8, int flags) {
        // The map is new per call, so identity sharing spans only this write.
        com.lantatia.tvshowtime.model.RestShowCompatibilityReason$$Parcelable.write(restShowCompatibilityReason$$0, parcel$$8, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestShowCompatibilityReason restShowCompatibilityReason$$1, Parcel parcel$$9, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an unseen instance. A seen one is written as its id alone.
        int identity$$0 = identityMap$$0.getKey(restShowCompatibilityReason$$1);
        if (identity$$0 != -1) {
            parcel$$9.writeInt(identity$$0);
        } else {
            // Registering before the fields makes any later reference to this instance within the
            // pass a bare id.
            parcel$$9.writeInt(identityMap$$0.put(restShowCompatibilityReason$$1));
            // border_width uses a marker: -1 for null, or 1 then the value. For example, width 2
            // writes 1, 2.
            if (restShowCompatibilityReason$$1.border_width == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(1);
                parcel$$9.writeInt(restShowCompatibilityReason$$1.border_width);
            }
            // Strings are written directly, and a null string reads back as null.
            parcel$$9.writeString(restShowCompatibilityReason$$1.subtitle);
            parcel$$9.writeString(restShowCompatibilityReason$$1.detail_image_type);
            // The list is written as -1 for null, or its size followed by each string. Two URLs
            // "a" and "b" write 2, "a", "b", and an empty list writes 0.
            if (restShowCompatibilityReason$$1.image_urls == null) {
                parcel$$9.writeInt(-1);
            } else {
                parcel$$9.writeInt(restShowCompatibilityReason$$1.image_urls.size());
                for (String string : restShowCompatibilityReason$$1.image_urls) {
                    parcel$$9.writeString(string);
                }
            }
            // The fields after the list must stay in this order, because read consumes them
            // positionally.
            parcel$$9.writeString(restShowCompatibilityReason$$1.border_color);
            parcel$$9.writeString(restShowCompatibilityReason$$1.title);
        }
    }

    public com.lantatia.tvshowtime.model.RestShowCompatibilityReason getParcel() {
        return restShowCompatibilityReason$$0;
    }

    public static final Parcelable.Creator<RestShowCompatibilityReason$$Parcelable> CREATOR = new Parcelable.Creator<RestShowCompatibilityReason$$Parcelable>() {


        public RestShowCompatibilityReason$$Parcelable createFromParcel(Parcel parcel$$10) {
            return new RestShowCompatibilityReason$$Parcelable(read(parcel$$10, new IdentityCollection()));
        }

        public RestShowCompatibilityReason$$Parcelable[] newArray(int size) {
            return new RestShowCompatibilityReason$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestShowCompatibilityReason read(Parcel parcel$$11, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$11.readInt();
        // A known id is a back-reference. If it is still reserved, the object is under
        // construction, and the loop is reported.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestShowCompatibilityReason)identityMap$$1.get(identity$$1));
        }
        // The instance is held under a reserved key while its fields are read.
        int key$$4 = identityMap$$1.reserve();
        com.lantatia.tvshowtime.model.RestShowCompatibilityReason restShowCompatibilityReason$$3 = new com.lantatia.tvshowtime.model.RestShowCompatibilityReason();
        identityMap$$1.put(key$$4, restShowCompatibilityReason$$3);
        // Reads the marker, then the width only when the marker is non-negative, matching the
        // write.
        restShowCompatibilityReason$$3.border_width = ((parcel$$11.readInt()) < 0
                ? null
                : parcel$$11.readInt());
        restShowCompatibilityReason$$3.subtitle = parcel$$11.readString();
        restShowCompatibilityReason$$3.detail_image_type = parcel$$11.readString();
        // A negative count restores null. A count of 0 gives an empty ArrayList, so null and empty
        // stay distinct.
        int count$$2 = parcel$$11.readInt();
        List<String> list$$1;
        if (count$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<String>();
            // Exactly count strings are consumed here; reading more or fewer would shift
            // border_color and title.
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                String string = parcel$$11.readString();
                {
                    list$$1.add(string);
                }
            }
        }
        restShowCompatibilityReason$$3.image_urls = list$$1;
        restShowCompatibilityReason$$3.border_color = parcel$$11.readString();
        restShowCompatibilityReason$$3.title = parcel$$11.readString();
        // The completed object is published under its stream id.
        identityMap$$1.put(identity$$1, restShowCompatibilityReason$$3);
        return restShowCompatibilityReason$$3;
    }

}
