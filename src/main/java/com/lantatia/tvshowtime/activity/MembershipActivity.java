/*
 * Shows the membership plans in a paged carousel and runs in-app subscription billing for them.
 * Creation builds an IabHelper and starts its asynchronous setup. On success it registers a
 * receiver for purchase-change broadcasts and queries the inventory of the three plan SKUs, and
 * later queries reuse the same listener. That listener picks the user's owned plan and, when the
 * purchase belongs to the current user but the cached membership differs, resubmits it to the
 * server in the background. New purchases reported to mPurchaseFinishedListener are verified the
 * same way, and both paths update the cached user on the UI thread, post a MembershipEvent and
 * hide the loading view.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.adapter.MembershipsPagerAdapter;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostMembership;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.iap.IabBroadcastReceiver;
import com.lantatia.tvshowtime.util.iap.IabHelper;
import com.lantatia.tvshowtime.util.iap.IabResult;
import com.lantatia.tvshowtime.util.iap.Inventory;
import com.lantatia.tvshowtime.util.iap.Purchase;
import com.lantatia.tvshowtime.widget.ForegroundRoundedImageView;
import com.lantatia.tvshowtime.widget.PagerContainer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

@EActivity(R.layout.activity_membership)
public class MembershipActivity extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener {
	/**
	 * The six parts are joined in this order, followed by the in_app string resource, to build the
	 * key string handed to IabHelper in init, so their order matters.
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
    
    @ViewById
    ViewPager viewPager;
    @ViewById
    CirclePageIndicator viewPagerIndicator;
    @ViewById
    PagerContainer pagerContainer;
    @ViewById
    View loading;
    @ViewById
    ForegroundRoundedImageView info;
    
    /**
     * Analytics label for where the plans page was opened; init overwrites it from a plans deep
     * link, and it survives recreation as instance state.
     */
    @Extra @InstanceState
    String sourcePage;
    /**
     * Pager index that updateUi uses only when the user has none of the three plans; values of
     * zero or below leave the pager on its first page.
     */
    @Extra @InstanceState
    Integer startPage = 1;
    
    /**
     * Set to null when setup fails and in onDestroy; the listeners test for null to stop work once
     * the helper is gone.
     */
    IabHelper mHelper;
    /**
     * Written by the inventory listener before it checks for failure or disposal, so it holds
     * whatever the last query returned.
     */
    private Inventory inventory;
    /**
     * SKU of the owned plan chosen by the inventory listener; it is not cleared when a later query
     * finds no plan.
     */
    private String oldSku;
    private String oldPayload;

	IabBroadcastReceiver mBroadcastReceiver;
    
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

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Handles both the first query after setup and the re-queries triggered by purchase
		// broadcasts.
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
            Purchase veryImportantFan = inv.getPurchase("com.lantatia.tvshowtime.plan.very_important_fan");
            Purchase saverFan = inv.getPurchase("com.lantatia.tvshowtime.plan.saver_fan");
            boolean hasSaverFan = (saverFan != null), hasAppLover = (appLover != null), hasVeryImportantFan = (veryImportantFan != null);
            
            Purchase oldPurchase = null;
            // When more than one plan is owned, only the first match in the order app lover, very
            // important fan, saver fan is used.
            if (hasAppLover) {
            	Timber.d("App Lover: " + appLover.isAutoRenewing());
            	oldSku = "com.lantatia.tvshowtime.plan.app_lover";
            	oldPurchase = appLover;
            } else if (hasVeryImportantFan) {
            	Timber.d("Very Important Fan: " + veryImportantFan.isAutoRenewing());
            	oldSku = "com.lantatia.tvshowtime.plan.very_important_fan";
            	oldPurchase = veryImportantFan;
            } else if (hasSaverFan) {
            	Timber.d("Saver Fan: " + saverFan.isAutoRenewing());
            	oldSku = "com.lantatia.tvshowtime.plan.saver_fan";
            	oldPurchase = saverFan;
            }
            
            if (oldPurchase != null) {
        		oldPayload = oldPurchase.getDeveloperPayload();
        		String oldPayloadVerification = oldPurchase.getOriginalJson();
        		
        		// The payload must be numeric and equal the signed-in user's id; for example
        		// payload "42" with user id 42 continues, while "abc" or another user's id only
        		// shows the plans.
        		if (StringUtils.isNumeric(oldPayload) && app.getUserId() == Integer.parseInt(oldPayload)) {
        			// A resend is needed when the cached user has no membership, is in grace, or
        			// holds a membership value different from StringUtils.lastPart(oldSku, ".").
        			boolean saveNeeded = (!app.getUser().hasMembership() || app.getUser().getMembership().isInGrace() || !app.getUser().getMembershipValue().equals(StringUtils.lastPart(oldSku, ".")));
        			if (!saveNeeded) {
        				updateUi();
                        setWaitScreen(false);
        			} else {
            			Timber.d("Sending membership again: " + oldPayloadVerification);
        				// The loading view stays visible here; restoreSuccess or restoreFailed
        				// hides it once the server answers.
        				restoreServer(oldPurchase.getSku(), oldPurchase);
        			}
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

	@AfterInject
	void init() {
		Uri uri = getIntent().getData();
		// Deep links to the plans page set sourcePage from their first "from" query parameter.
		if (uri != null && uri.toString().startsWith("tvst://plans")) {
			List<String> from = uri.getQueryParameters("from");
			if (from.size() > 0) {
				sourcePage = from.get(0);
			} else {
				// A plans link without a "from" parameter is labelled "url".
				sourcePage = "url";
			}
		}
		// Create the helper, passing it our context and the public key to verify signatures with
        Timber.d("Creating IAB helper.");
        mHelper = new IabHelper(this, LKEY1 + LKEY2 + LKEY3 + LKEY4 + LKEY5 + LKEY6 + getString(R.string.in_app));

        // Enable debug logging in debug builds
        mHelper.enableDebugLogging(app.isDebug());

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        Timber.d("Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Timber.d("Setup finished.");

                // The error dialog's OK button finishes the activity, and nulling the helper makes
                // the check below return before anything else is set up.
                if (!result.isSuccess()) {
                    error(result.getMessage(),new MaterialDialog.SingleButtonCallback() {			
            			@Override
            			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            				finish();
            			}
            		});
                    mHelper = null;
                }

                // Setup failed or helper disposed of in the meantime? If so, quit.
                if (mHelper == null)
                	return; 

                // The receiver exists only after a successful setup, which is why onDestroy
                // unregisters it only when it is non-null.
                mBroadcastReceiver = new IabBroadcastReceiver(MembershipActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Timber.d("Setup successful. Querying inventory.");
                try {
                	List<String> plansSkus = new ArrayList<String>();
                	plansSkus.add("com.lantatia.tvshowtime.plan.app_lover");
                	plansSkus.add("com.lantatia.tvshowtime.plan.very_important_fan");
                	plansSkus.add("com.lantatia.tvshowtime.plan.saver_fan");
                    // Passes the three plan SKUs so their details come back together with any
                    // owned purchases.
                    mHelper.queryInventoryAsync(true,null,plansSkus, mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    error("Error querying inventory. Another async operation in progress.");
                }
            }
        });
	}
	
	@AfterViews
	void initViews() {
		viewPager.setClipToPadding(false);
		// A limit of 3 keeps all three plan pages alive, and with clipping turned off the
		// neighbouring pages stay visible at the sides.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.big_item_spacing));
		viewPager.setClipChildren(false);
		// Clearing first keeps a second initViews run from stacking duplicate analytics listeners.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				String planName = null;
				// Positions 0, 1 and 2 map to the three plans; any other position sends the event
				// with a null plan name.
				switch (position) {
				case 0:
					planName = "appLover";
					break;
				case 1:
					planName = "veryImportantFan";
					break;
				case 2:
					planName = "saverFan";
					break;
				default:
					break;
				}
				app.sendEvent(AppObjects.PLAN, planName, "Showed plan");
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			@Override
			public void onPageScrollStateChanged(int state) { }
		});
		
		viewPagerIndicator.setSnap(true);
		
		info.setColorFilter(getResources().getColor(R.color.alto1));
		
		// The loading view stays up until the inventory listener or a server callback hides it.
		setWaitScreen(true);
	}
	
	@Click
	void info() {
		// Opens the plans info page, with the current user id formatted into the URL resource.
		WebViewActivity_.intent(this).url(getString(R.string.tvst_url_plans, app.getUserId())).start();
		app.sendEvent(AppObjects.PAGE, sourcePage, "Clicked plans info");
	}	
	
	@Click
	void btClose() {
		finish();
	}
	
    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        super.onDestroy();

    	// Unregistering is guarded because the receiver is only created after a successful billing
    	// setup.
    	if (mBroadcastReceiver != null) {
    		unregisterReceiver(mBroadcastReceiver);
    	}
    	
        Timber.d("Destroying helper.");
        if (mHelper != null) {
            // Disposal is requested through the helper rather than done directly, and nulling the
            // field stops any listener that fires afterwards.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
		Timber.d("Received broadcast notification. Querying inventory.");
		try {
			// Reuses mGotInventoryListener, so a purchase broadcast can also lead to a restore
			// request to the server.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			error("Error querying inventory. Another async operation in progress.");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Timber.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (mHelper == null) {
			// not initialized yet
			return;
		}
        // The helper returns true only for results that belong to its purchase flow; everything
        // else goes to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        } else {
        	Timber.d("onActivityResult handled by IABUtil.");
        }
	}


	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Timber.d("Purchase finished: " + result + ", purchase: " + purchase);
            
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A failed purchase shows the result text in an error dialog and hides the loading
            // view.
            if (result.isFailure()) {
            	error(getString(R.string.MembershipSubscriptionFailureMessage) + " " + result);
                setWaitScreen(false);
                return;
            }
                
            Timber.d("Purchase successful.");

            // Only the three plan SKUs are sent to the server for verification.
            if (purchase.getSku().equals("com.lantatia.tvshowtime.plan.app_lover") || purchase.getSku().equals("com.lantatia.tvshowtime.plan.very_important_fan") || purchase.getSku().equals("com.lantatia.tvshowtime.plan.saver_fan")) {
                // bought one of the plan subscriptions
                Timber.d("Subscription purchased.");
                verifyServer(purchase.getSku(), purchase);
            }
        }
    };
    
    @Background
    void verifyServer(String sku, Purchase purchase) {
		try {
			String signedData = purchase.getOriginalJson();
			String signature = purchase.getSignature();
			
			ResponseEntity<RestUser> restReponse = app.getRestClient().createMembership(app.getUserId(), new PostMembership(sku, signedData, signature));
			if (restReponse.getStatusCode() == HttpStatus.OK && restReponse.getBody().isOK()) {
				verificationSuccess(purchase, restReponse.getBody());
			} else {
				verificationFailed(restReponse.getBody().getMessage());
			}
		} catch(Exception e) {
			e.printStackTrace();
			verificationFailed(e.getMessage());
		}
    }
    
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
    void verificationFailed(String reason) {
    	// A null reason is passed to the error dialog without the prefix.
    	if (reason != null)
    		reason = getString(R.string.MembershipAuthenticityVerificationFailureMessage)  + " " + reason;
		error(reason);
        setWaitScreen(false);
    }
    
    @Background
    void restoreServer(String sku, Purchase purchase) {
		try {
			String signedData = purchase.getOriginalJson();
			String signature = purchase.getSignature();
			
			ResponseEntity<RestUser> restReponse = app.getRestClient().createMembership(app.getUserId(), new PostMembership(sku, signedData, signature));
			if (restReponse.getStatusCode() == HttpStatus.OK && restReponse.getBody().isOK()) {
				restoreSuccess(purchase, restReponse.getBody());
			} else {
				restoreFailed(restReponse.getBody().getMessage());
			}
		} catch(Exception e) {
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
		// A null callback means OK only dismisses the dialog.
		success(getString(R.string.MembershipSubscriptionRestoreSuccessMessage), null);
        // Rebuilding the pager moves the selection to the plan the server just confirmed.
        updateUi();
        setWaitScreen(false);
    }
    
    @UiThread
    void restoreFailed(String reason) {
    	if (reason != null)
    		reason = getString(R.string.MembershipSubscriptionRestoreFailureMessage)  + " " + reason;
		error(reason);
        setWaitScreen(false);
    }
	
	public void updateUi() {				
		// A new adapter is built on every call. The owned plan selects page 0, 1 or 2; with no
		// plan, startPage is used, so the default of 1 opens the second page.
		MembershipsPagerAdapter pagerAdapter = new MembershipsPagerAdapter(getSupportFragmentManager(), sourcePage);
		viewPager.setAdapter(pagerAdapter);
		if (app.getUser().isAppLover()) {
			viewPager.setCurrentItem(0);
		} else if (app.getUser().isVeryImportantFan()) {
			viewPager.setCurrentItem(1);
		} else if (app.getUser().isSaverFan()) {
			viewPager.setCurrentItem(2);
		} else {
			if (startPage > 0) {
				viewPager.setCurrentItem(startPage);
			}
		}
		// The indicator is attached again so it follows the newly set adapter.
		viewPagerIndicator.setViewPager(viewPager);
	}
	
	public void setWaitScreen(boolean set) {
		if (set) {
			loading.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
		}
	}
	
	public void success(String message, MaterialDialog.SingleButtonCallback callback) {
		alert(getString(R.string.Success), message, callback);
	}
	
	public void error(String message, MaterialDialog.SingleButtonCallback callback) {
		alert(getString(R.string.Error), message, callback);
	}
	
	public void error(String message) {
		error(message, null);
	}

	/**
	 * Every dialog has a single OK button that runs the given callback, which may be null.
	 */
	private void alert(String title, String message, MaterialDialog.SingleButtonCallback callback) {
		Timber.d("Showing alert dialog: " + title + " - " + message);
		new MaterialDialog.Builder(this)
	    .title(title)
	    .content(message)
	    .positiveText(R.string.OK)
	    .onPositive(callback)
	    .show();
	}
	@Override
    protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, so returning from the info page logs the
		// page again.
		app.sendFA(this, "/membership");
		app.sendEvent(AppObjects.PAGE, sourcePage, "Displayed plans");
	}
}
