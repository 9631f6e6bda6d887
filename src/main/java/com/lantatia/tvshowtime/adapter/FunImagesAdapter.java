/*
 * Backs a list of popular meme images that can be selected and captioned, built on
 * CaptionableImagesAdapter with list-style getView and getCount. load fetches the images on a
 * background thread and hands them to updateImages on the UI thread, which replaces every item.
 * Each row is bound to the fragment set through bind and is told whether the root context is a
 * CaptionableImagesActivity.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.fragment.FunImagesTabFragment;
import com.lantatia.tvshowtime.model.RestFunImage;
import com.lantatia.tvshowtime.view.CaptionableImageItemView;
import com.lantatia.tvshowtime.view.CaptionableImageItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class FunImagesAdapter extends
		CaptionableImagesAdapter<RestFunImage> {
	@App
	public TVShowTimeApplication app;
	/**
	 * Filled only when the root context is a CaptionableImagesActivity; otherwise it stays unset.
	 */
	@RootContext
	public CaptionableImagesActivity captionableImagesActivity;
	private FunImagesTabFragment fragment;

	public FunImagesAdapter(Context context) {
		super(context);
	}

	public void bind(FunImagesTabFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public String getIndicatorForPosition(int position, int type) {
		// The indicator text is the image's name.
		return getItem(position).getName();
	}

	@Override
	public int getScrollPosition(int position, int type) {
		// Positions map one to one, so the scroll target is the position itself.
		return position;
	}

	@Override
	public int getSelectedCount() {
		int selectedCount = 0;
		// Walks every item on each call; for example, 3 selected images out of 10 give 3.
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).isSelected())
				selectedCount++;
		}
		return selectedCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CaptionableImageItemView view;
		if (convertView == null) {
			// A recycled view is reused as is, so any convertView passed back here must be a
			// CaptionableImageItemView.
			view = CaptionableImageItemView_.build(getContext());
		} else {
			view = (CaptionableImageItemView) convertView;
		}
		// The last argument tells the row whether it sits in a CaptionableImagesActivity.
		view.bind(fragment,position, getItem(position), captionableImagesActivity != null);
		return view;
	}

	@Background
	public void load(final int n) {
		if (isLoading())
			return;
		notifyDataLoading(0, n);
		try {
			// The request ignores n; n only labels the loading, loaded and error notifications.
			List<RestFunImage> images = app.getRestClient().getPopularMemes();
			updateImages(images, n);
		} catch (Exception e) {
			notifyDataError(0, n, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateImages(List<RestFunImage> images, int n) {
		if (images == null) {
			// A null result reports 0 loaded images and keeps the current items.
			notifyDataLoaded(0, n, 0);
			return;
		}
		clear();
		this.addAll(images);
		notifyDataSetChanged();
		notifyDataLoaded(0, n, images.size());
	}
}
