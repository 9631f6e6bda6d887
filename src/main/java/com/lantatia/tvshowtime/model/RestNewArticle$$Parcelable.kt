/*
 * Wraps a RestNewArticle for Android Parcel transport and serializes it field by field, reading it
 * back in the identical order. The outer methods seed a fresh IdentityCollection for each parcel
 * operation, and read and write pass it into the RestNewImage wrapper so a shared image instance
 * is stored once. Ints are written directly, booleans as 1 or 0, and the publish date as a Java
 * serializable. Every field is read and set by name through InjectionUtil, so renaming a property
 * means updating its string here too.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewArticle$$Parcelable`(private val article: RestNewArticle?) : Parcelable, ParcelWrapper<RestNewArticle> {

    override fun getParcel(): RestNewArticle? {
        return article
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(article, dest, flags, IdentityCollection())
    }

    companion object {

        /**
         * Android looks up this static CREATOR field; newArray returns slots that are all null.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<`RestNewArticle$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestNewArticle$$Parcelable` {
                return `RestNewArticle$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewArticle$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, input: IdentityCollection): RestNewArticle? {
            val id = `in`.readInt()
            if (input.containsKey(id)) {
                // A reserved id belongs to an article still being built in this read, so a
                // reference back to it is treated as an unresolvable loop.
                if (input.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return input.get(id) as RestNewArticle?
            }

            // Register the instance early so nested references to it resolve
            val reserve = input.reserve()
            val article = RestNewArticle()
            input.put(reserve, article)

            val value0 = `in`.readInt()
            InjectionUtil.setField(RestNewArticle::class.java, article, "comment_count", value0)
            val value1 = `RestNewImage$$Parcelable`.read(`in`, input)
            InjectionUtil.setField(RestNewArticle::class.java, article, "image", value1)
            val value2 = `in`.readInt()
            InjectionUtil.setField(RestNewArticle::class.java, article, "like_count", value2)
            // Booleans come back as 1 meaning true; a written 0, or any other int, reads as false.
            val value3 = `in`.readInt() == 1
            InjectionUtil.setField(RestNewArticle::class.java, article, "is_new", value3)
            val value4 = `in`.readInt() == 1
            InjectionUtil.setField(RestNewArticle::class.java, article, "is_published", value4)
            val value5 = `in`.readInt()
            // Although id is a val, reflection assigns it here, replacing the -1 that the
            // no-argument constructor gave.
            InjectionUtil.setField(RestNewArticle::class.java, article, "id", value5)
            val value6 = `in`.readString()
            InjectionUtil.setField(RestNewArticle::class.java, article, "title", value6)
            // readSerializable yields null when null was written, so the nullable cast keeps an
            // absent publish_date as null.
            val value7 = `in`.readSerializable() as Date?
            InjectionUtil.setField(RestNewArticle::class.java, article, "publish_date", value7)
            val value8 = `in`.readString()
            InjectionUtil.setField(RestNewArticle::class.java, article, "url", value8)
            val value9 = `in`.readInt()
            InjectionUtil.setField(RestNewArticle::class.java, article, "read_count", value9)
            // Only now is the real id bound to the finished article, so later references in the
            // parcel resolve to it.
            input.put(id, article)
            return article
        }

        @JvmStatic
        fun write(article: RestNewArticle?, out: Parcel, flags: Int, output: IdentityCollection) {
            val id = output.getKey(article)
            if (id != -1) {
                out.writeInt(id)
            } else {
                out.writeInt(output.put(article))

                // Each getField here must match the type and position of the corresponding read
                // above; writing an int field as a string, for example, would shift every later
                // value.
                out.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewArticle::class.java, article, "comment_count"))
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewArticle::class.java, article, "image"), out, flags, output)
                out.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewArticle::class.java, article, "like_count"))
                // Encodes true as 1 and false as 0, matching the == 1 test in read.
                out.writeInt(if (InjectionUtil.getField<Boolean>(java.lang.Boolean.TYPE, RestNewArticle::class.java, article, "is_new")) 1 else 0)
                out.writeInt(if (InjectionUtil.getField<Boolean>(java.lang.Boolean.TYPE, RestNewArticle::class.java, article, "is_published")) 1 else 0)
                out.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewArticle::class.java, article, "id"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticle::class.java, article, "title"))
                out.writeSerializable(InjectionUtil.getField(Date::class.java, RestNewArticle::class.java, article, "publish_date"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewArticle::class.java, article, "url"))
                out.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewArticle::class.java, article, "read_count"))
            }
        }
    }

}
