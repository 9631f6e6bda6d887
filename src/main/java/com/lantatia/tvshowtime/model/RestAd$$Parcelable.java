/*
 * Converts a RestAd to and from an Android Parcel through the Parceler library's wrapper contract.
 * writeToParcel and CREATOR.createFromParcel are the entry points. Each starts a fresh
 * IdentityCollection and passes it to the static write or read, which hand it on to the RestImage,
 * RestComment and RestLike converters for nested values. The collection maps objects to integer
 * keys, so an instance met twice in one tree is written once and restored as one shared object.
 * The parcel carries no field names, so write and read must visit the fields in the same order
 * with the same null markers.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestAd$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestAd>
{

    /**
     * The wrapped model, which may be null; getParcel hands it back after unparcelling.
     */
    private com.lantatia.tvshowtime.model.RestAd restAd$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper; createFromParcel decodes the
     * whole RestAd graph before wrapping it.
     */
    public final static Creator<RestAd$$Parcelable> CREATOR = new Creator<RestAd$$Parcelable>() {


        @Override
        public RestAd$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RestAd$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public RestAd$$Parcelable[] newArray(int size) {
            return new RestAd$$Parcelable[size] ;
        }

    }
    ;

    public RestAd$$Parcelable(com.lantatia.tvshowtime.model.RestAd restAd$$2) {
        restAd$$0 = restAd$$2;
    }

    @Override
    public com.lantatia.tvshowtime.model.RestAd getParcel() {
        return restAd$$0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new identity map for each top-level write means shared objects are recognised only
        // within this one parcelling call.
        write(restAd$$0, (parcel), flags, (new IdentityCollection()));
    }

    /**
     * Reads one RestAd as write produced it, sharing identityMap with every nested read. The first
     * int is the object's key, and the field stream follows only when that key is new.
     */
    public static com.lantatia.tvshowtime.model.RestAd read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int key$$2;
        key$$2 = (parcel.readInt());
        // A known key means the object was already read earlier in this parcel, so the stored
        // instance is returned and no fields are consumed.
        if (identityMap.containsKey(key$$2)) {
            // A key that is only reserved belongs to an object whose fields are still being read
            // further up the stack, so the graph loops back into an unfinished object.
            if (identityMap.isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestAd) identityMap.get(key$$2);
        }
        com.lantatia.tvshowtime.model.RestAd restAd$$1;
        int key$$0;
        int int$$0;
        int int$$1;
        // The new instance is registered under a reserved key before any nested read, so a nested
        // value that refers back to this ad can find it.
        key$$0 = (identityMap.reserve());
        restAd$$1 = (new com.lantatia.tvshowtime.model.RestAd());
        identityMap.put(key$$0, restAd$$1);
        restAd$$1 .header_image = (parcel.readString());
        restAd$$1 .date = (parcel.readString());
        restAd$$1 .image = (com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel, identityMap));
        // Boxed values carry a marker int first: a negative marker means null and no value
        // follows, otherwise the next int holds the value, with 1 meaning true. The ints -1
        // restore null, while 1 then 0 restore Boolean.FALSE.
        int$$0 = (parcel.readInt());
        restAd$$1 .internal =  ((int$$0 < 0) ? null : ((((parcel.readInt())==1)) ? Boolean.TRUE: Boolean.FALSE)) ;
        restAd$$1 .header_title = (parcel.readString());
        restAd$$1 .data = (parcel.readString());
        restAd$$1 .button_type = (parcel.readString());
        restAd$$1 .description = (parcel.readString());
        restAd$$1 .title = (parcel.readString());
        restAd$$1 .url = (parcel.readString());
        restAd$$1 .button_color = (parcel.readString());
        restAd$$1 .share_url = (parcel.readString());
        restAd$$1 .button_image = (parcel.readString());
        restAd$$1 .comment = (parcel.readString());
        restAd$$1 .id = (parcel.readString());
        restAd$$1 .button_title = (parcel.readString());
        restAd$$1 .header_subtitle = (parcel.readString());
        int$$1 = (parcel.readInt());
        restAd$$1 .nb_comments =  ((int$$1 < 0) ? null : (parcel.readInt())) ;
        int int$$2 = (parcel.readInt());
        restAd$$1 .nb_likes =  ((int$$2 < 0) ? null : (parcel.readInt())) ;
        int int$$3 = (parcel.readInt());
        // A list is prefixed by its size, or by -1 for null; a size of 0 gives an empty list
        // rather than null.
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$0 =  ((int$$3 < 0) ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>(int$$3)) ;
        boolean bool$$0 = (list$$0 == null);
        if (!bool$$0) {
            // The loop runs from 0 to size - 1 inclusive: a size of 3 gives a count of 2 and reads
            // indexes 0, 1 and 2, while a size of 0 gives -1 and reads nothing.
            int count$$18 = (int$$3) -(1);
            for (int i$$18 = 0; (i$$18)<=(count$$18); i$$18 += 1) {
                list$$0 .add((com.lantatia.tvshowtime.model.RestComment$$Parcelable.read(parcel, identityMap)));
            }
        }
        restAd$$1 .comments = (list$$0);
        int int$$4 = (parcel.readInt());
        restAd$$1 .commented =  ((int$$4 < 0) ? null : ((((parcel.readInt())==1)) ? Boolean.TRUE: Boolean.FALSE)) ;
        int int$$5 = (parcel.readInt());
        restAd$$1 .liked =  ((int$$5 < 0) ? null : ((((parcel.readInt())==1)) ? Boolean.TRUE: Boolean.FALSE)) ;
        int int$$6 = (parcel.readInt());
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> list$$1 =  ((int$$6 < 0) ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike>(int$$6)) ;
        boolean bool$$1 = (list$$1 == null);
        if (!bool$$1) {
            int count$$21 = (int$$6) -(1);
            for (int i$$21 = 0; (i$$21)<=(count$$21); i$$21 += 1) {
                list$$1 .add((com.lantatia.tvshowtime.model.RestLike$$Parcelable.read(parcel, identityMap)));
            }
        }
        restAd$$1 .likes = (list$$1);
        restAd$$1 .type = (parcel.readString());
        // The object is also stored under the key taken from the parcel, so later occurrences of
        // that key return this same instance.
        identityMap.put(key$$2, restAd$$1);
        return restAd$$1;
    }

    /**
     * Writes restAd$$3 in the field order read expects, sharing identityMap with the nested
     * writers.
     */
    public static void write(com.lantatia.tvshowtime.model.RestAd restAd$$3, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key$$3;
        key$$3 = (identityMap.getKey(restAd$$3));
        // An object already in the map is written as its key alone, and read resolves that key
        // instead of reading fields.
        if ((key$$3)!=(-1)) {
            parcel.writeInt(key$$3);
        } else {
            // On the first occurrence, the key the map assigns goes ahead of the fields, matching
            // the first readInt in read.
            parcel.writeInt((identityMap.put(restAd$$3)));
            parcel.writeString(((String) restAd$$3 .header_image));
            parcel.writeString(((String) restAd$$3 .date));
            com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(((com.lantatia.tvshowtime.model.RestImage) restAd$$3 .image), parcel, flags, identityMap);
            // Null is written as the single int -1 and any other value as 1 followed by the value
            // (1 or 0 for booleans), so read can tell null apart from false or zero.
            if ((((Boolean) restAd$$3 .internal)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) restAd$$3 .internal).booleanValue()?1:0);
            }
            parcel.writeString(((String) restAd$$3 .header_title));
            parcel.writeString(((String) restAd$$3 .data));
            parcel.writeString(((String) restAd$$3 .button_type));
            parcel.writeString(((String) restAd$$3 .description));
            parcel.writeString(((String) restAd$$3 .title));
            parcel.writeString(((String) restAd$$3 .url));
            parcel.writeString(((String) restAd$$3 .button_color));
            parcel.writeString(((String) restAd$$3 .share_url));
            parcel.writeString(((String) restAd$$3 .button_image));
            parcel.writeString(((String) restAd$$3 .comment));
            parcel.writeString(((String) restAd$$3 .id));
            parcel.writeString(((String) restAd$$3 .button_title));
            parcel.writeString(((String) restAd$$3 .header_subtitle));
            if ((((Integer) restAd$$3 .nb_comments)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Integer) restAd$$3 .nb_comments));
            }
            if ((((Integer) restAd$$3 .nb_likes)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Integer) restAd$$3 .nb_likes));
            }
            if ((((java.util.List<com.lantatia.tvshowtime.model.RestComment>) restAd$$3 .comments)) == null) {
                parcel.writeInt((-1));
            } else {
                // The size goes before the elements so read knows how many element records to
                // consume; each comment goes through its own converter with the same map.
                parcel.writeInt((((java.util.List<com.lantatia.tvshowtime.model.RestComment>) restAd$$3 .comments).size()));
                for (com.lantatia.tvshowtime.model.RestComment restComment$$1 : (java.util.List<com.lantatia.tvshowtime.model.RestComment>) restAd$$3 .comments) {
                    com.lantatia.tvshowtime.model.RestComment$$Parcelable.write(((com.lantatia.tvshowtime.model.RestComment) restComment$$1), parcel, flags, identityMap);
                }
            }
            if ((((Boolean) restAd$$3 .commented)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) restAd$$3 .commented).booleanValue()?1:0);
            }
            if ((((Boolean) restAd$$3 .liked)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) restAd$$3 .liked).booleanValue()?1:0);
            }
            if ((((java.util.List<com.lantatia.tvshowtime.model.RestLike>) restAd$$3 .likes)) == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt((((java.util.List<com.lantatia.tvshowtime.model.RestLike>) restAd$$3 .likes).size()));
                for (com.lantatia.tvshowtime.model.RestLike restLike$$1 : (java.util.List<com.lantatia.tvshowtime.model.RestLike>) restAd$$3 .likes) {
                    com.lantatia.tvshowtime.model.RestLike$$Parcelable.write(((com.lantatia.tvshowtime.model.RestLike) restLike$$1), parcel, flags, identityMap);
                }
            }
            // type is the last field on both sides, so a field added here must be read at the same
            // position in read.
            parcel.writeString(((String) restAd$$3 .type));
        }
    }

}
