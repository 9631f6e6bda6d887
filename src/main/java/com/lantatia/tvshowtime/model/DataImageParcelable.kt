/*
 * Converts a DataImage to Android Parcel data and back, wrapped so it can be passed as a
 * Parcelable. writeToParcel and CREATOR hand off to write and read, and each call starts a fresh
 * IdentityCollection that maps integer ids to instances already handled in that pass. write emits
 * an id and, the first time it meets an instance, all six fields in a fixed order, which read must
 * consume in the same order. Fields are reached by reflection through InjectionUtil, so the names
 * given here must match DataImage's property names.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataImage$$Parcelable`(private var dataImage: DataImage) : Parcelable, ParcelWrapper<DataImage> {

    override fun getParcel(): DataImage = dataImage

    /**
     * Zero declares no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means repeat detection only covers this one DataImage.
        write(dataImage, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * Creates wrappers from parcels written by [writeToParcel].
         */
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<`DataImage$$Parcelable`> = object : Parcelable.Creator<`DataImage$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataImage$$Parcelable` {
                // Mirrors writeToParcel with a fresh IdentityCollection, so the first id read is
                // unknown and the full field data follows it.
                return `DataImage$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataImage$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Generates a new instance of the DataImage class from
         * the specified [android.os.Parcel].
         *
         * @param parcel The parcel to read data from
         * @param identityCollection The instances already read, keyed by id
         * @return A new instance of the DataImage class
         * created from the specified parcel
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataImage {
            // The leading int is the id that write assigned, and a known id means the instance was
            // already rebuilt in this pass.
            val id = parcel.readInt()
            when {
                identityCollection.containsKey(id) -> {
                    // A reserved id belongs to an instance that is still being filled, so
                    // returning it would hand out a half-built object and the read stops with an
                    // exception instead.
                    if (identityCollection.isReserved(id)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return identityCollection.get(id) as DataImage
                    }
                }
                else -> {
                    // Reserving before the fields are read lets a nested read of the same object
                    // be caught as a loop instead of recursing.
                    val reservation = identityCollection.reserve()
                    val image = DataImage()
                    identityCollection.put(reservation, image)

                    // A nullable int is a marker followed by a value. A negative marker means null
                    // with no value after it, so -1 gives null, and 1 followed by 300 gives 300.
                    InjectionUtil.setField(DataImage::class.java, image, "width", if (parcel.readInt() < 0) null else parcel.readInt())
                    InjectionUtil.setField(DataImage::class.java, image, "format", parcel.readString())
                    // Only 1 decodes as true.
                    InjectionUtil.setField(DataImage::class.java, image, "is_meme", parcel.readInt() == 1)
                    InjectionUtil.setField(DataImage::class.java, image, "uuid", parcel.readString())
                    InjectionUtil.setField(DataImage::class.java, image, "url", parcel.readString())
                    InjectionUtil.setField(DataImage::class.java, image, "height", if (parcel.readInt() < 0) null else parcel.readInt())

                    // Registering under the written id makes later references to that id resolve
                    // to this same instance.
                    identityCollection.put(id, image)
                    return image
                }
            }
        }

        /**
         * Flatten this object in to a Parcel
         *
         * @param image The DataImage instance to serialize
         * @param dest  The Parcel that the object should be written to
         * @param flags Additional flags on how the object should be written
         * @param identityCollection The instances already written, keyed by id
         */
        @JvmStatic
        fun write(image: DataImage, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this pass.
            val existingId = identityCollection.getKey(image)
            when {
                existingId != -1 -> {
                    // An instance that was already written is sent as its id alone.
                    dest.writeInt(existingId)
                }
                else -> {
                    val id = identityCollection.put(image)
                    dest.writeInt(id)

                    if (InjectionUtil.getField(Int::class.javaObjectType, DataImage::class.java, image, "width") == null) {
                        dest.writeInt(-1)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, DataImage::class.java, image, "width")!!)
                    }
                    // The field order (width, format, is_meme, uuid, url, height) must match read
                    // exactly, because the parcel carries no field names.
                    dest.writeString(InjectionUtil.getField(String::class.java, DataImage::class.java, image, "format"))
                    dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, DataImage::class.java, image, "is_meme")) 1 else 0)
                    dest.writeString(InjectionUtil.getField(String::class.java, DataImage::class.java, image, "uuid"))
                    dest.writeString(InjectionUtil.getField(String::class.java, DataImage::class.java, image, "url"))
                    // Height uses the same null-marker scheme as width.
                    if (InjectionUtil.getField(Int::class.javaObjectType, DataImage::class.java, image, "height") == null) {
                        dest.writeInt(-1)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, DataImage::class.java, image, "height")!!)
                    }
                }
            }
        }
    }
}
