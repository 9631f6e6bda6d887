/*
 * Writes a RestNewVideo, including its four RestNewImage fields, into an Android Parcel and
 * rebuilds it, accessing fields by name through InjectionUtil. An IdentityCollection made fresh
 * for each top-level write or read gives every object an id, so a repeated instance is stored as
 * just its id; the same collection is handed to the image read and write calls, which share the
 * parcel stream with this object's fields.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewVideo$$Parcelable`(private val video: RestNewVideo) : Parcelable, ParcelWrapper<RestNewVideo> {

    /**
     * Starting a fresh collection here means ids restart for every parcel.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(video, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewVideo {
        return video
    }

    companion object {

        @JvmStatic
        fun read(parcel: android.os.Parcel, collection: IdentityCollection): RestNewVideo {
            val video0: RestNewVideo
            // Either a back-reference to an object already rebuilt in this parcel or the id of a
            // full record that follows.
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                // A reserved id is one whose object is still mid-read, so the reference forms a
                // cycle and reading stops.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    video0 = collection.get(id) as RestNewVideo
                }
            } else {
                // Reserve first, as in write, where the video got its id before any of its images
                // were written.
                val reserved = collection.reserve()
                // The id of -1 from the default constructor is overwritten from the parcel below.
                val video = RestNewVideo()
                collection.put(reserved, video)
                InjectionUtil.setField(RestNewVideo::class.java, video, "duration", parcel.readInt())
                // Image records sit inline between the int fields, so their read must consume
                // exactly what their write produced or every later field is misread.
                InjectionUtil.setField(RestNewVideo::class.java, video, "thumbnail", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewVideo::class.java, video, "unique_view_count", parcel.readInt())
                InjectionUtil.setField(RestNewVideo::class.java, video, "small_thumbnail", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewVideo::class.java, video, "landscape_thumbnail", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewVideo::class.java, video, "gif", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewVideo::class.java, video, "width", parcel.readInt())
                // Field names are plain strings; renaming a property in RestNewVideo needs
                // matching changes here and in write.
                InjectionUtil.setField(RestNewVideo::class.java, video, "id", parcel.readInt())
                InjectionUtil.setField(RestNewVideo::class.java, video, "url", parcel.readString())
                InjectionUtil.setField(RestNewVideo::class.java, video, "view_count", parcel.readInt())
                InjectionUtil.setField(RestNewVideo::class.java, video, "height", parcel.readInt())
                // Replaces the reservation so later references to this id return the finished
                // video.
                collection.put(id, video)
                video0 = video
            }
            return video0
        }

        @JvmStatic
        fun write(video: RestNewVideo?, dest: android.os.Parcel, flags: Int, collection: IdentityCollection) {
            // -1 means the video is new to this pass; any other key is written alone as a
            // back-reference.
            val id = collection.getKey(video)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(collection.put(video))
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "duration") as Int)
                // Each image is written with the same dest and collection, in the order read
                // expects: thumbnail after duration, then three images after unique_view_count.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewVideo::class.java, video, "thumbnail") as RestNewImage?, dest, flags, collection)
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "unique_view_count") as Int)
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewVideo::class.java, video, "small_thumbnail") as RestNewImage?, dest, flags, collection)
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewVideo::class.java, video, "landscape_thumbnail") as RestNewImage?, dest, flags, collection)
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewVideo::class.java, video, "gif") as RestNewImage?, dest, flags, collection)
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "width") as Int)
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "id") as Int)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewVideo::class.java, video, "url"))
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "view_count") as Int)
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewVideo::class.java, video, "height") as Int)
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<`RestNewVideo$$Parcelable`> = object : Parcelable.Creator<`RestNewVideo$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `RestNewVideo$$Parcelable` {
                // Each parcel is read with a new collection, matching the one writeToParcel used.
                return `RestNewVideo$$Parcelable`(`RestNewVideo$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewVideo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
