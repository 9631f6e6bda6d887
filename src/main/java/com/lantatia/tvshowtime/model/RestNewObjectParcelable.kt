/*
 * Writes a RestNewObject into a Parcel and reads it back. It uses an IdentityCollection so that an
 * instance met again is sent as its integer identity only. Write emits the identity, then id, then
 * type. Read takes them back in the same order and sets the fields by reflection on a blank
 * instance.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `RestNewObject$$Parcelable`(
		restNewObject: RestNewObject?) : Parcelable, ParcelWrapper<RestNewObject> {
	private val restNewObject: RestNewObject?

	init {
		this.restNewObject = restNewObject
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {
		write(restNewObject, parcel, flag, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0;
	}

	override fun getParcel(): RestNewObject? {
		return restNewObject
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`RestNewObject$$Parcelable`> = object : Parcelable.Creator<`RestNewObject$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestNewObject$$Parcelable` {
				// A fresh identity map is used for each top-level read.
				return `RestNewObject$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestNewObject$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(
				parcel: Parcel,
				identityMap: IdentityCollection): RestNewObject? {
			var restNewObject: RestNewObject?
			val identity: Int = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				// A reserved identity belongs to an object whose read has not finished, so this is
				// treated as a loop.
				if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				restNewObject = identityMap.get(identity) as RestNewObject?
			} else {
				// Reserve the identity first so nested reads can resolve back-references
				val reservation: Int = identityMap.reserve()
				// The default constructor gives id -1 and a null type until the reflective sets
				// below overwrite them.
				restNewObject = RestNewObject()
				identityMap.put(reservation, restNewObject)
				// Id must be read before type to match the write order.
				InjectionUtil.setField(RestNewObject::class.java, restNewObject, "id", parcel.readInt())
				InjectionUtil.setField(RestNewObject::class.java, restNewObject, "type", parcel.readString())
				// Maps the parcel's identity to this instance so repeated references return it.
				identityMap.put(identity, restNewObject)
			}
			return restNewObject
		}

		@JvmStatic
		fun write(
				restNewObject: RestNewObject?,
				parcel: Parcel,
				flags: Int,
				identityMap: IdentityCollection) {
			// -1 means this object has not been written yet with this map.
			val identity: Int = identityMap.getKey(restNewObject)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				val newIdentity: Int = identityMap.put(restNewObject)
				parcel.writeInt(newIdentity)
				// Only on first sight are id and type written after the new identity.
				parcel.writeInt(
						InjectionUtil.getField<Int>(Int::class.java,
								RestNewObject::class.java,
								restNewObject,
								"id"))
				parcel.writeString(InjectionUtil.getField<String>(
						String::class.java,
						RestNewObject::class.java,
						restNewObject,
						"type"))
			}
		}
	}
}
