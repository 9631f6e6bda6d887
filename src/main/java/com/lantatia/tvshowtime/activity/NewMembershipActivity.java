/*
 * Shows the membership plans screen and ties it to in-app billing. On injection it builds an
 * IabHelper, registers for purchase-update broadcasts and queries the inventory for three
 * subscription plans. The inventory listener records the owned plan in oldSku and oldPayload. If
 * that purchase's payload matches the current user id while the server's membership is absent, in
 * grace or different, it re-posts the purchase through restoreServer; otherwise it fills the
 * feature list. New purchases reach mPurchaseFinishedListener and go to verifyServer on a
 * background thread, whose UI-thread results update the cached user, post a MembershipEvent and
 * show a dialog, while onDestroy releases the receiver and helper.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.adapter.ReferralFeaturesAdapter;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostMembership;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.iap.IabBroadcastReceiver;
import com.lantatia.tvshowtime.util.iap.IabHelper;
import com.lantatia.tvshowtime.util.iap.IabResult;
import com.lantatia.tvshowtime.util.iap.Inventory;
import com.lantatia.tvshowtime.util.iap.Purchase;
import com.lantatia.tvshowtime.view.ReferralCardView;
import com.lantatia.tvshowtime.view.ReferralCardView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

@EActivity(R.layout.activity_new_membership)
public class NewMembershipActivity extends TZSupportActivity implements TZSupportActivity.OnLoadedListener, IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Six fragments joined in this order in init, with the in_app string resource appended, to
     * form the string passed to the IabHelper constructor; the join adds no separators, so
     * changing the order or any piece changes that argument.
     */
    private static final String LKEY1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkDu/";
    private static final String LKEY2 = "g6SjRiIfcThe+uDutKMwshU9jFYxTdSA0M2iAGyewqbcbPzRdBVtg29LDvCPvE/";
    private static final String LKEY3 = "jCV8m54Kwc7c8osHGBaWDRNlwFhTFxcacs7Snvq6B6GjBz6wVLtWrp/";
    private static final String LKEY4 = "0U7j9uUz9x6L77FgeiRenJB1QOI1QzKgti74fJP+LAmxkiX49eM/";
    private static final String LKEY5 = "LVhudaQ+z866xE8meyRu1ACzNIa2XKYxR3TbTQ1gMH434NFMQV+YQ2z40tbun0XFIPE2VfkPCfowuKcjn5XHkXHEqmVOP9/";
    private static final String LKEY6 = "DVSPsUBf0jbL9RH+JpOvWVLmkgmsYS6+LTccXoTKtg/";

    @App
    TVShowTimeApplication app;

    @Bean
    OttoBus bus;

    @Bean
    ReferralFeaturesAdapter adapter;

    @ViewById
    View loading;

    /**
     * Filled from the launching intent's extra and kept across recreation; init overwrites it for
     * matching deep links, and onStart sends it with the page event.
     */
    @InstanceState
    @Extra
    String sourcePage;

    @ViewById
    RecyclerView features;

    // The helper object
    IabHelper mHelper;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Assigned on every inventory callback, including failed ones, because the assignment comes
     * before the disposal and failure checks.
     */
    private Inventory inventory;
    /**
     * Identifier of the owned plan, chosen in the fixed order app_lover, very_important_fan,
     * saver_fan; stays null while no queried plan is owned.
     */
    private String oldSku;
    private String oldPayload;

    /**
     * Public accessors for the helper and the billing state gathered by the inventory listener;
     * mHelper reads null after a failed setup or after onDestroy.
     */
    public IabHelper getIabHelper() {
        return mHelper;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public String getOldSku() {
        return oldSku;
    }

    public String getOldPayload() {
        return oldPayload;
    }

    @AfterInject
    void init() {
        Uri data = getIntent().getData();
        if (data != null && data.toString().startsWith("tvst://plans")) {
            List<String> params = data.getQueryParameters("from");
            if (params.size() > 0)
                sourcePage = params.get(0);
            else
                sourcePage = "url";
        }

        Timber.d("Creating IAB helper.");
        mHelper = new IabHelper(this, LKEY1 + LKEY2 + LKEY3 + LKEY4 + LKEY5 + LKEY6 + getString(R.string.in_app));
        mHelper.enableDebugLogging(app.isDebug());

        Timber.d("Starting setup.");

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Timber.d("Setup finished.");

                // On a failed setup the dialog's OK finishes the activity, and nulling mHelper
                // skips the receiver registration below and makes both billing listeners return at
                // their null checks.
                if (!result.isSuccess()) {
                    error(result.getMessage(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            finish();
                        }
                    });
                    mHelper = null;
                }

                if (mHelper != null) {
                    // The receiver exists only after a successful setup, which is why onDestroy
                    // checks it for null before unregistering.
                    mBroadcastReceiver = new IabBroadcastReceiver(NewMembershipActivity.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    registerReceiver(mBroadcastReceiver, broadcastFilter);

                    Timber.d("Setup successful. Querying inventory.");
                    try {
                        List<String> ownedItems = new ArrayList<>();
                        ownedItems.add("com.lantatia.tvshowtime.plan.app_lover");
                        ownedItems.add("com.lantatia.tvshowtime.plan.very_important_fan");
                        ownedItems.add("com.lantatia.tvshowtime.plan.saver_fan");

                        // Runs asynchronously with the three plan identifiers as the subscription
                        // list, so the result arrives later in mGotInventoryListener rather than
                        // here.
                        mHelper.queryInventoryAsync(true, null, ownedItems,
                                mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        error("Error querying inventory. Another async operation in progress.");
                    }
                }
            }
        });
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        // The title offers a plan change when the cached user already holds a membership, and a
        // plan choice otherwise.
        setTitle(app.getUser().hasMembership() ? R.string.MembershipChangePlan : R.string.MembershipChoosePlan);
    }

    @AfterViews
    void initViews() {
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        features.setLayoutManager(manager);

        // Item view types 1 and 2 get a transparent gap and type 3 gets the referral divider, with
        // transparent spacing before the first and after the last item.
        VerticalItemDecoration itemDecoration =
                ItemDecorations.vertical(this)
                        .first(R.drawable.transparent)
                        .type(1, R.drawable.transparent)
                        .type(2, R.drawable.transparent)
                        .type(3, R.drawable.referral_divider)
                        .last(R.drawable.transparent)
                        .after(false)
                        .create();
        features.addItemDecoration(itemDecoration);

        features.setHasFixedSize(true);
        features.setAdapter(adapter);
        features.setNestedScrollingEnabled(false);
        features.clearOnScrollListeners();
        // Each time scrolling stops, a fully visible last item opens the referral card in the
        // bottom sheet; stopping anywhere else dismisses it. With 5 items, the sheet opens only
        // when position 4 is fully visible.
        features.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        // The showing check keeps repeated idle states at the bottom from stacking
                        // dismiss listeners or logging the display event again.
                        if (!getBottomSheet().isSheetShowing()) {
                            getBottomSheet().setShouldDimContentView(false);
                            getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {
                                @Override
                                public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                                    // The listener removes itself and restores dimming, so each
                                    // showing adds exactly one listener and later sheets dim as
                                    // before.
                                    bottomSheetLayout.removeOnSheetDismissedListener(this);
                                    bottomSheetLayout.setShouldDimContentView(true);
                                }
                            });
                            ReferralCardView view = ReferralCardView_
                                    .build(NewMembershipActivity.this);
                            getBottomSheet().showWithSheetView(view);
                            app.sendAPIScreenNameEvent(AppObjects.BUTTON,
                                    "invite-friends",
                                    "displayed_element",
                                    "/membership");
                        }
                    } else {
                        getBottomSheet().dismissSheet();
                    }
                }
            }
        });

        // The loading overlay stays up from view binding until the inventory listener or a restore
        // result hides it.
        setWaitScreen(true);
    }

    /**
     * Does nothing; the list is filled by updateUi from the billing callbacks.
     */
    @Override
    protected void load() {
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            inventory = inv;
            Timber.d("Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                error(getResources().getString(R.string.MembershipCouldNotLoadPlans));
                return;
            }

            Timber.d("Query inventory was successful.");

            Purchase appLover = inv.getPurchase("com.lantatia.tvshowtime.plan.app_lover");
            Purchase vif = inv.getPurchase("com.lantatia.tvshowtime.plan.very_important_fan");
            Purchase saver = inv.getPurchase("com.lantatia.tvshowtime.plan.saver_fan");
            boolean appLoverPurchased = (appLover != null);
            boolean vifPurchased = (vif != null);
            boolean saverPurchased = (saver != null);

            Purchase myPurchase = null;
            // When more than one plan is owned, the first match in this order becomes oldSku and
            // myPurchase.
            if (appLoverPurchased) {
                Timber.d("App Lover: " + appLover.isAutoRenewing());
                oldSku = "com.lantatia.tvshowtime.plan.app_lover";
                myPurchase = appLover;
            } else if (vifPurchased) {
                Timber.d("Very Important Fan: " + vif.isAutoRenewing());
                oldSku = "com.lantatia.tvshowtime.plan.very_important_fan";
                myPurchase = vif;
            } else if (saverPurchased) {
                Timber.d("Saver Fan: " + saver.isAutoRenewing());
                oldSku = "com.lantatia.tvshowtime.plan.saver_fan";
                myPurchase = saver;
            }

            if (myPurchase != null) {
                oldPayload = myPurchase.getDeveloperPayload();
                String originalJson = myPurchase.getOriginalJson();
                // The payload must be all digits and equal the user id, for example "1234" for
                // user 1234. A restore then happens if the user has no membership, is in grace, or
                // has a membership value that differs from StringUtils.lastPart(oldSku, "."). Any
                // other combination just shows the plans.
                if (StringUtils.isNumeric(oldPayload) && (app.getUserId() == Integer.parseInt(oldPayload)) &&
                        (!app.getUser().hasMembership() || app.getUser().getMembership().isInGrace() || !app.getUser().getMembershipValue().equals(StringUtils.lastPart(oldSku, ".")))) {
                    // Purchase belongs to this user but the server's membership is missing or out of date
                    Timber.d("Sending membership again: " + originalJson);
                    // The wait screen stays visible here; restoreSuccess refreshes the list and
                    // hides it, and restoreFailed only hides it.
                    restoreServer(myPurchase.getSku(), myPurchase);
                } else {
                    updateUi();
                    setWaitScreen(false);
                }
            } else {
                updateUi();
                setWaitScreen(false);
            }

            Timber.d("Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Timber.d("Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // The failure dialog appends the result's text to the failure message, and hiding the
            // wait screen returns the plans list to the user.
            if (result.isFailure()) {
                error(getString(R.string.MembershipSubscriptionFailureMessage) + " " + result);
                setWaitScreen(false);
                return;
            }

            Timber.d("Purchase successful.");

            // Only the three plan identifiers are verified; any other SKU ends here with no dialog
            // and no change to the wait screen.
            if (purchase.getSku().equals("com.lantatia.tvshowtime.plan.app_lover") ||
                    purchase.getSku().equals("com.lantatia.tvshowtime.plan.very_important_fan") ||
                    purchase.getSku().equals("com.lantatia.tvshowtime.plan.saver_fan")) {
                Timber.d("Subscription purchased.");
                verifyServer(purchase.getSku(), purchase);
            }
        }
    };

    @Background
    void verifyServer(String sku, Purchase purchase) {
        try {
            String json = purchase.getOriginalJson();
            String sig = purchase.getSignature();

            ResponseEntity<RestUser> response = app.getRestClient().createMembership(app.getUserId(), new PostMembership(sku, json, sig));
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                verificationSuccess(purchase, response.getBody());
            else
                verificationFailed(response.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            verificationFailed(e.getMessage());
        }
    }

    /**
     * Copies membership value, subscribed services and calendar URL onto the cached user when one
     * exists, posts the event for other listeners, and finishes the activity when the dialog's OK
     * is pressed.
     */
    @UiThread
    void verificationSuccess(Purchase purchase, RestUser user) {
        if (app.getUser() != null) {
            app.getUser().setMembership(user.getMembershipValue());
            app.getUser().setSubscribedServices(user.getSubscribedServices());
            app.getUser().setCalendarUrl(user.getCalendarUrl());
        }
        bus.post(new MembershipEvent(purchase));
        success(getString(R.string.MembershipSubscriptionSuccessMessage), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        });
        setWaitScreen(false);
    }

    @UiThread
    void verificationFailed(String msg) {
        // With a message "timeout" the dialog reads the verification-failure text, a space, then
        // "timeout"; a null message is passed on unchanged as the content.
        error(msg != null ? getString(R.string.MembershipAuthenticityVerificationFailureMessage) +
                        " " +
                        msg
                :
                msg);
        setWaitScreen(false);
    }

    /**
     * Sends the same request as verifyServer; only the result handlers differ, because a restore
     * keeps the activity open and refreshes the list.
     */
    @Background
    void restoreServer(String sku, Purchase purchase) {
        try {
            String json = purchase.getOriginalJson();
            String sig = purchase.getSignature();

            ResponseEntity<RestUser> response = app.getRestClient().createMembership(app.getUserId(), new PostMembership(sku, json, sig));
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                restoreSuccess(purchase, response.getBody());
            else
                restoreFailed(response.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            restoreFailed(e.getMessage());
        }
    }

    @UiThread
    void restoreSuccess(Purchase purchase, RestUser user) {
        if (app.getUser() != null) {
            app.getUser().setMembership(user.getMembershipValue());
            app.getUser().setSubscribedServices(user.getSubscribedServices());
            app.getUser().setCalendarUrl(user.getCalendarUrl());
        }
        bus.post(new MembershipEvent(purchase));
        // A null callback means OK only closes the dialog, so the user stays on the refreshed
        // plans screen.
        success(getString(R.string.MembershipSubscriptionRestoreSuccessMessage), null);
        updateUi();
        setWaitScreen(false);
    }

    @UiThread
    void restoreFailed(String msg) {
        error(msg != null ? getString(R.string.MembershipSubscriptionRestoreFailureMessage) +
                        " " +
                        msg
                :
                msg);
        setWaitScreen(false);
    }

    /**
     * Hands this activity to the adapter, which is how the list gets rebuilt after inventory or
     * restore results.
     */
    public void updateUi() {
        adapter.init(this);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    public void setWaitScreen(boolean set) {
        if (set) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    public void success(String s, MaterialDialog.SingleButtonCallback onPositive) {
        alert(getString(R.string.Success), s, onPositive);
    }

    public void error(String s, MaterialDialog.SingleButtonCallback onPositive) {
        alert(getString(R.string.Error), s, onPositive);
    }

    public void error(String s) {
        error(s, null);
    }

    /**
     * Every dialog has a single OK button; a null onPositive means OK only dismisses it.
     */
    private void alert(String title, String message, MaterialDialog.SingleButtonCallback onPositive) {
        Timber.d("Showing alert dialog: " + title + " - " + message);
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(R.string.OK)
                .onPositive(onPositive)
                .show();
    }

    /**
     * The billing helper gets first claim on each result, and only results it does not handle
     * reach the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so pass it on
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Timber.d("onActivityResult handled by IABUtil.");
            }
        }
    }

    @Override
    @UiThread
    public void loading() {
        // These listener callbacks change the overlay only while the activity is resumed; onError
        // hides the overlay without showing the message.
        if (isActivityResumed()) {
            setWaitScreen(true);
        }
    }

    @Override
    @UiThread
    public void loaded() {
        if (isActivityResumed()) {
            setWaitScreen(false);
        }
    }

    @Override
    @UiThread
    public void onError(String message) {
        if (isActivityResumed()) {
            setWaitScreen(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the screen and the sourcePage event are logged each time the
        // plans become visible again.
        app.sendFA(this, "/membership");
        app.sendEvent(AppObjects.PAGE,
                sourcePage, "Displayed plans");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // attach in onResume is paired with detach in onPause on this same listener.
        attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        detach(this);
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Timber.d("Received broadcast notification. Querying inventory.");
        try {
            // Re-queries with the shorter overload and reuses mGotInventoryListener, so oldSku,
            // oldPayload and the restore check are evaluated again after any purchase change.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            error("Error querying inventory. Another async operation in progress.");
        }
    }

    // Release the billing receiver and helper
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when setup failed or has not yet finished.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        Timber.d("Destroying helper.");
        if (mHelper != null) {
            // Nulling the field after disposal makes any callback that arrives later return at its
            // null check instead of touching this activity's views.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

}
