/*
 * Carries a RestQuizResponse through an Android Parcel with Parceler, using an IdentityCollection
 * so that an object met twice is written once and rebuilt once. The top-level entry points,
 * writeToParcel and CREATOR.createFromParcel, each create a new identity map and call the static
 * write or read. Enclosing wrappers can call those statics themselves and pass a shared map. The
 * stream layout is an identity int, then question_group as a null marker with an optional int,
 * then the strings result and message. read consumes them in exactly that order.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestQuizResponse$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuizResponse> {
  private com.lantatia.tvshowtime.model.RestQuizResponse restQuizResponse$$0;

  public RestQuizResponse$$Parcelable(com.lantatia.tvshowtime.model.RestQuizResponse restQuizResponse$$2) {
    restQuizResponse$$0 = restQuizResponse$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restQuizResponse$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestQuizResponse restQuizResponse$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey returns -1 for a response not yet written with this map; a known response
				// is written as its key alone.
				id$$0 = identityMap$$1.getKey(restQuizResponse$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// A new response gets a key from put, and that key precedes its fields in the stream.
		parcel$$1.writeInt(identityMap$$1.put(restQuizResponse$$2));
										// A null question_group writes only -1; a value such as 4
										// writes 1 then 4.
										if ((restQuizResponse$$2.question_group == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(restQuizResponse$$2.question_group);
					}
									// result and message are declared outside this class; they
									// follow question_group as strings, and read takes them back
									// in the same order.
									parcel$$1.writeString(restQuizResponse$$2.result);
										parcel$$1.writeString(restQuizResponse$$2.message);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestQuizResponse getParcel() {
    return restQuizResponse$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestQuizResponse$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestQuizResponse read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// An id already in the map returns the earlier instance without reading any fields.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved id with no finished object means the same response is still being built, so
		// the read throws.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestQuizResponse)identityMap$$3.get(id$$1));
				}
		// Registers the empty response under a reserved key before its fields are filled in.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestQuizResponse restQuizResponse$$1 = new com.lantatia.tvshowtime.model.RestQuizResponse();
					identityMap$$3.put(key$$2, restQuizResponse$$1);
										// A negative marker means null with no value after it;
										// otherwise the next int is the group number.
										if ((parcel$$3.readInt() < 0)) {
		restQuizResponse$$1.question_group = null;
				}
											else {
		restQuizResponse$$1.question_group = parcel$$3.readInt();
				}
							restQuizResponse$$1.result = parcel$$3.readString();
							restQuizResponse$$1.message = parcel$$3.readString();
		// Stores the completed response under the id read from the parcel for later references in
		// the same read.
		identityMap$$3.put(id$$1, restQuizResponse$$1);
										return restQuizResponse$$1;
					}
		}
