/*
 * Holds one poll's data and keeps its tallies consistent on the device. vote marks a choice,
 * raises total_vote_count only for a new vote, then computePercentages turns each choice's count
 * into a fraction of 1 with two decimals. Expiry is read from expire_date through TZUtils and
 * compared with the current clock, with -1 meaning no date.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.helper.TZUtils
import org.parceler.Parcel
import java.io.Serializable
import java.util.Date

@Parcel
data class RestNewPoll(val id: Int = -1) : Serializable {
    var comment_count = 0
    var cover: RestNewImage? = null
    var cover_landscape: RestNewImage? = null
    var expire_date: Date? = null
    var is_expired = false
    var lang: String? = null
    var like_count = 0
    var published = false
    var share_count = 0
    var start_date: Date? = null
    var title: String? = null
    var total_vote_count = 0
    /**
     * Nulls.SKIP keeps the empty list when the JSON holds null for choices.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var choices = ArrayList<RestNewPollChoice>()

    fun computePercentages() {
        var n = 100
        val orderdChoices = ArrayList<RestNewPollChoice>()
        for(choice in choices) {
            orderdChoices.add(choice)
            // Floors each share: 1 vote of 3 gives 33, so three such choices sum to 99 and leave n
            // at 1.
            val computedPercentage = Math.floor(choice.vote_count * 100.0 / total_vote_count)
            choice.percentage = computedPercentage / 100.0
            n-= computedPercentage.toInt()
        }
        if(orderdChoices.size > 1) {
            // sortBy is stable, so equal shares keep their order in choices and the earlier one
            // gets the extra point.
            orderdChoices.sortBy { it.percentage }
        }
        // hand out the points lost to rounding, lowest choices first
        for(oChoice in orderdChoices) {
            if(n <= 0) {
                break
            }

            // In the 1-of-3 example the first choice ends at 0.34 and the other two at 0.33.
            oChoice.percentage += 0.01
            n--
        }
    }

    fun getExpire_time() : Long {
        return if(expire_date === null) -1 else TZUtils.fromUTCtoLocalTime(expire_date!!)
    }

    fun getRemaining_time() : Long {
        val expire_time = getExpire_time()
        // Negative once the expiry has passed; -1 is passed through when there is no date.
        return if(expire_time >= 0 )expire_time - System.currentTimeMillis() else getExpire_time()
    }

    fun is_over() : Boolean {
        // The > 0 check keeps a poll without expire_date from counting as over.
        return is_expired || (getExpire_time() > 0 && getRemaining_time() < 0)
    }

    fun vote(choice: RestNewPollChoice) {
        if(!choice.is_voted) {
            choice.vote()
            total_vote_count = Math.max(0, total_vote_count + 1)
        }
        computePercentages()
    }

    fun votedChoicePos() : Int {
        var pos = -1
        for (item in choices) {
            pos ++
            if(item.is_voted) {
                return pos
            }
        }
        return -1
    }
}
