/*
 * Packs a RestShopSearchResults into an Android Parcel as its total count and its list of
 * products, and unpacks it in the same order. Each product goes through the RestProduct helper.
 * One fresh IdentityCollection per parcel is shared by the static write and read and passed to
 * every product, so a product that appears more than once comes back as one shared instance.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestShopSearchResults$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestShopSearchResults> {

    /**
     * Holds the results given to the constructor or rebuilt by createFromParcel; getParcel returns
     * it as is.
     */
    private com.lantatia.tvshowtime.model.RestShopSearchResults restShopSearchResults$$0;

    public RestShopSearchResults$$Parcelable(com.lantatia.tvshowtime.model.RestShopSearchResults restShopSearchResults$$2) {
        restShopSearchResults$$0 = restShopSearchResults$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(restShopSearchResults$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestShopSearchResults restShopSearchResults$$1, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        int id$$0 = identityMap$$0.getKey(restShopSearchResults$$1);
        if (id$$0 != -1) {
            parcel$$0.writeInt(id$$0);
        } else {
            id$$0 = identityMap$$0.put(restShopSearchResults$$1);
            parcel$$0.writeInt(id$$0);
            // nb_results carries a presence marker: 25 results write 1 then 25, and null writes -1
            // alone.
            if (restShopSearchResults$$1.nb_results == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(restShopSearchResults$$1.nb_results);
            }
            // The list writes its size, or -1 for null, then hands each product to the RestProduct
            // helper with the same identity map.
            if (restShopSearchResults$$1.results == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(restShopSearchResults$$1.results.size());
                for (com.lantatia.tvshowtime.model.RestProduct restProduct$$0 : restShopSearchResults$$1.results) {
                    com.lantatia.tvshowtime.model.RestProduct$$Parcelable.write(restProduct$$0, parcel$$0, flags, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestShopSearchResults getParcel() {
        return restShopSearchResults$$0;
    }

    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable[size];
        }

        @Override
        public com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            return new com.lantatia.tvshowtime.model.RestShopSearchResults$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.lantatia.tvshowtime.model.RestShopSearchResults read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$2.readInt();
        com.lantatia.tvshowtime.model.RestShopSearchResults restShopSearchResults$$3;
        // For a key already seen, the earlier results object is returned with no further reads.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestShopSearchResults) identityMap$$1.get(id$$1);
        } else {
            // Registers the empty object under a reserved key before products are read, so any
            // nested reference back to it resolves here.
            int reservation$$0 = identityMap$$1.reserve();
            restShopSearchResults$$3 = new com.lantatia.tvshowtime.model.RestShopSearchResults();
            identityMap$$1.put(reservation$$0, restShopSearchResults$$3);
            int int$$0 = parcel$$2.readInt();
            // The count is read before the list, matching write; a negative marker means null.
            restShopSearchResults$$3.nb_results = int$$0 < 0 ? null : parcel$$2.readInt();
            java.util.List list$$0;
            int int$$1 = parcel$$2.readInt();
            if (int$$1 < 0) {
                list$$0 = null;
            } else {
                // With a size of 2 the loop reads exactly two product records into a list presized
                // to 2; a size of 0 gives an empty list, not null.
                list$$0 = new java.util.ArrayList(int$$1);
                for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                    com.lantatia.tvshowtime.model.RestProduct value = com.lantatia.tvshowtime.model.RestProduct$$Parcelable.read(parcel$$2, identityMap$$1);
                    list$$0.add(value);
                }
            }
            restShopSearchResults$$3.results = list$$0;
            // Makes the finished results reachable by the key read at the start.
            identityMap$$1.put(id$$1, restShopSearchResults$$3);
        }
        return restShopSearchResults$$3;
    }
}
