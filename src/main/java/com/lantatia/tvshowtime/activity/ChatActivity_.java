/*
 * Generated subclass that does the wiring ChatActivity relies on. Before the parent's onCreate
 * runs, it injects the application, the tracking helper and the intent extras. Once the layout is
 * set, it looks up the toolbar, sheet and frame views. Every setIntent call injects the extras
 * again, which is how onNewIntent in ChatActivity sees fresh values. loadFragment and networkError
 * are posted to the main thread, so a fragment requested during onCreate is loaded only after the
 * layout exists.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_ extends ChatActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during init_ and calls them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whatever thread
     * posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * These keys match the ones the intent builder writes; a key changed on only one side would
     * leave that field at its previous value.
     */
    public static final String FORCE_RECREATE_EXTRA = "forceRecreate";
    public static final String INVITEES_EXTRA = "invitees";
    public static final String EVENT_EXTRA = "event";
    public static final String EVENT_ID_EXTRA = "event_id";
    public static final String EPISODE_EXTRA = "episode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's one, so the listener registration
        // done in init_ lands here; the previous notifier is restored right after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app, trackingHelper and the extras are already set when
        // ChatActivity.onCreate calls onNewIntent.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate; this works because the loadFragment
        // call made there is posted and runs once this method has returned, when contentFrame
        // exists.
        setContentView(R.layout.activity_chat);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so that onViewChanged runs when setContentView notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        injectExtras_();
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

    public static ChatActivity_$IntentBuilder_ intent(Context context) {
        return new ChatActivity_$IntentBuilder_(context);
    }

    public static ChatActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new ChatActivity_$IntentBuilder_(fragment);
    }

    public static ChatActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChatActivity_$IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Taken only on API levels below 5, where back is handled here on the first key press
        // (repeat count 0); newer levels leave the back key to the superclass.
        if (Build.VERSION.SDK_INT < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the toolbar, sheet and frames of activity_chat; a view missing from the layout
        // leaves its field null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        // Runs after all the fields above are bound, so the toolbar setup can use them.
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance at the item; Up is handled only when it did not
        // consume it.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return false;
    }

    private void injectExtras_() {
        // A key overwrites its field only when present, so an intent without an event extra leaves
        // the previous event in place for the next onNewIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("forceRecreate")) {
                // forceRecreate, invitees and event_id travel as Serializable extras, while event
                // and episode travel as Parcelable extras, matching how the builder stores them.
                forceRecreate = ((Boolean) extras_.getSerializable("forceRecreate"));
            }
            if (extras_.containsKey("invitees")) {
                invitees = ((List<Parcelable> ) extras_.getSerializable("invitees"));
            }
            if (extras_.containsKey("event")) {
                event = extras_.getParcelable("event");
            }
            if (extras_.containsKey("event_id")) {
                event_id = ((Integer) extras_.getSerializable("event_id"));
            }
            if (extras_.containsKey("episode")) {
                episode = extras_.getParcelable("episode");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting here is what makes onNewIntent in ChatActivity read the new intent's extras
        // after its setIntent call.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 7 and 9 are routed to the result handlers; other codes are left to the
            // superclass.
            case 7:
                onActionResult(resultCode);
                break;
            case 9:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadFragment(final TZSupportFragment inTemplate, final boolean init) {
        // Posting defers the parent's fragment load to a later main-thread message; when called
        // from onCreate, that is after setContentView.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatActivity_
                   .super.loadFragment(inTemplate, init);
            }
        });
    }

    @Override
    public void networkError(final String errorMessage, final Exception ex) {
        // Lets callers on background threads report errors; the parent's handler then runs on the
        // UI thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatActivity_
                   .super.networkError(errorMessage, ex);
            }
        });
    }
}
