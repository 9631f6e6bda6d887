package com.lantatia.tvshowtime.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Child screen laid out behind the status bar, with a transparent toolbar over its content.
 */
@EActivity
public class TZFullSupportActivity extends TZChildSupportActivity {

  /**
   * Bar, title and subtitle are transparent, so only the navigation icon shows over the content.
   */
  @AfterViews
  public void initFullToolbar() {
    if (appBarLayout != null) {
      appBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }
    if (toolbar != null) {
      toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
      toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.transparent));
      toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.transparent));
      UiUtils.Companion.adjustToolbarSize(this, toolbar);
    }
  }

  public void setStatusBarColor(int color) {
    getWindow().setStatusBarColor(color);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Content is laid out behind the status bar while insets stay stable when system bars change.
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }
}
