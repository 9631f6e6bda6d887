/*
 * Lets a DataEntityFilteringOptions pass through an Android Parcel with Parceler, writing each
 * instance once per parcel and later referring to it by the id an IdentityCollection assigns.
 * writeToParcel and CREATOR open a new collection and defer to the static write and read, which
 * nested wrappers reuse with a shared collection. The record is the identity id, then sorting and
 * then filters, each as a size or -1 for null followed by elements written by the
 * RestEntitiesSortOption and RestEntitiesFilterOption wrappers.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `DataEntityFilteringOptions$$Parcelable`(private val dataEntityFilteringOptions: DataEntityFilteringOptions?) : Parcelable, ParcelWrapper<DataEntityFilteringOptions> {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each top-level write starts its own id space; nested element writes share it.
		write(dataEntityFilteringOptions, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): DataEntityFilteringOptions? {
		return dataEntityFilteringOptions
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`DataEntityFilteringOptions$$Parcelable`> = object : Parcelable.Creator<`DataEntityFilteringOptions$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `DataEntityFilteringOptions$$Parcelable`? {
				// A new collection on read mirrors the new one used by writeToParcel, so ids line
				// up on both sides.
				return `DataEntityFilteringOptions$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`DataEntityFilteringOptions$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): DataEntityFilteringOptions? {
			var dataEntityFilteringOptions: DataEntityFilteringOptions? = null
			// A known id means the instance was already read earlier in this parcel, and only the
			// id was written for it.
			val id = parcel.readInt()

			if (identityCollection.containsKey(id)) {
				// A still-reserved id means the object is only partly built further up the stack,
				// so an instance loop is reported instead of recursing.
				if (identityCollection.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				dataEntityFilteringOptions = identityCollection.get<DataEntityFilteringOptions?>(id)
			} else {
				// Registering the blank instance before reading any elements gives the collection
				// an entry for it during the nested reads.
				val reservation = identityCollection.reserve()
				dataEntityFilteringOptions = DataEntityFilteringOptions()
				identityCollection.put(reservation, dataEntityFilteringOptions)

				// A size of -1 restores a null list and 0 an empty one; a size of 3 reads three
				// sort-option records in order.
				val sorting_Size = parcel.readInt()
				var sorting: ArrayList<RestEntitiesSortOption?>? = null
				if (sorting_Size < 0) {
					sorting = null
				} else {
					sorting = ArrayList(sorting_Size)
					for (i in 0 until sorting_Size) {
						(sorting as ArrayList<RestEntitiesSortOption?>?)!!.add(`RestEntitiesSortOption$$Parcelable`.read(parcel, identityCollection))
					}
				}


				// Assignment goes through reflection because the property is declared val.
				InjectionUtil.setField(DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "sorting", sorting)

				val filters_Size = parcel.readInt()
				var filters: ArrayList<RestEntitiesFilterOption?>? = null
				if (filters_Size < 0) {
					filters = null
				} else {
					filters = ArrayList(filters_Size)
					for (i in 0 until filters_Size) {
						(filters as ArrayList<RestEntitiesFilterOption?>?)!!.add(`RestEntitiesFilterOption$$Parcelable`.read(parcel, identityCollection))
					}
				}


				InjectionUtil.setField(DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "filters", filters)
				// Storing under the parcel id makes later references to this id return this
				// instance.
				identityCollection.put(id, dataEntityFilteringOptions)
			}
			return dataEntityFilteringOptions
		}

		@JvmStatic
		fun write(dataEntityFilteringOptions: DataEntityFilteringOptions?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			// -1 from getKey means this instance is new to the collection; any other value is
			// written alone as a back-reference.
			val id = identityCollection.getKey(dataEntityFilteringOptions)
			if (id != -1) {
				parcel.writeInt(id)
			} else {
				val id_r = identityCollection.put(dataEntityFilteringOptions)
				parcel.writeInt(id_r)
				// sorting is written before filters, and read relies on that order; a null list
				// becomes -1 with no elements.
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "sorting") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "sorting").size)
					for (sorting_element in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesSortOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "sorting")) {
						`RestEntitiesSortOption$$Parcelable`.write(sorting_element, parcel, flags, identityCollection)
					}
				}
				// filters is written last, again as a size followed by elements, or -1 when null.
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "filters") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "filters").size)
					for (filters_element in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntitiesFilterOption>>(), DataEntityFilteringOptions::class.java, dataEntityFilteringOptions, "filters")) {
						`RestEntitiesFilterOption$$Parcelable`.write(filters_element, parcel, flags, identityCollection)
					}
				}
			}
		}
	}
}
