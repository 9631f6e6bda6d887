package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationActivity_
        extends ConversationActivity
        implements HasViews, OnViewChangedListener {

    public final static String USER_ID_EXTRA = "userId";
    public final static String USER_NAME_EXTRA = "userName";
    public final static String REPLY_EXTRA = "reply";
    public final static String COMMENT_PARCEL_EXTRA = "commentParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this Activity's notifier only while the base onCreate runs, so beans created
        // there report view changes here. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and saved state are applied before the base onCreate, so it already sees them.
        // Saved state is applied last and wins over extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the view fields and then calls
        // initToolbar.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so the view fields always point into
        // the current hierarchy.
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

    public static ConversationActivity_.IntentBuilder_ intent(Context context) {
        return new ConversationActivity_.IntentBuilder_(context);
    }

    public static ConversationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConversationActivity_.IntentBuilder_(fragment);
    }

    public static ConversationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ConversationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. A different view type at an id
        // throws ClassCastException.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheetLayout);
        contentFrame = hasViews.internalFindViewById(R.id.contentFrame);
        appBarLayout = hasViews.internalFindViewById(R.id.appBarLayout);
        toolbarTitle = hasViews.internalFindViewById(R.id.toolbarTitle);
        toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbarSubtitle);
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the platform home id and the app's R.id.home go to homeSelected. Any other item
        // falls through to the base class.
        boolean handled = true;
        int _id = item.getItemId();
        if (_id == android.R.id.home) {
            homeSelected();
        } else {
            if (_id == R.id.home) {
                homeSelected();
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Only keys that are present overwrite fields, so a default such as reply = true survives
        // an intent without that extra.
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // Read as Serializable so a null Integer stays null instead of becoming 0.
                userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
            }
            if (extras_.containsKey(USER_NAME_EXTRA)) {
                userName = extras_.getString(USER_NAME_EXTRA);
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                reply = ((Boolean) extras_.getSerializable(REPLY_EXTRA));
            }
            if (extras_.containsKey(COMMENT_PARCEL_EXTRA)) {
                commentParcel = extras_.getParcelable(COMMENT_PARCEL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads extras whenever the intent is replaced. Saved state is not applied again here.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read in restoreSavedInstanceState_.
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putSerializable("userId", userId);
        outState.putString("userName", userName);
        outState.putSerializable("reply", reply);
        outState.putParcelable("commentParcel", commentParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Overwrites unconditionally. A missing key gives 0 for the color and null for the
            // other fields, including reply.
            toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
            userName = savedInstanceState.getString("userName");
            reply = ((Boolean) savedInstanceState.getSerializable("reply"));
            commentParcel = savedInstanceState.getParcelable("commentParcel");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 50 are routed. Any other code gets only the base handling.
        switch (requestCode) {
            case  17:
                onActionResult(resultCode);
                break;
            case  50:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String method, final Exception ex) {
        // Callers may be on any thread. The base handler always runs on the UI thread, posted with
        // no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConversationActivity_.super.networkError(method, ex);
            }
        }, 0);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the base call off the UI thread. Anything thrown goes to the default uncaught
        // handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ConversationActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The extra keys here match the ones injectExtras_ reads, so values pass through unchanged.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConversationActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConversationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's Activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ConversationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ConversationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching from a fragment returns the result to that fragment. The support call
            // takes no options Bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode has no
                        // effect on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ConversationActivity_.IntentBuilder_ userId(Integer userId) {
            return super.extra("userId", userId);
        }

        public ConversationActivity_.IntentBuilder_ userName(String userName) {
            return super.extra("userName", userName);
        }

        public ConversationActivity_.IntentBuilder_ reply(Boolean reply) {
            return super.extra("reply", reply);
        }

        public ConversationActivity_.IntentBuilder_ commentParcel(Parcelable commentParcel) {
            return super.extra("commentParcel", commentParcel);
        }

    }

}
