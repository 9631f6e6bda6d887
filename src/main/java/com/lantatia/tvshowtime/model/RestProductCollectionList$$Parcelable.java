/*
 * Flattens a RestProductCollectionList into an Android Parcel and rebuilds it. Parceler's
 * IdentityCollection makes an object reached twice be written once and later referenced by its
 * integer id. writeToParcel and CREATOR.createFromParcel each start a fresh identity map and hand
 * off to the static write and read. The wrappers for collections, comments and likes are called
 * from here with that same shared map. A Parcel carries no field names, so read must consume
 * fields in exactly the order write emits them; reordering one side alone corrupts every value
 * after it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProductCollectionList$$Parcelable
    implements Parcelable, ParcelWrapper<RestProductCollectionList>
{

    /**
     * The wrapped model: writeToParcel serialises it, and getParcel hands it back after
     * createFromParcel.
     */
    private RestProductCollectionList restProductCollectionList$$0;
    /**
     * Android's entry point for unparcelling: it reads one object graph with a new identity map
     * and wraps the result.
     */
    public final static Parcelable.Creator<RestProductCollectionList$$Parcelable> CREATOR = new Creator<RestProductCollectionList$$Parcelable>() {


        public RestProductCollectionList$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RestProductCollectionList$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public RestProductCollectionList$$Parcelable[] newArray(int size) {
            return new RestProductCollectionList$$Parcelable[size] ;
        }

    }
    ;

    public RestProductCollectionList$$Parcelable(RestProductCollectionList restProductCollectionList$$2) {
        restProductCollectionList$$0 = restProductCollectionList$$2;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Each top-level write uses its own identity map, so the ids written only have meaning within
     * this one parcel.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(restProductCollectionList$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If the map already knows this instance, only its existing id is written and the fields are
     * skipped, which keeps shared or repeated references from being written again.
     */
    public static void write(RestProductCollectionList restProductCollectionList$$1, Parcel parcelable$$1, int flag$$0, IdentityCollection identityMap$$0) {
        int identity$$5 = identityMap$$0 .getKey(restProductCollectionList$$1);
        if ( identity$$5 != -1 ) {
            parcelable$$1 .writeInt(identity$$5);
        } else {
            // On a first visit, put assigns a fresh id, and that id is written before the fields
            // so read can register the object under it.
            parcelable$$1 .writeInt(identityMap$$0 .put(restProductCollectionList$$1));
            parcelable$$1 .writeString(restProductCollectionList$$1 .overview);
            // Lists write their size as a header, or -1 for null, so an empty list (size 0) and a
            // null list stay distinct after a round trip; each element goes through its own
            // wrapper's write with the same identity map.
            if ( restProductCollectionList$$1 .collections == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt(restProductCollectionList$$1 .collections.size());
                List list$$0 = restProductCollectionList$$1 .collections;
                for (Object collection$$0 : list$$0) {
                    RestProductCollection$$Parcelable.write((RestProductCollection)collection$$0, parcelable$$1, flag$$0, identityMap$$0);
                }
            }
            parcelable$$1 .writeString(restProductCollectionList$$1 .name);
            parcelable$$1 .writeString(restProductCollectionList$$1 .id);
            // Boxed numbers write a presence flag of 1 followed by the value, or just -1 when
            // null; e.g. nb_collections = 7 writes 1, 7.
            if ( restProductCollectionList$$1 .nb_collections == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt( 1);
                parcelable$$1 .writeInt(restProductCollectionList$$1 .nb_collections);
            }
            if ( restProductCollectionList$$1 .nb_comments == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt( 1);
                parcelable$$1 .writeInt(restProductCollectionList$$1 .nb_comments);
            }
            if ( restProductCollectionList$$1 .nb_likes == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt( 1);
                parcelable$$1 .writeInt(restProductCollectionList$$1 .nb_likes);
            }
            if ( restProductCollectionList$$1 .comments == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt(restProductCollectionList$$1 .comments.size());
                List list$$1 = restProductCollectionList$$1 .comments;
                for (Object restComment$$0 : list$$1) {
                    RestComment$$Parcelable.write((RestComment)restComment$$0, parcelable$$1, flag$$0, identityMap$$0);
                }
            }
            if ( restProductCollectionList$$1 .commented == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt( 1);
                // Booleans travel as ints: true writes 1, 1 and false writes 1, 0.
                parcelable$$1 .writeInt( ((restProductCollectionList$$1 .commented) ? 1 : 0));
            }
            if ( restProductCollectionList$$1 .liked == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt( 1);
                parcelable$$1 .writeInt( ((restProductCollectionList$$1 .liked) ? 1 : 0));
            }
            if ( restProductCollectionList$$1 .likes == null ) {
                parcelable$$1 .writeInt( -1);
            } else {
                parcelable$$1 .writeInt(restProductCollectionList$$1 .likes.size());
                List list$$2 = restProductCollectionList$$1 .likes;
                for (Object restLike$$0 : list$$2) {
                    RestLike$$Parcelable.write((RestLike)restLike$$0, parcelable$$1, flag$$0, identityMap$$0);
                }
            }
            parcelable$$1 .writeString(restProductCollectionList$$1 .type);
        }
    }

    public RestProductCollectionList getParcel() {
        return restProductCollectionList$$0;
    }

    /**
     * Reads one instance from the current parcel position; the leading int is either a
     * back-reference to an instance already built from this parcel or the id of a new one whose
     * fields follow.
     */
    public static RestProductCollectionList read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$6 = parcel$$3 .readInt();
        if ( identityMap$$2 .containsKey(identity$$6) ) {
            // If the id is still only reserved, the object is being asked for before it is
            // finished, and reading stops with ParcelerRuntimeException.
            if ( identityMap$$2 .isReserved(identity$$6) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestProductCollectionList) identityMap$$2 .get(identity$$6));
        } else {
            // Reserves a slot and stores the new, empty instance in it before any field is read,
            // so the nested reads sharing this map see it registered.
            int reservation$$0 = identityMap$$2 .reserve();
            RestProductCollectionList restProductCollectionList$$3 = new RestProductCollectionList();
            identityMap$$2 .put(reservation$$0, restProductCollectionList$$3);
            restProductCollectionList$$3 .overview = parcel$$3 .readString();
            int int$$2 = parcel$$3 .readInt();
            ArrayList arrayList$$1;
            // A negative size is the -1 null marker from write, so the field becomes null rather
            // than an empty list; otherwise exactly that many elements are read in order.
            if ( int$$2 < 0 ) {
                arrayList$$1 = null;
            } else {
                arrayList$$1 = new ArrayList(int$$2);
                int i$$0 = 0;
                while ( i$$0 < int$$2 ) {
                    arrayList$$1 .add(RestProductCollection$$Parcelable.read(parcel$$3, identityMap$$2));
                    i$$0++;
                }
            }
            restProductCollectionList$$3 .collections = arrayList$$1;
            restProductCollectionList$$3 .name = parcel$$3 .readString();
            restProductCollectionList$$3 .id = parcel$$3 .readString();
            int int$$3 = parcel$$3 .readInt();
            Integer integer$$1;
            // Same flag scheme as write: a negative flag means null, and anything else is followed
            // by the value int.
            if ( int$$3 < 0 ) {
                integer$$1 = null;
            } else {
                integer$$1 = Integer .valueOf(parcel$$3 .readInt());
            }
            restProductCollectionList$$3 .nb_collections = integer$$1;
            int int$$4 = parcel$$3 .readInt();
            Integer integer$$2;
            if ( int$$4 < 0 ) {
                integer$$2 = null;
            } else {
                integer$$2 = Integer .valueOf(parcel$$3 .readInt());
            }
            restProductCollectionList$$3 .nb_comments = integer$$2;
            int int$$5 = parcel$$3 .readInt();
            Integer integer$$3;
            if ( int$$5 < 0 ) {
                integer$$3 = null;
            } else {
                integer$$3 = Integer .valueOf(parcel$$3 .readInt());
            }
            restProductCollectionList$$3 .nb_likes = integer$$3;
            int int$$6 = parcel$$3 .readInt();
            ArrayList arrayList$$2;
            if ( int$$6 < 0 ) {
                arrayList$$2 = null;
            } else {
                arrayList$$2 = new ArrayList(int$$6);
                int i$$1 = 0;
                while ( i$$1 < int$$6 ) {
                    arrayList$$2 .add(RestComment$$Parcelable.read(parcel$$3, identityMap$$2));
                    i$$1++;
                }
            }
            restProductCollectionList$$3 .comments = arrayList$$2;
            int int$$7 = parcel$$3 .readInt();
            Boolean boolean$$0;
            if ( int$$7 < 0 ) {
                boolean$$0 = null;
            } else {
                // Only an int of exactly 1 reads back as true; any other value gives false.
                boolean$$0 = (parcel$$3 .readInt() == 1);
            }
            restProductCollectionList$$3 .commented = boolean$$0;
            int int$$8 = parcel$$3 .readInt();
            Boolean boolean$$1;
            if ( int$$8 < 0 ) {
                boolean$$1 = null;
            } else {
                boolean$$1 = (parcel$$3 .readInt() == 1);
            }
            restProductCollectionList$$3 .liked = boolean$$1;
            int int$$9 = parcel$$3 .readInt();
            ArrayList arrayList$$3;
            if ( int$$9 < 0 ) {
                arrayList$$3 = null;
            } else {
                arrayList$$3 = new ArrayList(int$$9);
                int i$$2 = 0;
                while ( i$$2 < int$$9 ) {
                    arrayList$$3 .add(RestLike$$Parcelable.read(parcel$$3, identityMap$$2));
                    i$$2++;
                }
            }
            restProductCollectionList$$3 .likes = arrayList$$3;
            restProductCollectionList$$3 .type = parcel$$3 .readString();
            // Stores the finished object under the id read from the parcel, so a later
            // back-reference with that id returns this same instance.
            identityMap$$2 .put(identity$$6, restProductCollectionList$$3);
            return restProductCollectionList$$3;
        }
    }

}
