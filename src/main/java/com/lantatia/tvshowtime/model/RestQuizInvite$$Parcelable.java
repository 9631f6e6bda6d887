/*
 * Lets a RestQuizInvite travel in an Android Parcel. Its three nullable Boolean flags are
 * flattened to ints, in the order declined, accepted, from_me, and rebuilt in that same order.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, so an invite met twice in one
 * parcel is written once and then referenced by key. Reordering the fields on only one side would
 * shift every later int and scramble the flags.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestQuizInvite$$Parcelable
        implements Parcelable, ParcelWrapper<RestQuizInvite> {

	private RestQuizInvite restQuizInvite$$0;
    public static final Parcelable.Creator<RestQuizInvite$$Parcelable> CREATOR = new Parcelable.Creator<RestQuizInvite$$Parcelable>() {
        @Override
        public RestQuizInvite$$Parcelable createFromParcel(Parcel parcel) {
            return new RestQuizInvite$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestQuizInvite$$Parcelable[] newArray(int size) {
            return new RestQuizInvite$$Parcelable[size];
        }
    };

	public RestQuizInvite$$Parcelable(RestQuizInvite restQuizInvite) {
        restQuizInvite$$0 = restQuizInvite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(restQuizInvite$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity int, then either stops (the object is already known) or writes all three
     * flags.
     */
    public static void write(RestQuizInvite restQuizInvite, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(restQuizInvite);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(restQuizInvite));
// Null is written as a single -1. A set value is written as 1 followed by 1 or 0, so
// declined=false becomes 1,0.
if (restQuizInvite.declined==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizInvite.declined==true?1:0); 
			}
if (restQuizInvite.accepted==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizInvite.accepted==true?1:0); 
			}
if (restQuizInvite.from_me==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizInvite.from_me==true?1:0); 
			}
        }
    }

    /**
     * Reads the identity int and returns a shared instance for a known key. Otherwise it fills a
     * new invite from the following ints.
     */
    public static RestQuizInvite read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key that is still reserved means a reference loop back to an unfinished object, which
        // raises an exception rather than returning a half-built one.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestQuizInvite) identityCollection.get(identity);
        }
        // The fresh invite is registered under a reserved key before the flags are read, then
        // under the parcel's key at the end.
        int reservedKey = identityCollection.reserve();
        RestQuizInvite restQuizInvite;
        restQuizInvite = new RestQuizInvite();
        identityCollection.put(reservedKey, restQuizInvite);
// The second readInt runs only when the flag int is not negative, so a null consumes one int and a
// set value consumes two.
restQuizInvite.declined = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
restQuizInvite.accepted = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
restQuizInvite.from_me = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
        identityCollection.put(identity, restQuizInvite);
        return restQuizInvite;
    }

    @Override
    public RestQuizInvite getParcel() {
        return restQuizInvite$$0;
    }

}
