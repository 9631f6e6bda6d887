/*
 * Lets a DataExtended pass through an Android Parcel with Parceler, writing its eleven flat fields
 * directly after an identity id so that an instance repeated within one parcel is written only
 * once. writeToParcel and CREATOR open a fresh IdentityCollection and call the static write and
 * read, which nested wrappers may call with a shared collection. Each field is read and written by
 * name through InjectionUtil reflection, and the field order in read and write must stay
 * identical, since the parcel holds values without names or types.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `DataExtended$$Parcelable`(private val dataExtended: DataExtended?) : Parcelable, ParcelWrapper<DataExtended> {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The collection lives for this one top-level write only.
		write(dataExtended, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): DataExtended? {
		return dataExtended
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`DataExtended$$Parcelable`> = object : Parcelable.Creator<`DataExtended$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `DataExtended$$Parcelable`? {
				// A fresh collection here matches the one writeToParcel started, so ids agree on
				// both sides.
				return `DataExtended$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`DataExtended$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): DataExtended? {
			var dataExtended: DataExtended? = null
			// An id already in the collection means this instance was read earlier in this parcel,
			// and only its id was written.
			val id = parcel.readInt()

			if (identityCollection.containsKey(id)) {
				// A reserved id means the object is still being built further up the stack, so
				// reading stops with an exception.
				if (identityCollection.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				dataExtended = identityCollection.get<DataExtended?>(id)
			} else {
				// The blank instance is registered before its fields are filled, keeping the
				// collection in step with the writer.
				val reservation = identityCollection.reserve()
				dataExtended = DataExtended()
				identityCollection.put(reservation, dataExtended)

				// The boolean was written as 1 or 0, so only 1 reads as true and any other int
				// reads as false.
				val is_watched = parcel.readInt() == 1


				InjectionUtil.setField(DataExtended::class.java, dataExtended, "is_watched", is_watched)

				val comment_count = parcel.readInt()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "comment_count", comment_count)

				val unread_comment_count = parcel.readInt()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "unread_comment_count", unread_comment_count)

				// Android's readString returns null when null was written, so both strings can
				// come back null.
				val entity_uuid = parcel.readString()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "entity_uuid", entity_uuid)

				val entity_type = parcel.readString()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "entity_type", entity_type)

				val watched_count = parcel.readInt()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "watched_count", watched_count)

				// rating, mc_rating and rt_rating are floats, while follower_count between them is
				// a long; reading any of them with a different width would misalign every field
				// that follows.
				val rating = parcel.readFloat()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "rating", rating)

				val mc_rating = parcel.readFloat()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "mc_rating", mc_rating)

				val follower_count = parcel.readLong()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "follower_count", follower_count)

				val rt_rating = parcel.readFloat()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "rt_rating", rt_rating)

				val rating_count = parcel.readInt()
				InjectionUtil.setField(DataExtended::class.java, dataExtended, "rating_count", rating_count)
				// Storing under the parcel id lets later back-references in the same parcel
				// resolve to this instance.
				identityCollection.put(id, dataExtended)
			}
			return dataExtended
		}

		@JvmStatic
		fun write(dataExtended: DataExtended?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			// -1 from getKey means the instance is new, so its id is written and then all its
			// fields; otherwise only the id is written.
			val id = identityCollection.getKey(dataExtended)
			if (id != -1) {
				parcel.writeInt(id)
			} else {
				val id_r = identityCollection.put(dataExtended)
				parcel.writeInt(id_r)
				// true is written as 1 and false as 0.
				parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "is_watched")) 1 else 0))
				parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "comment_count"))
				parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "unread_comment_count"))
				// writeString accepts null, which read turns back into null.
				parcel.writeString(InjectionUtil.getField(String::class.java, DataExtended::class.java, dataExtended, "entity_uuid"))
				parcel.writeString(InjectionUtil.getField(String::class.java, DataExtended::class.java, dataExtended, "entity_type"))
				parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "watched_count"))
				parcel.writeFloat(InjectionUtil.getField(Float::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "rating"))
				parcel.writeFloat(InjectionUtil.getField(Float::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "mc_rating"))
				// follower_count is the only long; read calls readLong at the same position.
				parcel.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "follower_count"))
				parcel.writeFloat(InjectionUtil.getField(Float::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "rt_rating"))
				parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, DataExtended::class.java, dataExtended, "rating_count"))
			}
		}
	}
}
