/*
 * Links and unlinks the signed-in user's Facebook account and reports progress to registered
 * listeners. A caller registers an OnLoginListener with attach and starts one of the connect
 * variants. It must also forward the hosting screen's activity results to onActivityResult, so
 * that the Facebook SDK can call the registered FacebookCallback. A login that returns a token
 * goes to doConnect, which calls the REST client off the main thread, then saves the user and
 * notifies listeners on the UI thread. A result without a token offers to disconnect instead.
 * authorize is a separate path that reports to a Kotlin callback, not to listeners.
 */
package com.lantatia.tvshowtime.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.AppConstants;
import com.lantatia.tvshowtime.model.FacebookAuthResult;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFacebookConnect;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

/**
 * Singleton scope gives one instance per process; FacebookUtil_.getInstance_ returns it.
 */
@EBean(scope = EBean.Scope.Singleton)
public class FacebookUtil implements LifecycleObserver {

    /**
     * Created by init after injection. Because it is static and shared, it must exist before any
     * connect, authorize or onActivityResult call.
     */
    private static CallbackManager callbackManager = null;
    /**
     * Static listener queue read by every notify method. A concurrent queue lets attach and detach
     * run while a notify loop iterates, without a ConcurrentModificationException. Attaching the
     * same listener twice makes it receive each event twice.
     */
    private static ConcurrentLinkedQueue<OnLoginListener> listeners = new ConcurrentLinkedQueue<>();
    @App
    public TVShowTimeApplication app;
    /**
     * Set by the four-argument connect and read by onFbSuccess when it calls doConnect. The other
     * connect methods reset from_login to false but leave from_linking at its last value.
     */
    private boolean from_login = false;
    private boolean from_linking = false;

