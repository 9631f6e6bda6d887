/*
 * Carries a RestShopSearchTerm through an Android Parcel as an identity key followed by its name
 * string. writeToParcel and createFromParcel start a fresh IdentityCollection and call the static
 * write or read. Other wrappers that already hold a collection for the same parcel can call those
 * static methods directly.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestShopSearchTerm$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShopSearchTerm> {

    /**
     * The wrapped term, returned by getParcel.
     */
    private com.lantatia.tvshowtime.model.RestShopSearchTerm restShopSearchTerm$$0;

    public RestShopSearchTerm$$Parcelable(com.lantatia.tvshowtime.model.RestShopSearchTerm restShopSearchTerm$$2) {
        restShopSearchTerm$$0 = restShopSearchTerm$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(restShopSearchTerm$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestShopSearchTerm restShopSearchTerm$$1, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // A term already written in this parcel is recorded as just its earlier key; otherwise put
        // assigns a new key, which precedes the name.
        int id$$0 = identityMap$$0.getKey(restShopSearchTerm$$1);
        if (id$$0 != -1) {
            parcel$$0.writeInt(id$$0);
        } else {
            id$$0 = identityMap$$0.put(restShopSearchTerm$$1);
            parcel$$0.writeInt(id$$0);
            // writeString accepts a null name, and readString gives null back.
            parcel$$0.writeString(restShopSearchTerm$$1.name);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestShopSearchTerm getParcel() {
        return restShopSearchTerm$$0;
    }

    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable[size];
        }

        @Override
        public com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            return new com.lantatia.tvshowtime.model.RestShopSearchTerm$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    public static com.lantatia.tvshowtime.model.RestShopSearchTerm read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$2.readInt();
        com.lantatia.tvshowtime.model.RestShopSearchTerm restShopSearchTerm$$3;
        // A key seen before returns the earlier term; a reserved key throws
        // ParcelerRuntimeException instead.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestShopSearchTerm) identityMap$$1.get(id$$1);
        } else {
            // The term is placed under a reserved key before reading, then filed under the
            // parcel's key once its name is set.
            int reservation$$0 = identityMap$$1.reserve();
            restShopSearchTerm$$3 = new com.lantatia.tvshowtime.model.RestShopSearchTerm();
            identityMap$$1.put(reservation$$0, restShopSearchTerm$$3);
            restShopSearchTerm$$3.name = parcel$$2.readString();
            identityMap$$1.put(id$$1, restShopSearchTerm$$3);
        }
        return restShopSearchTerm$$3;
    }
}
