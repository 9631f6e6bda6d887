/*
 * Converts a RestDiscoverActivity to Parcel data and back. Each object is written as an int
 * identity key, and its fields follow only on its first appearance, so repeats unparcel as the
 * same instance. writeToParcel and CREATOR each start a fresh IdentityCollection, while write and
 * read take one as a parameter so the nested images and show share its numbering. The images list
 * is stored as a count followed by each element, with -1 standing for null. read must consume
 * values in the order write emits them: key, images, subtitle, show, type, title, url.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestDiscoverActivity$$Parcelable`(private val restDiscoverActivity: RestDiscoverActivity?) : Parcelable, ParcelWrapper<RestDiscoverActivity> {

    override fun getParcel(): RestDiscoverActivity? {
        return restDiscoverActivity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        `RestDiscoverActivity$$Parcelable`.write(restDiscoverActivity, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestDiscoverActivity$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverActivity$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestDiscoverActivity$$Parcelable` {
                return `RestDiscoverActivity$$Parcelable`(`RestDiscoverActivity$$Parcelable`.read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverActivity$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityCollection: IdentityCollection): RestDiscoverActivity? {
            val i = `in`.readInt()
            if (identityCollection.containsKey(i)) {
                // A key whose slot is reserved but not yet filled means an instance loop that
                // cannot be resolved.
                if (identityCollection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Seen before in this parcel, so it returns that same instance.
                    return identityCollection.get(i) as RestDiscoverActivity?
                }
            } else {
                // Created with the no-arg constructor and registered before its fields are read,
                // so back-references from the nested images or show resolve to this object.
                val reservation = identityCollection.reserve()
                val restDiscoverActivity = RestDiscoverActivity()
                identityCollection.put(reservation, restDiscoverActivity)
                var arrayList: MutableList<RestNewImage?>? = null

                // A negative size marks a null list
                val j = `in`.readInt()
                if (j >= 0) {
                    // The capacity is the read count, and a count of 0 gives an empty list rather
                    // than null. For example, a count of 2 reads two images in turn.
                    arrayList = ArrayList<RestNewImage?>(j)

                    for (k in 0 until j) {
                        arrayList.add(`RestNewImage$$Parcelable`.read(`in`, identityCollection))
                    }
                }
                // Fields are set by reflection using name strings, so renaming a property means
                // changing the strings here and in write together.
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "images", arrayList)
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "subtitle", `in`.readString())
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "show", `RestNewTvShow$$Parcelable`.read(`in`, identityCollection))
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "type", `in`.readString())
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "title", `in`.readString())
                InjectionUtil.setField(RestDiscoverActivity::class.java, restDiscoverActivity, "url", `in`.readString())
                // Also registered under the parcel key, so later repeats of that key return it.
                identityCollection.put(i, restDiscoverActivity)
                return restDiscoverActivity
            }
        }

        @JvmStatic
        fun write(restDiscoverActivity: RestDiscoverActivity?, out: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val restDiscoverActivityKey = identityCollection.getKey(restDiscoverActivity)
            // getKey gives -1 when the object is not yet in this collection; otherwise only its
            // key is written.
            if (restDiscoverActivityKey != -1) {
                out.writeInt(restDiscoverActivityKey)
            } else {
                val i = identityCollection.put(restDiscoverActivity)
                out.writeInt(i)

                val images = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewImage?>?>(), RestDiscoverActivity::class.java, restDiscoverActivity, "images") as List<RestNewImage>?

                if (images == null) {
                    // Writing -1 lets read tell a null list apart from an empty one, which writes
                    // 0.
                    out.writeInt(-1)
                } else {
                    out.writeInt(images.size)
                    for (image in images) {
                        `RestNewImage$$Parcelable`.write(image, out, flags, identityCollection)
                    }
                }

                out.writeString(InjectionUtil.getField(String::class.java, RestDiscoverActivity::class.java, restDiscoverActivity, "subtitle") as String?)
                // The show goes through its own wrapper with the shared collection, so its
                // identity keys use this same numbering.
                `RestNewTvShow$$Parcelable`.write(InjectionUtil.getField(RestNewTvShow::class.java, RestDiscoverActivity::class.java, restDiscoverActivity, "show") as RestNewTvShow?, out, flags, identityCollection)
                out.writeString(InjectionUtil.getField(String::class.java, RestDiscoverActivity::class.java, restDiscoverActivity, "type") as String?)
                out.writeString(InjectionUtil.getField(String::class.java, RestDiscoverActivity::class.java, restDiscoverActivity, "title") as String?)
                out.writeString(InjectionUtil.getField(String::class.java, RestDiscoverActivity::class.java, restDiscoverActivity, "url") as String?)
            }
        }
    }

}
