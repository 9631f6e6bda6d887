/*
 * Flattens a RestNewWatchedOnSource into an Android Parcel and rebuilds it through the static
 * write and read pair. Both share an IdentityCollection, so an object met a second time is written
 * as just its handle instead of its fields. Fields are reached by name through InjectionUtil. The
 * order write emits them must therefore match the order read consumes them: handle,
 * selected_image, unselected_image, name, id, is_voted, percentage, vote_count. The wrapper's
 * writeToParcel and CREATOR each start a fresh collection, and getParcel hands back the wrapped
 * model.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewWatchedOnSource$$Parcelable` : Parcelable, ParcelWrapper<RestNewWatchedOnSource> {

	companion object {
		@JvmStatic
		fun write(restNewWatchedOnSource: RestNewWatchedOnSource?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			val nextHandle: Int
			// A result other than -1 means this object was already written in this stream, so only
			// its stored handle goes out and read resolves it to the instance it already built.
			val `$restNewWatchedOnSource`: Any? = identityCollection.getKey(restNewWatchedOnSource)
			if (`$restNewWatchedOnSource` != -1) {
				parcel.writeInt(`$restNewWatchedOnSource` as Int)
				return
			}
			// Registers the object and writes the new handle first, so the record's fields that
			// follow are keyed by it on the reading side.
			nextHandle = identityCollection.put(restNewWatchedOnSource)
			parcel.writeInt(nextHandle)
			// Nested images go to RestNewImage's writer with the same identityCollection, so the
			// whole graph shares one handle space.
			`RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "selected_image"), parcel, flags, identityCollection)
			`RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "unselected_image"), parcel, flags, identityCollection)
			var `$name`: Any? = null
			`$name` = InjectionUtil.getField(String::class.java, RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "name")
			// writeString(null) stores a null marker that readString returns as null, so a missing
			// name survives the round trip.
			if (`$name` == null) parcel.writeString(null) else parcel.writeString(`$name` as String)
			parcel.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "id") as Int)
			// The boolean travels as an int, 1 for true and 0 for false.
			parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestVotable::class.java, restNewWatchedOnSource, "is_voted") as Boolean) 1 else 0)
			parcel.writeDouble(InjectionUtil.getField(java.lang.Double.TYPE, RestVotable::class.java, restNewWatchedOnSource, "percentage") as Double)
			parcel.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestVotable::class.java, restNewWatchedOnSource, "vote_count") as Int)
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): RestNewWatchedOnSource {
			// The leading int is either a handle already seen in this stream or a new one whose
			// fields follow.
			val hRestNewWatchedOnSource = parcel.readInt()
			var restNewWatchedOnSource: RestNewWatchedOnSource?
			if (identityCollection.containsKey(hRestNewWatchedOnSource)) {
				// A handle that is only reserved has no finished instance yet, so reading stops
				// with ParcelerRuntimeException rather than continuing.
				if (identityCollection.isReserved(hRestNewWatchedOnSource)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				restNewWatchedOnSource = identityCollection.get(hRestNewWatchedOnSource) as RestNewWatchedOnSource
			} else {
				// The empty instance is registered before the nested image reads, so references
				// met while reading its fields can resolve to it.
				val `$REF` = identityCollection.reserve()
				// The no-arg constructor gives id -1, which setField overwrites below with the
				// parceled id.
				restNewWatchedOnSource = RestNewWatchedOnSource()
				identityCollection.put(`$REF`, restNewWatchedOnSource!!)
				val `$selectedImage` = `RestNewImage$$Parcelable`.read(parcel, identityCollection)
				InjectionUtil.setField(RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "selected_image", `$selectedImage`)
				val `$unselectedImage` = `RestNewImage$$Parcelable`.read(parcel, identityCollection)
				InjectionUtil.setField(RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "unselected_image", `$unselectedImage`)
				val `$name` = parcel.readString()
				InjectionUtil.setField(RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "name", `$name`)
				var `$id`: Int? = null
				`$id` = parcel.readInt()
				InjectionUtil.setField(RestNewWatchedOnSource::class.java, restNewWatchedOnSource, "id", `$id`)
				var `$isVoted`: Boolean? = null
				// Only an int of exactly 1 becomes true, matching the 1/0 that write emits.
				`$isVoted` = parcel.readInt() == 1
				InjectionUtil.setField(RestVotable::class.java, restNewWatchedOnSource, "is_voted", `$isVoted`)
				var `$percentage`: Double? = null
				`$percentage` = parcel.readDouble()
				InjectionUtil.setField(RestVotable::class.java, restNewWatchedOnSource, "percentage", `$percentage`)
				var `$voteCount`: Int? = null
				`$voteCount` = parcel.readInt()
				InjectionUtil.setField(RestVotable::class.java, restNewWatchedOnSource, "vote_count", `$voteCount`)
				// Storing the instance under the stream's handle lets a later back-reference in
				// the same parcel take the branch above and get this object.
				identityCollection.put(hRestNewWatchedOnSource, restNewWatchedOnSource!!)
			}
			return restNewWatchedOnSource!!
		}

		/**
		 * Android looks up CREATOR to unparcel; each call starts a new IdentityCollection, so
		 * handles never carry over between parcels.
		 */
		@JvmField val CREATOR: Parcelable.Creator<`RestNewWatchedOnSource$$Parcelable`> = object : Parcelable.Creator<`RestNewWatchedOnSource$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestNewWatchedOnSource$$Parcelable` {
				return `RestNewWatchedOnSource$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestNewWatchedOnSource$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
	}

	private val restNewWatchedOnSource: RestNewWatchedOnSource?

	constructor(restNewWatchedOnSource: RestNewWatchedOnSource?) {
		this.restNewWatchedOnSource = restNewWatchedOnSource
	}

	override fun getParcel(): RestNewWatchedOnSource? {
		return restNewWatchedOnSource
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A fresh collection per write restarts handle numbering each time the wrapper is
		// parceled.
		write(restNewWatchedOnSource, parcel, flags, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0
	}
}
