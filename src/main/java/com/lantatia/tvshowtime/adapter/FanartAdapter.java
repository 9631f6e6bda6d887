/*
 * Shows a show's fanart images and returns the chosen one to the activity that opened this screen.
 * load fetches the images of kind "fanart" in the background and reports an error for a non-OK
 * status or an exception. On success it passes the fanarts to updateFanarts on the UI thread,
 * which replaces the list. Tapping an image sets the activity's result to that image's very-big
 * URL with RESULT_OK and finishes the activity.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagesList;
import com.lantatia.tvshowtime.view.FanartItemView;
import com.lantatia.tvshowtime.view.FanartItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class FanartAdapter extends TZRecyclerAdapter<RestImageFanart, FanartItemView> {

	@App
	public TVShowTimeApplication app;
	
	@RootContext
	public TZSupportActivity activity;

	@Background
	public void load(int show_id) {
		notifyDataLoading(0, 0);
		try {
			ResponseEntity<RestImagesList> responseEntity = app.getRestClient()
					.getShowImages(show_id, "fanart");
			// A null body on an OK response throws inside the try and is reported through
			// notifyDataError below.
			if (responseEntity.getStatusCode() == HttpStatus.OK)
				updateFanarts(responseEntity.getBody().getFanarts());
			else
				notifyDataError(0, 0, 0, null);
		} catch (Exception e) {
			notifyDataError(0, 0, 0, e);
		}
	}

	@UiThread(propagation=UiThread.Propagation.REUSE)
	public void updateFanarts(List<RestImageFanart> results) {
		// The list is cleared before adding, so a repeated load replaces the old images instead of
		// appending to them.
		clear();
		addAll(results);
		notifyDataLoaded(0, 0, results.size());
	}

	@Override
	public FanartItemView onCreateItemView(ViewGroup parent, int viewType) {
		return FanartItemView_.build(activity);
	}
	
	@Override
	public void onClick(RestImageFanart item) {
		super.onClick(item);
		Intent intent = new Intent();
		intent.setData(Uri.parse(item.getVeryBig()));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every row shares one view type, so onCreateItemView ignores viewType.
		return 1;
	}
}
