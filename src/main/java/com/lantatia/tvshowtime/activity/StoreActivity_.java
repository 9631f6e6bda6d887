/*
 * Extends the store activity with view binding, helper and event-bus injection, intent-extra
 * parsing, state saving and thread dispatch for several of its methods. onCreate runs init_ to
 * fill the helper fields, extras and restored state before the parent's onCreate, then sets the
 * layout, whose setContentView override fires onViewChanged to bind views and set up the toolbars.
 * The static intent methods return a builder that writes the same extra keys that injectExtras_
 * reads. UI methods are queued onto the main thread, and the backend session call runs on a
 * background executor.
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
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import io.card.payment.CreditCard;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class StoreActivity_ extends com.lantatia.tvshowtime.activity.StoreActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each key is shared by the builder setters and injectExtras_, so renaming one side alone
     * would make the activity stop seeing that extra.
     */
    public static final String ORDER_ID_EXTRA = "orderId";
    public static final String ORDER_PARCEL_EXTRA = "orderParcel";
    public static final String CLICKABLE_EXTRA = "clickable";
    public static final String CART_EXTRA = "cart";
    public static final String IO_CARD_PAYMENT_SCAN_RESULT_EXTRA = "io.card.payment.scanResult";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers the listener, then
        // puts the previous notifier back so later registrations elsewhere do not land on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after the parent's onCreate, so onViewChanged and its toolbar setup
        // run after the parent has finished creating.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of a different class is only detected at the assignment in
        // onViewChanged, where it throws ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Extras are read before saved state is restored, so on recreation the saved values
        // replace whatever the intent carried.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        // The bus is assigned last, so it is still unset while the extras and saved state are
        // being read.
        bus = EventBus.getDefault();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are bound however the layout is
        // supplied.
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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the layout set in onCreate; an id missing from that
        // layout leaves its field null, and initToolbar and initChildToolbar run only after all
        // lookups.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        loading = hasViews.internalFindViewById(R.id.loading);
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Both the platform home id and the app's own home id go to homeSelected and consume the
        // event; any other item falls back to the parent.
        case android.R.id.home:
            homeSelected();
            return true;
        case R.id.home:
            homeSelected();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key that is absent leaves its field at its current value, so fields keep their
        // defaults, or values from an earlier intent, when the caller omits them.
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = ((Integer) extras_.getSerializable(ORDER_ID_EXTRA));
            }
            if (extras_.containsKey(ORDER_PARCEL_EXTRA)) {
                orderParcel = ((Parcelable) extras_.getParcelable(ORDER_PARCEL_EXTRA));
            }
            if (extras_.containsKey(CLICKABLE_EXTRA)) {
                clickable = ((Boolean) extras_.getSerializable(CLICKABLE_EXTRA));
            }
            if (extras_.containsKey(CART_EXTRA)) {
                cart = ((Boolean) extras_.getSerializable(CART_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras whenever the intent is replaced, so a new intent updates orderId,
        // orderParcel, clickable and cart in place.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Every key is written on each save, so a restored bundle always holds all seven values,
        // including nulls for unset objects.
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putSerializable("orderId", orderId);
        savedInstanceState.putParcelable("orderParcel", orderParcel);
        savedInstanceState.putSerializable("clickable", clickable);
        savedInstanceState.putSerializable("cart", cart);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, which leaves the fields as injectExtras_ set them.
        if (savedInstanceState == null) {
            return;
        }
        // If a key were absent, the getters would yield false, 0 or null rather than keeping the
        // current field value.
        displayToolbarIcon = ((boolean) savedInstanceState.getBoolean("displayToolbarIcon"));
        toolbarTextColor = ((int) savedInstanceState.getInt("toolbarTextColor"));
        screenName = ((String) savedInstanceState.getString("screenName"));
        orderId = ((Integer) savedInstanceState.getSerializable("orderId"));
        orderParcel = ((Parcelable) savedInstanceState.getParcelable("orderParcel"));
        clickable = ((Boolean) savedInstanceState.getSerializable("clickable"));
        cart = ((Boolean) savedInstanceState.getSerializable("cart"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the handler; unknown codes are ignored after the parent has seen
        // the result.
        switch (requestCode) {
        case 17:
            onActionResult(resultCode);
            break;
        case 50:
            onSettingsResult(resultCode);
            break;
        case 200:
            // A null result intent, or one without extras, is replaced by an empty bundle, so
            // scanResult becomes null instead of the lookup throwing; onCardResult must accept a
            // null card.
            Bundle extras_ = ((data != null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
            CreditCard scanResult = ((CreditCard) extras_ .getParcelable(IO_CARD_PAYMENT_SCAN_RESULT_EXTRA));
            onCardResult(resultCode, data, scanResult);
            break;
        }
    }

    @Override
    public void networkError(final String message, @Nullable final Exception e) {
        // Queued onto the main thread, so callers on any thread can report errors that the parent
        // then shows on screen.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StoreActivity_.super.networkError(message, e);
            }

        }, 0L);
    }

    @Override
    void loading() {
        // loading and loaded are both queued on the main thread, so they run in the order they
        // were called relative to each other.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StoreActivity_.super.loading();
            }

        }, 0L);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StoreActivity_.super.loaded();
            }

        }, 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload off the main thread; the call returns before the upload
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    StoreActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught handler, the same path an
                    // uncaught exception on this thread would take.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects extras into an intent for this activity and starts it from a context, a platform
     * fragment or a support fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context but keeps the fragment, so results are
            // delivered to the fragment.
            super(fragment.getActivity(), StoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StoreActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, an Activity context, then
            // a plain start. The support-fragment path does not pass lastOptions, and the plain
            // start ignores requestCode, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * orderId and the other setters box their values as Serializable, which matches the
         * getSerializable calls in injectExtras_.
         */
        public IntentBuilder_ orderId(Integer orderId) {
            return super.extra(ORDER_ID_EXTRA, orderId);
        }

        public IntentBuilder_ orderParcel(Parcelable orderParcel) {
            return super.extra(ORDER_PARCEL_EXTRA, orderParcel);
        }

        public IntentBuilder_ clickable(Boolean clickable) {
            return super.extra(CLICKABLE_EXTRA, clickable);
        }

        public IntentBuilder_ cart(Boolean cart) {
            return super.extra(CART_EXTRA, cart);
        }
    }
}
