/*
 * Writes a RestQuiz, together with its nested questions, users, episode, result, leaderboard and
 * invite, into an Android Parcel and reads it back. writeToParcel and CREATOR.createFromParcel
 * each create one IdentityCollection and pass it down through the static write and read methods.
 * Every nested wrapper call receives that same collection, so all writers and readers share one
 * record of the instances already seen. The field order in write is the wire format, and read must
 * consume it identically; changing the order on one side only shifts every later read.
 * questionsQueue is never written.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestQuiz$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuiz> {

/**
 * Wrapped quiz, set by the constructor and returned by getParcel.
 */
private com.lantatia.tvshowtime.model.RestQuiz restQuiz$$0;

public RestQuiz$$Parcelable(com.lantatia.tvshowtime.model.RestQuiz restQuiz$$2) {
  restQuiz$$0 = restQuiz$$2;
}

@Override
public int describeContents() {
  return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
  // A fresh identity collection for each call keeps identities local to this parcel.
  write(restQuiz$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.lantatia.tvshowtime.model.RestQuiz restQuiz$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
  // -1 means the quiz has not been recorded yet. Otherwise only its identity is written, and read
  // returns the instance it restored earlier.
  int identity$$0 = identityMap$$0.getKey(restQuiz$$1);
  if (identity$$0 != -1) {
    parcel$$1.writeInt(identity$$0);
  } else {
    // The identity from put goes first so read can register the quiz before its nested objects,
    // letting back-references from them resolve to it.
    parcel$$1.writeInt(identityMap$$0.put(restQuiz$$1));
    parcel$$1.writeString(restQuiz$$1.cover_image_portrait);
    // Nullable Integer: -1 alone for null, otherwise 1 followed by the value, so nb_friends 4
    // becomes 1, 4.
    if (restQuiz$$1.nb_friends == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.nb_friends);
    }
    // A list stores its size, or -1 for null, followed by each element. An empty list writes 0 and
    // reads back as an empty list, not null.
    if (restQuiz$$1.questions == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(restQuiz$$1.questions.size());
      for (com.lantatia.tvshowtime.model.RestQuizQuestion restQuizQuestion$$0 : restQuiz$$1.questions) {
        // Each question goes through its own wrapper with the shared flags and identity
        // collection.
        com.lantatia.tvshowtime.model.RestQuizQuestion$$Parcelable.write(restQuizQuestion$$0, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    if (restQuiz$$1.challengers == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(restQuiz$$1.challengers.size());
      for (com.lantatia.tvshowtime.model.RestUser restUser$$0 : restQuiz$$1.challengers) {
        com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$0, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    parcel$$1.writeString(restQuiz$$1.description);
    parcel$$1.writeString(restQuiz$$1.range);
    // Single nested objects get no presence flag here. Any null handling happens inside the nested
    // wrapper's write.
    com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restQuiz$$1.episode, parcel$$1, flags$$0, identityMap$$0);
    parcel$$1.writeString(restQuiz$$1.title);
    // The Date goes through Java serialization, and read casts it back to Date.
    parcel$$1.writeSerializable(restQuiz$$1.expiration_date);
    // Nullable Boolean: -1 for null, otherwise 1 followed by 1 or 0, so is_team false becomes 1,
    // 0.
    if (restQuiz$$1.is_team == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.is_team ? 1 : 0);
    }
    if (restQuiz$$1.did_invite == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.did_invite ? 1 : 0);
    }
    com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.write(restQuiz$$1.result, parcel$$1, flags$$0, identityMap$$0);
    // id is a primitive int, so it is written with no presence flag.
    parcel$$1.writeInt(restQuiz$$1.id);
    parcel$$1.writeString(restQuiz$$1.lang);
    if (restQuiz$$1.nb_times_finished == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.nb_times_finished);
    }
    if (restQuiz$$1.is_new == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.is_new ? 1 : 0);
    }
    if (restQuiz$$1.inviters == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(restQuiz$$1.inviters.size());
      for (com.lantatia.tvshowtime.model.RestUser restUser$$1 : restQuiz$$1.inviters) {
        com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$1, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    if (restQuiz$$1.published == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.published ? 1 : 0);
    }
    if (restQuiz$$1.friends == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(restQuiz$$1.friends.size());
      for (com.lantatia.tvshowtime.model.RestUser restUser$$2 : restQuiz$$1.friends) {
        com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restUser$$2, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    parcel$$1.writeString(restQuiz$$1.cover_image_landscape);
    com.lantatia.tvshowtime.model.RestQuizLeaderboard$$Parcelable.write(restQuiz$$1.leaderboard, parcel$$1, flags$$0, identityMap$$0);
    if (restQuiz$$1.is_expired == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.is_expired ? 1 : 0);
    }
    if (restQuiz$$1.is_started == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.is_started ? 1 : 0);
    }
    // teammate shares the identity collection with the user lists above, so a user instance
    // already written there is emitted as its identity only.
    com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restQuiz$$1.teammate, parcel$$1, flags$$0, identityMap$$0);
    if (restQuiz$$1.nb_times_started == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.nb_times_started);
    }
    if (restQuiz$$1.time_limit_per_question == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeInt(restQuiz$$1.time_limit_per_question);
    }
    com.lantatia.tvshowtime.model.RestQuizInvite$$Parcelable.write(restQuiz$$1.invite, parcel$$1, flags$$0, identityMap$$0);
    // type is the last entry, and read must end with it.
    parcel$$1.writeString(restQuiz$$1.type);
  }
}

