/*
 * Lets a RestQuizQuestion travel in an Android Parcel by writing its image, flags, group, answers,
 * id, text and position in a fixed order and reading them back in that order. The answers list
 * goes through the RestQuizQuestionAnswer wrapper with the same IdentityCollection, so a repeated
 * answer object comes back shared. Nullable wrappers get a leading -1/1 flag. The primitive id is
 * written bare, so the int count differs by field type, and both sides must agree on it exactly.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestQuizQuestion$$Parcelable
        implements Parcelable, ParcelWrapper<RestQuizQuestion> {

	private RestQuizQuestion restQuizQuestion$$0;
    public static final Parcelable.Creator<RestQuizQuestion$$Parcelable> CREATOR = new Parcelable.Creator<RestQuizQuestion$$Parcelable>() {
        @Override
        public RestQuizQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new RestQuizQuestion$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestQuizQuestion$$Parcelable[] newArray(int size) {
            return new RestQuizQuestion$$Parcelable[size];
        }
    };

	public RestQuizQuestion$$Parcelable(RestQuizQuestion restQuizQuestion) {
        restQuizQuestion$$0 = restQuizQuestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(restQuizQuestion$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity int, then, for an object not yet seen, every field below in order.
     */
    public static void write(RestQuizQuestion restQuizQuestion, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(restQuizQuestion);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(restQuizQuestion));
parcel.writeString(restQuizQuestion.image);
// Null is written as -1. A set value is written as 1 followed by 1 or 0.
if (restQuizQuestion.answered==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizQuestion.answered==true?1:0); 
			}
// The same flag scheme applies to an Integer: question_group=3 is written as 1,3 and null as -1.
if (restQuizQuestion.question_group==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizQuestion.question_group); 
			}
// The list is written as -1 when null, otherwise as its size followed by each answer record.
if (restQuizQuestion.answers==null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(restQuizQuestion.answers.size());
				for (com.lantatia.tvshowtime.model.RestQuizQuestionAnswer restQuizQuestionAnswer : restQuizQuestion.answers) {
					RestQuizQuestionAnswer$$Parcelable.write(restQuizQuestionAnswer , parcel ,flags, identityCollection);
				}
			}
// id is a primitive int, so it is written as one int with no null flag.
parcel.writeInt(restQuizQuestion.id);
parcel.writeString(restQuizQuestion.text);
// position uses the flag scheme, so its value is only written when the flag is 1.
if (restQuizQuestion.position==null) { 
			parcel.writeInt(-1);
			} else {
 			parcel.writeInt(1);
			parcel.writeInt(restQuizQuestion.position); 
			}
        }
    }

    /**
     * Reads the identity int, returns a shared instance for a known key (throwing on a
     * still-reserved one), and otherwise fills a new question.
     */
    public static RestQuizQuestion read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestQuizQuestion) identityCollection.get(identity);
        }
        int reservedKey = identityCollection.reserve();
        RestQuizQuestion restQuizQuestion;
        restQuizQuestion = new RestQuizQuestion();
        identityCollection.put(reservedKey, restQuizQuestion);
restQuizQuestion.image = parcel.readString();
// The value readInt runs only when the flag is not negative, so a null consumes one int.
restQuizQuestion.answered = parcel.readInt() < 0 ? null : 
  parcel.readInt()==1;
// Same as for answered, but the second int is kept as the Integer value itself.
restQuizQuestion.question_group = parcel.readInt() < 0 ? null : 
  parcel.readInt();
// A negative size leaves answers null, which differs from an empty list.
int answersSize = parcel.readInt();
ArrayList<RestQuizQuestionAnswer> answersList;
if (answersSize < 0) {
answersList = null;
} else {
answersList = new ArrayList<RestQuizQuestionAnswer>(answersSize);int i;
for (i = 0;i < answersSize;i++) {
RestQuizQuestionAnswer answer;
answer =RestQuizQuestionAnswer$$Parcelable.read(parcel, identityCollection);
answersList.add(answer);
}
}
restQuizQuestion.answers = answersList;
// A single bare int, matching the unflagged write of id.
restQuizQuestion.id = parcel.readInt();
restQuizQuestion.text = parcel.readString();
restQuizQuestion.position = parcel.readInt() < 0 ? null : 
  parcel.readInt();
        // The question was stored under a reserved key before its fields were read. Storing it
        // under the parcel's key now lets later references to that key resolve to it.
        identityCollection.put(identity, restQuizQuestion);
        return restQuizQuestion;
    }

    @Override
    public RestQuizQuestion getParcel() {
        return restQuizQuestion$$0;
    }

}
