/*
 * Lets a RestQuizLeaderboard travel in an Android Parcel. Its quiz, results, three result lists,
 * message and type are written in one fixed sequence and read back in that same sequence. Nested
 * records go through the RestQuiz, RestQuizResult and RestQuizTeamResult wrappers with the one
 * shared IdentityCollection. A result object that appears, for example, in both results and
 * friends_results is therefore written once and comes back as the same instance. Each list is
 * prefixed by its size, with -1 standing for null.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestQuizLeaderboard$$Parcelable
        implements Parcelable, ParcelWrapper<RestQuizLeaderboard> {

	private RestQuizLeaderboard restQuizLeaderboard$$0;
    public static final Parcelable.Creator<RestQuizLeaderboard$$Parcelable> CREATOR = new Parcelable.Creator<RestQuizLeaderboard$$Parcelable>() {
        @Override
        public RestQuizLeaderboard$$Parcelable createFromParcel(Parcel parcel) {
            return new RestQuizLeaderboard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestQuizLeaderboard$$Parcelable[] newArray(int size) {
            return new RestQuizLeaderboard$$Parcelable[size];
        }
    };

	public RestQuizLeaderboard$$Parcelable(RestQuizLeaderboard restQuizLeaderboard) {
        restQuizLeaderboard$$0 = restQuizLeaderboard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(restQuizLeaderboard$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity int. A known leaderboard stops there; a new one writes every field below
     * in order.
     */
    public static void write(RestQuizLeaderboard restQuizLeaderboard, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(restQuizLeaderboard);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(restQuizLeaderboard));
// The nested wrapper writes its own identity int first, so a quiz already written elsewhere costs
// one int.
RestQuiz$$Parcelable.write(restQuizLeaderboard.quiz, parcel, flags, identityCollection);
// Strings go straight to the Parcel, whose writeString also records null.
parcel.writeString(restQuizLeaderboard.custom_message);
RestQuizTeamResult$$Parcelable.write(restQuizLeaderboard.my_team_result, parcel, flags, identityCollection);
RestQuizResult$$Parcelable.write(restQuizLeaderboard.challenger_result, parcel, flags, identityCollection);
// A null list is written as -1. Otherwise the size comes first and then each element, so two
// results become 2 followed by two result records.
if (restQuizLeaderboard.results==null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(restQuizLeaderboard.results.size());
				for (com.lantatia.tvshowtime.model.RestQuizResult restQuizResult : restQuizLeaderboard.results) {
					RestQuizResult$$Parcelable.write(restQuizResult , parcel ,flags, identityCollection);
				}
			}
if (restQuizLeaderboard.friends_results==null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(restQuizLeaderboard.friends_results.size());
				for (com.lantatia.tvshowtime.model.RestQuizResult restQuizResult : restQuizLeaderboard.friends_results) {
					RestQuizResult$$Parcelable.write(restQuizResult , parcel ,flags, identityCollection);
				}
			}
// my_result sits between the two lists here, and read must take it at the same point.
RestQuizResult$$Parcelable.write(restQuizLeaderboard.my_result, parcel, flags, identityCollection);
if (restQuizLeaderboard.team_results==null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(restQuizLeaderboard.team_results.size());
				for (com.lantatia.tvshowtime.model.RestQuizTeamResult restQuizTeamResult : restQuizLeaderboard.team_results) {
					RestQuizTeamResult$$Parcelable.write(restQuizTeamResult , parcel ,flags, identityCollection);
				}
			}
// type belongs to the superclass and is written last, as the final field read expects.
parcel.writeString(restQuizLeaderboard.type);
        }
    }

    /**
     * Reads the identity int, returns a shared instance for a known key, and otherwise rebuilds
     * every field in write order.
     */
    public static RestQuizLeaderboard read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestQuizLeaderboard) identityCollection.get(identity);
        }
        // The new leaderboard is registered under a reserved key before its nested objects are
        // read, then under the parcel's key at the end.
        int reservedKey = identityCollection.reserve();
        RestQuizLeaderboard restQuizLeaderboard;
        restQuizLeaderboard = new RestQuizLeaderboard();
        identityCollection.put(reservedKey, restQuizLeaderboard);
restQuizLeaderboard.quiz = RestQuiz$$Parcelable.read(parcel, identityCollection);
restQuizLeaderboard.custom_message = parcel.readString();
restQuizLeaderboard.my_team_result = RestQuizTeamResult$$Parcelable.read(parcel, identityCollection);
restQuizLeaderboard.challenger_result = RestQuizResult$$Parcelable.read(parcel, identityCollection);
// A negative size gives a null list rather than an empty one, so null and empty lists survive the
// round trip as written.
int resultsSize = parcel.readInt();
ArrayList<RestQuizResult> resultsList;
if (resultsSize < 0) {
resultsList = null;
} else {
// The list is created with the read size as its capacity, then filled with exactly that many
// records.
resultsList = new ArrayList<RestQuizResult>(resultsSize);int i;
for (i = 0;i < resultsSize;i++) {
RestQuizResult result;
result =RestQuizResult$$Parcelable.read(parcel, identityCollection);
resultsList.add(result);
}
}
restQuizLeaderboard.results = resultsList;
int friendsResultsSize = parcel.readInt();
ArrayList<RestQuizResult> friendsResultsList;
if (friendsResultsSize < 0) {
friendsResultsList = null;
} else {
friendsResultsList = new ArrayList<RestQuizResult>(friendsResultsSize);int i;
for (i = 0;i < friendsResultsSize;i++) {
RestQuizResult result;
result =RestQuizResult$$Parcelable.read(parcel, identityCollection);
friendsResultsList.add(result);
}
}
restQuizLeaderboard.friends_results = friendsResultsList;
// my_result is read between friends_results and team_results, matching its place in write.
restQuizLeaderboard.my_result = RestQuizResult$$Parcelable.read(parcel, identityCollection);
int teamResultsSize = parcel.readInt();
ArrayList<RestQuizTeamResult> teamResultsList;
if (teamResultsSize < 0) {
teamResultsList = null;
} else {
teamResultsList = new ArrayList<RestQuizTeamResult>(teamResultsSize);int i;
for (i = 0;i < teamResultsSize;i++) {
RestQuizTeamResult teamResult;
teamResult =RestQuizTeamResult$$Parcelable.read(parcel, identityCollection);
teamResultsList.add(teamResult);
}
}
restQuizLeaderboard.team_results = teamResultsList;
restQuizLeaderboard.type = parcel.readString();
        // Re-storing under the parcel's key makes later references to this identity return this
        // finished object.
        identityCollection.put(identity, restQuizLeaderboard);
        return restQuizLeaderboard;
    }

    @Override
    public RestQuizLeaderboard getParcel() {
        return restQuizLeaderboard$$0;
    }

}
