/*
 * Parcels a RestPollChoice through Parceler; when a choice sits inside a poll, the poll's read and
 * write call the static methods here with the poll's IdentityCollection. read must follow write's
 * field order exactly: percentage, voted, id, text, nb_votes.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestPollChoice$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestPollChoice>
{

    private com.lantatia.tvshowtime.model.RestPollChoice restPollChoice$$0;
    public final static Parcelable.Creator<RestPollChoice$$Parcelable> CREATOR = new Creator<RestPollChoice$$Parcelable>() {


        public RestPollChoice$$Parcelable createFromParcel(Parcel parcel) {
            return new RestPollChoice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestPollChoice$$Parcelable[] newArray(int size) {
            return new RestPollChoice$$Parcelable[size] ;
        }

    }
    ;

    public RestPollChoice$$Parcelable(com.lantatia.tvshowtime.model.RestPollChoice restPollChoice) {
        restPollChoice$$0 = restPollChoice;
    }

    /**
     * An identity seen before returns the earlier instance; one that is still only reserved
     * signals a reference loop and throws.
     */
    public static com.lantatia.tvshowtime.model.RestPollChoice read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestPollChoice) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.lantatia.tvshowtime.model.RestPollChoice restPollChoice = new com.lantatia.tvshowtime.model.RestPollChoice();
        identityMap.put(reservation, restPollChoice);
        // Primitive fields are written as they are, with no null flag.
        restPollChoice.percentage = parcel.readDouble();
        // voted and nb_votes read a flag first (-1 for null, otherwise 1) and then the value: true
        // arrives as 1, 1 and null as a lone -1.
        restPollChoice.voted = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restPollChoice.id = parcel.readInt();
        restPollChoice.text = parcel.readString();
        restPollChoice.nb_votes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        identityMap.put(identity, restPollChoice);
        return restPollChoice;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restPollChoice$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes only the identity key when this choice was already written in this pass, so a
     * repeated choice is not duplicated.
     */
    public static void write(com.lantatia.tvshowtime.model.RestPollChoice restPollChoice, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(restPollChoice);
        if ((key != -1)) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(restPollChoice));
            parcel.writeDouble(restPollChoice.percentage);
            if ((restPollChoice.voted == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int)((restPollChoice.voted)?1 :0)));
            }
            parcel.writeInt(((int) restPollChoice.id));
            parcel.writeString(restPollChoice.text);
            if ((restPollChoice.nb_votes == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) restPollChoice.nb_votes));
            }
        }
    }

    public com.lantatia.tvshowtime.model.RestPollChoice getParcel() {
        return restPollChoice$$0;
    }

}