@Override
public com.lantatia.tvshowtime.model.RestQuiz getParcel() {
  return restQuiz$$0;
}

public static final Parcelable.Creator<RestQuiz$$Parcelable> CREATOR = new Parcelable.Creator<RestQuiz$$Parcelable>() {
    @Override
    public RestQuiz$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Rebuilds the wrapper around a quiz read with a new identity collection.
      return new RestQuiz$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public RestQuiz$$Parcelable[] newArray(int size) {
      // Only allocates the array; its entries start null.
      return new RestQuiz$$Parcelable[size];
    }
  };

public static com.lantatia.tvshowtime.model.RestQuiz read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$1) {
  // The first int is the identity that write emitted.
  int identity$$1 = parcel$$4.readInt();
  if (identityMap$$1.containsKey(identity$$1)) {
    // A reserved identity means the object is still under construction, so an exception ends the
    // read.
    if (identityMap$$1.isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.lantatia.tvshowtime.model.RestQuiz) identityMap$$1.get(identity$$1);
  }
  // Reserving a key and storing the empty quiz before reading its fields lets nested readers that
  // meet its identity get this same instance.
  int key$$1 = identityMap$$1.reserve();
  com.lantatia.tvshowtime.model.RestQuiz restQuiz$$3 = new com.lantatia.tvshowtime.model.RestQuiz();
  identityMap$$1.put(key$$1, restQuiz$$3);
  restQuiz$$3.cover_image_portrait = parcel$$4.readString();
  int int$$0 = parcel$$4.readInt();
  // A negative flag yields null without consuming a value int. A flag of -1 gives null, while 1
  // followed by 4 gives 4.
  java.lang.Integer NbFriends$$0 = int$$0 < 0 ? null : parcel$$4.readInt();
  restQuiz$$3.nb_friends = NbFriends$$0;
  int int$$1 = parcel$$4.readInt();
  // A size of -1 gives a null list. The loop below then runs zero times, since no index is below
  // -1, so the null list is never touched.
  java.util.ArrayList<com.lantatia.tvshowtime.model.RestQuizQuestion> restQuizQuestion$$1 = int$$1 < 0 ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestQuizQuestion>(int$$1);
  for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
    // Elements are read in the order write emitted them, each through its own wrapper with the
    // shared collection.
    restQuizQuestion$$1.add(com.lantatia.tvshowtime.model.RestQuizQuestion$$Parcelable.read(parcel$$4, identityMap$$1));
  }
  restQuiz$$3.questions = restQuizQuestion$$1;
  int int$$3 = parcel$$4.readInt();
  java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser> restUser$$3 = int$$3 < 0 ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser>(int$$3);
  for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
    restUser$$3.add(com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$4, identityMap$$1));
  }
  restQuiz$$3.challengers = restUser$$3;
  restQuiz$$3.description = parcel$$4.readString();
  restQuiz$$3.range = parcel$$4.readString();
  restQuiz$$3.episode = com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel$$4, identityMap$$1);
  restQuiz$$3.title = parcel$$4.readString();
  // readSerializable returns Object; the cast matches what write stored, which is the Date or
  // null.
  restQuiz$$3.expiration_date = (java.util.Date) parcel$$4.readSerializable();
  int int$$5 = parcel$$4.readInt();
  // Only a stored 1 reads back as true, and any other value reads back as false; write emits only
  // 1 or 0.
  java.lang.Boolean IsTeam$$0 = int$$5 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.is_team = IsTeam$$0;
  int int$$6 = parcel$$4.readInt();
  java.lang.Boolean DidInvite$$0 = int$$6 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.did_invite = DidInvite$$0;
  restQuiz$$3.result = com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.read(parcel$$4, identityMap$$1);
  // Read with no flag, matching the unflagged writeInt of id.
  restQuiz$$3.id = parcel$$4.readInt();
  restQuiz$$3.lang = parcel$$4.readString();
  int int$$7 = parcel$$4.readInt();
  java.lang.Integer NbTimesFinished$$0 = int$$7 < 0 ? null : parcel$$4.readInt();
  restQuiz$$3.nb_times_finished = NbTimesFinished$$0;
  int int$$8 = parcel$$4.readInt();
  java.lang.Boolean IsNew$$0 = int$$8 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.is_new = IsNew$$0;
  int int$$9 = parcel$$4.readInt();
  java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser> restUser$$4 = int$$9 < 0 ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser>(int$$9);
  for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
    restUser$$4.add(com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$4, identityMap$$1));
  }
  restQuiz$$3.inviters = restUser$$4;
  int int$$11 = parcel$$4.readInt();
  java.lang.Boolean Published$$0 = int$$11 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.published = Published$$0;
  int int$$12 = parcel$$4.readInt();
  java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser> restUser$$5 = int$$12 < 0 ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestUser>(int$$12);
  for (int int$$13 = 0; int$$13 < int$$12; int$$13++) {
    restUser$$5.add(com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$4, identityMap$$1));
  }
  restQuiz$$3.friends = restUser$$5;
  restQuiz$$3.cover_image_landscape = parcel$$4.readString();
  restQuiz$$3.leaderboard = com.lantatia.tvshowtime.model.RestQuizLeaderboard$$Parcelable.read(parcel$$4, identityMap$$1);
  int int$$14 = parcel$$4.readInt();
  java.lang.Boolean IsExpired$$0 = int$$14 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.is_expired = IsExpired$$0;
  int int$$15 = parcel$$4.readInt();
  java.lang.Boolean IsStarted$$0 = int$$15 < 0 ? null : parcel$$4.readInt() == 1;
  restQuiz$$3.is_started = IsStarted$$0;
  restQuiz$$3.teammate = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$4, identityMap$$1);
  int int$$16 = parcel$$4.readInt();
  java.lang.Integer NbTimesStarted$$0 = int$$16 < 0 ? null : parcel$$4.readInt();
  restQuiz$$3.nb_times_started = NbTimesStarted$$0;
  int int$$17 = parcel$$4.readInt();
  java.lang.Integer TimeLimitPerQuestion$$0 = int$$17 < 0 ? null : parcel$$4.readInt();
  restQuiz$$3.time_limit_per_question = TimeLimitPerQuestion$$0;
  restQuiz$$3.invite = com.lantatia.tvshowtime.model.RestQuizInvite$$Parcelable.read(parcel$$4, identityMap$$1);
  restQuiz$$3.type = parcel$$4.readString();
  // Stores the finished quiz under the identity read from the stream.
  identityMap$$1.put(identity$$1, restQuiz$$3);
  return restQuiz$$3;
}

}
