/*
 * Plays one video in a Dailymotion player view under a toolbar titled from the title field. Once
 * views are bound, the url field is loaded into the player, and the player is paused and resumed
 * along with the activity.
 */
package com.lantatia.tvshowtime.activity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dailymotion)
public class DailymotionActivity extends TZSupportActivity {

	@Extra
	@InstanceState
	public String title;
	@Extra
	@InstanceState
	public String url;
	@ViewById
	public PlayerWebView dmWebVideoView;

	@Override
	public void initToolbar() {
		super.initToolbar();
		setTitle(title);
	}

	@Override
	public void load() {
	}

	@AfterViews
	public void initViews() {
		// This runs after view binding, so dmWebVideoView is already set. The url comes from the
		// intent extras or the saved state, and is null if neither carried it.
		dmWebVideoView.loadUrl(url);
	}

	@Override
	public void onPause() {
		super.onPause();
		dmWebVideoView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		dmWebVideoView.onResume();
	}

}
