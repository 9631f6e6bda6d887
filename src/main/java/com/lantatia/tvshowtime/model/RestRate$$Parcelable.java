/*
 * Moves a RestRate through an Android Parcel with Parceler as an identity int, then value as a
 * null marker plus a float, then the user through RestUser$$Parcelable. writeToParcel and
 * CREATOR.createFromParcel each begin with a new IdentityCollection. The static write and read
 * pass that map on to the user wrapper. As a result, a user shared with other objects in the same
 * parcel is written once and comes back as a single instance.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestRate$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestRate> {
  private com.lantatia.tvshowtime.model.RestRate restRate$$0;

  public RestRate$$Parcelable(com.lantatia.tvshowtime.model.RestRate restRate$$2) {
    restRate$$0 = restRate$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restRate$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestRate restRate$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey returns -1 for a rate not yet in this map; otherwise only its key is
				// written.
				id$$0 = identityMap$$1.getKey(restRate$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// A new key from put precedes the fields so read can register the rebuilt rate under it.
		parcel$$1.writeInt(identityMap$$1.put(restRate$$2));
										// A null value writes only -1; a value of 4.5 writes int 1
										// then float 4.5.
										if ((restRate$$2.value == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeFloat(restRate$$2.value);
					}
								// The user is written with no marker here and shares this identity
								// map with the rate.
								com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restRate$$2.user, parcel$$1, flags$$0, identityMap$$1);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestRate getParcel() {
    return restRate$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestRate$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestRate$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestRate$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestRate$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestRate$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestRate$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestRate read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// A known id returns the earlier rate without reading its fields.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved but unfinished id indicates a loop while building this rate, so reading
		// throws.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestRate)identityMap$$3.get(id$$1));
				}
		// The empty rate is registered under a reserved key before the user is read.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestRate restRate$$1 = new com.lantatia.tvshowtime.model.RestRate();
					identityMap$$3.put(key$$2, restRate$$1);
										// A negative marker means value was null; otherwise the
										// next item is read as a float, matching writeFloat.
										if ((parcel$$3.readInt() < 0)) {
		restRate$$1.value = null;
				}
											else {
		restRate$$1.value = parcel$$3.readFloat();
				}
							// The user is read last, just as write placed it.
							restRate$$1.user = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$3, identityMap$$3);
									// Stores the completed rate under the parcel id so later
									// references to it return this object.
									identityMap$$3.put(id$$1, restRate$$1);
										return restRate$$1;
					}
		}
