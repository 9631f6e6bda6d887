/*
 * Carries a RestQuote through an Android Parcel with Parceler. The stream holds an identity int,
 * then start as a null marker with an optional int, then text. writeToParcel and
 * CREATOR.createFromParcel each open a fresh IdentityCollection and call the static write and
 * read. Enclosing wrappers can call those statics with a shared map, so a quote referenced twice
 * is written and rebuilt once.
 */
package com.lantatia.tvshowtime.model;

import org.parceler.ParcelWrapper;

public class RestQuote$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestQuote> {
  private com.lantatia.tvshowtime.model.RestQuote restQuote$$0;

  public RestQuote$$Parcelable(com.lantatia.tvshowtime.model.RestQuote restQuote$$2) {
    restQuote$$0 = restQuote$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
										org.parceler.IdentityCollection identityMap$$0;
				identityMap$$0 = new org.parceler.IdentityCollection();
					write(restQuote$$0, parcel$$0, flags, identityMap$$0);
									}
  public static void write(com.lantatia.tvshowtime.model.RestQuote restQuote$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$1) {
										int id$$0;
				// getKey returns -1 for a quote not yet written; a known quote is written as its
				// key alone.
				id$$0 = identityMap$$1.getKey(restQuote$$2);
			if ((id$$0 != (-1))) {
		parcel$$1.writeInt(id$$0);
					}
						else {
		// The key assigned by put is written before the fields, so read can register the rebuilt
		// quote under it.
		parcel$$1.writeInt(identityMap$$1.put(restQuote$$2));
										// A null start writes only -1; a start of 12 writes 1 then
										// 12.
										if ((restQuote$$2.start == null)) {
		parcel$$1.writeInt(-1);
						}
						else {
		parcel$$1.writeInt(1);
		parcel$$1.writeInt(restQuote$$2.start);
					}
									// text follows start, and read restores it in the same
									// position.
									parcel$$1.writeString(restQuote$$2.text);
									}
		}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lantatia.tvshowtime.model.RestQuote getParcel() {
    return restQuote$$0;
  }

  public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuote$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestQuote$$Parcelable>() {
    @Override
    public com.lantatia.tvshowtime.model.RestQuote$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      org.parceler.IdentityCollection identityMap$$2;
				identityMap$$2 = new org.parceler.IdentityCollection();
					return new com.lantatia.tvshowtime.model.RestQuote$$Parcelable(read(parcel$$2, identityMap$$2));
									}

    @Override
    public com.lantatia.tvshowtime.model.RestQuote$$Parcelable[] newArray(int size) {
      return new com.lantatia.tvshowtime.model.RestQuote$$Parcelable[size];
    }
  };

  public static com.lantatia.tvshowtime.model.RestQuote read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$3) {
										int id$$1;
				id$$1 = parcel$$3.readInt();
			// A known id returns the earlier quote and reads no fields.
			if (identityMap$$3.containsKey(id$$1)) {
		// A reserved id with no finished object means this quote is still being built, so reading
		// throws.
		if (identityMap$$3.isReserved(id$$1)
													) {
		throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
	return ((com.lantatia.tvshowtime.model.RestQuote)identityMap$$3.get(id$$1));
				}
		// The empty quote is registered under a reserved key before its fields are read.
		int key$$2 = identityMap$$3.reserve();
					com.lantatia.tvshowtime.model.RestQuote restQuote$$1 = new com.lantatia.tvshowtime.model.RestQuote();
					identityMap$$3.put(key$$2, restQuote$$1);
										// A negative marker means start was null and no value
										// follows; otherwise the next int is the start value.
										if ((parcel$$3.readInt() < 0)) {
		restQuote$$1.start = null;
				}
											else {
		restQuote$$1.start = parcel$$3.readInt();
				}
							restQuote$$1.text = parcel$$3.readString();
									// Records the finished quote under the parcel id for later
									// references in the same read.
									identityMap$$3.put(id$$1, restQuote$$1);
										return restQuote$$1;
					}
		}
