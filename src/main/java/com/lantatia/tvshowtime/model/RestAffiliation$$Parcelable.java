/*
 * Converts a RestAffiliation to and from an Android Parcel through Parceler's wrapper contract.
 * writeToParcel and CREATOR start a fresh IdentityCollection. The static write and read then walk
 * the fields in one fixed order and hand the same map to the RestAppLinks, RestStoreLinks and
 * RestImage converters for nested values. An object already seen in the same parcel is written as
 * a key only and restored as the same instance.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAffiliation$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestAffiliation>
{

    private com.lantatia.tvshowtime.model.RestAffiliation restAffiliation$$0;
    /**
     * Android finds this static field by name; createFromParcel decodes a whole affiliation,
     * including its nested links and logo, before wrapping it.
     */
    public final static Creator<RestAffiliation$$Parcelable> CREATOR = new Creator<RestAffiliation$$Parcelable>() {


        @Override
        public RestAffiliation$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RestAffiliation$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public RestAffiliation$$Parcelable[] newArray(int size) {
            return new RestAffiliation$$Parcelable[size] ;
        }

    }
    ;

    public RestAffiliation$$Parcelable(com.lantatia.tvshowtime.model.RestAffiliation restAffiliation$$2) {
        restAffiliation$$0 = restAffiliation$$2;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestAffiliation getParcel() {
        return restAffiliation$$0;
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // The map is new for each top-level write, so shared objects are recognised only within
        // this one parcel.
        write(restAffiliation$$0, (parcel), flags, (new IdentityCollection()));
    }

    /**
     * Reads the key first; when the key is new, the field stream follows in the order write
     * produced it.
     */
    public static com.lantatia.tvshowtime.model.RestAffiliation read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int key$$2;
        key$$2 = (parcel.readInt());
        // A finished key returns the stored instance and reads nothing more, while a key still
        // reserved means the object is referenced from inside itself during its own read.
        if (identityMap.containsKey(key$$2)) {
            if (identityMap.isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestAffiliation) identityMap.get(key$$2);
        }
        com.lantatia.tvshowtime.model.RestAffiliation restAffiliation$$1;
        int key$$0;
        int int$$0;
        key$$0 = (identityMap.reserve());
        restAffiliation$$1 = (new com.lantatia.tvshowtime.model.RestAffiliation());
        // Registering the instance under a reserved key before the nested reads lets later
        // references in this parcel reach it.
        identityMap.put(key$$0, restAffiliation$$1);
        restAffiliation$$1 .image = (parcel.readString());
        restAffiliation$$1 .link = (parcel.readString());
        restAffiliation$$1 .external_id = (parcel.readString());
        restAffiliation$$1 .type = (parcel.readString());
        restAffiliation$$1 .app_links = (com.lantatia.tvshowtime.model.RestAppLinks$$Parcelable.read(parcel, identityMap));
        restAffiliation$$1 .country_code = (parcel.readString());
        restAffiliation$$1 .store_links = (com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable.read(parcel, identityMap));
        restAffiliation$$1 .bg_color = (parcel.readString());
        restAffiliation$$1 .service = (parcel.readString());
        // price is prefixed by a marker int: a negative marker means null and no float follows. So
        // -1 gives null, while 1 then 2.5 gives 2.5.
        int$$0 = (parcel.readInt());
        restAffiliation$$1 .price =  ((int$$0 < 0) ? null : (parcel.readFloat())) ;
        restAffiliation$$1 .name = (parcel.readString());
        restAffiliation$$1 .logo = (com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel, identityMap));
        restAffiliation$$1 .currency = (parcel.readString());
        restAffiliation$$1 .category = (parcel.readString());
        // The object is stored again under the parcel's own key, so repeated occurrences of that
        // key resolve to it.
        identityMap.put(key$$2, restAffiliation$$1);
        return restAffiliation$$1;
    }

    public static void write(com.lantatia.tvshowtime.model.RestAffiliation restAffiliation$$3, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key$$3;
        key$$3 = (identityMap.getKey(restAffiliation$$3));
        // An affiliation already written in this parcel is emitted as its key alone.
        if ((key$$3)!=(-1)) {
            parcel.writeInt(key$$3);
        } else {
            parcel.writeInt((identityMap.put(restAffiliation$$3)));
            parcel.writeString(((String) restAffiliation$$3 .image));
            parcel.writeString(((String) restAffiliation$$3 .link));
            parcel.writeString(((String) restAffiliation$$3 .external_id));
            parcel.writeString(((String) restAffiliation$$3 .type));
            com.lantatia.tvshowtime.model.RestAppLinks$$Parcelable.write(((com.lantatia.tvshowtime.model.RestAppLinks) restAffiliation$$3 .app_links), parcel, flags, identityMap);
            parcel.writeString(((String) restAffiliation$$3 .country_code));
            com.lantatia.tvshowtime.model.RestStoreLinks$$Parcelable.write(((com.lantatia.tvshowtime.model.RestStoreLinks) restAffiliation$$3 .store_links), parcel, flags, identityMap);
            parcel.writeString(((String) restAffiliation$$3 .bg_color));
            parcel.writeString(((String) restAffiliation$$3 .service));
            // A null price is the single int -1, otherwise 1 then the float, which keeps a price
            // of 0 distinct from no price.
            if ((((Float) restAffiliation$$3 .price)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(((Float)restAffiliation$$3 .price));
            }
            parcel.writeString(((String) restAffiliation$$3 .name));
            com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(((com.lantatia.tvshowtime.model.RestImage) restAffiliation$$3 .logo), parcel, flags, identityMap);
            parcel.writeString(((String) restAffiliation$$3 .currency));
            parcel.writeString(((String) restAffiliation$$3 .category));
        }
    }

}
