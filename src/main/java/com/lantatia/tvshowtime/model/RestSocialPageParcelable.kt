/*
 * Moves a RestSocialPage through an Android Parcel using Parceler's identity tracking. Each object
 * is preceded by an integer id. The first occurrence also carries page_id then social_network,
 * while later occurrences carry only the id. writeToParcel and CREATOR start a fresh
 * IdentityCollection, whereas the static read and write accept a shared one from enclosing
 * wrappers.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestSocialPage$$Parcelable`(private val socialPage: RestSocialPage) : Parcelable, ParcelWrapper<RestSocialPage> {

	override fun getParcel(): RestSocialPage {
		return socialPage
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		`RestSocialPage$$Parcelable`.write(this.socialPage, parcel, flags, IdentityCollection())
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<`RestSocialPage$$Parcelable`> = object : Parcelable.Creator<`RestSocialPage$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `RestSocialPage$$Parcelable` {
				return `RestSocialPage$$Parcelable`(`RestSocialPage$$Parcelable`.read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`RestSocialPage$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, collection: IdentityCollection): RestSocialPage {
			val id = parcel.readInt()
			if (collection.containsKey(id)) {
				// A reserved id means this page is still being built, so the loop is reported
				// rather than a partial object being returned.
				if (collection.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return collection.get(id) as RestSocialPage
				}
			} else {
				val reservation = collection.reserve()
				val restSocialPage = RestSocialPage()
				collection.put(reservation, restSocialPage)
				// Reflection fills the read-only constructor properties after default
				// construction, in the same order write uses: page_id, then social_network.
				InjectionUtil.setField(RestSocialPage::class.java, restSocialPage, "page_id", parcel.readString())
				InjectionUtil.setField(RestSocialPage::class.java, restSocialPage, "social_network", parcel.readString())
				collection.put(id, restSocialPage)
				return restSocialPage
			}
		}

		@JvmStatic
		fun write(socialPage: RestSocialPage?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
			// -1 means this page has not yet been written; otherwise only the existing id goes
			// into the parcel.
			val id = collection.getKey(socialPage)
			if (id != -1) {
				parcel.writeInt(id)
			} else {
				parcel.writeInt(collection.put(socialPage))
				parcel.writeString(InjectionUtil.getField(String::class.java, RestSocialPage::class.java, socialPage, "page_id"))
				parcel.writeString(InjectionUtil.getField(String::class.java, RestSocialPage::class.java, socialPage, "social_network"))
			}
		}
	}
}
