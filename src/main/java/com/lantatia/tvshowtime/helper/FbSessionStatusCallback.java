/*
 * Links or unlinks the signed-in user's Facebook account on the app's REST server and reports each
 * step to registered listeners. Token changes, cancels and errors all go to call: a token starts
 * fbConnect in the background, and a null token either asks whether to disconnect or reports a
 * failure. The background REST methods hand results to UI-thread methods (fbConnected, fbImport),
 * and fbImport may start doImport in the background. The static isConnected flag is shared by
 * every instance, and listeners live in a concurrent queue that attach and detach may change while
 * a notification loop runs.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.SettingsActivity;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFacebookAccessToken;
import com.lantatia.tvshowtime.rest.PostFacebookConnect;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class FbSessionStatusCallback extends AccessTokenTracker implements FacebookCallback<LoginResult> {

	final static String TAG = FbSessionStatusCallback.class.getSimpleName();
	/**
	 * Static, so one value is shared by all instances; it is only written in this class: true
	 * after a link or import succeeds, false on the logout paths and when the user declines to
	 * disconnect.
	 */
	static boolean isConnected = false;
	@App
	TVShowTimeApplication app;
	/**
	 * Stays null unless the root context is a SettingsActivity; call checks it to decide between
	 * the disconnect dialog and a plain failure.
	 */
	@RootContext
	SettingsActivity settingsActivity;
	@RootContext
	Context context;
	/**
	 * Iteration is weakly consistent, so attaching or detaching inside a callback does not throw.
	 * A listener attached twice gets every event twice, and detach removes one copy.
	 */
	private ConcurrentLinkedQueue<OnLoginListener> listeners = new ConcurrentLinkedQueue<OnLoginListener>();

	public interface OnLoginListener {
		public void fbLoginSuccess(RestUser user);

		public void fbLogoutSuccess();

		public void fbFailure(String message);

		public void fbConnecting();

		public void fbDisconnecting();
	}

	@Override
	protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		// A change to a null token, such as a logout, also lands here, so call treats it as a
		// closed session.
		call(currentAccessToken);
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		// The new token reaches onCurrentAccessTokenChanged, which connects.
	}

	@Override
	public void onCancel() {
		// A cancelled or failed login is handled as a closed session, with the same dialog or
		// failure as a null token.
		call(null);
	}

	@Override
	public void onError(FacebookException exception) {
		call(null);
	}

	/**
	 * A token means the session is open, null that it is closed.
	 */
	void call(final AccessToken session) {
		if (session != null) {
			Log.i(TAG, "Connecting...");
			notifyConnecting();
			fbConnect(session);
		} else if (settingsActivity != null) {
			// Not cancelable, so the user must pick one of the two buttons.
			new MaterialDialog.Builder(context)
					.title(R.string.fb_disconnect_title)
					.content(R.string.fb_disconnect)
					.positiveText(R.string.disconnect)
					.negativeText(R.string.no)
					.cancelable(false)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							Log.i(TAG, "Disconnecting...");
							notifyDisconnecting();
							// Always null here, since this branch only runs for a null session;
							// fbDisconnect unlinks by user id alone.
							fbDisconnect(session);
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							// Declining starts a fresh Facebook login from the settings screen,
							// passing no permission list.
							isConnected = false;
							LoginManager.getInstance().logInWithReadPermissions(settingsActivity,
									null);
						}
					}).build().show();
		} else {
			// With no SettingsActivity there is no screen for the dialog, so listeners only get
			// the failure message.
			notifyFailure(context.getString(R.string.fb_cannot_login));
		}
	}

	@Background
	void fbConnect(AccessToken session) {
		try {
			// Debug mode, no stored user or a user without a linked account all take the
			// facebookConnect path. Otherwise a linked account is re-checked, and only while the
			// token is unexpired; an expired token leaves this method without notifying anyone.
			if (app.isDebug() || app.getUser() == null
					|| !app.getUser().hasFacebookAccount()) {
				ResponseEntity<RestUser> responseEntity = app.getRestClient()
						.facebookConnect(
								app.getUserId(),
								new PostFacebookConnect(session
										.getToken(), session
										.getExpires()));
				// A 200 with result "OK" means the link is done; a 200 with any other result shows
				// the server's message and offers an import.
				if (responseEntity.getStatusCode() == HttpStatus.OK) {
					if ("OK".equals(responseEntity.getBody().getResult())) {
						fbConnected(responseEntity.getBody());
					} else {
						fbImport(session, responseEntity.getBody().getMessage());
					}
				} else if (responseEntity.getStatusCode() == HttpStatus.NOT_FOUND) {
					// A 404 drops the local user and logs out of Facebook, and no listener is
					// told.
					app.setUser(null);
					LoginManager.getInstance().logOut();
					isConnected = false;
				} else {
					LoginManager.getInstance().logOut();
					isConnected = false;
					notifyFailure(responseEntity.getBody().getMessage());
				}
			} else if (session != null && !session.isExpired()) {
				// Account already linked: check it is the same Facebook user, then refresh the token
				GraphRequest.newMeRequest(session, new GraphRequest.GraphJSONObjectCallback() {

					// Runs inside executeAndWait, so the background thread waits for this check
					// and its REST call.
					@Override
					public void onCompleted(final JSONObject user,
							GraphResponse response) {
						// Refuses only when Graph returned a user, the stored user has a Facebook
						// id, and the two ids differ. A null Graph user or an unknown stored id
						// goes on to the token refresh.
						if (user != null
								&& app.getUser().getFacebookId() != null
								&& !user.optString("id").equals(
										app.getUser().getFacebookId())) {
							notifyFailure("Facebook account different. Please logout first.");
						} else {
							ResponseEntity<RestResponse> responseEntity = app
									.getRestClient()
									.setFacebookAccessToken(
											app.getUserId(),
											new PostFacebookAccessToken(
													session.getToken()));
							// Needs both HTTP 200 and an OK body; the result string then picks a
							// plain link or the import offer.
							if (responseEntity.getStatusCode() == HttpStatus.OK
									&& responseEntity.getBody().isOK()) {
								if ("OK".equals(responseEntity.getBody()
										.getResult())) {
									fbConnected(app.getUser());
								} else {
									fbImport(session, responseEntity.getBody()
											.getMessage());
								}
							} else {
								LoginManager.getInstance().logOut();
								isConnected = false;
								notifyFailure(responseEntity.getBody()
										.getMessage());
							}
						}
					}
				}).executeAndWait();
			}
		} catch (Exception e) {
			// Any exception in either branch logs out of Facebook and reports the generic
			// unknown-error text.
			LoginManager.getInstance().logOut();
			isConnected = false;
			notifyFailure(context.getString(R.string.unknown_error));
		}
	}

	@Background
	void fbDisconnect(final AccessToken session) {
		try {
			ResponseEntity<RestUser> responseEntity = app.getRestClient()
					.facebookDisconnect(app.getUserId());
			// Only a 200 logs out and marks the stored user as unlinked; any other status leaves
			// the Facebook session open and reports the server's message.
			if (responseEntity.getStatusCode() == HttpStatus.OK) {
				LoginManager.getInstance().logOut();
				isConnected = false;
				app.getUser().setFacebookAccount(false);
				notifySuccess();
			} else {
				notifyFailure(responseEntity.getBody().getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure(context.getString(R.string.unknown_error));
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void fbConnected(RestUser user) {
		// A null user changes nothing and notifies no listener.
		if (user != null) {
			// The user is flagged as linked before it is stored and sent, so listeners see the
			// account as linked.
			user.setFacebookAccount(true);
			app.setUser(user);
			notifySuccess(user);
			isConnected = true;
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void fbImport(final AccessToken session, String message) {
		// The server's message is shown as a toast before the import dialog opens.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		new MaterialDialog.Builder(context)
				.title(R.string.fb_import_title)
				.content(R.string.fb_import)
				.positiveText(R.string.fb_import_confirm)
				.negativeText(R.string.no)
				.cancelable(false)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						// Confirming runs the import in the background; declining logs out and
						// reports the cancel text.
						doImport(session);
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						LoginManager.getInstance().logOut();
						isConnected = false;
						notifyFailure(context.getString(R.string.fb_import_cancel));
					}
				}).build().show();
	}

	@Background
	void doImport(AccessToken session) {
		try {
			ResponseEntity<RestUser> responseEntity = app
					.getRestClient()
					.facebookImport(
							app.getUserId(),
							new PostFacebookConnect(session.getToken(),
									session.getExpires()));
			if (responseEntity.getStatusCode() == HttpStatus.OK) {
				// Listeners get the returned user directly; the user stored in app is not replaced
				// here.
				notifySuccess(responseEntity.getBody());
				isConnected = true;
			} else {
				LoginManager.getInstance().logOut();
				isConnected = false;
				notifyFailure(responseEntity.getBody().getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoginManager.getInstance().logOut();
			isConnected = false;
			notifyFailure(context.getString(R.string.unknown_error));
		}
	}

	public void clear() {
		listeners.clear();
	}

	public void attach(OnLoginListener listener) {
		listeners.add(listener);
	}

	public void detach(OnLoginListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Each notify method runs on the main thread: inline if already there, or posted there
	 * otherwise.
	 */
	@UiThread(propagation = Propagation.REUSE)
	public void notifyConnecting() {
		for (OnLoginListener listener : listeners) {
			listener.fbConnecting();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void notifyDisconnecting() {
		for (OnLoginListener listener : listeners) {
			listener.fbDisconnecting();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void notifySuccess(RestUser user) {
		for (OnLoginListener listener : listeners) {
			listener.fbLoginSuccess(user);
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void notifySuccess() {
		for (OnLoginListener listener : listeners) {
			listener.fbLogoutSuccess();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void notifyFailure(String message) {
		for (OnLoginListener listener : listeners) {
			listener.fbFailure(message);
		}
	}

}
