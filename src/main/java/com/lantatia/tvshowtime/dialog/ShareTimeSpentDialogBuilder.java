/*
 * Builds a dialog that shows the user's total time spent and offers to share it. build computes
 * the stored total once, binds it to a time spent view and sets up three buttons. When the dialog
 * is shown, it records that the prompt was seen and redraws the view from the stored total plus
 * the amount passed to bind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.lantatia.tvshowtime.view.TimeSpentDialog;
import com.lantatia.tvshowtime.view.TimeSpentDialog_;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShareTimeSpentDialogBuilder extends TZDialogBuilder {

	@Bean
	TZIntent tzIntent;
	@RootContext
	TZSupportActivity activity;
	/**
	 * Extra time added to the stored total when the dialog appears; it stays 0 if bind is never
	 * called.
	 */
	private int addedTime = 0;

	public ShareTimeSpentDialogBuilder(@NonNull Context context) {
		super(context);
	}

	public ShareTimeSpentDialogBuilder bind(int addedTime) {
		this.addedTime = addedTime;
		return this;
	}

	@Override
	public MaterialDialog build() {
		final TimeSpent ts = TZUtils.computeTimeSpent(app.getUser()
				.getStats().getTimeSpent());
		title(R.string.ShareTimeSpent);
		final TimeSpentDialog view = TimeSpentDialog_.build(getContext());
		view.bind(ts);
		customView(view, true);
		positiveText(R.string.ShareVerb);
		neutralText(R.string.Later);
		negativeText(R.string.NoThanks);
		callback(new MaterialDialog.ButtonCallback() {

			@Override
			public void onNeutral(MaterialDialog dialog) {
				// Later opens a second, content-only dialog instead of sharing.
				new MaterialDialog.Builder(getContext())
						.content(R.string.ShareTimeSpentLater).build()
						.show();
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
			}

			@Override
			public void onPositive(MaterialDialog dialog) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("View", "TimeSpentPopup");
				// The share is tagged with the source view and the launch count, both as strings.
				map.put("Launch", app.getLaunchCount().toString());
				tzIntent.shareTimeSpent(activity, ts, map,
						view.prepareScreenshot(), null);
			}
		});
		showListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialogInterface) {
				app.saveNoTimeShare();
				// For example, a stored total of 100 with addedTime 20 redraws the view from 120.
				TimeSpent ts = TZUtils
						.computeTimeSpent(app.getUser().getStats()
								.getTimeSpent().intValue() + addedTime);
				view.update(ts);
			}
		});
		return super.build();
	}

}
