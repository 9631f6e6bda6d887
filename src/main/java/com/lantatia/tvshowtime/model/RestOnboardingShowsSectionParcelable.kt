/*
 * Carries a RestOnboardingShowsSection through an Android Parcel, taking it apart and rebuilding
 * it field by field with Parceler's InjectionUtil reflection helpers. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read, which other
 * wrappers can also call with a shared collection. Each object is written as an integer id first,
 * so an instance met twice is stored once and later referenced by that id. read must consume
 * values in exactly the order write produces them: id, show list, id string, section_id, name, the
 * two flags, then app_id.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the wrapped section, and getParcel hands back this same reference.
 */
class `RestOnboardingShowsSection$$Parcelable`(private val restOnboardingShowsSection: RestOnboardingShowsSection) : Parcelable, ParcelWrapper<RestOnboardingShowsSection> {
    override fun getParcel(): RestOnboardingShowsSection {
        return restOnboardingShowsSection
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `RestOnboardingShowsSection$$Parcelable`.write(restOnboardingShowsSection, parcel, flags, IdentityCollection())
    }
    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`RestOnboardingShowsSection$$Parcelable`> = object : Parcelable.Creator<`RestOnboardingShowsSection$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestOnboardingShowsSection$$Parcelable` {
                return `RestOnboardingShowsSection$$Parcelable`(`RestOnboardingShowsSection$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestOnboardingShowsSection$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestOnboardingShowsSection {
            // The leading int is the identity id that write emitted; if the collection already
            // knows it, the object was built earlier in this parcel and is reused rather than read
            // again.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved id belongs to an object still being built higher up the call stack,
                // so returning it would give out an incomplete instance; read throws instead.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                } else {
                    return identityCollection.get(id) as RestOnboardingShowsSection;
                }
            } else {
                // The new, empty instance is registered under a reserved slot before any nested
                // reads, and is filed under its parcel id only after all fields are set.
                val reservation = identityCollection.reserve();
                val restOnboardingShowsSection = RestOnboardingShowsSection();
                identityCollection.put(reservation, restOnboardingShowsSection);
                // A negative size stands for a null list, since write emits -1. For example, size
                // 2 is followed by two RestShow records, each read with the same shared
                // collection.
                val size1 = parcel.readInt()
                val list1: ArrayList<RestShow>?
                if (size1 < 0) {
                    list1 = null
                } else {
                    list1 = ArrayList<RestShow>(size1)
                    for (i in 0..size1 - 1) {
                        list1.add(`RestShow$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                // Fields are set by name through reflection, so renaming a property without
                // updating these strings breaks reading at runtime.
                InjectionUtil.setField(RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "shows", list1);
                InjectionUtil.setField(RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "id", parcel.readString());
                InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingShowsSection, "section_id", parcel.readString());
                InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingShowsSection, "name", parcel.readString());
                // Booleans travel as ints, so 1 reads as true and any other value reads as false.
                InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingShowsSection, "isLoadingMore", parcel.readInt() == 1);
                InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingShowsSection, "isFinished", parcel.readInt() == 1);
                InjectionUtil.setField(RestOnboardingSection::class.java, restOnboardingShowsSection, "app_id", parcel.readString());
                identityCollection.put(id, restOnboardingShowsSection);
                return restOnboardingShowsSection;
            }
        }

        @JvmStatic
        fun write(restOnboardingShowsSection: RestOnboardingShowsSection, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an object not yet written through this collection; any other
            // value means only the id is emitted as a back-reference for the reader to resolve.
            val id = identityCollection.getKey(restOnboardingShowsSection)
            if (id != -1) {
                parcel.writeInt(id);
            } else {
                // put assigns and returns a new id, which is written ahead of the fields so the
                // reader sees it first.
                parcel.writeInt(identityCollection.put(restOnboardingShowsSection));
                // A null list is encoded as size -1 so that read can restore null rather than an
                // empty list.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestShow>>(), RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "shows") == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestShow>>(), RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "shows").size);
                    for (list_item in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<RestShow>>(), RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "shows")) {

                        // Each show is written with the same collection, so a show that appears in
                        // several places is serialised only once.
                        `RestShow$$Parcelable`.write(list_item as RestShow, parcel, flags, identityCollection);
                    }
                }
                // The order here must match read: id, section_id, name, the two flags as 1 or 0,
                // then app_id. Changing one side alone shifts every later value.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestOnboardingShowsSection::class.java, restOnboardingShowsSection, "id"));
                parcel.writeString(InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingShowsSection, "section_id"));
                parcel.writeString(InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingShowsSection, "name"));
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestOnboardingSection::class.java, restOnboardingShowsSection, "isLoadingMore")) 1 else 0);
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestOnboardingSection::class.java, restOnboardingShowsSection, "isFinished")) 1 else 0);
                parcel.writeString(InjectionUtil.getField(String::class.java, RestOnboardingSection::class.java, restOnboardingShowsSection, "app_id"));
            }
        }
    }
}
