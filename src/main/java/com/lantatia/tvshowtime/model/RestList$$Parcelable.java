/*
 * Converts a RestList to and from an Android Parcel. The fixed field order is: shows, name,
 * is_public, description, id, then user. Shows and user go through their own wrappers with a
 * shared IdentityCollection, so repeated objects are written once and then referenced by identity.
 * read must consume the values in the same order that write emitted them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestList$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestList>
{

    private com.lantatia.tvshowtime.model.RestList restList$$0;
    /**
     * Each rebuild starts a new IdentityCollection, so identities only apply within one parcel.
     */
    public final static Parcelable.Creator<RestList$$Parcelable> CREATOR = new Creator<RestList$$Parcelable>() {


        @Override
        public RestList$$Parcelable createFromParcel(Parcel parcel) {
            return new RestList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestList$$Parcelable[] newArray(int size) {
            return new RestList$$Parcelable[size] ;
        }

    }
    ;

    public RestList$$Parcelable(com.lantatia.tvshowtime.model.RestList restList) {
        restList$$0 = restList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restList$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestList restList, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(restList);
        // An instance that was already written is emitted only as its identity, so shared lists
        // stay shared.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            int newIdentity = identityMap .put(restList);
            parcel .writeInt(newIdentity);
            List<RestShow> shows = restList .shows;
            // A count of -1 marks a null show list, which is different from an empty list written
            // as 0.
            if (shows == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(shows .size());
                for (RestShow show : restList .shows) {
                    RestShow$$Parcelable.write(show, parcel, flags, identityMap);
                }
            }
            parcel .writeString(restList .name);
            // The nullable Boolean takes two ints: null writes -1, true writes 1 then 1, and false
            // writes 1 then 0.
            if (restList .is_public == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restList .is_public)?1 :0));
            }
            parcel .writeString(restList .description);
            // The id is a primitive int, so it is written directly with no null marker.
            parcel .writeInt(restList .id);
            RestUser$$Parcelable.write(restList .user, parcel, flags, identityMap);
        }
    }

    public static com.lantatia.tvshowtime.model.RestList read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // Returns the existing instance for a known identity, or fails if that identity is still
        // reserved, which means the object graph looped.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestList) identityMap .get(identity));
            }
        } else {
            int reserved = identityMap .reserve();
            com.lantatia.tvshowtime.model.RestList restList = new RestList();
            // Registering the object first lets nested shows or the user that refer back to this
            // list get the same instance.
            identityMap .put(reserved, restList);
            ArrayList shows;
            int count = parcel .readInt();
            if (count < 0) {
                shows = null;
            } else {
                shows = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    shows .add(RestShow$$Parcelable.read(parcel, identityMap));
                }
            }
            restList .shows = shows;
            String name;
            name = parcel .readString();
            restList .name = name;
            Boolean isPublic;
            // The first int is only a presence flag. The second int holds the value, and only 1
            // reads as true.
            if (parcel .readInt() < 0) {
                isPublic = null;
            } else {
                isPublic = parcel .readInt() == 1;
            }
            restList .is_public = isPublic;
            String description;
            description = parcel .readString();
            restList .description = description;
            int id;
            id = parcel .readInt();
            restList .id = id;
            restList .user = RestUser$$Parcelable.read(parcel, identityMap);
            // Records the finished list under the parcel's identity for later references.
            identityMap .put(identity, restList);
            return restList;
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestList getParcel() {
        return restList$$0;
    }

}
