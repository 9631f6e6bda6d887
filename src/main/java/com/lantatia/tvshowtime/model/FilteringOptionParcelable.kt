/*
 * Converts a FilteringOption to and from an Android Parcel. write emits hasToggle, values, name,
 * allow_multiple_selection, id and type in a fixed order, and read replays that same order. Values
 * are handed to the FilteringOptionValue wrapper, and one IdentityCollection per top-level read or
 * write turns repeated objects into back-reference keys. Booleans travel as the ints 1 or 0, and
 * fields are read and set by name through InjectionUtil.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `FilteringOption$$Parcelable`(private val filteringOption: FilteringOption) : Parcelable, ParcelWrapper<FilteringOption> {
     override fun getParcel(): FilteringOption {
        return filteringOption
    }
     override fun describeContents() = 0

     override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per top-level write means back-reference keys only span this
        // one object graph.
        write(filteringOption, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`FilteringOption$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `FilteringOption$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`FilteringOption$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): FilteringOption {
            // The leading int is the identity key. A known key that is not reserved returns the
            // instance already built for it.
            val input = source.readInt()
            if (identity.containsKey(input)) {
                // A reserved key belongs to an instance still being filled, so it cannot be
                // returned as a finished object.
                if (identity.isReserved(input)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(input) as FilteringOption
                }
            }
            val reserve = identity.reserve()
            // The instance is created empty and stored under a reserved slot before its fields are
            // read.
            val output = FilteringOption()
            identity.put(reserve, output)
                        // hasToggle is read first because write emits it first; any int other than
                        // 1 reads as false.
                        InjectionUtil.setField(FilteringOption::class.java, output, "hasToggle", source.readInt() == 1)
        // A negative size marks a null list
        val valuesSize = source.readInt()
        // Example: a size of 3 reads three FilteringOptionValue records in written order, while -1
        // restores a null list.
        InjectionUtil.setField(FilteringOption::class.java, output, "values", (if (valuesSize < 0) null else ArrayList<FilteringOptionValue?>(valuesSize).run { for (i in 0 until valuesSize) this.add(`FilteringOptionValue$$Parcelable`.read(source, identity)); this }) as MutableList<FilteringOptionValue>?)
        InjectionUtil.setField(FilteringOption::class.java, output, "name", source.readString() as String?)
        InjectionUtil.setField(FilteringOption::class.java, output, "allow_multiple_selection", source.readInt() == 1)
        InjectionUtil.setField(FilteringOption::class.java, output, "id", source.readString() as String?)
        InjectionUtil.setField(FilteringOption::class.java, output, "type", source.readString() as String?)
            // Registering under the parcel's key lets later back-references with that key resolve
            // to this instance.
            identity.put(input, output)
            return output
        }

        @JvmStatic
        fun write(input: FilteringOption, output: Parcel, flags: Int, identity: IdentityCollection) {
            // -1 means the object has not been written in this pass. Any other key is written
            // alone as a back-reference.
            val identityHashCode = identity.getKey(input);
            if (identityHashCode != -1) {
                output.writeInt(identityHashCode)
                return
            } else {
                output.writeInt(identity.put(input))
            }
                        output.writeInt(if (InjectionUtil.getField(Boolean::class.java, FilteringOption::class.java, input, "hasToggle")) 1 else 0)
        // A null list is written as -1; otherwise its size comes first, followed by each value.
        if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FilteringOptionValue>>(), FilteringOption::class.java, input, "values") == null) {
            output.writeInt(-1)
        } else {
            output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FilteringOptionValue>>(), FilteringOption::class.java, input, "values").size)
            for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FilteringOptionValue>>(), FilteringOption::class.java, input, "values"))
                `FilteringOptionValue$$Parcelable`.write(listItem, output, flags, identity)
        }
        // writeString accepts null, and readString in read returns it as null.
        output.writeString(InjectionUtil.getField(String::class.java, FilteringOption::class.java, input, "name"))
        output.writeInt(if (InjectionUtil.getField(Boolean::class.java, FilteringOption::class.java, input, "allow_multiple_selection")) 1 else 0)
        output.writeString(InjectionUtil.getField(String::class.java, FilteringOption::class.java, input, "id"))
        output.writeString(InjectionUtil.getField(String::class.java, FilteringOption::class.java, input, "type"))
        }
    }
}
