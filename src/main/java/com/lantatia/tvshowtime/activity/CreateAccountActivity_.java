/*
 * Subclass of CreateAccountActivity that does the wiring its annotations ask for: it injects the
 * application and tracking helper, restores and saves toolbar state, binds views once the layout
 * is set, and runs annotated calls on the right thread. In onCreate, the parent's onCreate, which
 * loads the account fragment, runs before the layout is set. After that, onViewChanged binds views
 * and sets up the toolbar. IntentBuilder_ starts the activity and adds no extras of its own.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateAccountActivity_
    extends CreateAccountActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during onCreate and fires onViewChanged on each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void networkError(@Nullable final Exception e, final Function0<Unit> refresh) {
        // Posts the parent handler to the UI thread with no delay, so it can touch views when
        // called from background code.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CreateAccountActivity_.super.networkError(e, refresh);
            }
        }, 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent upload on a BackgroundExecutor thread; any Throwable is passed to the
        // default uncaught exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreateAccountActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers the listener, then restores the
        // previous one after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_tz);
    }

    /**
     * Injects the application and tracking helper before restoring saved toolbar state; this
     * screen has no extras to read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    public static CreateAccountActivity_.IntentBuilder_ intent(Context context) {
        return new CreateAccountActivity_.IntentBuilder_(context);
    }

    public static CreateAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateAccountActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the platform home id goes to homeSelected; other items fall through to the parent.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only the toolbar fields and the screen name; restoreSavedInstanceState_ reads back
        // the same keys.
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, so the fields keep their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first; codes 7 and 9 are then routed, and others are
        // ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  7:
                onActionResult(resultCode);
                break;
            case  9:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies the listener, so views are rebound on any layout
        // change.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the layout's views by id, then sets up the toolbar, which needs them.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.feed_post_toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        initToolbar();
    }

    /**
     * Put, as a bean, an object in the activity.
     * 
     */
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Get a bean previously put in the activity by using {@link #putBean(Class, Object)} method.
     * 
     */
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateAccountActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment caller receives the result; an Activity context starts with lastOptions;
            // other contexts start plainly and get no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
