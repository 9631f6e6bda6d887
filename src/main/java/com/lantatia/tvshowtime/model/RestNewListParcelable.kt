/*
 * Writes a RestNewList into an Android Parcel and rebuilds it from one. The wrapper holds the
 * instance, and the companion's read and write do the field-by-field work through InjectionUtil
 * reflection. An IdentityCollection shared across nested calls gives each object an integer
 * identity. An object seen again is written as its identity alone, and read resolves that identity
 * back to the same instance. Read must consume the fields in exactly the order that write emits
 * them: identity, shows, hidden, name, description, id, user.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

open class `RestNewList$$Parcelable`(
		restNewList: RestNewList?) : Parcelable, ParcelWrapper<RestNewList> {
	private val restNewList: RestNewList?

	init {
		this.restNewList = restNewList
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`RestNewList$$Parcelable`> = object : Parcelable.Creator<`RestNewList$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestNewList$$Parcelable` {
				// Each top-level unparcel starts with an empty identity map, so identities from
				// other parcels never leak in.
				return `RestNewList$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestNewList$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(
				parcel: Parcel,
				identityMap: IdentityCollection): RestNewList? {
			var restNewList: RestNewList?
			val identity: Int = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				// A reserved identity means its object is still being read further up the stack,
				// so returning it would hand out a half-built instance.
				if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				restNewList = identityMap.get(identity) as RestNewList?
			} else {
				// Reserve the identity first so nested reads can resolve back-references
				val reservation: Int = identityMap.reserve()
				// A blank instance is created first and then filled by reflection, so the val id
				// can also be set.
				restNewList = RestNewList()
				identityMap.put(reservation, restNewList)
				var shows: ArrayList<RestNewTvShow?>?
				val size: Int = parcel.readInt()
				// A size of -1 is what write emits for a null shows list. For example, an empty
				// list is written as 0 and read back as an empty ArrayList.
				if (size < 0) {
					shows = null
				} else {
					val list: ArrayList<RestNewTvShow?> = ArrayList<RestNewTvShow?>(size)
					var i: Int = 0
					while (i < size) {
						list.add(`RestNewTvShow$$Parcelable`.read(parcel, identityMap))
						i++
					}
					shows = list
				}
				// The order of these reads must match the write order, or values land in the wrong
				// fields.
				InjectionUtil.setField(RestNewList::class.java, restNewList, "shows", shows)
				// Hidden travels as an int, where 1 is true and anything else is false.
				InjectionUtil.setField(RestNewList::class.java, restNewList, "hidden", parcel.readInt() == 1)
				InjectionUtil.setField(RestNewList::class.java, restNewList, "name", parcel.readString())
				InjectionUtil.setField(RestNewList::class.java, restNewList, "description", parcel.readString())
				InjectionUtil.setField(RestNewList::class.java, restNewList, "id", parcel.readInt())
				InjectionUtil.setField(RestNewList::class.java, restNewList, "user", `RestNewUser$$Parcelable`.read(parcel, identityMap))
				// The object is registered under the identity taken from the parcel, so later
				// back-references with that number return this same object.
				identityMap.put(identity, restNewList)
			}
			return restNewList
		}

		@JvmStatic
		fun write(
				restNewList: RestNewList?,
				parcel: Parcel,
				flags: Int,
				identityMap: IdentityCollection) {
			// A result of -1 means this object has not been written yet in this pass. Otherwise
			// only its earlier identity is written. For example, a user shared by two lists is
			// written in full once and as an int the second time.
			val identity: Int = identityMap.getKey(restNewList)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				val newIdentity: Int = identityMap.put(restNewList)
				parcel.writeInt(newIdentity)
				if (InjectionUtil.getField(
								InjectionUtil.GenericType<List<RestNewTvShow>>(),
								RestNewList::class.java,
								restNewList,
								"shows") == null) {
					// -1 stands for a null list and is checked by read.
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(
							InjectionUtil.GenericType<List<RestNewTvShow>>(),
							RestNewList::class.java,
							restNewList,
							"shows").size)
					val iterator: Iterator<RestNewTvShow> = InjectionUtil.getField(
							InjectionUtil.GenericType<List<RestNewTvShow>>(),
							RestNewList::class.java,
							restNewList,
							"shows").iterator()
					while (iterator.hasNext()) {
						val show: RestNewTvShow = iterator.next()
						// Each show is written with the same identity map, so shared shows are
						// written only once.
						`RestNewTvShow$$Parcelable`.write(show, parcel, flags, identityMap)
					}
				}
				// The boolean is stored as 1 or 0.
				parcel.writeInt(if (InjectionUtil.getField<Boolean>(
						Boolean::class.java,
						RestNewList::class.java,
						restNewList,
						"hidden")) 1 else 0)
				parcel.writeString(InjectionUtil.getField<String>(
						String::class.java,
						RestNewList::class.java,
						restNewList,
						"name"))
				parcel.writeString(InjectionUtil.getField<String>(
						String::class.java,
						RestNewList::class.java,
						restNewList,
						"description"))
				parcel.writeInt(InjectionUtil.getField<Int>(
						Int::class.java,
						RestNewList::class.java,
						restNewList,
						"id"))
				// User comes last, matching the last read.
				`RestNewUser$$Parcelable`.write(InjectionUtil.getField<RestNewUser>(RestNewUser::class.java,
						RestNewList::class.java,
						restNewList,
						"user"), parcel, flags, identityMap)
			}
		}
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {
		// Each top-level write starts a new identity map.
		write(restNewList, parcel, flag, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0;
	}

	override fun getParcel(): RestNewList? {
		return restNewList
	}
}
