/*
 * Wraps ProductActivity with singleton helpers, intent extras, saved state, view binding, menu and
 * result routing, and thread hand-offs. onCreate installs this instance's OnViewChangedNotifier
 * and runs init_, which registers the listener, fetches helpers, reads extras and then saved
 * state. It then calls the parent's onCreate, puts the previous notifier back, and only then sets
 * the layout. Each setContentView call fires onViewChanged, which binds every view field and then
 * runs the three toolbar setups. Callers launch the screen through intent(), whose IntentBuilder_
 * writes extras under the same keys injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

public final class ProductActivity_
    extends ProductActivity
    implements HasViews, OnViewChangedListener
{

    public final static String AD_ID_EXTRA = "adId";
    public final static String COLLECTION_ID_EXTRA = "collectionId";
    public final static String COLLECTION_LIST_ID_EXTRA = "collectionListId";
    public final static String PRODUCT_ID_EXTRA = "productId";
    public final static String PRODUCT_PARCEL_EXTRA = "productParcel";
    public final static String PARAMS_EXTRA = "params";
    public final static String REPLY_EXTRA = "reply";
    public final static String REVIEWS_EXTRA = "reviews";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so the registration inside init_ attaches here; the
        // notifier installed before is kept and put back right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate and the notifier swap, so the onViewChanged it triggers
        // binds views and sets up toolbars with the fields from extras and saved state already in
        // place.
        setContentView(com.lantatia.tvshowtime.R.layout.activity_tz);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; findViewById gives null when no view
        // has that id, and a view of the wrong type fails at the caller's explicit cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are fetched before super.onCreate runs, so the parent's onCreate can already use
        // them.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
        activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
        darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
        // Extras are read first and saved state second, so on recreation the saved values replace
        // the extras, and a saved key that is absent reads back as null, false or 0.
        injectExtras_();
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
        // A view absent from the layout leaves its field null; every setContentView call redoes
        // all of these bindings.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(2131362447));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarLayout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.facebook.ads.R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.fitLayout));
        // The toolbar setups run only after every field above is assigned, always in this order.
        initToolbar();
        initChildToolbar();
        initFullToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the platform home id and the app's own home id go to homeSelected; returning true
        // marks the item handled, and any other id falls through to the parent.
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

    private void injectExtras_() {
        // getExtras is null for an intent with no extras, in which case every field keeps its
        // current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // Each field is set only when its key is present, so a missing key leaves the parent's
            // default; a key present with a null value does set null.
            if (extras_.containsKey(PRODUCT_ID_EXTRA)) {
                productId = extras_.getString(PRODUCT_ID_EXTRA);
            }
            if (extras_.containsKey(PRODUCT_PARCEL_EXTRA)) {
                productParcel = extras_.getParcelable(PRODUCT_PARCEL_EXTRA);
            }
            if (extras_.containsKey(AD_ID_EXTRA)) {
                adId = extras_.getString(AD_ID_EXTRA);
            }
            if (extras_.containsKey(COLLECTION_ID_EXTRA)) {
                collectionId = extras_.getString(COLLECTION_ID_EXTRA);
            }
            if (extras_.containsKey(COLLECTION_LIST_ID_EXTRA)) {
                collectionListId = extras_.getString(COLLECTION_LIST_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(PARAMS_EXTRA)) {
                params = extras_.getString(PARAMS_EXTRA);
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                // Read as Serializable and cast, so anything other than a Boolean under this key
                // throws ClassCastException; the builder's reply(Boolean) stores a Boolean.
                reply = ((Boolean) extras_.getSerializable(REPLY_EXTRA));
            }
            if (extras_.containsKey(REVIEWS_EXTRA)) {
                reviews = ((Boolean) extras_.getSerializable(REVIEWS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow the new intent; keys the new intent lacks keep the
        // values taken from the old one.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys are the field names and must match restoreSavedInstanceState_ exactly; the first
        // three fields come only from saved state, never from extras.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putString("productId", productId);
        outState.putParcelable("productParcel", productParcel);
        outState.putString("adId", adId);
        outState.putString("collectionId", collectionId);
        outState.putString("collectionListId", collectionListId);
        outState.putString("title", title);
        outState.putString("params", params);
        outState.putSerializable("reply", reply);
        outState.putSerializable("reviews", reviews);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh start has no saved state, so the values injected from extras stay as they
            // are.
            return ;
        }
        this.displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        this.toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        this.screenName = savedInstanceState.getString("screenName");
        this.productId = savedInstanceState.getString("productId");
        this.productParcel = ((Parcelable) savedInstanceState.getParcelable("productParcel"));
        this.adId = savedInstanceState.getString("adId");
        this.collectionId = savedInstanceState.getString("collectionId");
        this.collectionListId = savedInstanceState.getString("collectionListId");
        this.title = savedInstanceState.getString("title");
        this.params = savedInstanceState.getString("params");
        this.reply = ((Boolean) savedInstanceState.getSerializable("reply"));
        this.reviews = ((Boolean) savedInstanceState.getSerializable("reviews"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routed by request code after the parent sees the result: 50 goes to onSettingsResult, 17
        // to onActionResult, any other code is ignored here, and the result Intent is not passed
        // on.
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
        // Whatever thread calls this, the parent's handler runs on the main thread via
        // UiThreadExecutor with no delay, and this method returns without waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductActivity_.super.networkError(title, e);
            }

        }
                , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // The parent's upload runs on a BackgroundExecutor thread and this method returns at once,
        // so the caller is not blocked by the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProductActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Throwables go to the default uncaught handler so a failure still surfaces as
                    // a crash instead of being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent launcher for this activity; it remembers which fragment, if any, created it so the
     * result is delivered back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, com.lantatia.tvshowtime.activity.ProductActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), com.lantatia.tvshowtime.activity.ProductActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), com.lantatia.tvshowtime.activity.ProductActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice order: support fragment, then platform fragment, then an Activity context;
            // any other Context just starts the activity, so no result comes back and requestCode
            // goes unused. The support-fragment path passes no launch options.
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

        /**
         * Stored under the key injectExtras_ reads for productId; every setter here returns the
         * builder for chaining, e.g. intent(ctx).productId(id).title(t).
         */
        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ productId(String productId) {
            return super.extra("productId", productId);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ productParcel(Parcelable productParcel) {
            return super.extra("productParcel", productParcel);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ adId(String adId) {
            return super.extra("adId", adId);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ collectionId(String collectionId) {
            return super.extra("collectionId", collectionId);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ collectionListId(String collectionListId) {
            return super.extra("collectionListId", collectionListId);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ params(String params) {
            return super.extra("params", params);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ reply(Boolean reply) {
            return super.extra("reply", reply);
        }

        public com.lantatia.tvshowtime.activity.ProductActivity_ .IntentBuilder_ reviews(Boolean reviews) {
            return super.extra("reviews", reviews);
        }

    }

}
