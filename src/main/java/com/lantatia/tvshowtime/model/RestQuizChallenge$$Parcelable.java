/*
 * Lets a RestQuizChallenge travel inside an Android Parcel by turning it into ints plus its nested
 * quiz and episode records. writeToParcel and CREATOR each start a new IdentityCollection. The
 * static write and read then walk the fields in one fixed order and pass that collection to the
 * RestQuiz and RestEpisode wrappers. An object met twice is therefore written once and referred to
 * afterwards by its key. read must consume exactly what write emitted, in the same order, so a
 * change to one side needs the same change to the other.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestQuizChallenge$$Parcelable
        implements Parcelable, ParcelWrapper<RestQuizChallenge> {

	/**
	 * The wrapped challenge: the instance handed to the constructor, or the one rebuilt by read in
	 * createFromParcel.
	 */
	private RestQuizChallenge restQuizChallenge$$0;
    public static final Parcelable.Creator<RestQuizChallenge$$Parcelable> CREATOR = new Parcelable.Creator<RestQuizChallenge$$Parcelable>() {
        @Override
        public RestQuizChallenge$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts an empty collection, so keys are only resolved within this one
            // parcel.
            return new RestQuizChallenge$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestQuizChallenge$$Parcelable[] newArray(int size) {
            return new RestQuizChallenge$$Parcelable[size];
        }
    };

	public RestQuizChallenge$$Parcelable(RestQuizChallenge restQuizChallenge) {
        restQuizChallenge$$0 = restQuizChallenge;
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new collection per top-level write means sharing by key only spans this one object
        // graph.
        write(restQuizChallenge$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first. An object already in the collection is written as that key
     * alone, with no fields. Otherwise it is registered, and its fields follow.
     */
    public static void write(RestQuizChallenge restQuizChallenge, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(restQuizChallenge);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(restQuizChallenge));
RestQuiz$$Parcelable.write(restQuizChallenge.quiz, parcel, flags, identityCollection);
// A nullable Boolean takes one int when null (-1) or two when set: a 1 flag, then 1 or 0. For
// example, true becomes 1,1 and false becomes 1,0.
if (restQuizChallenge.is_already_taken==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizChallenge.is_already_taken==true?1:0); 
			}
RestEpisode$$Parcelable.write(restQuizChallenge.episode, parcel, flags, identityCollection);
if (restQuizChallenge.is_already_sent==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizChallenge.is_already_sent==true?1:0); 
			}
        }
    }

    /**
     * Mirror of write: it reads the identity int, then either returns a known instance or builds a
     * new one field by field.
     */
    public static RestQuizChallenge read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key that is fully registered returns the shared instance. A key that is still
        // only reserved means a field points back to an object still being built, and that ends in
        // an exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestQuizChallenge) identityCollection.get(identity);
        }
        // The blank instance is stored under a reserved key before any field is read. It is stored
        // under the key from the parcel only once every field is filled.
        int reservedKey = identityCollection.reserve();
        RestQuizChallenge restQuizChallenge;
        restQuizChallenge = new RestQuizChallenge();
        identityCollection.put(reservedKey, restQuizChallenge);
restQuizChallenge.quiz = RestQuiz$$Parcelable.read(parcel, identityCollection);
// The first readInt is the null flag. The second runs only when the flag is not negative, matching
// the one or two ints written for this field.
restQuizChallenge.is_already_taken = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
restQuizChallenge.episode = RestEpisode$$Parcelable.read(parcel, identityCollection);
restQuizChallenge.is_already_sent = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
        identityCollection.put(identity, restQuizChallenge);
        return restQuizChallenge;
    }

    @Override
    public RestQuizChallenge getParcel() {
        return restQuizChallenge$$0;
    }

}
