/*
 * Writes a RestActor into an Android Parcel and reads it back through Parceler's identity map,
 * using the same identity-number-first scheme as the other model wrappers. The images and show
 * fields are handed to the RestActorImages and RestShow wrappers with the shared map, so an actor
 * and a show that refer to each other are each written once. read must consume fields in exactly
 * the order write produced them: images, role, name, show, id, actor_id, nb_votes, one_word_role.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestActor$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestActor> {

	private com.lantatia.tvshowtime.model.RestActor restActor$$2;

	public RestActor$$Parcelable(com.lantatia.tvshowtime.model.RestActor restActor$$4) {
		restActor$$2 = restActor$$4;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags$$2) {
		write(restActor$$2, parcel$$0, flags$$2, new IdentityCollection());
	}

	public static void write(com.lantatia.tvshowtime.model.RestActor restActor$$5, Parcel parcel$$1, int flags$$3, IdentityCollection identityMap$$2) {
		// -1 means this actor has not been written yet in this parcel.
		int identity$$5 = identityMap$$2.getKey(restActor$$5);
		if (identity$$5 != -1) {
			// Already written: only its number is emitted.
			parcel$$1.writeInt(identity$$5);
		} else {
			parcel$$1.writeInt(identityMap$$2.put(restActor$$5));
			com.lantatia.tvshowtime.model.RestActorImages$$Parcelable.write(restActor$$5.images, parcel$$1, flags$$3, identityMap$$2);
			parcel$$1.writeString(restActor$$5.role);
			parcel$$1.writeString(restActor$$5.name);
			com.lantatia.tvshowtime.model.RestShow$$Parcelable.write(restActor$$5.show, parcel$$1, flags$$3, identityMap$$2);
			// id is a primitive int, so it is written directly without a null marker.
			parcel$$1.writeInt(restActor$$5.id);
			// Nullable Integer: null writes -1; a value writes 1 then the value, so even an actual
			// -1 is encoded as 1, -1 and reads back unchanged.
			if (restActor$$5.actor_id == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeInt(restActor$$5.actor_id);
			}
			if (restActor$$5.nb_votes == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeInt(restActor$$5.nb_votes);
			}
			parcel$$1.writeString(restActor$$5.one_word_role);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.lantatia.tvshowtime.model.RestActor getParcel() {
		return restActor$$2;
	}

	public static final Parcelable.Creator<RestActor$$Parcelable> CREATOR = new Parcelable.Creator<RestActor$$Parcelable>() {
		@Override
		public RestActor$$Parcelable createFromParcel(Parcel parcel$$3) {
			// Each top-level read starts with a fresh identity map.
			return new RestActor$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public RestActor$$Parcelable[] newArray(int size) {
			return new RestActor$$Parcelable[size];
		}
	};

	public static com.lantatia.tvshowtime.model.RestActor read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
		int identity$$6 = parcel$$4.readInt();
		if (identityMap$$3.containsKey(identity$$6)) {
			// Reserved without an instance means an unresolvable loop, so reading stops.
			if (identityMap$$3.isReserved(identity$$6)) {
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (com.lantatia.tvshowtime.model.RestActor) identityMap$$3.get(identity$$6);
			}
		} else {
			// Registering the empty actor first lets the nested show read resolve a reference back
			// to this actor.
			int key$$3 = identityMap$$3.reserve();
			com.lantatia.tvshowtime.model.RestActor restActor$$3 = new com.lantatia.tvshowtime.model.RestActor();
			identityMap$$3.put(key$$3, restActor$$3);
			restActor$$3.images = com.lantatia.tvshowtime.model.RestActorImages$$Parcelable.read(parcel$$4, identityMap$$3);
			restActor$$3.role = parcel$$4.readString();
			restActor$$3.name = parcel$$4.readString();
			restActor$$3.show = com.lantatia.tvshowtime.model.RestShow$$Parcelable.read(parcel$$4, identityMap$$3);
			restActor$$3.id = parcel$$4.readInt();
			int int$$6 = parcel$$4.readInt();
			// A negative marker restores null and consumes no value int.
			restActor$$3.actor_id = int$$6 < 0 ? null : parcel$$4.readInt();
			int int$$7 = parcel$$4.readInt();
			restActor$$3.nb_votes = int$$7 < 0 ? null : parcel$$4.readInt();
			restActor$$3.one_word_role = parcel$$4.readString();
			// Stores the completed actor under the number read from the parcel.
			identityMap$$3.put(identity$$6, restActor$$3);
			return restActor$$3;
		}
	}

}
