/*
 * Header of a pull-to-refresh frame that loads earlier agenda episodes. The frame calls these
 * handlers as a pull goes on, and each one sets the spinner's visibility and the prompt text.
 * Reset and completion hide the spinner and show the pull prompt. The start of a refresh shows the
 * spinner and the loading text, and position changes pick the text from the frame's state.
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

@EViewGroup(R.layout.header_agenda_ptr)
public class AgendaPTRHeaderView extends TZView implements PtrUIHandler {

	@ViewById
	ProgressBar progress;
	@ViewById
	TextView header;
	
	public AgendaPTRHeaderView(Context context) {
		super(context);
	}

	public AgendaPTRHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AgendaPTRHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		progress.setVisibility(View.GONE);
		header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
	}

	/**
	 * Nothing changes when a refresh is about to start; the spinner appears only in
	 * onUIRefreshBegin.
	 */
	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progress.setVisibility(View.VISIBLE);
		header.setText(getResources().getString(R.string.LoadingPreviousEpisodesInAgenda));
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progress.setVisibility(View.GONE);
		header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
		// Checked in order: an ongoing refresh keeps the loading text, then a pull past the
		// refresh threshold asks the user to release, and otherwise the pull prompt stays.
		if (frame.isRefreshing())
			header.setText(getResources().getString(R.string.LoadingPreviousEpisodesInAgenda));
		else if(ptrIndicator.isOverOffsetToRefresh())
			header.setText(getResources().getString(R.string.ReleaseToLoadPreviousEpisodesInAgenda));
		else header.setText(getResources().getString(R.string.PullToLoadPreviousEpisodesInAgenda));
	}

}
