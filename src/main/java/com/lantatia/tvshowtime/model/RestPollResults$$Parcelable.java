/*
 * Wraps a RestPollResults for Android parceling through Parceler. The object carries a single
 * nullable choice id, written as an identity key followed by -1 for null, or by 1 and the value.
 * The poll's parceling calls the static read and write here with its own IdentityCollection.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestPollResults$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestPollResults>
{

    private com.lantatia.tvshowtime.model.RestPollResults restPollResults$$0;
    public final static Parcelable.Creator<RestPollResults$$Parcelable> CREATOR = new Creator<RestPollResults$$Parcelable>() {


        public RestPollResults$$Parcelable createFromParcel(Parcel parcel) {
            return new RestPollResults$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestPollResults$$Parcelable[] newArray(int size) {
            return new RestPollResults$$Parcelable[size] ;
        }

    }
    ;

    public RestPollResults$$Parcelable(com.lantatia.tvshowtime.model.RestPollResults restPollResults) {
        restPollResults$$0 = restPollResults;
    }

    /**
     * Returns the earlier instance for a known identity, and throws on one that is only reserved
     * because that signals a reference loop.
     */
    public static com.lantatia.tvshowtime.model.RestPollResults read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestPollResults) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.lantatia.tvshowtime.model.RestPollResults restPollResults = new com.lantatia.tvshowtime.model.RestPollResults();
        identityMap.put(reservation, restPollResults);
        // Two reads: the flag, then the id; for example choice 12 arrives as 1, 12.
        restPollResults.poll_choice_id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        identityMap.put(identity, restPollResults);
        return restPollResults;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restPollResults$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A result already written in this pass is emitted as its key alone.
     */
    public static void write(com.lantatia.tvshowtime.model.RestPollResults restPollResults, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(restPollResults);
        if ((key != -1)) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(restPollResults));
            if ((restPollResults.poll_choice_id == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) restPollResults.poll_choice_id));
            }
        }
    }

    public com.lantatia.tvshowtime.model.RestPollResults getParcel() {
        return restPollResults$$0;
    }

}
