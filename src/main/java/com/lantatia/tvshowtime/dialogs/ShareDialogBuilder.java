/*
 * Builds a three-button share prompt and records an event through app when it is shown and for
 * each button. The negative button stores a no-share flag at once and the neutral one stores
 * nothing. The positive button starts FacebookUtil.publish, and only when that yields a token does
 * postWelcome call the server in the background, storing the same flag only after both an OK
 * status and an OK body.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.lantatia.tvshowtime.dialog.TZDialogBuilder;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.model.RestResponse;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ShareDialogBuilder extends TZDialogBuilder {

	private static final String TAG = ShareDialogBuilder.class
			.getSimpleName();

	/**
	 * Needed by FacebookUtil.publish; stays null when the root context is not an Activity.
	 */
	@RootContext
	Activity activity;

	public ShareDialogBuilder(@NonNull Context context) {
		super(context);
	}

	@Override
	public MaterialDialog build() {
		title(2131232014);
		content(2131232013);
		positiveText(2131232006);
		neutralText(2131231491);
		negativeText(2131231729);

		callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onNeutral(MaterialDialog dialog) {
				app.sendABEvent(getContext(), "Delayed share TVST on Facebook");
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
				app.saveNoShare();
				app.sendABEvent(getContext(), "Refused share TVST on Facebook");
			}

			@Override
			public void onPositive(MaterialDialog dialog) {
				FacebookUtil.publish(activity, new FacebookUtil.OnPublish() {

					@Override
					public void publishWithToken(AccessToken accessToken) {
						postWelcome();
					}

					// When publishing is declined nothing is sent or stored, though the acceptance
					// event below is still recorded.
					@Override
					public void dontPublish() {
					}
				});
				app.sendABEvent(getContext(), "Accepted share TVST on Facebook");
			}
		});
		showListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				app.sendABEvent(getContext(), "Share on wall popup");
			}
		});
		return super.build();
	}

	/**
	 * Runs off the main thread; any exception, including one from a null body, is caught and only
	 * printed, so the flag stays unset.
	 */
	@Background
	void postWelcome() {
		try {
			ResponseEntity<RestResponse> response = app.getRestClient()
					.postFacebookWelcome(app.getUserId());
			if (response.getStatusCode() == HttpStatus.OK) {
				// Both the HTTP status and the body's own isOK must pass before saveNoShare is
				// called.
				if (response.getBody().isOK()) {
					app.saveNoShare();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
