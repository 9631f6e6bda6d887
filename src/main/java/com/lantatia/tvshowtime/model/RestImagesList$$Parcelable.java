/*
 * Converts a RestImagesList to and from an Android Parcel so it can be passed between components.
 * The static write and read methods handle the poster, banner and fanart lists in that fixed order
 * and pass each element to the matching element wrapper, so read must consume exactly what write
 * produced. One IdentityCollection is passed through every nested call, so an object reached twice
 * is written once and after that only by its integer identity. The instance methods wrap a single
 * object for the Parcelable contract.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestImagesList$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestImagesList>
{

    private com.lantatia.tvshowtime.model.RestImagesList restImagesList$$0;
    /**
     * The platform calls this to rebuild the wrapper. Each call starts a new IdentityCollection,
     * so identities only mean something within one parcel.
     */
    public final static Parcelable.Creator<RestImagesList$$Parcelable> CREATOR = new Creator<RestImagesList$$Parcelable>() {


        @Override
        public RestImagesList$$Parcelable createFromParcel(Parcel parcel) {
            return new RestImagesList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestImagesList$$Parcelable[] newArray(int size) {
            return new RestImagesList$$Parcelable[size] ;
        }

    }
    ;

    public RestImagesList$$Parcelable(com.lantatia.tvshowtime.model.RestImagesList restImagesList) {
        restImagesList$$0 = restImagesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restImagesList$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity first, then for each list a count followed by its elements. For example,
     * two posters, a null banner list and an empty fanart list become identity, 2, poster, poster,
     * -1, 0.
     */
    public static void write(com.lantatia.tvshowtime.model.RestImagesList restImagesList, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(restImagesList);
        // A key other than -1 means this instance is already in the parcel, so only its identity
        // is written. This also stops endless recursion through shared references.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            int newIdentity = identityMap .put(restImagesList);
            parcel .writeInt(newIdentity);
            List<RestImagePoster> posters = restImagesList .posters;
            // A count of -1 marks a null list so that read can tell it apart from an empty list,
            // which is written as 0.
            if (posters == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(posters .size());
                for (RestImagePoster poster : restImagesList .posters) {
                    RestImagePoster$$Parcelable.write(poster, parcel, flags, identityMap);
                }
            }
            List<RestImageBanner> banners = restImagesList .banners;
            if (banners == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(banners .size());
                for (RestImageBanner banner : restImagesList .banners) {
                    RestImageBanner$$Parcelable.write(banner, parcel, flags, identityMap);
                }
            }
            List<RestImageFanart> fanarts = restImagesList .fanarts;
            if (fanarts == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(fanarts .size());
                for (RestImageFanart fanart : restImagesList .fanarts) {
                    RestImageFanart$$Parcelable.write(fanart, parcel, flags, identityMap);
                }
            }
        }
    }

    /**
     * Mirrors write step for step. Reading the lists in any order other than posters, banners,
     * fanarts would misalign every later value.
     */
    public static com.lantatia.tvshowtime.model.RestImagesList read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known identity is either a finished object, which is returned as the same shared
        // instance, or a slot that is still only reserved. A reserved slot means construction
        // looped back on itself.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestImagesList) identityMap .get(identity));
            }
        } else {
            // The instance is stored under the reserved key before any nested read, so an element
            // that points back to this list gets the partly filled object instead of the loop
            // error.
            int reserved = identityMap .reserve();
            com.lantatia.tvshowtime.model.RestImagesList restImagesList = new RestImagesList();
            identityMap .put(reserved, restImagesList);
            ArrayList posters;
            int posterCount = parcel .readInt();
            // Any negative count, such as the -1 written for a null list, restores null rather
            // than an empty list.
            if (posterCount < 0) {
                posters = null;
            } else {
                posters = new ArrayList(posterCount);
                for (int i = 0; i < posterCount; i++) {
                    posters .add(RestImagePoster$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesList .posters = posters;
            List<RestImageBanner> banners;
            int bannerCount = parcel .readInt();
            if (bannerCount < 0) {
                banners = null;
            } else {
                banners = new ArrayList(bannerCount);
                for (int i = 0; i < bannerCount; i++) {
                    banners .add(RestImageBanner$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesList .banners = banners;
            List<RestImageFanart> fanarts;
            int fanartCount = parcel .readInt();
            if (fanartCount < 0) {
                fanarts = null;
            } else {
                fanarts = new ArrayList(fanartCount);
                for (int i = 0; i < fanartCount; i++) {
                    fanarts .add(RestImageFanart$$Parcelable.read(parcel, identityMap));
                }
            }
            restImagesList .fanarts = fanarts;
            // Also records the finished object under the identity read from the parcel, so later
            // references to that identity resolve to it.
            identityMap .put(identity, restImagesList);
            return restImagesList;
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestImagesList getParcel() {
        return restImagesList$$0;
    }

}
