/*
 * Empty-state row of the friend-challenge list. It offers three ways to find friends: Facebook,
 * Twitter and phone contacts. If the account is already linked or contact sync isn't requested, a
 * click goes straight to the matching screen. Otherwise it starts a connection through the
 * fragment's helpers or shows a contact-access dialog. Every click then logs a
 * "search-for-friends" button event with its destination.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MatchActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppConstants;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.MatchContactFriendsFragment_;
import com.lantatia.tvshowtime.fragment.QuizChallengeFragment;
import com.lantatia.tvshowtime.model.RestResponse;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.challenge_friend_find_friends)
public class ChallengeFriendEmptyView extends ChallengeFriendItemView {

	@ViewById
	public ImageView				facebookIcon;
	@ViewById
	public ImageView				twitterIcon;
	
	/**
	 * Set only by bind(QuizChallengeFragment). It must be set before a tap on an unlinked Facebook
	 * or Twitter account, because those branches use its connection helpers.
	 */
	private QuizChallengeFragment	fragment;

	public ChallengeFriendEmptyView(Context context) {
		super(context);
	}

	public ChallengeFriendEmptyView bind(final QuizChallengeFragment fragment) {
		this.fragment = fragment;
		return this;
	}

	@Click
	public void facebook() {
		// If Facebook is linked, opens Facebook friend matching. Otherwise asks the fragment's
		// helper to connect with the extended read permissions. The event is logged either way.
		if (app.getUser().hasFacebookAccount())
			MatchActivity_.intent(getContext()).facebook(true).start();
		else {
			fragment.fbUtil.connect(fragment, AppConstants.INSTANCE.getFB_EXTENDED_READ_PERMISSIONS());
		}
		JsonObject extras = getEventParam();
		extras.addProperty("destination", "FB");
		app.sendEvent(AppObjects.BUTTON, "search-for-friends", "clicked_button", extras);
	}

	@Click
	public void twitter() {
		// If Twitter is linked, opens Twitter matching. Otherwise connects through the fragment's
		// Twitter helper with the "addFriends" tag.
		if (app.getUser().hasTwitterAccount())
			MatchActivity_.intent(getContext()).twitter(true).start();
		else {
			fragment.twUtil.connect(fragment, "addFriends");
		}
		JsonObject extras = getEventParam();
		extras.addProperty("destination", "TW");
		app.sendEvent(AppObjects.BUTTON, "search-for-friends", "clicked_button", extras);
	}

	@Click
	public void contact() {
		// askForContactsSync decides between showing the permission dialog and going straight to
		// the contact-friends fragment.
		if (app.getUser().askForContactsSync()) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(supportActivity).title(com.lantatia.tvshowtime.R.string.FindPeopleYouKnow).content(com.lantatia.tvshowtime.R.string.FindPeopleYouKnowExplanation).positiveText(com.lantatia.tvshowtime.R.string.AllowAccess).neutralText(com.lantatia.tvshowtime.R.string.Cancel);
			// The revoke button is offered only when contact access was granted earlier.
			if (app.allowedContactsAccess())
				builder.negativeText(com.lantatia.tvshowtime.R.string.RevokeAccess);
			builder.onPositive(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					// Stores consent first, then opens contact matching and starts the contact
					// sync.
					app.saveAllowedContactsAccess(true);
					MatchActivity_.intent(getContext()).contacts(true).start();
					app.initContactsSync();
				}
			}).onNegative(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					removeContacts();
				}
			}).onNeutral(new MaterialDialog.SingleButtonCallback() {

				// The cancel button, show and cancel callbacks do nothing. The dialog simply
				// closes.
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				}
			}).showListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
				}
			}).cancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			}).show();
		} else
			supportActivity.loadFragment(new MatchContactFriendsFragment_(), true);
		JsonObject extras = getEventParam();
		extras.addProperty("destination", "Contacts");
		app.sendEvent(AppObjects.BUTTON, "search-for-friends", "clicked_button", extras);
	}

	/**
	 * The subclass override runs this on a background executor, so the network call never blocks
	 * the UI thread. Local consent and the last-sync time are reset only when the server returns
	 * HTTP 200 and the body reports OK. Exceptions are only printed, and local state stays
	 * unchanged.
	 */
	@Background
	public void removeContacts() {
		try {
			ResponseEntity<RestResponse> response = app.getRestClient().removeContacts(app.getUserId());
			if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
				app.saveAllowedContactsAccess(false);
				app.saveLastContactsSync(0L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry entry) {
		super.bind(adapter, position, entry);
		// Each icon is activated only for a linked account. A null user leaves both icons
		// inactive.
		facebookIcon.setActivated(app.getUser() != null && app.getUser().hasFacebookAccount());
		twitterIcon.setActivated(app.getUser() != null && app.getUser().hasTwitterAccount());
	}

}
