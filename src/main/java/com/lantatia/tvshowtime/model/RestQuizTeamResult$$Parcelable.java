/*
 * Sends a RestQuizTeamResult through an Android Parcel with Parceler by writing an identity int,
 * then the two member results, then the type string. Each top-level writeToParcel or
 * createFromParcel starts its own IdentityCollection. That map is passed into the
 * RestQuizResult$$Parcelable calls, so objects shared between the two results, or between a result
 * and the team, are stored once and rebuilt as one instance. read must consume items in the same
 * order that write emits them.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestQuizTeamResult$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuizTeamResult> {
  private com.lantatia.tvshowtime.model.RestQuizTeamResult restQuizTeamResult$$0;

  public RestQuizTeamResult$$Parcelable(com.lantatia.tvshowtime.model.RestQuizTeamResult restQuizTeamResult$$2) {
    restQuizTeamResult$$0 = restQuizTeamResult$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restQuizTeamResult$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestQuizTeamResult restQuizTeamResult$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey returns -1 for a team result not yet written with this map; otherwise
				// only the key is emitted.
				id$$0 = identityMap$$1.getKey(restQuizTeamResult$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// Writes the new key from put before the members, so read can match references back to
		// this team result.
		parcel$$1.writeInt(identityMap$$1.put(restQuizTeamResult$$2));
										// Both results use the same identity map, so if result_1
										// and result_2 are one object, the second write emits only
										// its id.
										com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.write(restQuizTeamResult$$2.result_1, parcel$$1, flags$$0, identityMap$$1);
					com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.write(restQuizTeamResult$$2.result_2, parcel$$1, flags$$0, identityMap$$1);
								// The type string comes after both results, matching the order
								// read expects.
								parcel$$1.writeString(restQuizTeamResult$$2.type);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestQuizTeamResult getParcel() {
    return restQuizTeamResult$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestQuizTeamResult$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestQuizTeamResult read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// A known id returns the earlier team result without reading either member.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved but unfinished id signals a loop while building the team result, so reading
		// throws.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestQuizTeamResult)identityMap$$3.get(id$$1));
				}
		// The empty team result is registered under a reserved key before its members are read.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestQuizTeamResult restQuizTeamResult$$1 = new com.lantatia.tvshowtime.model.RestQuizTeamResult();
					identityMap$$3.put(key$$2, restQuizTeamResult$$1);
											// Reads result_1, result_2 and type in write order;
											// when both results share an id, the second read
											// returns the instance built by the first.
											restQuizTeamResult$$1.result_1 = com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.read(parcel$$3, identityMap$$3);
										restQuizTeamResult$$1.result_2 = com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable.read(parcel$$3, identityMap$$3);
										restQuizTeamResult$$1.type = parcel$$3.readString();
									// Stores the completed team result under the parcel id for any
									// later reference to it.
									identityMap$$3.put(id$$1, restQuizTeamResult$$1);
										return restQuizTeamResult$$1;
					}
		}
