/*
 * Header shown above a pull-to-refresh frame that loads earlier agenda episodes, driven by the
 * frame's PtrUIHandler callbacks. The prompt goes from pull, to release once the drag passes the
 * refresh offset, to loading while refreshing, and back to pull after completion or reset. The
 * progress bar is shown from refresh begin until complete or reset. progress and header come from
 * the header_past_ptr layout, so callbacks must not arrive before that layout is inflated.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_past_ptr)
public class PastPTRHeaderView extends KBaseView implements PtrUIHandler {
    /**
     * Bound by id from the inflated layout and null until then, like header below.
     */
    @ViewById
    public ProgressBar progress;
    @ViewById
    public TextView header;

    public PastPTRHeaderView(Context context) {
        super(context);
    }

    public PastPTRHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PastPTRHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing to prepare here, because position changes set the prompt on every drag step.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    /**
     * Called on every drag step. While refreshing, the loading text wins. Otherwise the prompt
     * switches to "release" once the pull passes the offset at which releasing starts loading.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (frame.isRefreshing()) {
            header.setText(getResources().getString(R.string.LoadingPreviousEpisodesInAgenda));
        } else {
            if (ptrIndicator.isOverOffsetToRefresh()) {
                header.setText(getResources().getString(R.string.ReleaseToLoadPreviousEpisodesInAgenda));
            } else {
                header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
            }
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The spinner appears only for the length of a refresh and is hidden again by complete or
        // reset.
        progress.setVisibility(View.VISIBLE);
        header.setText(getResources().getString(R.string.LoadingPreviousEpisodesInAgenda));
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Complete and reset both restore the idle pull prompt and hide the spinner, so the header
        // is correct whichever of them arrives last.
        progress.setVisibility(View.GONE);
        header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progress.setVisibility(View.GONE);
        header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
    }
}
