/*
 * Describes a votable emotion whose kind is derived from its numeric id and turned into a
 * localized label through Android string resources.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import com.lantatia.tvshowtime.R
import org.parceler.Parcel

@Parcel
data class RestNewEmotion(val id: Int = -1) : RestVotable() {

    enum class TYPE {
        GOOD, FUN, WOW,
        SAD, MORE, SOSO,
        BAD, NEUTRAL, UNKNOWN
    }

    var name: String? = null

    /**
     * Computed from id on every access and never stored. Ids 1 to 8 map in order to GOOD through
     * NEUTRAL, so id 6 gives SOSO. The default -1, or any id outside 1..8, gives UNKNOWN.
     */
    val type: TYPE
        get() = when (id) {
            1 -> RestNewEmotion.TYPE.GOOD
            2 -> RestNewEmotion.TYPE.FUN
            3 -> RestNewEmotion.TYPE.WOW
            4 -> RestNewEmotion.TYPE.SAD
            5 -> RestNewEmotion.TYPE.MORE
            6 -> RestNewEmotion.TYPE.SOSO
            7 -> RestNewEmotion.TYPE.BAD
            8 -> RestNewEmotion.TYPE.NEUTRAL
            else -> RestNewEmotion.TYPE.UNKNOWN
        }

    /**
     * This is an overload that takes a Context, not an override of Any.toString. For example, id 6
     * resolves to SOSO and returns the BofEmotionLbl string, while UNKNOWN returns an empty
     * string.
     */
    fun toString(context: Context): String {
        var emotion = ""
            when (type) {
                RestNewEmotion.TYPE.GOOD -> emotion = context.getString(R.string.GoodEmotionLbl)
                RestNewEmotion.TYPE.FUN -> emotion = context.getString(R.string.FunEmotionLbl)
                RestNewEmotion.TYPE.WOW -> emotion = context.getString(R.string.WowEmotionLbl)
                RestNewEmotion.TYPE.SAD -> emotion = context.getString(R.string.SadEmotionLbl)
                RestNewEmotion.TYPE.MORE -> emotion = context.getString(R.string.MoreEmotionLbl)
                RestNewEmotion.TYPE.SOSO -> emotion = context.getString(R.string.BofEmotionLbl)
                RestNewEmotion.TYPE.BAD -> emotion = context.getString(R.string.BadEmotionLbl)
                RestNewEmotion.TYPE.NEUTRAL -> emotion = context.getString(R.string.NeutralEmotionLbl)
                RestNewEmotion.TYPE.UNKNOWN -> emotion = ""
            }
        return emotion
    }
}
