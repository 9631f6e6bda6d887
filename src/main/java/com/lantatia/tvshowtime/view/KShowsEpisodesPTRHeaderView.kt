/*
 * Acts as the pull-to-refresh header for an episode list, plugged into a SmartRefresh layout
 * through the RefreshHeader interface. Every drag, release and animation callback is empty, so the
 * header changes only in onStateChanged. That method swaps the label text and switches between a
 * clock icon and a progress indicator as the state moves from pulling, to release, to loading, to
 * finished.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.lantatia.tvshowtime.R
import kotlinx.android.synthetic.main.header_shows_episode_ptr.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_shows_episode_ptr)
open class KShowsEpisodesPTRHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle), RefreshHeader {
    /**
     * Translate style makes the header slide in with the content rather than stay fixed behind it.
     */
    override fun getSpinnerStyle(): SpinnerStyle { return SpinnerStyle.Translate }
    override fun getView(): View { return this }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun isSupportHorizontalDrag(): Boolean { return false }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    /**
     * Returning zero asks for no extra delay before the header is hidden after a refresh ends, and
     * success is ignored.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int { return 0 }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when(newState){
            RefreshState.PullDownToRefresh -> header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
            RefreshState.ReleaseToRefresh -> header.text = resources.getString(R.string.ReleaseToLoadPreviousEpisodesInAgenda)
            // Only loading hides the clock and shows the progress indicator, and RefreshFinish
            // restores both, so a finished refresh returns the header to its idle look.
            RefreshState.Refreshing -> {
                clock.visibility = View.INVISIBLE
                progress.visibility = View.VISIBLE
                header.text = resources.getString(R.string.LoadingPreviousEpisodesInAgenda)
            }
            RefreshState.RefreshFinish -> {
                clock.visibility = View.VISIBLE
                progress.visibility = View.INVISIBLE
                header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
            }
            // A cancelled pull resets only the label, and states not listed in this when leave the
            // header unchanged.
            RefreshState.PullDownCanceled -> header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
        }
    }
}
