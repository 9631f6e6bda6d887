/*
 * Writes a RestActivity into an Android Parcel and reads it back using Parceler's identity map.
 * write puts each object's identity number first; an object already seen is written as that number
 * alone, otherwise its fields follow in a fixed order, with the show, shows and episodes handed to
 * the RestShow and RestEpisode wrappers along with the same map so shared references stay shared.
 * read consumes exactly the same sequence, so any field added to or moved in write must be matched
 * in read at the same position. writeToParcel and CREATOR each start a fresh IdentityCollection
 * per top-level parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestActivity$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestActivity> {

	/**
	 * The activity given at construction or produced by CREATOR; getParcel returns it unchanged.
	 */
	private com.lantatia.tvshowtime.model.RestActivity restActivity$$0;

	public RestActivity$$Parcelable(com.lantatia.tvshowtime.model.RestActivity restActivity$$2) {
		restActivity$$0 = restActivity$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$4, int flags$$0) {
		// A new identity map per top-level write means numbering starts over for every parcel.
		write(restActivity$$0, parcel$$4, flags$$0, new IdentityCollection());
	}

	public static void write(com.lantatia.tvshowtime.model.RestActivity restActivity$$3, Parcel parcel$$5, int flags$$1, IdentityCollection identityMap$$0) {
		// getKey returns -1 for an object not yet written in this parcel.
		int identity$$3 = identityMap$$0.getKey(restActivity$$3);
		if (identity$$3 != -1) {
			// Back-reference: only the number is written, no fields, so a repeated or cyclic
			// object is not written twice.
			parcel$$5.writeInt(identity$$3);
		} else {
			// put registers the object and returns its new number, which the reader uses to find
			// it again.
			parcel$$5.writeInt(identityMap$$0.put(restActivity$$3));
			parcel$$5.writeString(restActivity$$3.image);
			// Nullable Boolean uses a presence marker: null writes -1; false writes 1 then 0; true
			// writes 1 then 1.
			if (restActivity$$3.is_new == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(1);
				parcel$$5.writeInt(restActivity$$3.is_new ? 1 : 0);
			}
			parcel$$5.writeString(restActivity$$3.cta_title);
			parcel$$5.writeString(restActivity$$3.title_color);
			com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restActivity$$3.show, parcel$$5, flags$$1, identityMap$$0);
			// The date goes through Java serialization; read casts it back to Date.
			parcel$$5.writeSerializable(restActivity$$3.activity_date);
			parcel$$5.writeString(restActivity$$3.icon);
			if (restActivity$$3.active == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(1);
				parcel$$5.writeInt(restActivity$$3.active ? 1 : 0);
			}
			parcel$$5.writeString(restActivity$$3.title);
			parcel$$5.writeString(restActivity$$3.url);
			// Lists write -1 for null, otherwise the size followed by each element; an empty list
			// writes 0 and reads back as an empty list rather than null.
			if (restActivity$$3.shows == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(restActivity$$3.shows.size());
				for (com.lantatia.tvshowtime.model.RestShow restShow$$1 : restActivity$$3.shows) {
					com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restShow$$1, parcel$$5, flags$$1, identityMap$$0);
				}
			}
			parcel$$5.writeString(restActivity$$3.action);
			parcel$$5.writeString(restActivity$$3.text);
			if (restActivity$$3.episodes == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(restActivity$$3.episodes.size());
				for (com.lantatia.tvshowtime.model.RestEpisode restEpisode$$1 : restActivity$$3.episodes) {
					com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restEpisode$$1, parcel$$5, flags$$1, identityMap$$0);
				}
			}
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so the content flags are 0.
		return 0;
	}

	@Override
	public com.lantatia.tvshowtime.model.RestActivity getParcel() {
		return restActivity$$0;
	}

	public static final Parcelable.Creator<RestActivity$$Parcelable> CREATOR = new Parcelable.Creator<RestActivity$$Parcelable>() {
		@Override
		public RestActivity$$Parcelable createFromParcel(Parcel parcel$$6) {
			// Each top-level read gets its own identity map, matching the fresh map used by
			// writeToParcel.
			return new RestActivity$$Parcelable(read(parcel$$6, new IdentityCollection()));
		}

		@Override
		public RestActivity$$Parcelable[] newArray(int size) {
			return new RestActivity$$Parcelable[size];
		}
	};

	public static com.lantatia.tvshowtime.model.RestActivity read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
		// The first int is the identity number the writer put in front of this object.
		int identity$$4 = parcel$$7.readInt();
		if (identityMap$$1.containsKey(identity$$4)) {
			// A number that is reserved but has no object yet means the reference loop cannot be
			// resolved, so reading stops.
			if (identityMap$$1.isReserved(identity$$4)) {
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				// A number already read: the same instance is returned, restoring shared
				// references.
				return (com.lantatia.tvshowtime.model.RestActivity) identityMap$$1.get(identity$$4);
			}
		} else {
			// The new empty activity is registered before its fields are read so nested shows or
			// episodes that point back to it receive this instance instead of recursing.
			int key$$2 = identityMap$$1.reserve();
			com.lantatia.tvshowtime.model.RestActivity restActivity$$1 = new com.lantatia.tvshowtime.model.RestActivity();
			identityMap$$1.put(key$$2, restActivity$$1);
			restActivity$$1.image = parcel$$7.readString();
			int int$$0 = parcel$$7.readInt();
			// Mirrors the write marker: a negative marker means null and reads no second int;
			// otherwise the next int is 1 for true, anything else false.
			restActivity$$1.is_new = int$$0 < 0 ? null : parcel$$7.readInt() == 1;
			restActivity$$1.cta_title = parcel$$7.readString();
			restActivity$$1.title_color = parcel$$7.readString();
			restActivity$$1.show = com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel$$7, identityMap$$1);
			restActivity$$1.activity_date = (Date) parcel$$7.readSerializable();
			restActivity$$1.icon = parcel$$7.readString();
			int int$$1 = parcel$$7.readInt();
			restActivity$$1.active = int$$1 < 0 ? null : parcel$$7.readInt() == 1;
			restActivity$$1.title = parcel$$7.readString();
			restActivity$$1.url = parcel$$7.readString();
			int int$$2 = parcel$$7.readInt();
			java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> list$$0;
			// A negative count restores null; a count of 0 gives an empty list.
			if (int$$2 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>(
						int$$2);
				for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
					list$$0.add(com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel$$7, identityMap$$1));
				}
			}
			restActivity$$1.shows = list$$0;
			restActivity$$1.action = parcel$$7.readString();
			restActivity$$1.text = parcel$$7.readString();
			int int$$4 = parcel$$7.readInt();
			java.util.ArrayList<com.lantatia.tvshowtime.model.RestEpisode> list$$1;
			// Same count protocol as shows, with elements read through the RestEpisode wrapper.
			if (int$$4 < 0) {
				list$$1 = null;
			} else {
				list$$1 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestEpisode>(int$$4);
				for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
					list$$1.add(com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel$$7, identityMap$$1));
				}
			}
			restActivity$$1.episodes = list$$1;
			// Records the finished instance under the number read from the parcel.
			identityMap$$1.put(identity$$4, restActivity$$1);
			return restActivity$$1;
		}
	}

}
