/*
 * Lets a RestShowsSection be written to and rebuilt from an Android Parcel, with Parceler's
 * IdentityCollection tracking objects by integer id. writeToParcel and CREATOR each open a fresh
 * collection and delegate to the static write and read, which nested wrappers can call with a
 * shared one. The layout is the object id, then the shows list (its size or -1, then each
 * RestNewTvShow), then name, then id. read has to mirror write's order exactly.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestShowsSection$$Parcelable`(private val showsSection: RestShowsSection) : Parcelable, ParcelWrapper<RestShowsSection> {
   override fun getParcel(): RestShowsSection {
      return showsSection
   }

   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
	   `RestShowsSection$$Parcelable`.write(this.showsSection, parcel, flags, IdentityCollection());
   }

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<`RestShowsSection$$Parcelable`> = object : Parcelable.Creator<`RestShowsSection$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestShowsSection$$Parcelable` {
				return `RestShowsSection$$Parcelable`(`RestShowsSection$$Parcelable`.read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestShowsSection$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): RestShowsSection {
			val id = parcel.readInt()
			if (identityCollection.containsKey(id)) {
				// A reserved id belongs to an object still under construction higher up, so
				// returning it would give out a partial object; reading ends with an exception
				// instead.
				if (identityCollection.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return identityCollection.get(id) as RestShowsSection
				}
			} else {
				// The empty section is registered under a reservation before the nested show
				// reads, and is filed under its parcel id only after every field is set.
				val reservation = identityCollection.reserve()
				val restShowsSection = RestShowsSection()
				identityCollection.put(reservation, restShowsSection)
				// A size below zero encodes a null list. For example, size 3 means three
				// RestNewTvShow records follow, each read with the shared collection.
				val size1 = parcel.readInt()
				val list1: MutableList<RestNewTvShow?>?
				if (size1 < 0) {
					list1 = null
				} else {
					list1 = ArrayList<RestNewTvShow?>(size1)
					for (i in 0..size1 - 1) {
						list1.add(`RestNewTvShow$$Parcelable`.read(parcel, identityCollection))
					}
				}
				// Assignment by name via reflection is how the read-only id gets its value after
				// default construction.
				InjectionUtil.setField(RestShowsSection::class.java, restShowsSection, "shows", list1)
				InjectionUtil.setField(RestShowsSection::class.java, restShowsSection, "name", parcel.readString())
				InjectionUtil.setField(RestShowsSection::class.java, restShowsSection, "id", parcel.readString())
				identityCollection.put(id, restShowsSection)
				return restShowsSection
			}
		}

		@JvmStatic
		fun write(restShowsSection: RestShowsSection, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			val id = identityCollection.getKey(restShowsSection)
			// Any id other than -1 means this instance was already written through the collection,
			// so only the id is emitted.
			if (id != -1) {
				parcel.writeInt(id)
			} else {
				parcel.writeInt(identityCollection.put(restShowsSection))
				// -1 marks a null list, matching the negative-size check in read.
				if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestNewTvShow>>(), RestShowsSection::class.java, restShowsSection, "shows") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestNewTvShow>>(), RestShowsSection::class.java, restShowsSection, "shows").size)
					for (list_item in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestNewTvShow>>(), RestShowsSection::class.java, restShowsSection, "shows")) {

						`RestNewTvShow$$Parcelable`.write(list_item as RestNewTvShow, parcel, flags, identityCollection)
					}
				}
				// name comes before id, the same order in which read consumes them.
				parcel.writeString(InjectionUtil.getField(String::class.java, RestShowsSection::class.java, restShowsSection, "name"))
				parcel.writeString(InjectionUtil.getField(String::class.java, RestShowsSection::class.java, restShowsSection, "id"))
			}
		}
	}
}
