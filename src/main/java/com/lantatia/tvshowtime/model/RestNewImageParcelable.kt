/*
 * Parcelable wrapper for RestNewImage: write flattens an image and its nested versions into an
 * Android Parcel, and read rebuilds it, both by reflection on the fields. Each object is first
 * written as an integer key from an IdentityCollection, so an object already seen is emitted as
 * its key alone and read back as the same instance. Field order in write and read must stay
 * identical.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewImage$$Parcelable` constructor(private
                                                 var restNewImage: RestNewImage?) : Parcelable, ParcelWrapper<RestNewImage> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write means keys start anew for each
        // parcel.
        `RestNewImage$$Parcelable`.write(restNewImage, parcel, flags,
                IdentityCollection())
    }

    override fun getParcel(): RestNewImage? {
        return restNewImage
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewImage$$Parcelable`> = object : Parcelable.Creator<`RestNewImage$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewImage$$Parcelable`? {
                // Reads with its own fresh IdentityCollection, matching the one writeToParcel
                // starts with.
                return `RestNewImage$$Parcelable`(`RestNewImage$$Parcelable`.read(
                        parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewImage$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection): RestNewImage {
            val identity = parcel.readInt()
            // A known key either returns the already built instance or, if it is only reserved,
            // shows the object is still being built higher up in this same read, which is a loop
            // and aborts.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<RestNewImage>(identity)
            }
            // Reserve a slot first so that reference cycles can be detected while the fields are read
            val reservation = identityMap.reserve()
            // Starts from the all-default object; the fields below are overwritten by reflection,
            // which also reaches the private idRegex.
            val restNewImage = RestNewImage()
            identityMap.put(reservation, restNewImage)
            // Must read in write's order: versions, width, idRegex, id, url, height. Swapping any
            // two would assign values to the wrong fields or misread the rest of the stream.
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "versions", `RestNewImageVersions$$Parcelable`.read(parcel, identityMap))
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "width", parcel.readInt())
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "idRegex", parcel.readSerializable() as Regex?)
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "id", parcel.readString())
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "url", parcel.readString())
            InjectionUtil.setField(RestNewImage::class.java, restNewImage, "height", parcel.readInt())
            // Registers the finished object under the key read from the parcel, so later
            // occurrences of that key resolve to it.
            identityMap.put(identity, restNewImage)
            return restNewImage
        }

        @JvmStatic
        fun write(restNewImage: RestNewImage?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val key = identityMap.getKey(restNewImage)
            // A key other than -1 means this instance was already written into this parcel, so
            // only the key goes out.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(restNewImage))
                `RestNewImageVersions$$Parcelable`.write(InjectionUtil.getField(RestNewImageVersions::class.java, RestNewImage::class.java, restNewImage, "versions"), parcel, flags, identityMap)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewImage::class.java, restNewImage, "width")!!.toInt())
                parcel.writeSerializable(InjectionUtil.getField(kotlin.text.Regex::class.java, RestNewImage::class.java, restNewImage, "idRegex"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewImage::class.java, restNewImage, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewImage::class.java, restNewImage, "url"))
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewImage::class.java, restNewImage, "height")!!.toInt())
            }
        }
    }
}
