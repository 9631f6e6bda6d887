/*
 * Writes a RestNewPodcast to an Android Parcel and rebuilds it from one, getting and setting each
 * field by name through InjectionUtil. The parcel holds an int identity key, then duration,
 * comment_count, thumbnail, like_count, is_published, external_id, source, id, title, publish_date
 * and url, in that order. read must consume them in exactly that order. Thumbnail and source are
 * passed to their own Parcelable helpers with the same IdentityCollection, so one identity map
 * covers the whole object graph written or read in one pass.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewPodcast$$Parcelable` constructor(private val restNewPodcast: RestNewPodcast) : Parcelable, ParcelWrapper<RestNewPodcast> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestNewPodcast$$Parcelable`.write(restNewPodcast, dest, flags, IdentityCollection())
    }

    override fun getParcel(): RestNewPodcast {
        return restNewPodcast
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {


        /**
         * Each call to createFromParcel starts its own IdentityCollection, so keys only match
         * within one parcel pass.
         */
        @JvmField val CREATOR: Parcelable.Creator<`RestNewPodcast$$Parcelable`> = object : Parcelable.Creator<`RestNewPodcast$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewPodcast$$Parcelable` {
                return `RestNewPodcast$$Parcelable`(`RestNewPodcast$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewPodcast$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: RestNewPodcast, parcel: Parcel, flags: Int, identity: IdentityCollection) {

            // If the podcast was already written in this pass, only its key is emitted and none of
            // its fields.
            val id = identity.getKey(model)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val key = identity.put(model)

                parcel.writeInt(key)

                // Integer.TYPE is the primitive int, so these fields are written raw with no null
                // marker.
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPodcast::class.java, model, "duration"))

                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPodcast::class.java, model, "comment_count"))

                // Nested objects use their own writer with the shared identity, so an image
                // instance reachable twice is written in full once and afterwards only by key.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewPodcast::class.java, model, "thumbnail"), parcel, flags, identity)

                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPodcast::class.java, model, "like_count"))

                // The primitive Boolean is stored as 1 or 0; read turns 1 into true and any other
                // value into false.
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewPodcast::class.java, model, "is_published")) 1 else 0)

                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewPodcast::class.java, model, "external_id"))

                `RestNewArticleSource$$Parcelable`.write(InjectionUtil.getField(RestNewArticleSource::class.java, RestNewPodcast::class.java, model, "source"), parcel, flags, identity)

                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPodcast::class.java, model, "id"))

                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewPodcast::class.java, model, "title"))

                // The Date is written with Java serialization; read casts it back as a nullable
                // Date.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestNewPodcast::class.java, model, "publish_date"))

                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewPodcast::class.java, model, "url"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): RestNewPodcast {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as RestNewPodcast
            }

            // The key is reserved and bound to output before thumbnail and source are read, since
            // those nested reads use the same identity.
            val key = identity.reserve()

            val output = RestNewPodcast()

            identity.put(key, output)

            InjectionUtil.setField(RestNewPodcast::class.java, output, "duration", parcel.readInt())

            InjectionUtil.setField(RestNewPodcast::class.java, output, "comment_count", parcel.readInt())

            // The RestNewImage reader consumes its own key and fields here, so it must sit at the
            // same position as its write.
            InjectionUtil.setField(RestNewPodcast::class.java, output, "thumbnail", `RestNewImage$$Parcelable`.read(parcel, identity))

            InjectionUtil.setField(RestNewPodcast::class.java, output, "like_count", parcel.readInt())

            InjectionUtil.setField(RestNewPodcast::class.java, output, "is_published", if (parcel.readInt() == 1) true else false)

            InjectionUtil.setField(RestNewPodcast::class.java, output, "external_id", parcel.readString())

            InjectionUtil.setField(RestNewPodcast::class.java, output, "source", `RestNewArticleSource$$Parcelable`.read(parcel, identity))

            // id is a constructor val; it is set here by name, replacing the -1 default from the
            // no-argument constructor.
            InjectionUtil.setField(RestNewPodcast::class.java, output, "id", parcel.readInt())

            InjectionUtil.setField(RestNewPodcast::class.java, output, "title", parcel.readString())

            InjectionUtil.setField(RestNewPodcast::class.java, output, "publish_date", parcel.readSerializable() as Date?)

            InjectionUtil.setField(RestNewPodcast::class.java, output, "url", parcel.readString())

            // The finished podcast is also stored under the key from the parcel, for any later
            // reference to that key.
            identity.put(id, output)

            return output
        }
    }
}
