/*
 * Shows one poll choice as a list row and sends the user's vote. The row needs the episode and
 * poll from the episode-and-poll bind before the adapter's bind runs, because both the enabled
 * state and the result bar read the stored poll. A tap records the vote on the local poll and
 * redraws the whole list right away. Only then does the background request go out, and its success
 * handler calls the UI-thread vote hook and sends the analytics events.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewPoll
import com.lantatia.tvshowtime.model.RestNewPollChoice
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.AnimatingProgressBar
import com.lantatia.tvshowtime.widget.BaseTextView_
import java.text.NumberFormat
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.item_poll_choice_view)
open class KPollChoiceItemView(context: Context) : KBaseItemView<RestNewPollChoice>(context) {

    /**
     * Scales vote counts into progress-bar units, keeping the ratio: 3 of 12 votes gives progress
     * 3000 of max 12000, which is 25%.
     */
    val ANIM_FACTOR = 1000
    private var episode: RestNewEpisode? = null
    private var poll: RestNewPoll? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @UiThread
    open fun voteChanged(choice: RestNewPollChoice) {
    }

    /**
     * Runs off the UI thread. A failed request or thrown exception is only printed, so the vote
     * already applied to the local poll stays in place.
     */
    @Background
    open fun votePoll(choice: RestNewPollChoice) {
        try {
            if (poll == null) return
            // The poll id is sent as a string.
            val responseEntity = app.restClient.votePoll(poll!!.id.toString(), choice.id)
            if (responseEntity.statusCode === HttpStatus.OK) {
                voteChanged(choice)
                // Send event to ABA
                val eventParams = eventParam.deepCopy()
                eventParams.addProperty("poll_message", poll!!.title)
                if (episode != null) {
                    eventParams.addProperty("show_name", episode!!.show?.name)
                }
                app.sendABEvent(baseActivity, "poll_taken", eventParams)
                trackingHelper.track("epi-poll_taken", trackingHelper.buildAPIData(AppObjects.POLL, poll?.id.toString(), eventParams))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    /**
     * Must be called before the adapter bind. With a null poll that bind disables the row and
     * draws no results.
     */
    open fun bind(episode: RestNewEpisode, poll: RestNewPoll) {
        this.episode = episode
        this.poll = poll
    }

    private fun updateProgress(choice: RestNewPollChoice, animate: Boolean) {
        poll?.let {
            // The poll counts as over when it has ended or any choice already holds the user's
            // vote. In either case, results are shown instead of a centered, tappable label.
            val isover = it.is_over() || it.votedChoicePos() >= 0

            findViewById<BaseTextView_>(R.id.choiceText).textAlignment = if (isover) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_CENTER
            findViewById<BaseTextView_>(R.id.votePercent).visibility = if (!isover) View.GONE else View.VISIBLE
            if (isover) {
                // A poll with no votes shows 0% rather than the choice's percentage.
                if (it.total_vote_count > 0)
                    findViewById<BaseTextView_>(R.id.votePercent).text = NumberFormat.getPercentInstance().format(choice.percentage)
                else
                    findViewById<BaseTextView_>(R.id.votePercent).text = NumberFormat.getPercentInstance().format(0.0)
                findViewById<AnimatingProgressBar>(R.id.voteProgressBar).setAnimate(animate)
                findViewById<AnimatingProgressBar>(R.id.voteProgressBar).max = it.total_vote_count * ANIM_FACTOR
                findViewById<AnimatingProgressBar>(R.id.voteProgressBar).progress = choice.vote_count * ANIM_FACTOR

            }

        }
    }

    override fun bind(adapter: KBaseAdapter<RestNewPollChoice, *>, position: Int, entry: KBaseAdapter.Entry<RestNewPollChoice>?) {
        super.bind(adapter, position, entry)

        entry?.let {
            it.data?.let { choice ->
                isActivated = choice.is_voted
                // Voting is possible only while a poll is bound, still open and not yet voted on.
                isEnabled = poll != null && !poll!!.is_over() && poll!!.votedChoicePos() < 0
                findViewById<BaseTextView_>(R.id.choiceText).text = choice.text
                updateProgress(choice, false)
                setOnClick {
                    // Disables at once so a second tap can't send another vote before the list
                    // redraws.
                    isEnabled = false
                    adapter.reset()
                    poll?.vote(choice)
                    // Redraws every row, so all choices switch to the results layout.
                    adapter.notifyDataSetChanged()
                    votePoll(choice)
                }
            }
        }
    }
}
