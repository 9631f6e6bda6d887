/*
 * Wraps ShopActivity with the same startup order as the product screen: it installs its own
 * OnViewChangedNotifier, then init_ registers the listener, fetches the application singleton and
 * restores three saved fields. The parent's onCreate runs next, then the layout is set. Setting
 * the layout triggers onViewChanged, which binds the view fields and runs initToolbar. No intent
 * extras are read, so state comes only from saved instance state and the parent. Network errors
 * are handed to the main thread and session uploads to a background thread, and IntentBuilder_
 * starts the screen from a Context or either kind of fragment.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopActivity_
    extends ShopActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before init_ so the listener registration there attaches to this notifier; the
        // previous one is restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate so view binding and initToolbar see the restored
        // fields.
        setContentView(com.lantatia.tvshowtime.R.layout.activity_tz);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Only the three toolbar and screen fields are restored; nothing is read from the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds every view field through onViewChanged.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave null fields; only the basic toolbar setup runs after
        // binding.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(2131362447));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.facebook.ads.R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.fitLayout));
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both home ids lead to homeSelected and consume the event; other items go to the parent.
        if (id == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (id == com.lantatia.tvshowtime.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreSavedInstanceState_; on restore an absent key reads back as
        // false, 0 or null.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        this.displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        this.toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        this.screenName = savedInstanceState.getString("screenName");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50 goes to onSettingsResult and 17 to onActionResult; other codes reach only the
        // parent, and the result Intent is not passed on.
        switch (requestCode) {
            case 50:
                onSettingsResult(resultCode);
                break;
            case 17:
                onActionResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception e) {
        // Posted to the main thread with no delay, so the caller does not wait for the parent's
        // handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShopActivity_.super.networkError(title, e);
            }

        }
                , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload off the calling thread and returns at once; failures are passed
        // to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShopActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent launcher for this screen with no extra setters; it remembers the fragment that made
     * it so results return there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.lantatia.tvshowtime.activity.ShopActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, com.lantatia.tvshowtime.activity.ShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), com.lantatia.tvshowtime.activity.ShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), com.lantatia.tvshowtime.activity.ShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; a plain
            // Context starts the activity without any result, and the support-fragment path drops
            // launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
