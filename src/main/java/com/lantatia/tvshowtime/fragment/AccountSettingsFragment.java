/*
 * Shows the account settings screen and sends the user's account edits to the server. With an
 * account, it loads the account preference XML and fills it from the current user: login, mail,
 * id, privacy switch, legal, delete and logout entries. Without one, it shows a layout whose
 * buttons open the sign-up and sign-in flows. Edits to login, mail and privacy arrive through the
 * shared-preference listener registered in onResume and are checked on the UI thread. They are
 * then sent on a background thread, and on success an update method refreshes the summary and
 * saves the changed user through the app. User changes reported by the app, from attach in
 * onResume until detach in onPause, are posted on the bus as AccountEvent, and a LoginEvent on the
 * bus finishes the hosting activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.prefs.MaterialEditTextPreference;
import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.CreateAccountActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KFlutterAuthActivity_;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.dialog.ChangePasswordDialogBuilder_;
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.LoginEvent;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostMail;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.rest.PostUsername;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class AccountSettingsFragment extends TZPreferenceFragment
        implements TVShowTimeApplication.OnUserChangeListener
{
    /**
     * Keys of entries in the account settings XML; initValues looks each one up and casts it, and
     * onSharedPreferenceChanged matches edits against the same strings, so they must equal the
     * keys in that resource.
     */
    private static final String PASSWORD_SETTINGS =
            "password_settings";
    private static final String MAIL_SETTINGS =
            "mail_settings";
    private static final String LOGIN_SETTINGS =
            "login_settings";
    private static final String LOGOUT_ACTION =
            "logout_action";
    private static final String TVST_ACCOUNT_SETTINGS =
            "tvst_account";
    private static final String PRIVACY_SETTINGS =
            "account_privacy_settings";
    private static final String USER_ID_SETTINGS =
            "user_id_settings";
    private static final String PRIVACY_LEGAL =
            "privacy_legal";
    private static final String DELETE_ACCOUNT =
            "delete_account";

    /**
     * Exists only in the create-account layout shown without an account; the subclass binds it in
     * onViewChanged and clears it in onDestroyView.
     */
    @ViewById
    public Button btCreateAccount;

    /**
     * The subclass registers this fragment in onCreate and unregisters it in onDestroy, so
     * onLoginEvent is delivered only between those two calls.
     */
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Called from the subclass's injection step, before the body of onCreate runs.
     */
    @AfterInject
    public void init() {
        setScreenName("/settings/account");
    }

    /**
     * Called from onResume, so the title is set again each time the fragment returns to the front.
     */
    private void initToolbar() {
        getActivity().setTitle(R.string.AppSettingsAccountLbl);
    }

    @Click
    public void btCreateAccount() {
        // Request code 2 is what the hosting activity receives with the result of the
        // create-account screen.
        CreateAccountActivity_
                .intent(getActivity())
                .startForResult(2);
    }

    @Click
    public void btLogin() {
        // Opens the sign-in route with the welcome-screen test parameter set to 0.
        KFlutterAuthActivity_
            .intent(getActivity())
            .route("/welcome/signin")
            .params("isWelcomeScreenTestEnabled=0")
            .start();
    }

    private void initLogin(RestUser user) {
        // Only reached for users with hasTzlAccount; for other users the login entry has already
        // been removed, so the lookup would return null.
        MaterialEditTextPreference prefsLogin = (MaterialEditTextPreference) findPreference(LOGIN_SETTINGS);
        prefsLogin.setText(user.getLogin());
        prefsLogin.setSummary(user.getLogin());
    }

    private void initMail(RestUser user) {
        EditTextPreference prefsMail = (MaterialEditTextPreference) findPreference(MAIL_SETTINGS);
        prefsMail.setText(user.getMail());
        prefsMail.setSummary(user.getMail());
        // The icon is cleared in the verified case as well, so a later call after verification
        // removes a warning set earlier.
        if (!user.isMailVerified())
            prefsMail.setIcon(R.drawable.button_warning_icon);
        else
            prefsMail.setIcon(null);
    }

    private void initUserId(RestUser user) {
        MaterialEditTextPreference userIdPref = (MaterialEditTextPreference)findPreference(USER_ID_SETTINGS);
        // Only the summary is set, showing the numeric id as text.
        userIdPref.setSummary(String.valueOf(user.getId()));
    }

    @UiThread
    public void initValues(RestUser user) {
        // A null user leaves every entry at its XML default and sets no click listeners.
        if (user == null)
            return;
        PreferenceCategory tvstAccount = (PreferenceCategory) findPreference(TVST_ACCOUNT_SETTINGS);
        // Without hasTzlAccount the login and password entries are dropped, and the mail entry is
        // kept only when the user has an address. With it, login and mail are filled and password
        // change is offered.
        if (!user.hasTzlAccount()) {
            tvstAccount.removePreference(findPreference(LOGIN_SETTINGS));
            if (user.getMail() == null) {
                tvstAccount.removePreference(findPreference(MAIL_SETTINGS));
            } else
                initMail(user);
            tvstAccount.removePreference(findPreference(PASSWORD_SETTINGS));
        } else {
            initLogin(user);
            initMail(user);
            // Enabled and selectable only while the mail is verified; the listener is set either
            // way, but a disabled entry does not receive clicks.
            findPreference(PASSWORD_SETTINGS).setEnabled(user.isMailVerified());
            findPreference(PASSWORD_SETTINGS).setSelectable(user.isMailVerified());
            findPreference(PASSWORD_SETTINGS).setOnPreferenceClickListener(
                    preference -> {
                        changePassword();
                        return true;
                    }
            );
        }
        initUserId(user);
        findPreference(PRIVACY_LEGAL).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    KWebViewActivity_.intent(getActivity())
                        .url(getString(R.string.tvst_privacy_url))
                        .start();
                    return true;
                }
            }
        );
        findPreference(DELETE_ACCOUNT).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    KFlutterActivity_.intent(getActivity())
                        .route("/account/delete")
                        .start();
                    return true;
                }
            }
        );
        SwitchPreferenceCompat privacy = (SwitchPreferenceCompat) findPreference(PRIVACY_SETTINGS);
        // The switch means private, so it shows the inverse of isPublicProfile; for example, a
        // public profile leaves the switch off.
        privacy.setChecked(!user.isPublicProfile());
        privacy.setEnabled(true);
        Preference logout = findPreference(LOGOUT_ACTION);
        logout.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LogoutDialogBuilder_.getInstance_(getActivity()).build().show();
                    return true;
                }
            }
        );
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No preferences are added in onCreate without an account, so the default preference view
        // is replaced with the create-account layout on the settings background colour.
        if (app.hasAccount())
            return super.onCreateView(inflater, container, savedInstanceState);
        else {
            container.setBackgroundColor(getResources().getColor(R.color.settings_background));
            return inflater.inflate(R.layout.create_account_settings_view, container, false);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same hasAccount test as onCreateView, so the preference XML is loaded exactly
        // when the preference view is used.
        if (app.hasAccount()) {
            addPreferencesFromResource(R.xml.account_settings);
            initValues(app.getUser());
        }
    }
    
	@Override
	public void onPause() {
        super.onPause();
        // The preference screen is null when no XML was added, which happens with no account, so
        // listener registration is skipped.
        if (getPreferenceScreen() != null)
            getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        // Pairs with attach in onResume, so user-change callbacks stop while the fragment is
        // paused.
        app.detach(this);
    }
    
	@Override
	public void onResume() {
        super.onResume();
        if (getPreferenceScreen() != null)
            getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        app.attach(this);
        initToolbar();
    }

    @UiThread
    public void changePassword() {
        ChangePasswordDialogBuilder_.getInstance_(getActivity())
                .build()
                .show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        RestUser user = app.getUser();
        if(user == null)
            return;
        // A username must be 3 to 20 characters of ASCII letters and digits. For example, "ab"
        // gets the length error, "ab_c" gets the format error, and "abc12" goes on to setUsername.
        if (key.equals(LOGIN_SETTINGS)) {
            final String username = sharedPreferences.getString(LOGIN_SETTINGS, "");
            if (username != null && username.length() < 3
                    || username.length() > 20)
                displayError(R.string.InvalidUsernameLength);
            else {
                if (!username.matches("[A-Za-z0-9]+"))
                    displayError(R.string.InvalidUsernameFormat);
                else
                    setUsername(username);
            }
        } else if (key.equals(MAIL_SETTINGS)) {
            final String email = sharedPreferences.getString(MAIL_SETTINGS, "");
            // Nothing is sent when the stored address equals the user's current mail. A differing
            // address that fails the email check shows an error dialog instead of a request.
            if (!user.getMail().equals(email)) {
                if(StringUtils.isEmail(email))
                    setMail(email);
                else
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.Error)
                            .content(R.string.InvalidEmailFormat)
                            .build()
                            .show();
            }
        } else if (key.equals(PRIVACY_SETTINGS)) {
            // True means the user asked for a private profile.
            final boolean privacy = sharedPreferences.getBoolean(PRIVACY_SETTINGS, false);
            setPrivacy(privacy);
        }
    }
    
	@Background
	public void setPrivacy(boolean privacy) {
        RestUser user = app.getUser();
        if(user == null)
            return;
        // Returns early when the request matches the user's current state, such as true with a
        // profile that is already private, so no request is sent for a change that is already in
        // place.
        if(privacy && !user.isPublicProfile())
            return;
        if(!privacy && user.isPublicProfile())
            return;
        PostParameters params = new PostParameters();
        params.addPrivateProfile(privacy);
        try {
            // The local user is updated only after HTTP 200. Any exception from the request goes
            // to networkError, which the subclass posts to the UI thread.
            if (app.setUserParameters(params).getStatusCode() == HttpStatus.OK) {
                updatePrivacy(privacy);
            }
        } catch (Exception e) {
            networkError(e);
		}
    }

    @Background
    public void setUsername(String name) {
        if(StringUtils.isNullOrEmpty(name))
            return;
        // Skips the request when the name equals the current login.
        if (name.equals(app.getUser().getLogin()))
            return;
        try {
            ResponseEntity<RestResponse> response = app
                    .getRestClient()
                    .setUsername(app.getUserId(), new PostUsername(name));
            // Success needs both HTTP 200 and a body reporting OK; otherwise the body's message
            // goes to updateUsernameFailed.
            if (response.getStatusCode() == HttpStatus.OK
                    && response.getBody().isOK())
                updateUsername(name);
            else
                updateUsernameFailed(response.getBody().message);
        } catch (Exception e) {
            networkError(e);
        }
    }
    
	@Background
	public void setMail(String email) {
        if(StringUtils.isNullOrEmpty(email))
            return;
        try {
            ResponseEntity<RestResponse> response = app
                    .getRestClient()
                    .setMail(app.getUserId(), new PostMail(email));
            if (response.getStatusCode() == HttpStatus.OK
                    && response.getBody().isOK())
                updateMail(email);
            else
                updateEmailFailed(response.getBody().message);
        } catch (Exception e) {
            networkError(e);
        }
    }
	
	@UiThread
	public void logoutError() {
        Toast.makeText(getActivity(), getString(R.string.RequestErrorOperationCouldNotBeCompletedMsg), Toast.LENGTH_LONG).show();
    }

    @UiThread
    public void displayError(@StringRes int message) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.Error)
                .content(message)
                .build()
                .show();
    }

    @UiThread
	public void displayError(String message) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.Error)
                .content(message)
                .build()
                .show();
    }
	
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updatePrivacy(boolean privateProfile) {
        // When the fragment is not resumed, the summary and the saved user are both left
        // unchanged.
        if(!isResumed())
            return;
        ((SwitchPreferenceCompat)findPreference(PRIVACY_SETTINGS)).setChecked(privateProfile);
        RestUser user = app.getUser();
        if(user == null)
            return;
        // The user object stores the public flag, so it is set to the inverse of the private value
        // before being saved.
        user.setPublicProfile(!privateProfile);
        app.setAndSaveUser(user);
    }
	
	/**
	 * These two callbacks need no handling on this screen; only onUserChanged acts.
	 */
	@Override
	public void onUserChanging() {
	}

	@Override
	public void onUserFailed() {
	}
	
	@UiThread
	public void updateUsernameFailed(String message) {
        // A server message containing "already exists" gets the dedicated username-taken dialog;
        // any other message is shown as it came.
        if (message.contains("already exists"))
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.UsernameExistsErrorTitle)
                    .content(R.string.UsernameExistsErrorMessage)
                    .build()
                    .show();
        else
            displayError(message);
    }
	
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateUsername(String name) {
        // The same resumed guard as updatePrivacy: the summary and the saved login change only
        // while the fragment is in the foreground.
        if(!isResumed())
            return;
        findPreference(LOGIN_SETTINGS).setSummary(name);
        RestUser user = app.getUser();
        if(user == null)
            return;
        user.setUsername(name);
        app.setAndSaveUser(user);
    }
	
	@UiThread
	public void updateEmailFailed(String message) {
        displayError(message);
    }
	
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateMail(String email) {
        // The same resumed guard as updatePrivacy: the summary and the saved mail change only
        // while the fragment is in the foreground.
        if(!isResumed())
            return;
        findPreference(MAIL_SETTINGS).setSummary(email);
        RestUser user = app.getUser();
        if(user == null)
            return;
        user.setMail(email);
        app.setAndSaveUser(user);
    }

	@Override
	public void onStart() {
		super.onStart();
        RestUser user = app.getUser();
        if(user == null)
            return;
        // Each start sends the page event for users without a membership.
        if (!user.hasMembership())
            app.sendEvent(AppObjects.PAGE,
                    "userSettings",
                    "Displayed unlock button");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public void onUserChanged(RestUser user) {
        // Sets RESULT_OK only while an activity is attached; the AccountEvent is posted on the bus
        // regardless.
        if(getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK);
        bus.post(new AccountEvent(user));
    }
}
