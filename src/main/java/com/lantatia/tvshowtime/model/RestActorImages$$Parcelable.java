/*
 * Writes a RestActorImages, whose only field is poster, into an Android Parcel and reads it back
 * through Parceler's identity map. Each object is preceded by its identity number; a repeat is
 * written as the number alone, otherwise the poster follows, handed to the RestActorImagePoster
 * wrapper with the same map. read mirrors write step for step, so the two must change together.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestActorImages$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestActorImages> {

	private com.lantatia.tvshowtime.model.RestActorImages restActorImages$$2;

	public RestActorImages$$Parcelable(com.lantatia.tvshowtime.model.RestActorImages restActorImages$$4) {
		restActorImages$$2 = restActorImages$$4;
	}

	@Override
	public void writeToParcel(Parcel parcel$$7, int flags$$3) {
		// A fresh identity map per top-level parcel restarts the numbering.
		write(restActorImages$$2, parcel$$7, flags$$3, new IdentityCollection());
	}

	public static void write(com.lantatia.tvshowtime.model.RestActorImages restActorImages$$5, Parcel parcel$$8, int flags$$4, IdentityCollection identityMap$$2) {
		int identity$$8 = identityMap$$2.getKey(restActorImages$$5);
		// Already written in this parcel: only its number is emitted.
		if (identity$$8 != -1) {
			parcel$$8.writeInt(identity$$8);
		} else {
			parcel$$8.writeInt(identityMap$$2.put(restActorImages$$5));
			com.lantatia.tvshowtime.model.RestActorImagePoster$$Parcelable.write(restActorImages$$5.poster, parcel$$8, flags$$4, identityMap$$2);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.lantatia.tvshowtime.model.RestActorImages getParcel() {
		return restActorImages$$2;
	}

	public static final Creator<com.lantatia.tvshowtime.model.RestActorImages$$Parcelable> CREATOR = new Creator<com.lantatia.tvshowtime.model.RestActorImages$$Parcelable>() {
		@Override
		public com.lantatia.tvshowtime.model.RestActorImages$$Parcelable createFromParcel(Parcel parcel$$9) {
			// Each top-level read starts a new identity map.
			return new com.lantatia.tvshowtime.model.RestActorImages$$Parcelable(read(parcel$$9, new IdentityCollection()));
		}

		@Override
		public com.lantatia.tvshowtime.model.RestActorImages$$Parcelable[] newArray(int size) {
			return new com.lantatia.tvshowtime.model.RestActorImages$$Parcelable[size];
		}
	};

	public static com.lantatia.tvshowtime.model.RestActorImages read(Parcel parcel$$10, IdentityCollection identityMap$$3) {
		int identity$$9 = parcel$$10.readInt();
		if (identityMap$$3.containsKey(identity$$9)) {
			// A reserved but empty entry signals an unresolvable reference loop, so reading stops.
			if (identityMap$$3.isReserved(identity$$9)) {
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (com.lantatia.tvshowtime.model.RestActorImages) identityMap$$3.get(identity$$9);
			}
		} else {
			int key$$4 = identityMap$$3.reserve();
			com.lantatia.tvshowtime.model.RestActorImages restActorImages$$3 = new com.lantatia.tvshowtime.model.RestActorImages();
			// Registered before the poster is read so a nested back-reference finds this instance.
			identityMap$$3.put(key$$4, restActorImages$$3);
			restActorImages$$3.poster = com.lantatia.tvshowtime.model.RestActorImagePoster$$Parcelable.read(parcel$$10, identityMap$$3);
			// Stores the finished object under the number taken from the parcel.
			identityMap$$3.put(identity$$9, restActorImages$$3);
			return restActorImages$$3;
		}
	}

}
