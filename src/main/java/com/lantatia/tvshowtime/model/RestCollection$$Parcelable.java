/*
 * Flattens a RestCollection into an Android Parcel and rebuilds it, so it can travel through
 * Parcelable-based APIs. The wrapper holds one instance, and the static write and read do the
 * field work. writeToParcel and CREATOR each start a fresh IdentityCollection. Every instance is
 * tagged with an identity int, so an object met twice in one parcel is written once and read back
 * as the same reference. read must consume values in exactly the order write emits them: objects,
 * name, show, created_at, id, message, nb_objects, url, type.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestCollection$$Parcelable
    implements Parcelable, ParcelWrapper<RestCollection>
{

    /**
     * Android calls this to rebuild the wrapper; each call begins with an empty
     * IdentityCollection, so identities only match inside the parcel being read.
     */
    public static final Parcelable.Creator<RestCollection$$Parcelable> CREATOR = new Parcelable.Creator<RestCollection$$Parcelable>() {


        @Override
        public RestCollection$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCollection$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestCollection$$Parcelable[] newArray(int i) {
            return new RestCollection$$Parcelable[ i ] ;
        }

    }
    ;
    private RestCollection restCollection$$0;

    public RestCollection$$Parcelable(RestCollection restCollection$$2) {
        restCollection$$0 = restCollection$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restCollection$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityCollection$$2 is written as its identity alone; a new one
     * gets the identity returned by put and then its fields. Passing the same collection to nested
     * writers keeps identity tracking across the whole object graph.
     */
    public static void write(RestCollection restCollection$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$2) {
        int identity = identityCollection$$2 .getKey(restCollection$$1);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection$$2 .put(restCollection$$1));
            // A null list is marked with -1 and an empty one with size 0, so read can tell them
            // apart. Elements go through Java serialization rather than a nested writer, so they
            // are not tracked by identity.
            if (restCollection$$1 .objects == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restCollection$$1 .objects.size());
                for (RestEntityObject restEntityObject$$0 : restCollection$$1 .objects) {
                    parcel.writeSerializable(restEntityObject$$0);
                }
            }
            parcel.writeString(restCollection$$1 .name);
            RestShow$$Parcelable.write(restCollection$$1 .show, parcel, flags, identityCollection$$2);
            parcel.writeSerializable(restCollection$$1 .created_at);
            parcel.writeString(restCollection$$1 .id);
            parcel.writeString(restCollection$$1 .message);
            // Nullable Integer layout: -1 for null, otherwise 1 and then the value, so 12 is
            // written as 1, 12.
            if (restCollection$$1 .nb_objects == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restCollection$$1 .nb_objects);
            }
            parcel.writeString(restCollection$$1 .url);
            parcel.writeString(restCollection$$1 .type);
        }
    }

    @Override
    public RestCollection getParcel() {
        return restCollection$$0;
    }

    /**
     * A known identity returns the instance already built. A reserved identity means that instance
     * is still under construction further up the call chain, so reading stops with an exception.
     */
    public static RestCollection read(Parcel parcel$$1, IdentityCollection identityCollection$$6) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityCollection$$6 .containsKey(identity$$1)) {
            if (identityCollection$$6 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestCollection) identityCollection$$6 .get(identity$$1));
        } else {
            // The empty instance takes a reserved slot before nested reads add their own entries.
            // It is stored under identity$$1 only after every field is set.
            int key$$0 = identityCollection$$6 .reserve();
            RestCollection restCollection$$2 = new RestCollection();
            identityCollection$$6 .put(key$$0, restCollection$$2);
            int count$$0 = parcel$$1 .readInt();
            ArrayList<RestEntityObject> list$$0;
            if (count$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<RestEntityObject>(count$$0);
                for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                    RestEntityObject restEntityObject$$1 = ((RestEntityObject) parcel$$1 .readSerializable());
                    list$$0 .add(restEntityObject$$1);
                }
            }
            restCollection$$2 .objects = list$$0;
            restCollection$$2 .name = parcel$$1 .readString();
            restCollection$$2 .show = RestShow$$Parcelable.read(parcel$$1, identityCollection$$6);
            restCollection$$2 .created_at = ((Date) parcel$$1 .readSerializable());
            restCollection$$2 .id = parcel$$1 .readString();
            restCollection$$2 .message = parcel$$1 .readString();
            int int$$0 = parcel$$1 .readInt();
            Integer nb_objects$$0;
            // Any negative marker reads as null; otherwise the next int is the value.
            if (int$$0 < 0) {
                nb_objects$$0 = null;
            } else {
                nb_objects$$0 = parcel$$1 .readInt();
            }
            restCollection$$2 .nb_objects = nb_objects$$0;
            restCollection$$2 .url = parcel$$1 .readString();
            restCollection$$2 .type = parcel$$1 .readString();
            identityCollection$$6 .put(identity$$1, restCollection$$2);
            return restCollection$$2;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
