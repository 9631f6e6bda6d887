/*
 * Provides the shared base for child screens: a back arrow that goes back, paired push animations
 * on enter and leave, and swipe-to-dismiss through Slidr. In onCreate, a user who is not logged in
 * is sent to the welcome screen and the activity finishes. Otherwise the system bar colours are
 * set, Slidr is attached and the launch intent is passed to onNewIntent.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.ActivityHelper;
import com.lantatia.tvshowtime.helper.DarkModeHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;

@EActivity
public abstract class TZChildSupportActivity extends TZSupportActivity {

  /**
   * Set by Slidr.attach; it stays null when onCreate redirects a logged-out user.
   */
  public SlidrInterface slidrInterface;

  /**
   * Injected helpers that onCreate needs; in ShowActivity_ they are assigned in init_ before
   * super.onCreate runs.
   */
  @Bean
  public ActivityHelper activityHelper;
  @Bean
  public DarkModeHelper darkModeHelper;

  @Override
  public void finish() {
    super.finish();
    // The leave animation is set right after finishing, so a logged-out redirect also uses it.
    overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
  }

  public void handleSystemBarsColors() {
    // Both status and navigation bars follow the dark-mode flag from darkModeHelper.
    UiUtils.Companion.handleStatusBarColors(this, darkModeHelper.isAppUIDark());
    UiUtils.Companion.handleNavigationBarColors(this, darkModeHelper.isAppUIDark());
  }

  @OptionsItem
  @Override
  public void homeSelected() {
    // The toolbar's home item behaves like the system back button, including its exit animation.
    onBackPressed();
  }

  @AfterViews
  public void initChildToolbar() {
    // Runs as an after-views hook; in ShowActivity_ it follows initToolbar, so this arrow is the
    // icon that remains.
    updateToolbarIcon(R.drawable.ic_arrow_back_24dp);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The enter animation mirrors the leave animation used in finish and onBackPressed.
    overridePendingTransition(R.anim.push_end_in, R.anim.push_start_out);
    // Logged-out users never get Slidr or onNewIntent; finish stops the screen right after the
    // welcome screen opens.
    if (!app.isLogged()) {
      activityHelper.openWelcome(this);
      finish();
    } else {
      handleSystemBarsColors();
      // Immersive screens dismiss by swiping from the top; otherwise the swipe starts from the
      // right in right-to-left layouts and from the left elsewhere. edge(true) turns on Slidr's
      // edge-only drag mode.
      slidrInterface = Slidr.attach(this, new SlidrConfig.Builder()
                                              .position(isImmersiveActivity() ? SlidrPosition.TOP : TZUtils.isRTL() ? SlidrPosition.RIGHT : SlidrPosition.LEFT)
                                              .edge(true)
                                              .build());
      // The launch intent goes through onNewIntent, the same method that receives intents
      // delivered to a running instance.
      onNewIntent(getIntent());
    }
  }
}
