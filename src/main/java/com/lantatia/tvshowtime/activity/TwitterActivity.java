/*
 * Forwards every intent it receives, on creation or later, as the "intent" extra of a
 * SettingsActivity_ intent that clears the activities above it, then finishes.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.annotations.EActivity;

@EActivity
public class TwitterActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onNewIntent(getIntent());
  }
  
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Intent i = new Intent(this, SettingsActivity_.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    i.putExtra("intent", intent);
    startActivity(i);
    finish();
  }
}
