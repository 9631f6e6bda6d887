/*
 * Wraps a RestNewArticleSource for Android Parcel transport, writing its four strings in a fixed
 * order and reading them back in that same order. The creator and writeToParcel each start a new
 * IdentityCollection. Through that collection, write emits only a key when the same instance was
 * already written, and read returns the already built object for a repeated key. Fields are read
 * and set by name through InjectionUtil.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewArticleSource$$Parcelable`(private val source: RestNewArticleSource?) : Parcelable, ParcelWrapper<RestNewArticleSource> {

    override fun getParcel(): RestNewArticleSource? {
        return source
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(source, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`RestNewArticleSource$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestNewArticleSource$$Parcelable` {
                return `RestNewArticleSource$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewArticleSource$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, input: IdentityCollection): RestNewArticleSource? {
            val id = `in`.readInt()
            if (input.containsKey(id)) {
                if (input.isReserved(id)) {
                    // A reserved id means this source is still under construction in this read, so
                    // reading aborts instead of returning a half-built object.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return input.get(id) as RestNewArticleSource?
            }

            // Register the instance early so nested references to it resolve
            val reserve = input.reserve()
            val source = RestNewArticleSource()
            input.put(reserve, source)

            // Reads itunes_url, name, feed_url and google_play_url in write's order; a string
            // written as null reads back as null.
            val value0 = `in`.readString()
            InjectionUtil.setField(RestNewArticleSource::class.java, source, "itunes_url", value0)
            val value1 = `in`.readString()
            InjectionUtil.setField(RestNewArticleSource::class.java, source, "name", value1)
            val value2 = `in`.readString()
            InjectionUtil.setField(RestNewArticleSource::class.java, source, "feed_url", value2)
            val value3 = `in`.readString()
            InjectionUtil.setField(RestNewArticleSource::class.java, source, "google_play_url", value3)
            input.put(id, source)
            return source
        }

        @JvmStatic
        fun write(source: RestNewArticleSource?, out: Parcel, flags: Int, output: IdentityCollection) {
            val id = output.getKey(source)
            // A key other than -1 means this instance was already written in this parcel, so only
            // the key is emitted.
            if (id != -1) {
                out.writeInt(id)
            } else {
                out.writeInt(output.put(source))

                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticleSource::class.java, source, "itunes_url"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticleSource::class.java, source, "name"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticleSource::class.java, source, "feed_url"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticleSource::class.java, source, "google_play_url"))
            }
        }
    }

}
