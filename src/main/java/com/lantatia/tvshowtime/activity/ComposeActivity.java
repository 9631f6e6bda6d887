package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EActivity;

/**
 * Base for the composer screens (comments, memes, GIF picking). They rise from the bottom and go
 * back down when closed, instead of the sideways push of other child screens.
 */
@EActivity
public abstract class ComposeActivity extends TZChildSupportActivity {

  /**
   * Called after super, so this transition replaces the push set by the parent.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
  }
}
