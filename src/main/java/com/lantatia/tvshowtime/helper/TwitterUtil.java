/*
 * Links and unlinks the signed-in user's Twitter account. It uses a twitter4j OAuth flow and the
 * app's REST client, and reports progress to registered listeners. Consumer keys come from
 * Firebase remote config: init registers on the event bus, and the first successful fetch event
 * sets the keys and unregisters. Until the keys are set, connect and doConnect show a retry dialog
 * that refetches the config and replays the call. A link starts with connect or authorize, which
 * get a request token and open its authentication URL in a browser. The redirect's verifier then
 * goes to doConnect or handleAuthResponse, which exchange it on the same twitter client that
 * issued the request token.
 */
package com.lantatia.tvshowtime.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.KFirebaseRemoteConfigFetchedEvent;
import com.lantatia.tvshowtime.firebase.KFirebaseManager;
import com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigTwitterApiValue;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.TwitterAuthResult;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.rest.PostTwitterConnect;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Singleton scope gives every injection point one shared instance, so the twitter client, the
 * pending callback and the flags are shared by all screens.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TwitterUtil implements LifecycleObserver {

    /**
     * getRequestToken appends the caller's prefix to this base, so prefix "login" gives the base
     * followed by "/login" as the OAuth callback.
     */
    public static final String TWITTER_BASE_CALLBACK_URL = "oauth://com.lantatia.tvshowtime.oauth.twitter";
    /**
     * Query parameter names on the OAuth redirect: oauth_verifier carries the code for the
     * access-token exchange, and denied marks a refused request.
     */
    public static final String URL_PARAMETER_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
    public static final String URL_PARAMETER_TWITTER_DENIED = "denied";

    @App
    public TVShowTimeApplication app;

    @Bean
    public KFirebaseManager firebaseManager;

    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Set only by initKeys once the remote config supplies a key and secret. Until then, authorize
     * does nothing, and connect and doConnect show the retry dialog.
     */
    private boolean keysSet = false;
    /**
     * Held at class level and iterated by every notify method; the concurrent queue lets those
     * loops run while screens attach or detach on other threads.
     */
    private static ConcurrentLinkedQueue<OnLoginListener> listeners = new ConcurrentLinkedQueue<OnLoginListener>();
    /**
     * Process-wide twitter4j client from TwitterFactory.getSingleton(). It holds the consumer keys
     * and the current request token, so the request and access-token steps must both use this
     * object.
     */
    private Twitter twitter;

    /**
     * Set by authorize and cleared when no request token is obtained or when handleAuthResponse
     * runs.
     */
    private boolean isAuthorizationInProgress = false;

    public boolean isAuthorizationInProgress() {
        return isAuthorizationInProgress;
    }

    /**
     * Callback for the authorize flow; onAuthResult invokes it once and then clears it, so any
     * later result is ignored.
     */
    private Function1<TwitterAuthResult, Unit> onAuthComplete;

    @AfterInject
    public void init() {
        // Registration must come before the remote-config fetch event arrives;
        // onFirebaseRemoteConfigFetchedEvent unregisters after the first successful one.
        bus.register(this);
        twitter = TwitterFactory.getSingleton();
    }

    /**
     * Pushes the accepted auto-tweet flag to the caller, the saved app setting and the cached
     * user, in that order; setAutoTweet calls it only after the server answered 200.
     */
    private void updateAutoTweet(boolean autoTweet, IAutoTweetCallback ca) {
        if (ca != null)
            ca.updateAutoTweet(autoTweet);
        app.saveAutoShareTwitter(autoTweet);
        RestUser user = app.getUser();
        user.setPublishOnTwitter(autoTweet);
        app.setAndSaveUser(user);
    }

    /**
     * True only when the remote config gives a value whose key and secret are both non-empty; a
     * null value or any thrown exception gives false.
     */
    private boolean areKeysAvailable() {
        try {
            KFirebaseRemoteConfigTwitterApiValue twApi = firebaseManager.getTwitterApi();
            if (twApi != null) {
                if (StringUtils.isNullOrEmpty(twApi.getKey()) || StringUtils.isNullOrEmpty(twApi.getSecret()))
                    return false;
                else
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On failure, listeners are told through notifyFailure before null is returned, so callers
     * only need to check for null.
     */
    private RequestToken getRequestToken(String prefix) {
        RequestToken requestToken = null;
        try {
            if (twitter == null)
                init();
            // Clears any access token left from an earlier exchange, so the request-token call is
            // signed with the consumer keys alone.
            twitter.setOAuthAccessToken(null);
            String mCallbackURL = String.format("%s/%s", TWITTER_BASE_CALLBACK_URL, prefix);
            // twitter keeps this request token, and getOAuthAccessToken later pairs it with the
            // verifier.
            requestToken = twitter.getOAuthRequestToken(mCallbackURL);
        } catch (Exception e) {
            notifyFailure(e.getMessage());
            e.printStackTrace();
        }
        return requestToken;
    }

    @Subscribe
    public void onFirebaseRemoteConfigFetchedEvent(KFirebaseRemoteConfigFetchedEvent event) {
        // A failed fetch keeps the subscription, so a later successful fetch can still set the
        // keys.
        if (event.getSuccess()) {
            initKeys();
            bus.unregister(this);
        }
    }

    /**
     * Called on the first successful fetch and again after a successful retry. A null config value
     * leaves keysSet false, and exceptions are only printed.
     */
    private void initKeys() {
        try {
            KFirebaseRemoteConfigTwitterApiValue twApi = firebaseManager.getTwitterApi();
            if (twApi != null) {
                twitter.setOAuthConsumer(twApi.getKey(), twApi.getSecret());
                keysSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners stay in the static queue until detach removes them, so each screen that attaches
     * must detach.
     */
    public void attach(OnLoginListener listener) {
        listeners.add(listener);
    }

    public void detach(OnLoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * Callback-based login: stores onAuthComplete, gets a request token and opens its URL from the
     * app's current activity. A null token clears the in-progress flag and passes the
     * TwitterConnectFailed text to the callback. Without keys it returns and never calls back.
     */
    @Background
    public void authorize(final String prefix, final Function1<TwitterAuthResult, Unit> onAuthComplete) {
        if (keysSet) {
            isAuthorizationInProgress = true;
            this.onAuthComplete = onAuthComplete;
            final RequestToken requestToken = getRequestToken(prefix);
            if (requestToken == null) {
                isAuthorizationInProgress = false;
                onAuthResult(null, null, app.getString(R.string.TwitterConnectFailed));
                return;
            }
            startIntent(app.getCurrentActivity(), requestToken);
        }
    }

    @Background
    public void handleAuthResponse(final String oauthVerifier, final String errorMessage) {
        // Without a pending authorize there is no one to report to, so the verifier is ignored.
        if (onAuthComplete != null) {
            isAuthorizationInProgress = false;
            try {
                // Any exception from the exchange, including one from a missing or wrong verifier,
                // sends errorMessage to the callback instead of a token.
                final AccessToken accessToken = twitter.getOAuthAccessToken(oauthVerifier);
                onAuthResult(accessToken.getToken(), accessToken.getTokenSecret(), null);
            } catch (Exception e) {
                onAuthResult(null, null, errorMessage);
            }
        }
    }

    /**
     * Fires at most once per authorize, because the callback is cleared right after it is invoked.
     */
    @UiThread
    public void onAuthResult(String token, String secret, String errorMessage) {
        if (onAuthComplete != null) {
            onAuthComplete.invoke(new TwitterAuthResult(token, secret, errorMessage));
            onAuthComplete = null;
        }
    }

    /**
     * These wrappers return null so they can form the body of the Function0 given to noKeysAlert,
     * which invokes it to replay the original request.
     */
    private Object lambdaDoConnect(Context activity, String token, boolean fromLogin, boolean fromLinking) {
        doConnect(activity, token, fromLogin, fromLinking);
        return null;
    }

    public Object doConnectFromContext(Context activity, String token, boolean fromLogin, boolean fromLinking) {
        lambdaDoConnect(activity, token, fromLogin, fromLinking);
        return null;
    }

    private Object lambdaConnectContext(Context activity, String prefix) {
        connect(activity, prefix);
        return null;
    }

    public Object connectFromContext(Context activity, String prefix) {
        lambdaConnectContext(activity, prefix);
        return null;
    }

    private Object lambdaConnectFragment(Fragment fragment, String prefix) {
        connect(fragment, prefix);
        return null;
    }

    public Object connectFromFragment(Fragment fragment, String prefix) {
        lambdaConnectFragment(fragment, prefix);
        return null;
    }

    /**
     * Listener-based counterpart of authorize: notifyConnecting, then the request token, then the
     * browser. A null token stops inside startIntent, and getRequestToken has already reported the
     * failure.
     */
    @Background
    public void connect(final Context activity, final String prefix) {
        if (keysSet) {
            notifyConnecting();
            final RequestToken requestToken = getRequestToken(prefix);
            startIntent(activity, requestToken);
        } else
            noKeysAlert(activity, () -> connectFromContext(activity, prefix));
    }

    /**
     * Opens the browser from the fragment's context, and shows the retry dialog on its activity.
     */
    @Background
    public void connect(final Fragment fragment, final String prefix) {
        if (keysSet) {
            notifyConnecting();
            final RequestToken requestToken = getRequestToken(prefix);
            startIntent(fragment.getContext(), requestToken);
        } else
            noKeysAlert(fragment.getActivity(), () -> connectFromFragment(fragment, prefix));
    }

    @UiThread
    public void startIntent(Context activity, RequestToken requestToken) {
        // A failed token request ends here without further notice.
        if (requestToken == null)
            return;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));
        // FLAG_ACTIVITY_NEW_TASK lets the browser start from a non-activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The browser is started only when TZIntent reports a handler; otherwise nothing happens
        // and no listener is told.
        if (TZIntent.canHandleIntent(activity, intent))
            activity.startActivity(intent);
    }

    @Background
    public void doConnect(final Context activity, final String oauthVerifier, final boolean fromLogin, final boolean fromLinking) {
        if (keysSet) {
            Timber.d("doConnect");
            notifyConnecting();
            try {
                final int userId = app.getUserId();
                final AccessToken accessToken = twitter.getOAuthAccessToken(oauthVerifier);
                final PostTwitterConnect twitterConnect = new PostTwitterConnect(accessToken.getToken(), accessToken.getTokenSecret(), fromLogin);
                final ResponseEntity<RestUser> response = app.getRestClient().twitterConnect(userId, twitterConnect);
                if (response.getStatusCode() == HttpStatus.OK) {
                    RestUser u = response.getBody();
                    if (u.isOK()) {
                        // When linking, a reply for another user means the Twitter account belongs
                        // to someone else. For example, current id 12 and reply id 40 fail without
                        // saving anything.
                        if (fromLinking && userId != u.getId()) {
                            notifyFailure(activity.getString(R.string.SocialAlreadyLinkedMessage));
                            return;
                        }
                        twConnected(u, accessToken);
                    } else {
                        Timber.d("TwitterConnect failed: " + response.getBody().getMessage());
                        notifyFailure(activity.getString(R.string.SocialAlreadyLinkedMessage));
                    }
                } else {
                    // A 404 gets the generic connect-failed text instead of a body message.
                    if (response.getStatusCode() == HttpStatus.NOT_FOUND) {
                        notifyFailure(activity.getString(R.string.TwitterConnectFailed));
                        return;
                    }
                    notifyFailure(response.getBody().getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                notifyFailure(e.getLocalizedMessage());
            }

        } else
            noKeysAlert(activity, () -> doConnectFromContext(activity, oauthVerifier, fromLogin, fromLinking));
    }

    @Background
    public void doImport(final AccessToken accessToken) {
        Timber.d("doImport");
        notifyConnecting();
        try {
            final int userId = app.getUserId();
            final PostTwitterConnect twitterConnect = new PostTwitterConnect(accessToken.getToken(), accessToken.getTokenSecret());

            final ResponseEntity<RestResponse> response = app.getRestClient().twitterImport(userId, twitterConnect);
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                twConnected(app.getUser(), accessToken);
                return;
            }
            notifyFailure(response.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(e.getLocalizedMessage());
        }
    }

    @Background
    public void doDisconnect() {
        Timber.d("doDisconnect");
        notifyDisconnecting();
        try {
            final int userId = app.getUserId();
            final ResponseEntity<RestUser> response = app.getRestClient().twitterDisconnect(userId);
            if (response.getStatusCode() == HttpStatus.OK) {
                twDisconnected(app.getUser());
                return;
            }
            notifyFailure(response.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(e.getLocalizedMessage());
        }
    }

    @UiThread
    public void twImport(final Context activity, final AccessToken accessToken, final String errorMessage) {
        new MaterialDialog.Builder(activity)
                .title(R.string.ImportTwitterAccountTitle)
                .content(R.string.TwitterAccountAlreadyLinkedDoYouWantToImport)
                .positiveText(R.string.Import)
                .negativeText(R.string.Cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        doImport(accessToken);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        notifyFailure(activity.getString(R.string.ImportCanceled));
                    }
                })
                .show();
    }

    @UiThread
    public void twConnected(final RestUser user, final AccessToken accessToken) {
        Timber.d("twConnected");
        if (user == null)
            return;
        user.setTwitterAccount(true);
        app.setAndSaveUser(user);
        notifySuccess(user);
    }

    @UiThread
    public void twDisconnected(final RestUser user) {
        if (user == null)
            return;
        user.setTwitterAccount(false);
        app.setAndSaveUser(user);
        notifySuccess();
    }

    /**
     * Callbacks are delivered on the UI thread through the notify methods below.
     */
    public interface OnLoginListener {

        public void twConnecting();

        public void twDisconnecting();

        public void twLoginSuccess(RestUser user);

        public void twLogoutSuccess();

        public void twFailure(String error);
    }

    /**
     * Lets setAutoTweet report the value the server accepted back to its caller.
     */
    public interface IAutoTweetCallback {
        public void updateAutoTweet(boolean autoTweet);
    }

    @UiThread
    public void notifyConnecting() {
        // Iterates the shared queue; a listener attached or removed during the loop may or may not
        // be reached.
        for (OnLoginListener listener : listeners) {
            listener.twConnecting();
        }
    }

    @UiThread
    public void notifyDisconnecting() {
        for (OnLoginListener listener : listeners) {
            listener.twDisconnecting();
        }
    }

    @UiThread
    public void notifySuccess(RestUser user) {
        for (OnLoginListener listener : listeners) {
            listener.twLoginSuccess(user);
        }
    }

    @UiThread
    public void notifySuccess() {
        for (OnLoginListener listener : listeners) {
            listener.twLogoutSuccess();
        }
    }

    @UiThread
    public void notifyFailure(String error) {
        for (OnLoginListener listener : listeners) {
            listener.twFailure(error);
        }
    }

    @Background
    public void setAutoTweet(boolean autoTweet, IAutoTweetCallback ca) {
        final PostParameters p = new PostParameters();
        p.addPublishOnTwitter(autoTweet);
        try {
            if (app.setUserParameters(p).getStatusCode() == HttpStatus.OK) {
                updateAutoTweet(autoTweet, ca);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Retry refetches the remote config and resumes the pending call once the keys are there
    @UiThread
    public void noKeysAlert(final Context activity, final Function0 call) {
        // autoDismiss(false) keeps the dialog open after Retry so it can re-enable the button on
        // failure; only success or Close dismisses it.
        new MaterialDialog.Builder(activity)
                .title(R.string.Error)
                .content(R.string.TwitterConnectKeysError)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.Retry)
                .neutralText(R.string.Close)
                .onPositive((dialog, which) -> {
                    // Disabling Retry prevents a second fetch while one is in flight.
                    dialog.getActionButton(which).setEnabled(false);
                    final ProgressDialog progress = new ProgressDialog(activity);
                    // Transparent window background, so only the spinner shows over the dialog.
                    progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progress.setCancelable(false);
                    progress.show();
                    firebaseManager.fetchRemoteConfig(
                            () -> {
                                if (progress.isShowing())
                                    progress.dismiss();
                                // A fetch that succeeds but still lacks a key or secret re-enables
                                // Retry instead of resuming.
                                if (!areKeysAvailable())
                                    dialog.getActionButton(which).setEnabled(true);
                                else {
                                    dialog.getActionButton(which).setEnabled(false);
                                    dialog.dismiss();
                                    // initKeys must run before call.invoke(), so the replayed
                                    // request sees keysSet as true and does not reopen this
                                    // dialog.
                                    initKeys();
                                    call.invoke();
                                }
                                return null;
                            },
                            () -> {
                                // A failed fetch only restores Retry, leaving the dialog open for
                                // another attempt.
                                if (progress.isShowing())
                                    progress.dismiss();
                                dialog.getActionButton(which).setEnabled(true);
                                return null;
                            }
                    );
                })
                .onNeutral((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

}
