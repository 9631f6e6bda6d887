/*
 * Moves a RestQuizResult through an Android Parcel with Parceler, keeping one IdentityCollection
 * per top-level write or read so that shared objects are stored once. The static write and read
 * also handle nested questions and the user by calling their wrappers with the same map. This
 * keeps identities consistent across the whole object graph. Fields go out in the order score,
 * is_started, questions, rank, user, is_finished, avg_time and type, which is not their
 * declaration order. read must consume them in exactly this sequence or every later value shifts.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestQuizResult$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuizResult> {
  private com.lantatia.tvshowtime.model.RestQuizResult restQuizResult$$0;

  public RestQuizResult$$Parcelable(com.lantatia.tvshowtime.model.RestQuizResult restQuizResult$$2) {
    restQuizResult$$0 = restQuizResult$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restQuizResult$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestQuizResult restQuizResult$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey gives -1 for a result not yet seen in this map; a seen one is written as
				// its key only.
				id$$0 = identityMap$$1.getKey(restQuizResult$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// A fresh key from put is written first, so read can register the rebuilt result under it.
		parcel$$1.writeInt(identityMap$$1.put(restQuizResult$$2));
										// Nullable Integer: null writes -1; a score of 7 writes 1
										// then 7.
										if ((restQuizResult$$2.score == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(restQuizResult$$2.score);
					}
										// Nullable Boolean: null writes -1; otherwise 1 is
										// written, followed by 1 for true or 0 for false.
										if ((restQuizResult$$2.is_started == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(((restQuizResult$$2.is_started) ? 1 : 0));
					}
										// A null list writes only -1; otherwise its size is
										// written, followed by each question through
										// RestQuizQuestion$$Parcelable with the same identity map.
										// An empty list writes 0 and reads back as an empty list,
										// not null.
										if ((restQuizResult$$2.questions == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(restQuizResult$$2.questions.size());
		for (com.lantatia.tvshowtime.model.RestQuizQuestion restQuizQuestion$$6 : restQuizResult$$2.questions) {
		com.lantatia.tvshowtime.model.RestQuizQuestion$$Parcelable.write(restQuizQuestion$$6, parcel$$1, flags$$0, identityMap$$1);
	}
	}
									if ((restQuizResult$$2.rank == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(restQuizResult$$2.rank);
					}
								// The user goes through RestUser$$Parcelable with no marker
								// written here, sharing the identity map.
								com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restQuizResult$$2.user, parcel$$1, flags$$0, identityMap$$1);
										if ((restQuizResult$$2.is_finished == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(((restQuizResult$$2.is_finished) ? 1 : 0));
					}
										// avg_time uses the same marker scheme, but its value is
										// written as a float.
										if ((restQuizResult$$2.avg_time == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeFloat(restQuizResult$$2.avg_time);
					}
									// type is written last, and read takes it last.
									parcel$$1.writeString(restQuizResult$$2.type);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestQuizResult getParcel() {
    return restQuizResult$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestQuizResult$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestQuizResult read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// An id already present returns the earlier instance and consumes no field data.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved id whose object is not finished indicates a loop while building this result,
		// so reading stops with an exception.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestQuizResult)identityMap$$3.get(id$$1));
				}
		// Registers the empty result under a reserved key before nested questions and the user are
		// read.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestQuizResult restQuizResult$$1 = new com.lantatia.tvshowtime.model.RestQuizResult();
					identityMap$$3.put(key$$2, restQuizResult$$1);
										if ((parcel$$3.readInt() < 0)) {
		restQuizResult$$1.score = null;
				}
											else {
		restQuizResult$$1.score = parcel$$3.readInt();
				}
										if ((parcel$$3.readInt() < 0)) {
		restQuizResult$$1.is_started = null;
				}
											else {
		restQuizResult$$1.is_started = (parcel$$3.readInt() == 1);
				}
										// A size of -1 yields a null list; any other count
										// pre-sizes an ArrayList and reads that many questions in
										// order, for example 3 reads three question records.
										int size$$0 = parcel$$3.readInt();
			java.util.List<com.lantatia.tvshowtime.model.RestQuizQuestion> list$$0 = size$$0 < 0 ? null : new java.util.ArrayList<com.lantatia.tvshowtime.model.RestQuizQuestion>(size$$0);
				if (size$$0 >= 0) {
		int i$$0 = 0;
			for (; (i$$0 < size$$0); i$$0++) {
		list$$0.add(com.lantatia.tvshowtime.model.RestQuizQuestion$$Parcelable.read(parcel$$3, identityMap$$3));
	}
	}
						restQuizResult$$1.questions = list$$0;
										if ((parcel$$3.readInt() < 0)) {
		restQuizResult$$1.rank = null;
				}
											else {
		restQuizResult$$1.rank = parcel$$3.readInt();
				}
					// The user is read at the same position where write placed it, between rank
					// and is_finished.
					restQuizResult$$1.user = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$3, identityMap$$3);
										if ((parcel$$3.readInt() < 0)) {
		restQuizResult$$1.is_finished = null;
				}
											else {
		restQuizResult$$1.is_finished = (parcel$$3.readInt() == 1);
				}
										if ((parcel$$3.readInt() < 0)) {
		restQuizResult$$1.avg_time = null;
				}
											else {
		restQuizResult$$1.avg_time = parcel$$3.readFloat();
				}
							restQuizResult$$1.type = parcel$$3.readString();
									// Stores the completed result under the parcel id so later
									// references in this read resolve to it.
									identityMap$$3.put(id$$1, restQuizResult$$1);
										return restQuizResult$$1;
					}
		}
