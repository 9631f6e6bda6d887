/*
 * Copies a DataShowFilter through an Android Parcel as an identity key, followed by its values
 * list and then its id. writeToParcel and CREATOR start each operation with a fresh
 * IdentityCollection and delegate to the companion's write and read, which get and set fields by
 * reflection. A filter met twice in one write is written once and afterwards only as its key, and
 * read returns the same object for that key.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataShowFilter$$Parcelable` : Parcelable, ParcelWrapper<DataShowFilter> {

    private var dataShowFilter: DataShowFilter? = null

    constructor(dataShowFilter: DataShowFilter?) {
        this.dataShowFilter = dataShowFilter
    }

    override fun getParcel(): DataShowFilter? {
        return dataShowFilter
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataShowFilter, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataShowFilter$$Parcelable`> = object : Parcelable.Creator<`DataShowFilter$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataShowFilter$$Parcelable` {
                return `DataShowFilter$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataShowFilter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads a filter, or returns the one already read for the same key; input must be the
         * collection shared for the whole parcel.
         */
        @JvmStatic
        fun read(source: Parcel, input: IdentityCollection): DataShowFilter? {
            var output: DataShowFilter? = null
            val token = source.readInt()
            run {
                // A known token refers to an instance already read from this parcel
                if (input.containsKey(token)) {
                    if (input.isReserved(token)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return input.get(token) as DataShowFilter?
                    }
                } else {
                    // The filter is registered before its fields are read, so from here on its key
                    // resolves to this object.
                    val realToken = input.reserve()
                    output = DataShowFilter()
                    input.put(realToken, output)
                    val values_exits = source.readInt()
                    // A negative size means null; otherwise that many strings follow. Example: 2,
                    // then "a" and "b", gives [a, b], and 0 gives an empty list rather than null.
                    // Reflection sets values and id even though both are read-only constructor
                    // properties.
                    InjectionUtil.setField(DataShowFilter::class.java, output, "values", if (values_exits < 0) null else ArrayList<String?>(values_exits).apply { for (__value in 0..values_exits - 1) add(source.readString()) })
                    InjectionUtil.setField(DataShowFilter::class.java, output, "id", source.readString())
                    input.put(token, output)
                }
            }
            return output!!
        }

        /**
         * Writes only the key if identity already holds this instance; otherwise it writes a new
         * key, then values as -1 or its size plus the strings, then id, in the order read expects.
         */
        @JvmStatic
        fun write(input: DataShowFilter?, output: Parcel, flags: Int, identity: IdentityCollection) {
            val token = identity.getKey(input)
            if (token != -1) {
                output.writeInt(token)
            } else {
                output.writeInt(identity.put(input))
                run {
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), DataShowFilter::class.java, input, "values") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), DataShowFilter::class.java, input, "values").size)
                        for (_StringInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), DataShowFilter::class.java, input, "values")) {
                            output.writeString(_StringInstance)
                        }
                    }
                    output.writeString(InjectionUtil.getField(String::class.java, DataShowFilter::class.java, input, "id"))
                }
            }
        }
    }
}
