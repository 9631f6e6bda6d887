/*
 * Flattens a RestRecommendation into an Android Parcel and rebuilds it, with the static write and
 * read methods walking the same fixed field order. The wrapper holds one recommendation.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it down through the
 * nested RestShow$$Parcelable calls. Within one pass, an instance met twice is written in full
 * once and afterwards only by its id.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestRecommendation$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestRecommendation> {

	/**
	 * The recommendation given to the constructor or rebuilt by CREATOR; getParcel returns this
	 * same reference.
	 */
	private com.lantatia.tvshowtime.model.RestRecommendation restRecommendation$$0;

	public static final Parcelable.Creator<RestRecommendation$$Parcelable> CREATOR = new Creator<RestRecommendation$$Parcelable>() {
		@Override
		public com.lantatia.tvshowtime.model.RestRecommendation$$Parcelable createFromParcel(Parcel parcel) {
			return new com.lantatia.tvshowtime.model.RestRecommendation$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public com.lantatia.tvshowtime.model.RestRecommendation$$Parcelable[] newArray(int size) {
			return new com.lantatia.tvshowtime.model.RestRecommendation$$Parcelable[size];
		}
	};

	public RestRecommendation$$Parcelable(com.lantatia.tvshowtime.model.RestRecommendation restRecommendation$$2) {
		restRecommendation$$0 = restRecommendation$$2;
	}

	@Override
	public com.lantatia.tvshowtime.model.RestRecommendation getParcel() {
		return restRecommendation$$0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		write(restRecommendation$$0, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes an int id first. An instance already in the collection emits only that id, as a
	 * back-reference. A new instance gets its id from put, followed by overview, the shows list,
	 * name, id and type, in exactly the order read consumes them.
	 */
	public static void write(com.lantatia.tvshowtime.model.RestRecommendation restRecommendation$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(restRecommendation$$2);
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(restRecommendation$$2));
			parcel$$0.writeString(restRecommendation$$2.overview);
			// A null list is marked by -1 and an empty one by size 0, so read can tell them apart;
			// two shows write 2 and then each show's own record.
			if (restRecommendation$$2.shows == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(restRecommendation$$2.shows.size());
				for (com.lantatia.tvshowtime.model.RestShow restShow : restRecommendation$$2.shows) {
					com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restShow, parcel$$0, flags, identityMap$$0);
				}
			}
			parcel$$0.writeString(restRecommendation$$2.name);
			parcel$$0.writeString(restRecommendation$$2.id);
			parcel$$0.writeString(restRecommendation$$2.type);
		}
	}

	/**
	 * Reads the leading id. A known id whose instance is finished returns that instance. A
	 * still-reserved id means the stream points back into an instance under construction, and
	 * reading stops with ParcelerRuntimeException.
	 */
	public static com.lantatia.tvshowtime.model.RestRecommendation read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$1.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.lantatia.tvshowtime.model.RestRecommendation) identityMap$$1.get(identity$$1);
		} else {
			// The empty instance is registered under a reserved slot before any field is read,
			// then stored again under the stream's id once all fields are filled.
			int reservation$$0 = identityMap$$1.reserve();
			com.lantatia.tvshowtime.model.RestRecommendation restRecommendation$$1 = new com.lantatia.tvshowtime.model.RestRecommendation();
			identityMap$$1.put(reservation$$0, restRecommendation$$1);
			restRecommendation$$1.overview = parcel$$1.readString();
			int int$$3 = parcel$$1.readInt();
			java.util.List<com.lantatia.tvshowtime.model.RestShow> list$$0;
			// Any negative count, as written for a null list, restores null rather than an empty
			// list, and no show records are read for it.
			if (int$$3 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>(int$$3);
				for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
					list$$0.add(com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel$$1, identityMap$$1));
				}
			}
			restRecommendation$$1.shows = list$$0;
			restRecommendation$$1.name = parcel$$1.readString();
			restRecommendation$$1.id = parcel$$1.readString();
			restRecommendation$$1.type = parcel$$1.readString();
			identityMap$$1.put(identity$$1, restRecommendation$$1);
			return restRecommendation$$1;
		}
	}
}
