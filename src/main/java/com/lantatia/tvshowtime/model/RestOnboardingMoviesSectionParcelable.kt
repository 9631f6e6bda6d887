/*
 * Writes a RestOnboardingMoviesSection into an Android Parcel and reads it back. The static write
 * and read share an IdentityCollection, so a repeated object is sent as a handle only. The movies
 * list goes out as a length followed by one RestMovie record each. After it come the id, the
 * base-class fields section_id, name, isLoadingMore, isFinished and app_id, in the exact order
 * read expects. Fields are reached by name through InjectionUtil. The wrapper's writeToParcel and
 * CREATOR each begin with a new collection.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestOnboardingMoviesSection$$Parcelable` : Parcelable, ParcelWrapper<RestOnboardingMoviesSection> {

	companion object {
		@JvmStatic
		fun write(restOnboardingMoviesSection: RestOnboardingMoviesSection?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			val nextHandle: Int
			// A value other than -1 means this section was already written in this stream, so only
			// its handle is emitted and the fields are skipped.
			val `$restOnboardingMoviesSection`: Any? = identityCollection.getKey(restOnboardingMoviesSection)
			if (`$restOnboardingMoviesSection` != -1) {
				parcel.writeInt(`$restOnboardingMoviesSection` as Int)
				return
			}
			// The handle leads the record so the reader can key the rebuilt section by it.
			nextHandle = identityCollection.put(restOnboardingMoviesSection)
			parcel.writeInt(nextHandle)
			val `$movies` = InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestMovie>>(), RestOnboardingMoviesSection::class.java, restOnboardingMoviesSection, "movies")
			// A null list is marked by length -1. Otherwise a list of 3 movies writes 3 and then
			// three movie records.
			if (`$movies` == null) parcel.writeInt(-1) else {
				parcel.writeInt(`$movies`.size)
				for (`$object` in `$movies`) {
					// Each movie shares this identityCollection, so a movie appearing twice is
					// resolved by handle on read.
					`RestMovie$$Parcelable`.write(`$object`, parcel, flags, identityCollection)
				}
			}
			var `$id`: Any? = null
			`$id` = InjectionUtil.getField(String::class.java, RestOnboardingMoviesSection::class.java, restOnboardingMoviesSection, "id")
			if (`$id` == null) parcel.writeString(null) else parcel.writeString(`$id` as String)
			var `$sectionId`: Any? = null
			// The base class holds its own section_id backing field, set from the constructor
			// argument, and it is read here by field name rather than through the overriding
			// getter.
			`$sectionId` = InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingMoviesSection, "section_id")
			if (`$sectionId` == null) parcel.writeString(null) else parcel.writeString(`$sectionId` as String)
			var `$name`: Any? = null
			`$name` = InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingMoviesSection, "name")
			if (`$name` == null) parcel.writeString(null) else parcel.writeString(`$name` as String)
			// Both flags are sent as 1 or 0 ints.
			parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestOnboardingSection::class.java, restOnboardingMoviesSection, "isLoadingMore") as Boolean) 1 else 0)
			parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestOnboardingSection::class.java, restOnboardingMoviesSection, "isFinished") as Boolean) 1 else 0)
			var `$appId`: Any? = null
			`$appId` = InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingMoviesSection, "app_id")
			if (`$appId` == null) parcel.writeString(null) else parcel.writeString(`$appId` as String)
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): RestOnboardingMoviesSection {
			// Either a handle already seen in this stream or a new one whose fields follow.
			val hRestOnboardingMoviesSection = parcel.readInt()
			var restOnboardingMoviesSection: RestOnboardingMoviesSection?
			if (identityCollection.containsKey(hRestOnboardingMoviesSection)) {
				// A merely reserved handle has no finished instance, so reading stops with
				// ParcelerRuntimeException.
				if (identityCollection.isReserved(hRestOnboardingMoviesSection)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				restOnboardingMoviesSection = identityCollection.get(hRestOnboardingMoviesSection) as RestOnboardingMoviesSection
			} else {
				// The empty section is registered before its movies are read, so references met
				// while reading them can resolve to it.
				val `$REF` = identityCollection.reserve()
				// The defaults are id "" and an empty movies list; setField below replaces both.
				restOnboardingMoviesSection = RestOnboardingMoviesSection()
				identityCollection.put(`$REF`, restOnboardingMoviesSection!!)
				var `$movies`: ArrayList<RestMovie?>? = null
				val numberOfMovies = parcel.readInt()
				// A negative count restores a null list. For 3, the list is sized to 3 and three
				// movies are read in order.
				if (numberOfMovies < 0) {
					`$movies` = null
				} else {
					`$movies` = ArrayList<RestMovie?>(numberOfMovies)
					for (`$i` in 0 until numberOfMovies) {
						`$movies`.add(`RestMovie$$Parcelable`.read(parcel, identityCollection))
					}
				}
				InjectionUtil.setField(RestOnboardingMoviesSection::class.java, restOnboardingMoviesSection, "movies", `$movies`)
				val `$id` = parcel.readString()
				InjectionUtil.setField(RestOnboardingMoviesSection::class.java, restOnboardingMoviesSection, "id", `$id`)
				val `$sectionId` = parcel.readString()
				InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingMoviesSection, "section_id", `$sectionId`)
				val `$name` = parcel.readString()
				InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingMoviesSection, "name", `$name`)
				var `$isLoadingMore`: Boolean? = null
				// Only exactly 1 becomes true, matching the 1/0 that write emits.
				`$isLoadingMore` = parcel.readInt() == 1
				InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingMoviesSection, "isLoadingMore", `$isLoadingMore`)
				var `$isFinished`: Boolean? = null
				`$isFinished` = parcel.readInt() == 1
				InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingMoviesSection, "isFinished", `$isFinished`)
				val `$appId` = parcel.readString()
				InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingMoviesSection, "app_id", `$appId`)
				// Stores the finished section under the stream's handle so later back-references
				// in this parcel return it.
				identityCollection.put(hRestOnboardingMoviesSection, restOnboardingMoviesSection!!)
			}
			return restOnboardingMoviesSection!!
		}

		/**
		 * Android unparcels through CREATOR; each call uses a new IdentityCollection, so handles
		 * do not span parcels.
		 */
		@JvmField val CREATOR: Parcelable.Creator<`RestOnboardingMoviesSection$$Parcelable`> = object : Parcelable.Creator<`RestOnboardingMoviesSection$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestOnboardingMoviesSection$$Parcelable` {
				return `RestOnboardingMoviesSection$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestOnboardingMoviesSection$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
	}

	private val restOnboardingMoviesSection: RestOnboardingMoviesSection?

	constructor(restOnboardingMoviesSection: RestOnboardingMoviesSection?) {
		this.restOnboardingMoviesSection = restOnboardingMoviesSection
	}

	override fun getParcel(): RestOnboardingMoviesSection? {
		return restOnboardingMoviesSection
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A fresh collection per write restarts handle numbering for every parcel.
		write(restOnboardingMoviesSection, parcel, flags, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0
	}
}
