/*
 * Wires the annotated activity at runtime. Before the parent's onCreate runs, it injects the
 * intent extra and restores saved state. After setContentView, it binds the tab and toolbar views.
 * It also routes menu items and activity results to the parent's handlers. Fragment loading and
 * network-error display are posted to the main looper instead of running inline.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;

public final class ShowListsActivity_ extends ShowListsActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public final static String USER_PARCEL_EXTRA = "userParcel";
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The cast is unchecked, so a wrong view type surfaces as ClassCastException where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
    private android.os.Handler handler_ = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, listeners registered in init_ attach to this activity.
        // The previous notifier is put back after super.onCreate so other components are
        // unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate because the parent's onCreate calls onNewIntent,
        // which already needs userParcel filled in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the overridden setContentView fires onViewChanged, which
        // fills tabs, tabsWrapper and toolbar.
        setContentView(R.layout.activity_show_lists);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        injectExtras_();
        // Saved state is read after the extras, so on recreation the saved parcel replaces the
        // intent's value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShowListsActivity_$IntentBuilder_ intent(Context context) {
        return new ShowListsActivity_$IntentBuilder_(context);
    }

    public static ShowListsActivity_$IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShowListsActivity_$IntentBuilder_(fragment);
    }

    public static ShowListsActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ShowListsActivity_$IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is handled by hand only below API 5. The event is still passed to super in
        // every case.
        if ((android.os.Build.VERSION.SDK_INT<5)&&(keyCode == android.view.KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tabs = ((com.ogaclejapan.smarttablayout.SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        toolbar = ((androidx.appcompat.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // initToolbar runs only after the toolbar field has been assigned from the layout.
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Both the up button and homeItem run homeSelected and consume the event. Every other item
        // goes to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                break;
            case R.id.homeItem:
                homeSelected();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or no "userParcel" key, the field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(USER_PARCEL_EXTRA)) {
                userParcel = ((Parcelable) extras_.getParcelable(USER_PARCEL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting here means a replaced intent also replaces userParcel.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same key that restoreSavedInstanceState_ reads.
        savedInstanceState.putParcelable("userParcel", userParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            userParcel = ((Parcelable) savedInstanceState.getParcelable("userParcel"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 50 are dispatched. Any other code is ignored here after super
        // has seen it.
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
    public void loadFragment(final com.lantatia.tvshowtime.fragment.TZSupportFragment fragment, final boolean addToBackstack) {
        // The fragment load is posted even when already on the main thread, so it runs after the
        // current message finishes, for example after onCreate returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShowListsActivity_.super.loadFragment(fragment, addToBackstack);
            }
        });
    }

    @Override
    public void networkError(final String message, final Exception e) {
        // Posted the same way, so callers on background threads can report errors.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShowListsActivity_.super.networkError(message, e);
            }
        });
    }

}
