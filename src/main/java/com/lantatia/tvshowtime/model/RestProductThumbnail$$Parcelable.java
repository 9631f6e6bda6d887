/*
 * Moves a RestProductThumbnail into Parcel data and back: its image goes through the RestImage
 * helper, its option list item by item through the RestProductOption helper, then its id. The
 * static write and read share one IdentityCollection per parcel, started by writeToParcel or
 * createFromParcel. That way repeated objects are written once and come back as one instance. read
 * mirrors write's order exactly: image, option list, id.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestProductThumbnail$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestProductThumbnail> {

    private com.lantatia.tvshowtime.model.RestProductThumbnail restProductThumbnail$$0;

    public RestProductThumbnail$$Parcelable(com.lantatia.tvshowtime.model.RestProductThumbnail restProductThumbnail$$2) {
        restProductThumbnail$$0 = restProductThumbnail$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(restProductThumbnail$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestProductThumbnail restProductThumbnail$$1, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // Looks the thumbnail up among objects already written; -1 means it is new and its full
        // contents follow the key.
        int id$$0 = identityMap$$0.getKey(restProductThumbnail$$1);
        if (id$$0 != -1) {
            parcel$$0.writeInt(id$$0);
        } else {
            id$$0 = identityMap$$0.put(restProductThumbnail$$1);
            parcel$$0.writeInt(id$$0);
            com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(restProductThumbnail$$1.image, parcel$$0, flags, identityMap$$0);
            // A null list writes -1, while a list writes its size and then each option, so an
            // empty list writes 0 and survives as an empty list rather than null.
            if (restProductThumbnail$$1.options == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(restProductThumbnail$$1.options.size());
                for (com.lantatia.tvshowtime.model.RestProductOption restProductOption$$0 : restProductThumbnail$$1.options) {
                    com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.write(restProductOption$$0, parcel$$0, flags, identityMap$$0);
                }
            }
            // id comes last in the record, after the options, and read takes it in that same
            // position.
            parcel$$0.writeInt(restProductThumbnail$$1.id);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestProductThumbnail getParcel() {
        return restProductThumbnail$$0;
    }

    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable[size];
        }

        @Override
        public com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            return new com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.lantatia.tvshowtime.model.RestProductThumbnail read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$2.readInt();
        com.lantatia.tvshowtime.model.RestProductThumbnail restProductThumbnail$$3;
        // A known key returns the thumbnail built earlier from this parcel without reading
        // further; if the key is marked reserved, ParcelerRuntimeException is thrown instead.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestProductThumbnail) identityMap$$1.get(id$$1);
        } else {
            // Reserves a slot and stores the empty thumbnail there before nested objects are read,
            // so option entries that point back to this thumbnail get this instance.
            int reservation$$0 = identityMap$$1.reserve();
            restProductThumbnail$$3 = new com.lantatia.tvshowtime.model.RestProductThumbnail();
            identityMap$$1.put(reservation$$0, restProductThumbnail$$3);
            restProductThumbnail$$3.image = com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel$$2, identityMap$$1);
            // Size marker: a negative value gives a null list, while 3 reads exactly three options
            // into an ArrayList presized to 3.
            int int$$0 = parcel$$2.readInt();
            java.util.List list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    com.lantatia.tvshowtime.model.RestProductOption value = com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.read(parcel$$2, identityMap$$1);
                    list$$0.add(value);
                }
            }
            restProductThumbnail$$3.options = list$$0;
            restProductThumbnail$$3.id = parcel$$2.readInt();
            // Files the completed thumbnail under the parcel's key for later back-references.
            identityMap$$1.put(id$$1, restProductThumbnail$$3);
        }
        return restProductThumbnail$$3;
    }
}
