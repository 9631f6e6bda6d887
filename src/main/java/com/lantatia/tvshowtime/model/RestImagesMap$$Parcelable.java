/*
 * Converts a RestImagesMap to and from an Android Parcel. It handles three string-keyed maps
 * (posters, banners, fanarts) in that fixed order. Each map is written as a count followed by
 * key-value pairs: the key is written as a string and the value by the matching element wrapper. A
 * shared IdentityCollection lets an object that appears more than once be written in full only the
 * first time. read must consume the parcel in exactly the order write filled it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImagesMap$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImagesMap>
{

    private com.lantatia.tvshowtime.model.RestImagesMap restImagesMap$$0;
    /**
     * Each rebuild starts a new IdentityCollection, so identities from one parcel never resolve
     * against another.
     */
    public final static Parcelable.Creator<RestImagesMap$$Parcelable> CREATOR = new Creator<RestImagesMap$$Parcelable>() {


        @Override
        public RestImagesMap$$Parcelable createFromParcel(Parcel parcel) {
            return new RestImagesMap$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestImagesMap$$Parcelable[] newArray(int size) {
            return new RestImagesMap$$Parcelable[size] ;
        }

    }
    ;

    public RestImagesMap$$Parcelable(com.lantatia.tvshowtime.model.RestImagesMap restImagesMap) {
        restImagesMap$$0 = restImagesMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restImagesMap$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity, then for each map a count and its pairs. For example, a poster map with
     * two entries writes 2, key, poster, key, poster. A null map writes only -1.
     */
    public static void write(final com.lantatia.tvshowtime.model.RestImagesMap restImagesMap, final Parcel parcel, final int flags, final IdentityCollection identityMap) {
        final int identity = identityMap .getKey(restImagesMap);
        // An instance that was already written is emitted only as its identity, which keeps shared
        // objects shared and avoids recursing through cycles.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            final int newIdentity = identityMap .put(restImagesMap);
            parcel .writeInt(newIdentity);
            final HashMap<String, RestImagePoster> posters = restImagesMap .posters;
            if (posters == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(posters .size());
                // Entries follow the HashMap's iteration order. That order does not matter,
                // because read rebuilds the map by key.
                for (final Map.Entry<String, RestImagePoster> entry : restImagesMap .posters.entrySet()) {
                    // Each key goes directly before its value, so read can pair them by reading a
                    // string and then one element.
                    parcel .writeString(entry .getKey());
                    RestImagePoster$$Parcelable.write(entry .getValue(), parcel, flags, identityMap);
                }
            }
            final HashMap<String, RestImageBanner> banners = restImagesMap .banners;
            if (banners == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(banners .size());
                for (final Map.Entry<String, RestImageBanner> entry : restImagesMap .banners.entrySet()) {
                    parcel .writeString(entry .getKey());
                    RestImageBanner$$Parcelable.write(entry .getValue(), parcel, flags, identityMap);
                }
            }
            final HashMap<String, RestImageFanart> fanarts = restImagesMap .fanarts;
            if (fanarts == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(fanarts .size());
                for (final Map.Entry<String, RestImageFanart> entry : restImagesMap .fanarts.entrySet()) {
                    parcel .writeString(entry .getKey());
                    RestImageFanart$$Parcelable.write(entry .getValue(), parcel, flags, identityMap);
                }
            }
        }
    }

    /**
     * Reads fields in exactly the order write produced them. A known identity returns the existing
     * instance, and a still-reserved identity means the object graph looped during construction.
     */
    public static com.lantatia.tvshowtime.model.RestImagesMap read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestImagesMap) identityMap .get(identity));
            }
        } else {
            // The new instance is registered under the reserved key before its maps are read, so
            // nested values that refer back to it get this object.
            final int reserved = identityMap .reserve();
            final com.lantatia.tvshowtime.model.RestImagesMap restImagesMap = new RestImagesMap();
            identityMap .put(reserved, restImagesMap);
            HashMap<String, RestImagePoster> posters;
            final int posterCount = parcel .readInt();
            // A negative count, written for a null map, restores null instead of an empty map.
            if (posterCount < 0) {
                posters = null;
            } else {
                // The map is presized by MapsUtil from the entry count, so it does not need to
                // grow while being filled.
                posters = new HashMap((MapsUtil .initialHashMapCapacity(posterCount)));
                for (int i = 0; i < posterCount; i++) {
                    final String key = parcel .readString();
                    posters .put(key, RestImagePoster$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesMap .posters = posters;
            HashMap<String, RestImageBanner> banners;
            final int bannerCount = parcel .readInt();
            if (bannerCount < 0) {
                banners = null;
            } else {
                banners = new HashMap((MapsUtil .initialHashMapCapacity(bannerCount)));
                for (int i = 0; i < bannerCount; i++) {
                    final String key = parcel .readString();
                    banners .put(key, RestImageBanner$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesMap .banners = banners;
            HashMap<String, RestImageFanart> fanarts;
            final int fanartCount = parcel .readInt();
            if (fanartCount < 0) {
                fanarts = null;
            } else {
                fanarts = new HashMap((MapsUtil .initialHashMapCapacity(fanartCount)));
                for (int i = 0; i < fanartCount; i++) {
                    final String key = parcel .readString();
                    fanarts .put(key, RestImageFanart$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesMap .fanarts = fanarts;
            // Registers the completed object under the parcel's identity for later
            // back-references.
            identityMap .put(identity, restImagesMap);
            return restImagesMap;
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestImagesMap getParcel() {
        return restImagesMap$$0;
    }

}
