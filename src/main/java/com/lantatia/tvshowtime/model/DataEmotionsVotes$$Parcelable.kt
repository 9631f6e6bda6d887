/*
 * Lets a DataEmotionsVotes travel through an Android Parcel using Parceler's IdentityCollection,
 * so an instance met twice in one parcel is written once and later referred to only by its id.
 * writeToParcel and CREATOR each start a fresh collection and hand off to the static write and
 * read, which nested wrappers call with a shared collection. The three lists go out in a fixed
 * order (votes, user_votes, episode_votes), each as a size, or -1 for null, followed by its
 * elements, and read must consume them in that same order. Fields are reached by name through
 * InjectionUtil reflection rather than through accessors.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `DataEmotionsVotes$$Parcelable`(private val dataEmotionsVotes: DataEmotionsVotes?) : Parcelable, ParcelWrapper<DataEmotionsVotes> {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The collection made here lives only for this one top-level write; every nested element
		// write receives it, so ids are unique within this parcel only.
		write(dataEmotionsVotes, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): DataEmotionsVotes? {
		return dataEmotionsVotes
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`DataEmotionsVotes$$Parcelable`> = object : Parcelable.Creator<`DataEmotionsVotes$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `DataEmotionsVotes$$Parcelable`? {
				// A fresh collection here pairs with the fresh one writeToParcel used, so the ids
				// read back match the ones assigned while writing.
				return `DataEmotionsVotes$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`DataEmotionsVotes$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): DataEmotionsVotes? {
			var dataEmotionsVotes: DataEmotionsVotes? = null
			// The first int is the identity id from write; if it is already known, the instance
			// was read earlier in this parcel and no field data follows for it.
			val id = parcel.readInt()

			if (identityCollection.containsKey(id)) {
				// A reserved id belongs to an object still being built higher up the call stack,
				// so reaching it again is an instance loop and reading stops with an exception.
				if (identityCollection.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				dataEmotionsVotes = identityCollection.get<DataEmotionsVotes?>(id)
			} else {
				// The empty instance is registered under a reservation before any nested element
				// reads, so the collection knows about it while its lists are being read.
				val reservation = identityCollection.reserve()
				dataEmotionsVotes = DataEmotionsVotes()
				identityCollection.put(reservation, dataEmotionsVotes)

				// write encodes a null list as -1, so a negative size leaves the field null, 0
				// gives an empty list, and n means n element records follow; for example 2
				// followed by two DataVote records gives a two-item list.
				val votes_Size = parcel.readInt()
				var votes: ArrayList<DataVote>? = null
				if (votes_Size < 0) {
					votes = null
				} else {
					votes = ArrayList(votes_Size)
					for (i in 0 until votes_Size) {
						(votes as ArrayList<DataVote>?)!!.add(`DataVote$$Parcelable`.read(parcel, identityCollection))
					}
				}


				// setField assigns by reflection, so the field is set even though
				// DataEmotionsVotes declares it val.
				InjectionUtil.setField(DataEmotionsVotes::class.java, dataEmotionsVotes, "votes", votes)

				val user_votes_Size = parcel.readInt()
				var user_votes: ArrayList<DataUserVote>? = null
				if (user_votes_Size < 0) {
					user_votes = null
				} else {
					user_votes = ArrayList(user_votes_Size)
					for (i in 0 until user_votes_Size) {
						(user_votes as ArrayList<DataUserVote>?)!!.add(`DataUserVote$$Parcelable`.read(parcel, identityCollection))
					}
				}


				InjectionUtil.setField(DataEmotionsVotes::class.java, dataEmotionsVotes, "user_votes", user_votes)

				val episode_votes_Size = parcel.readInt()
				var episode_votes: ArrayList<DataVote>? = null
				if (episode_votes_Size < 0) {
					episode_votes = null
				} else {
					episode_votes = ArrayList(episode_votes_Size)
					for (i in 0 until episode_votes_Size) {
						(episode_votes as ArrayList<DataVote>?)!!.add(`DataVote$$Parcelable`.read(parcel, identityCollection))
					}
				}


				InjectionUtil.setField(DataEmotionsVotes::class.java, dataEmotionsVotes, "episode_votes", episode_votes)
				// Storing the finished instance under the parcel id lets later records carrying
				// that id resolve to it through the containsKey branch.
				identityCollection.put(id, dataEmotionsVotes)
			}
			return dataEmotionsVotes
		}

		@JvmStatic
		fun write(dataEmotionsVotes: DataEmotionsVotes?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			// getKey gives -1 for an instance not yet written with this collection; otherwise only
			// its id is written and read looks the instance up.
			val id = identityCollection.getKey(dataEmotionsVotes)
			if (id != -1) {
				parcel.writeInt(id)
			} else {
				val id_r = identityCollection.put(dataEmotionsVotes)
				parcel.writeInt(id_r)
				// Each list is fetched by reflection and written as its size followed by its
				// elements, or -1 when it is null.
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "votes") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "votes").size)
					for (votes_element in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "votes")) {
						`DataVote$$Parcelable`.write(votes_element, parcel, flags, identityCollection)
					}
				}
				// user_votes is written second, between the other two lists, matching the order
				// read expects.
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "user_votes") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "user_votes").size)
					for (user_votes_element in InjectionUtil.getField(InjectionUtil.GenericType<List<DataUserVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "user_votes")) {
						`DataUserVote$$Parcelable`.write(user_votes_element, parcel, flags, identityCollection)
					}
				}
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "episode_votes") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "episode_votes").size)
					for (episode_votes_element in InjectionUtil.getField(InjectionUtil.GenericType<List<DataVote>>(), DataEmotionsVotes::class.java, dataEmotionsVotes, "episode_votes")) {
						`DataVote$$Parcelable`.write(episode_votes_element, parcel, flags, identityCollection)
					}
				}
			}
		}
	}
}
