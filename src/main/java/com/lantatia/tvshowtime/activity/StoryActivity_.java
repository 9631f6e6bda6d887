/*
 * Subclass of StoryActivity that supplies what its annotations declare. It fills in the app and
 * helper fields, copies intent extras and saved state into storyId and fullscreen, binds toolbar
 * and tab views once content is set, routes menu and activity results, and moves networkError and
 * loadFragment onto the main thread. onCreate runs init_ before the parent's onCreate, so the
 * fields are ready there. setContentView then triggers onViewChanged, which looks up views and
 * initializes the toolbars. The static intent methods return the builder used to launch this
 * activity.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryActivity_
    extends StoryActivity
    implements HasViews, OnViewChangedListener
{

    public final static String FULLSCREEN_EXTRA = "fullscreen";
    public final static String STORY_ID_EXTRA = "storyId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's own notifier while init_ and
        // the parent onCreate run, so listeners registered then are tied to this activity. The
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content notifies onViewChanged, so views are bound and toolbars set up only
        // after this call.
        setContentView(2130903074);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        // This runs after injectExtras_, so on recreation the saved values replace the launch
        // extras. On first launch the bundle is null and the extras stand.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoryActivity_$IntentBuilder_ intent(Context context)
    {
        return new StoryActivity_$IntentBuilder_(context);
    }

    public static StoryActivity_$IntentBuilder_ intent(Fragment fragment)
    {
        return new StoryActivity_$IntentBuilder_(fragment);
    }

    public static StoryActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment)
    {
        return new StoryActivity_$IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manual back handling applies only below API 5. At any later level the key event goes
        // straight to the parent handler.
        if ((Build.VERSION.SDK_INT< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // appBarLayout and toolbarLayout are both cast to AppBarLayout but come from different
        // ids. Any view missing from the layout leaves its field null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabs_wrapper);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbar_shadow);
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomsheet));
        // Toolbar setup runs only after all of the view fields above have been assigned.
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both home ids call homeSelected and consume the event, and any other item falls through
        // to the parent.
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.ab_home:
                homeSelected();
                break;
            case android.R.id.home:
                homeSelected();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void injectExtras_() {
        // Each extra is read only when its key is present, so an absent key leaves the field
        // unchanged, and fullscreen keeps its false default.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FULLSCREEN_EXTRA)) {
                fullscreen = ((Boolean) extras_.getSerializable(FULLSCREEN_EXTRA));
            }
            if (extras_.containsKey(STORY_ID_EXTRA)) {
                storyId = extras_.getString(STORY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent copies its extras into storyId and fullscreen again.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable(FULLSCREEN_EXTRA, fullscreen);
        savedInstanceState.putString(STORY_ID_EXTRA, storyId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // A saved bundle always overwrites both fields, and a key that was never saved yields
            // null.
            fullscreen = ((Boolean) savedInstanceState.getSerializable(FULLSCREEN_EXTRA));
            storyId = savedInstanceState.getString(STORY_ID_EXTRA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 17 and 50 go to onActionResult and onSettingsResult. Any other code is
        // ignored after the parent has handled it.
        switch (requestCode) {
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
            default:
                break;
            }
    }

    @Override
    public void networkError(final String reason, final Exception e) {
        // The parent networkError runs on the main thread through the handler, so callers on any
        // thread can report errors.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoryActivity_.super.networkError(reason, e);
            }
        });
    }

    @Override
    public void loadFragment(final TZSupportFragment fragment, final boolean addToBackStack) {
        // The fragment load is always posted, even from the main thread, so it runs on a later
        // turn of the main loop and not inside the caller.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoryActivity_.super.loadFragment(fragment, addToBackStack);
            }
        });
    }
}
