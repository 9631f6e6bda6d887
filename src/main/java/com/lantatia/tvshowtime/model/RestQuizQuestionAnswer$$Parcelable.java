/*
 * Lets a RestQuizQuestionAnswer travel in an Android Parcel, using Parceler's IdentityCollection
 * to track which instances have already been written or read. writeToParcel and
 * CREATOR.createFromParcel each start a fresh identity map and hand off to the static write and
 * read. Other wrappers call write and read directly with their own shared map when this answer is
 * nested inside them. write and read must visit the same data in the same order: an identity int,
 * then correct as a null marker plus 0 or 1, then id, then text.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestQuizQuestionAnswer$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuizQuestionAnswer> {
  /**
   * The answer this wrapper writes out and that getParcel hands back unchanged.
   */
  private com.lantatia.tvshowtime.model.RestQuizQuestionAnswer restQuizQuestionAnswer$$0;

  public RestQuizQuestionAnswer$$Parcelable(com.lantatia.tvshowtime.model.RestQuizQuestionAnswer restQuizQuestionAnswer$$2) {
    restQuizQuestionAnswer$$0 = restQuizQuestionAnswer$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restQuizQuestionAnswer$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestQuizQuestionAnswer restQuizQuestionAnswer$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey yields -1 for an object not yet in this map; otherwise only the known key
				// is written and no fields follow, so a repeated reference to the same answer
				// costs one int.
				id$$0 = identityMap$$1.getKey(restQuizQuestionAnswer$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// put assigns a new key, which is written ahead of the fields so read can register the
		// rebuilt instance under it.
		parcel$$1.writeInt(identityMap$$1.put(restQuizQuestionAnswer$$2));
										// Nullable Boolean encoding: null writes just -1; true
										// writes 1 then 1; false writes 1 then 0.
										if ((restQuizQuestionAnswer$$2.correct == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(((restQuizQuestionAnswer$$2.correct) ? 1 : 0));
					}
									parcel$$1.writeInt(restQuizQuestionAnswer$$2.id);
										parcel$$1.writeString(restQuizQuestionAnswer$$2.text);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestQuizQuestionAnswer getParcel() {
    return restQuizQuestionAnswer$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestQuizQuestionAnswer$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestQuizQuestionAnswer read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// A known id means this answer was already rebuilt from this parcel, so the stored
			// instance is returned and no field data is consumed, matching the id-only case in
			// write.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved but unfilled id means that object is still being built, so reading cannot go
		// on and an exception is thrown.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestQuizQuestionAnswer)identityMap$$3.get(id$$1));
				}
		// The empty instance is stored under a reserved key before any of its fields are read.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestQuizQuestionAnswer restQuizQuestionAnswer$$1 = new com.lantatia.tvshowtime.model.RestQuizQuestionAnswer();
					identityMap$$3.put(key$$2, restQuizQuestionAnswer$$1);
										// Reads the marker written by write: a negative value
										// means null and no value follows; otherwise the next int
										// is compared with 1, so [1, 1] gives true and [1, 0]
										// gives false.
										if ((parcel$$3.readInt() < 0)) {
		restQuizQuestionAnswer$$1.correct = null;
				}
											else {
		restQuizQuestionAnswer$$1.correct = (parcel$$3.readInt() == 1);
				}
							restQuizQuestionAnswer$$1.id = parcel$$3.readInt();
				restQuizQuestionAnswer$$1.text = parcel$$3.readString();
		// Records the finished instance under the id taken from the parcel, so later references to
		// that id return this same object.
		identityMap$$3.put(id$$1, restQuizQuestionAnswer$$1);
										return restQuizQuestionAnswer$$1;
					}
		}
