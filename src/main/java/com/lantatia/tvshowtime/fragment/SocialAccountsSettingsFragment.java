/*
 * Settings screen with one switch each for linking or unlinking Facebook, Twitter, Apple and
 * Google accounts, plus an auto-share entry. initValues binds every switch to the given user's
 * link flags and installs click listeners: a linked account can be unlinked after confirmation
 * when the user has more than one account, and an unlinked one starts the provider's link flow.
 * Facebook and Twitter report progress through the OnLoginListener callbacks while attached
 * between onStart and onStop. Their success callbacks post a SocialConnectEvent that
 * onSocialConnectEvent turns back into an initValues call. Apple and Google report through a
 * result-string callback and an error callback that update the user object and switch directly.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppConstants;
import com.lantatia.tvshowtime.constant.AuthProvider;
import com.lantatia.tvshowtime.event.SocialConnectEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.AppleUtil;
import com.lantatia.tvshowtime.widget.SocialAccountSwitchPreference;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class SocialAccountsSettingsFragment extends TZPreferenceFragment implements
		FacebookUtil.OnLoginListener,
		TwitterUtil.OnLoginListener {

    /**
     * Keys must match the entries in the social_accounts_settings XML; a mismatched key makes
     * findPreference return null and the unguarded calls below throw.
     */
    private static final String FB_ACCOUNT_SETTINGS = "account_facebook_settings";
    private static final String TW_ACCOUNT_SETTINGS = "account_twitter_settings";
    private static final String APPLE_ACCOUNT_SETTINGS = "account_apple_settings";
    private static final String GOOGLE_ACCOUNT_SETTINGS = "account_google_settings";
    private static final String AUTO_SHARE_SETTINGS = "auto_share_settings";
	/**
	 * Assigned by the subclass's init_ before the base onCreate runs, so onCreate and initValues
	 * can use them.
	 */
	@Bean
	public FacebookUtil fbUtil;
	@Bean
	public TwitterUtil twUtil;
	@Bean
	public AppleUtil appleUtil;
	@Bean
	public FlutterHelper flutterHelper;
	/**
	 * The subclass sets this to the default EventBus, registers after onCreate and unregisters in
	 * onDestroy, so onSocialConnectEvent only fires in between.
	 */
	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * Runs from the subclass's init_ once every injected field has been assigned.
	 */
	@AfterInject
	public void init() {
		setScreenName("/settings/social_accounts");
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before initValues, which looks each switch up by key.
        addPreferencesFromResource(R.xml.social_accounts_settings);
        // initValues is posted to the UI thread and returns early unless the fragment is resumed
        // by then, so onResume repeats this call.
        initValues(app.getUser());
		// Twitter credentials are verified only for users with a linked Twitter account; the
		// outcome arrives through updateTwitterAccount.
		if (app.getUser() != null && app.getUser().hasTwitterAccount())
			checkTwitterAccount();
    }

	/**
	 * Listeners capture this user, so later clicks act on that snapshot until the next call
	 * replaces them (on resume or on a SocialConnectEvent). A null user or a fragment that is not
	 * resumed leaves the switches unchanged.
	 */
	@UiThread
	public void initValues(final RestUser user) {
		if (user == null || !isResumed())
    		return;
    	SocialAccountSwitchPreference checkBoxPref = (SocialAccountSwitchPreference) findPreference(FB_ACCOUNT_SETTINGS);
    	checkBoxPref.setEnabled(true);
        checkBoxPref.setIcon(R.drawable.ic_facebook_button);
    	checkBoxPref.setChecked(user.hasFacebookAccount());
    	checkBoxPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (user.hasFacebookAccount()) {
					// Puts the switch back on so it keeps showing linked until an unlink actually
					// finishes and a refresh clears it.
					checkBoxPref.setChecked(true);
                    // Unlinking needs at least two linked accounts; otherwise only the
                    // forbidden-unlinking alert is shown.
                    if (canUnlinkSocialAccount(user)) {
                        displayConfirmAccountUnlinkAlert((dialog, which) -> {
                            fbUtil.disconnect();
                            fbUtil.doDisconnect();
                        });
                    } else {
                        displayForbiddenUnlinkingAlert();
                    }
				}
				else
					fbUtil.connect(getActivity(), AppConstants.INSTANCE.getFB_EXTENDED_READ_PERMISSIONS(),
                            false, true);
				return true;
			}
		});
    	SocialAccountSwitchPreference twCheckBoxPref = (SocialAccountSwitchPreference) findPreference(TW_ACCOUNT_SETTINGS);
    	twCheckBoxPref.setEnabled(true);
    	twCheckBoxPref.setIcon(R.drawable.ic_twitter_button);
    	twCheckBoxPref.setChecked(user.hasTwitterAccount());
    	twCheckBoxPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (user.hasTwitterAccount()) {
					twCheckBoxPref.setChecked(true);
                    if (canUnlinkSocialAccount(user)) {
                        displayConfirmAccountUnlinkAlert((dialog, which) -> {
                            twUtil.doDisconnect();
                        });
                    } else {
                        displayForbiddenUnlinkingAlert();
                    }
				} else {
					// The linking result returns through twConnecting, twLoginSuccess or
					// twFailure.
					twUtil.connect(getActivity(), "settings");
				}
				return true;
			}
		});
    	SocialAccountSwitchPreference appleCheckBoxPref = (SocialAccountSwitchPreference) findPreference(APPLE_ACCOUNT_SETTINGS);
		appleCheckBoxPref.setEnabled(true);
		appleCheckBoxPref.setIcon(R.drawable.ic_apple_button);
		appleCheckBoxPref.setChecked(user.hasAppleAccount());
		appleCheckBoxPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (user.hasAppleAccount()) {
                    appleCheckBoxPref.setChecked(true);
                    if (canUnlinkSocialAccount(user)) {
                        displayConfirmAccountUnlinkAlert((dialog, which) -> {
                            // The switch stays disabled while the unlink request runs, blocking
                            // repeat taps; both callbacks re-enable it.
                            appleCheckBoxPref.setEnabled(false);
                            appleUtil.unlinkAccount(it -> {
                                // Any result other than "success" is treated as a failed unlink,
                                // restoring the linked flag and showing the failure alert.
                                if ("success".equals(it)) {
                                    user.setAppleAccount(false);
                                    appleCheckBoxPref.setChecked(false);
                                } else {
                                    user.setAppleAccount(true);
                                    appleCheckBoxPref.setChecked(true);
                                    displayAccountLinkingFailedAlert();
                                }
                                appleCheckBoxPref.setEnabled(true);
                                return Unit.INSTANCE;
                            }, () -> {
                                appleCheckBoxPref.setChecked(true);
                                appleCheckBoxPref.setEnabled(true);
                                displayAccountLinkingFailedAlert();
                                return Unit.INSTANCE;
                            });
                        });
                    } else {
                        displayForbiddenUnlinkingAlert();
                    }
                } else {
                    appleCheckBoxPref.setEnabled(false);
                    // The result string picks one of three outcomes: "success" marks the user
                    // linked and tracks the event, "alreadyLinked" leaves it unlinked with the
                    // already-linked alert, and any other string, such as "error", falls to
                    // default with the failure alert.
                    appleUtil.linkAccount(result -> {
                        switch (result) {
                            case "success":
                                user.setAppleAccount(true);
                                appleCheckBoxPref.setChecked(true);
                                trackingHelper.track("settings-apple_account_linked", null,
                                        new RestNewUser(app.getUserId().intValue()), 0, null, false);
                                break;
                            case "alreadyLinked":
                                user.setAppleAccount(false);
                                appleCheckBoxPref.setChecked(false);
                                displayAccountAlreadyLinkedAlert();
                                break;
                            default:
                                user.setAppleAccount(false);
                                appleCheckBoxPref.setChecked(false);
                                displayAccountLinkingFailedAlert();
                                break;
                        }
                        // Every branch re-enables the switch, which was disabled before the
                        // request.
                        appleCheckBoxPref.setEnabled(true);
                        return Unit.INSTANCE;
                    }, () -> {
                        user.setAppleAccount(false);
                        appleCheckBoxPref.setChecked(false);
                        appleCheckBoxPref.setEnabled(true);
                        displayAccountLinkingFailedAlert();
                        return Unit.INSTANCE;
                    });
                }
                return true;
            }
        });
        SocialAccountSwitchPreference googleCheckBoxPref = (SocialAccountSwitchPreference) findPreference(GOOGLE_ACCOUNT_SETTINGS);
		googleCheckBoxPref.setEnabled(true);
		googleCheckBoxPref.setIcon(R.drawable.ic_google_button);
		googleCheckBoxPref.setChecked(user.hasGoogleAccount());
		googleCheckBoxPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (user.hasGoogleAccount()) {
                    googleCheckBoxPref.setChecked(true);
                    if (canUnlinkSocialAccount(user)) {
                        displayConfirmAccountUnlinkAlert((dialog, which) -> {
                            googleCheckBoxPref.setEnabled(false);
                            // linkSocialAccount is called with false in this unlink branch and
                            // with true in the link branch below; the callbacks mirror the Apple
                            // unlink handling.
                            flutterHelper.linkSocialAccount(AuthProvider.METHOD.GOOGLE.toString(), false, it -> {
                                if ("success".equals(it)) {
                                    user.setGoogleAccount(false);
                                    googleCheckBoxPref.setChecked(false);
                                } else {
                                    user.setGoogleAccount(true);
                                    googleCheckBoxPref.setChecked(true);
                                    displayAccountLinkingFailedAlert();
                                }
                                googleCheckBoxPref.setEnabled(true);
                                return Unit.INSTANCE;
                            }, () -> {
                                googleCheckBoxPref.setChecked(true);
                                googleCheckBoxPref.setEnabled(true);
                                displayAccountLinkingFailedAlert();
                                return Unit.INSTANCE;
                            });
                        });
                    } else {
                        displayForbiddenUnlinkingAlert();
                    }
                } else {
                    googleCheckBoxPref.setEnabled(false);
                    // Same three-way result handling as the Apple link branch, tracking a
                    // Google-specific event on success.
                    flutterHelper.linkSocialAccount(AuthProvider.METHOD.GOOGLE.toString(), true, it -> {
                        switch (it) {
                            case "success":
                                user.setGoogleAccount(true);
                                googleCheckBoxPref.setChecked(true);
                                trackingHelper.track("settings-google_account_linked", null,
                                        new RestNewUser(app.getUserId().intValue()), 0, null, false);
                                break;
                            case "alreadyLinked":
                                user.setGoogleAccount(false);
                                googleCheckBoxPref.setChecked(false);
                                displayAccountAlreadyLinkedAlert();
                                break;
                            default:
                                user.setGoogleAccount(false);
                                googleCheckBoxPref.setChecked(false);
                                displayAccountLinkingFailedAlert();
                                break;
                        }
                        googleCheckBoxPref.setEnabled(true);
                        return Unit.INSTANCE;
                    }, () -> {
                        user.setGoogleAccount(false);
                        googleCheckBoxPref.setChecked(false);
                        googleCheckBoxPref.setEnabled(true);
                        displayAccountLinkingFailedAlert();
                        return Unit.INSTANCE;
                    });
                }
                return true;
            }
        });

    	// Auto-share opens its panel only for users with Twitter linked; this cast requires the
    	// host activity to be a PreferenceActivity.
    	Preference autoShare = findPreference(AUTO_SHARE_SETTINGS);
        autoShare.setOnPreferenceClickListener(preference -> {
            if (user.hasTwitterAccount()) {
                ((PreferenceActivity) getActivity()).startPreferencePanel(AccountAutoShareSettingsFragment_.class.getCanonicalName(), null, 0,
                        getString(R.string.AutoShare), null, 0);
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.ConnectAnAccount)
                        .content(R.string.AutoShareAtLeastOneAccountMessage)
                        .positiveText(R.string.OK)
                        .show();
            }
            return true;
        });
	}
	
	/**
	 * Runs on a background thread. Any exception, such as a null body making getBody().isOK()
	 * throw, counts as a failed check.
	 */
	@Background
	public void checkTwitterAccount() {
		try {
			ResponseEntity<RestResponse> result = app.getRestClient().twitterVerifyCredentials(app.getUserId());
			// Valid only when the HTTP status is 200 and the body reports OK; a 200 whose body is
			// not OK still counts as failure.
			updateTwitterAccount(result.getStatusCode() == HttpStatus.OK && result.getBody().isOK());
		} catch (Exception e) {
			updateTwitterAccount(false);
		}
		
	}
	
	/**
	 * Acts only on failure: it shows a warning icon, clears the switch and replaces its listener
	 * so the next tap starts a reconnect instead of the unlink prompt. A later initValues call
	 * restores the normal icon and listener.
	 */
	@UiThread
	public void updateTwitterAccount(boolean isOk) {
		if (!isOk) {
			SocialAccountSwitchPreference twCheckBoxPref = (SocialAccountSwitchPreference) findPreference(TW_ACCOUNT_SETTINGS);
			twCheckBoxPref.setIcon(R.drawable.button_warning_icon);
			twCheckBoxPref.setOnPreferenceClickListener(preference -> {
                twUtil.connect(getActivity(), "settings");
                return true;
            });
			twCheckBoxPref.setChecked(false);
		}
	}

    private boolean canUnlinkSocialAccount(RestUser user) {
        // Example: a count of 1 returns false and blocks unlinking, while a count of 2 allows it.
        return user.getAccountsCount() > 1;
    }

    /**
     * Only the positive button runs the supplied action; Cancel just closes the dialog and the
     * switch stays on.
     */
    private void displayConfirmAccountUnlinkAlert(final MaterialDialog.SingleButtonCallback onClickListener) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.SocialUnlinkConfirmTitle)
                .content(R.string.SocialUnlinkConfirmMessage)
                .positiveText(R.string.UnlinkAccount)
                .onPositive(onClickListener)
                .negativeText(R.string.Cancel)
                .show();
    }

    private void displayForbiddenUnlinkingAlert() {
        // These alerts can be triggered by late asynchronous callbacks, so nothing is shown once
        // the fragment is no longer resumed.
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.ForbiddenUnlinkingTitle)
                .content(R.string.ForbiddenUnlinkingMessage)
                .positiveText(R.string.OK)
                .show();
    }

    private void displayAccountAlreadyLinkedAlert() {
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.SocialAlreadyLinkedTitle)
                .content(R.string.SocialAlreadyLinkedMessage)
                .positiveText(R.string.OK)
                .show();
    }

    private void displayAccountLinkingFailedAlert() {
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.SocialLinkingFailedTitle)
                .content(R.string.SocialLinkingFailedMessage)
                .positiveText(R.string.OK)
                .show();
    }

	@Override
    public void onResume() {
	    super.onResume();
        initToolbar();
        // This is the call that normally passes the isResumed check in initValues and binds the
        // switches.
        initValues(app.getUser());
    }
	
	/**
	 * On any shared-preference change, auto-share is enabled only while the Twitter switch is on.
	 * Its listener reads app.getUser() at click time instead of a captured user.
	 */
	@Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
    	Preference autoSharePref = findPreference("auto_share_settings");
    	SocialAccountSwitchPreference twCheckBoxPref = (SocialAccountSwitchPreference) findPreference(TW_ACCOUNT_SETTINGS);
    	autoSharePref.setEnabled(twCheckBoxPref != null && twCheckBoxPref.isChecked());
    	autoSharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (app.getUser().hasTwitterAccount()) {
					((PreferenceActivity) getActivity()).startPreferencePanel(AccountAutoShareSettingsFragment_.class.getCanonicalName(), null, 0,
							getString(R.string.AutoShare), null, 0);
				} else {
		    		new MaterialDialog.Builder(getActivity())
									.title(R.string.ConnectAnAccount)
									.content(R.string.AutoShareAtLeastOneAccountMessage)
									.positiveText(R.string.OK)
									.show();
				}
				return true;
			}
		});
    }
	
	private void initToolbar() {
		getActivity().setTitle(R.string.EditLinkedAccountsSection);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwards every activity result to fbUtil so it can complete the Facebook login started
	    // from connect.
	    fbUtil.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
    public void onStart() {
	    super.onStart();
	    // Login callbacks reach this fragment only between attach in onStart and detach in onStop.
	    fbUtil.attach(this);
	    twUtil.attach(this);
    }
	
	@Override
    public void onStop() {
	    super.onStop();
	    fbUtil.detach(this);
        twUtil.detach(this);
    }

	/**
	 * Restores the switch from the current app user rather than the captured one. An exact match
	 * of the message with the SocialAlreadyLinkedMessage string picks the already-linked alert;
	 * any other message shows the generic failure alert.
	 */
	@UiThread
	@Override
	public void fbFailure(final String message) {
		SocialAccountSwitchPreference checkBoxPref =
				(SocialAccountSwitchPreference) findPreference(FB_ACCOUNT_SETTINGS);
		checkBoxPref.setEnabled(true);
		RestUser user = app.getUser();
		if (user != null)
			checkBoxPref.setChecked(user.hasFacebookAccount());
		if (getString(R.string.SocialAlreadyLinkedMessage).equals(message)) {
			displayAccountAlreadyLinkedAlert();
		} else {
			displayAccountLinkingFailedAlert();
		}
	}

	@Override
	public void fbConnecting() {
		Preference checkBoxPref = findPreference(FB_ACCOUNT_SETTINGS);
		checkBoxPref.setEnabled(false);
	}

	@Override
	public void fbDisconnecting() {
		Preference checkBoxPref = findPreference(FB_ACCOUNT_SETTINGS);
		checkBoxPref.setEnabled(false);
	}

	@Override
	public void fbLoginSuccess(RestUser user) {
		bus.post(new SocialConnectEvent(user));
		trackingHelper.track("settings-fb_account_linked", null, new RestNewUser(app.getUserId().intValue()), 0, null,
				false);
	}

	@Override
	public void fbLogoutSuccess() {
		// Posts the app's current user, so the rebinding relies on that user's flags having
		// already been updated.
		bus.post(new SocialConnectEvent(app.getUser()));
	}

	@Override
	public void twConnecting() {
		Preference twCheckBoxPref = findPreference(TW_ACCOUNT_SETTINGS);
		twCheckBoxPref.setEnabled(false);
	}

	@Override
	public void twDisconnecting() {
		Preference twCheckBoxPref = findPreference(TW_ACCOUNT_SETTINGS);
		twCheckBoxPref.setEnabled(false);
	}
	
	@Override
	public void twFailure(final String message) {
		SocialAccountSwitchPreference twCheckBoxPref =
				(SocialAccountSwitchPreference) findPreference(TW_ACCOUNT_SETTINGS);
		twCheckBoxPref.setEnabled(true);
		RestUser user = app.getUser();
		if (user != null)
			twCheckBoxPref.setChecked(user.hasTwitterAccount());
		if (getString(R.string.SocialAlreadyLinkedMessage).equals(message)) {
			displayAccountAlreadyLinkedAlert();
		} else {
			displayAccountLinkingFailedAlert();
		}
	}

	@Override
	public void twLoginSuccess(RestUser user) {
		bus.post(new SocialConnectEvent(user));
		trackingHelper.track("settings-twitter_account_linked", null, new RestNewUser(app.getUserId().intValue()), 0,
				null, false);
	}

	@Override
	public void twLogoutSuccess() {
		bus.post(new SocialConnectEvent(app.getUser()));
	}

	@Subscribe
	public void onSocialConnectEvent(SocialConnectEvent event) {
		initValues(event.getUser());
	}
}
