package com.lantatia.tvshowtime.activity;

import android.view.View;

import org.androidannotations.annotations.EActivity;

/**
 * Full screen whose status and navigation bars stay hidden while it has focus; a swipe from an
 * edge shows them for a moment.
 */
@EActivity
public abstract class TZImmersiveSupportActivity extends TZFullSupportActivity {

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The bars come back when focus is lost (dialogs, the notification shade), so they are hidden
    // again each time focus returns.
    if (hasFocus) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }
}