    /**
     * A login result without an access token is treated as a request to unlink. The dialog cannot
     * be dismissed by back or an outside touch. Only the positive button acts; Cancel just closes
     * the dialog and no listener is notified.
     */
    private void onFbSuccess(final Context context, final LoginResult loginResult) {
        if (loginResult.getAccessToken() == null) {
            new MaterialDialog.Builder(context).title(R.string.DisconnectFacebookAccountTitle).content(R.string.DisconnectFacebookAccountMessage).positiveText(R.string.UnlinkSocialAccountCellBtn).negativeText(R.string.Cancel).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    Timber.d("Disconnecting...");
                    doDisconnect();
                }
            }).build().show();
        } else {
            doConnect(context, loginResult.getAccessToken(), from_login, from_linking);
        }
    }

    public void attach(OnLoginListener listener) {
        listeners.add(listener);
    }

    /**
     * Reports only through onAuthComplete, never to listeners. Success carries the token and its
     * expiry as text with a null error; cancel carries the error "canceled"; an SDK error carries
     * its message.
     */
    public void authorize(Collection<String> permissions,
                          final Function1<FacebookAuthResult, Unit> onAuthComplete) {
        // Drops any callback left by an earlier call before registering this one.
        LoginManager.getInstance().unregisterCallback(callbackManager);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                FacebookAuthResult result = new FacebookAuthResult(accessToken.getToken(), accessToken.getExpires().toString(), null);
                onAuthComplete.invoke(result);
            }

            @Override
            public void onCancel() {
                onAuthComplete.invoke(new FacebookAuthResult(null, null, "canceled"));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                onAuthComplete.invoke(new FacebookAuthResult(null, null, e.getMessage()));
            }
        });
        // Starts login from the application's current activity, not from a passed one; the
        // activity result must still reach onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(app.getCurrentActivity(), permissions);
    }

    /**
     * Asks for the given permissions. If the user cancels, it retries once with the base read
     * permissions, and only a second cancel reports FacebookConnectCanceled. An error at either
     * step reports FacebookConnectFailed.
     */
    public void connect(final Activity activity, final Collection<String> permissions, boolean from_login, boolean from_linking) {
        notifyConnecting();
        // Stored before login starts because onFbSuccess runs later, from the SDK callback, and
        // reads these values from the fields.
        this.from_login = from_login;
        this.from_linking = from_linking;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                onFbSuccess(activity, loginResult);
            }

            @Override
            public void onCancel() {
                // Swaps in a callback without a retry branch, so the second attempt ends the flow
                // on cancel.
                LoginManager.getInstance().unregisterCallback(callbackManager);
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onFbSuccess(activity, loginResult);
                    }

                    @Override
                    public void onCancel() {
                        notifyFailure(activity.getString(R.string.FacebookConnectCanceled));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        e.printStackTrace();
                        notifyFailure(activity.getString(R.string.FacebookConnectFailed));
                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(activity, AppConstants.INSTANCE.getFB_BASE_READ_PERMISSIONS());
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                notifyFailure(activity.getString(R.string.FacebookConnectFailed));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Single attempt only: a cancel reports FacebookConnectFailed, not the canceled message.
     */
    public void connectWithoutRetry(final Activity activity, final Collection<String> permissions) {
        notifyConnecting();
        from_login = false;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                onFbSuccess(activity, loginResult);
            }

            @Override
            public void onCancel() {
                notifyFailure(activity.getString(R.string.FacebookConnectFailed));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                notifyFailure(activity.getString(R.string.FacebookConnectFailed));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void detach(OnLoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only logs out of the SDK on the device; removing the link on the server is done by
     * doDisconnect.
     */
    public void disconnect() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Sends the token, its expiry and from_login to the server for the current user id. Example of
     * the linking check: current user 42 links with from_linking true, and the server returns user
     * 77 with isOK true. Because 77 differs from 42, listeners get SocialAlreadyLinkedMessage and
     * the returned user is not saved.
     */
    @Background
    public void doConnect(Context context, AccessToken token, boolean from_login, boolean from_linking) {
        Timber.d("doConnect");
        notifyConnecting();

        try {
            final int user_id = app.getUserId();
            ResponseEntity<RestUser> res = app.getRestClient().facebookConnect(user_id, new PostFacebookConnect(token.getToken(), token.getExpires(), from_login));
            // OK with isOK saves through fbConnected. OK without isOK reports
            // SocialAlreadyLinkedMessage. 404 reports FacebookConnectFailed, and any other status
            // reports the body's message. A thrown exception, including one caused by a null body,
            // is caught and reported with its localized message.
            if (res.getStatusCode() == HttpStatus.OK) {
                RestUser user = res.getBody();
                if (user.isOK()) {
                    if (from_linking && user_id != user.getId())
                        notifyFailure(context.getString(R.string.SocialAlreadyLinkedMessage));
                    else
                        fbConnected(user);
                } else {
                    Timber.d("FacebookConnect failed: " + res.getBody().getMessage());
                    notifyFailure(context.getString(R.string.SocialAlreadyLinkedMessage));
                }
            } else if (res.getStatusCode() == HttpStatus.NOT_FOUND) {
                notifyFailure(context.getString(R.string.FacebookConnectFailed));
            } else
                notifyFailure(res.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(e.getLocalizedMessage());
        }
    }

    /**
     * Unlinks on the server. On 200 the returned user is saved with its Facebook flag cleared, and
     * listeners get fbLogoutSuccess.
     */
    @Background
    public void doDisconnect() {
        Timber.d("doDisconnect");
        notifyDisconnecting();
        try {
            ResponseEntity<RestUser> res = app.getRestClient().facebookDisconnect(app.getUserId());
            if (res.getStatusCode() == HttpStatus.OK) {
                fbDisconnected(res.getBody());
            } else
                notifyFailure(res.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(e.getLocalizedMessage());
        }
    }

    /**
     * Uses the two-argument PostFacebookConnect, without from_login. On 200 it ignores the
     * response body and marks the app's locally held user as connected.
     */
    @Background
    public void doImport(AccessToken token) {
        Timber.d("doImport");
        notifyConnecting();

        try {
            ResponseEntity<RestUser> res = app.getRestClient().facebookImport(app.getUserId(), new PostFacebookConnect(token.getToken(), token.getExpires()));
            if (res.getStatusCode() == HttpStatus.OK) {
                fbConnected(app.getUser());
            } else
                notifyFailure(res.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(e.getLocalizedMessage());
        }
    }

    /**
     * Runs on the UI thread when called through FacebookUtil_. A null user returns at once, so
     * listeners that saw fbConnecting get neither success nor failure.
     */
    @UiThread
    public void fbConnected(RestUser user) {
        Timber.d("fbConnected");
        if (user == null) return;
        user.setFacebookAccount(true);
        app.setAndSaveUser(user);
        notifySuccess(user);
    }

    @UiThread
    public void fbDisconnected(RestUser user) {
        Timber.d("fbDisconnected");
        if (user == null) return;
        user.setFacebookAccount(false);
        app.setAndSaveUser(user);
        notifySuccess();
    }

    /**
     * Confirms an import: Import runs doImport in the background and Cancel reports
     * ImportCanceled. The dialog cannot be dismissed any other way.
     */
    @UiThread
    public void fbImport(final Context context, final AccessToken token, String message) {
        new MaterialDialog.Builder(context).title(R.string.ImportFacebookAccountTitle).content(R.string.FbAccountAlreadyLinkedDoYouWantToImport).positiveText(R.string.Import).negativeText(R.string.Cancel).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                doImport(token);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                notifyFailure(context.getString(R.string.ImportCanceled));
            }
        }).show();
    }

    /**
     * Runs once after injection, from FacebookUtil_.init_, so callbackManager exists before any
     * login call.
     */
    @AfterInject
    public void init() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Each notify method loops over the shared listeners. In FacebookUtil_ each loop is posted to
     * the main thread, so listeners are called there even when the caller is doConnect on a
     * background thread.
     */
    @UiThread
    public void notifyConnecting() {
        for (OnLoginListener listener : listeners)
            listener.fbConnecting();
    }

    @UiThread
    public void notifyDisconnecting() {
        for (OnLoginListener listener : listeners)
            listener.fbDisconnecting();
    }

    /**
     * Must be called from the activity or fragment that launched login. Without it the registered
     * FacebookCallback never fires and listeners stay at fbConnecting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @UiThread
    public void notifyFailure(String message) {
        for (OnLoginListener listener : listeners)
            listener.fbFailure(message);
    }

    /**
     * This overload signals a link; the no-argument overload below signals an unlink through
     * fbLogoutSuccess.
     */
    @UiThread
    public void notifySuccess(RestUser user) {
        for (OnLoginListener listener : listeners)
            listener.fbLoginSuccess(user);
    }

    @UiThread
    public void notifySuccess() {
        for (OnLoginListener listener : listeners)
            listener.fbLogoutSuccess();
    }

    /**
     * Same retry-once flow as the Activity variant, but login starts from the fragment. The
     * context and strings are resolved through the fragment when the callbacks fire, and
     * from_linking keeps its previous value.
     */
    public void connect(final Fragment fragment, final Collection<String> permissions) {
        notifyConnecting();
        from_login = false;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                onFbSuccess(fragment.getContext(), loginResult);
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().unregisterCallback(callbackManager);
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onFbSuccess(fragment.getContext(), loginResult);
                    }

                    @Override
                    public void onCancel() {
                        notifyFailure(fragment.getString(R.string.FacebookConnectCanceled));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        e.printStackTrace();
                        notifyFailure(fragment.getString(R.string.FacebookConnectFailed));
                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(fragment, AppConstants.INSTANCE.getFB_BASE_READ_PERMISSIONS());
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                notifyFailure(fragment.getString(R.string.FacebookConnectFailed));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
    }

    /**
     * Behaves as the four-argument connect with from_login false and from_linking left unchanged.
     */
    public void connect(final Activity activity, final Collection<String> permissions) {
        notifyConnecting();
        from_login = false;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                onFbSuccess(activity, loginResult);
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().unregisterCallback(callbackManager);
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onFbSuccess(activity, loginResult);
                    }

                    @Override
                    public void onCancel() {
                        notifyFailure(activity.getString(R.string.FacebookConnectCanceled));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        e.printStackTrace();
                        notifyFailure(activity.getString(R.string.FacebookConnectFailed));
                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(activity, AppConstants.INSTANCE.getFB_BASE_READ_PERMISSIONS());
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                notifyFailure(activity.getString(R.string.FacebookConnectFailed));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Callbacks arrive on the main thread when dispatched through FacebookUtil_. fbConnecting can
     * arrive twice in one flow, because connect and doConnect each send it.
     */
    public interface OnLoginListener {
        void fbConnecting();

        void fbDisconnecting();

        void fbLoginSuccess(RestUser user);

        void fbLogoutSuccess();

        void fbFailure(String errorMessage);
    }

    public interface OnPublish {
        void dontPublish();

        void publishWithToken(AccessToken token);
    }

}
