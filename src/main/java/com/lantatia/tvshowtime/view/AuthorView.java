/*
 * Shows an author row: an avatar or initial, a VIP or premium badge, the name, a date and one
 * trailing slot for an action icon, follow button or custom view. The shorter bind overloads
 * format the date and fill in defaults, and all of them end in the nine-argument bind. A follow
 * tap runs addAsfriend off the UI thread, and its outcome goes to friendAdded on the UI thread,
 * which updates the button and posts a FriendEvent. recommendation and shop replace the avatar
 * with a tinted icon.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.layout_author)
public class AuthorView extends KBaseView {

	@EventBusGreenRobot
	public EventBus bus;
	@Bean
	public PrefsHelper prefsHelper;

	@ViewById
	public View authorImageWrapper;
	@ViewById
	public ImageView authorImage;
	@ViewById
	public TextView authorInitial;
	@ViewById
	public TintableImageView specialImage;
	@ViewById
	public View specialImageWrapper;
	@ViewById
	public ImageView authorBadge;
	@ViewById
	public TextView authorName;
	@ViewById
	public TextView authorDate;
	@ViewById
	public View actionsWrapper;
	@ViewById
	public ImageView actions;
	@ViewById
	public View author;
	@ViewById
	public Button btFollow;
	@ViewById
	public ViewGroup viewHolder;
	/**
	 * Holds the button's text from the layout, taken on the first bind. Later binds restore it
	 * after "request sent" or "following" has replaced it.
	 */
	private CharSequence followLabel;

	public AuthorView(Context context) {
		super(context);
	}

	public AuthorView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthorView(Context context,
			AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Turns the date into relative text and delegates.
	 */
	public void bind(
			final RestUser user,
			Date date,
			int actionIconRes,
			View.OnClickListener actionListener,
			boolean action,
			String source) {
		String dateText = TZUtils.formatRelativeDate(getContext(), date);
		bind(user,
				dateText,
				actionIconRes,
				actionListener,
				action,
				source);
	}

	/**
	 * Leaves out follow text, follow listener and custom view by passing null for each.
	 */
	public void bind(
			final RestUser user,
			String dateText,
			int actionIconRes,
			View.OnClickListener actionListener,
			boolean action,
			String source) {
		bind(user,
				dateText,
				actionIconRes,
				actionListener,
				action,
				null,
				null,
				source,
				null);
	}

	/**
	 * A null user hides the whole view. Avatar priority: small image, then image resource, then
	 * the first character of a non-empty name (for "tv" the initial is "t"), then a blank image.
	 * The initial case makes the image INVISIBLE, so it still takes up space.
	 */
	public void bind(
			final RestUser user,
			String dateText,
			int actionIconRes,
			View.OnClickListener actionListener,
			boolean action,
			String followText,
			View.OnClickListener followListener,
			String source,
			View customView) {
		if (user == null) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		if (followLabel == null) {
			followLabel = btFollow.getText();
		}
		// Tapping the avatar opens the user screen only when the id is positive, so users with id
		// 0 or less are not opened.
		authorImageWrapper
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(
							View v) {
						if (user.getId() > 0) {
							KUserActivity_
									.intent(getContext())
									.userId(
											user.getId())
									.newUser(
											new RestNewUser(user))
									.start();
						}
					}
				});
		if (user.getSmallImage() != null) {
			authorImage
					.setVisibility(View.VISIBLE);
			specialImage
					.setVisibility(View.GONE);
			GlideApp.with(getContext())
					.load(user.getSmallImage())
					.user()
					.into(authorImage);
		} else if (user.getImageRes() != null) {
			authorImage
					.setVisibility(View.VISIBLE);
			specialImage
					.setVisibility(View.GONE);
			GlideApp.with(getContext())
					.load(user.getImageRes())
					.user()
					.into(authorImage);
		} else if (!StringUtils
				.isNullOrEmpty(user.getName())) {
			authorImage
					.setVisibility(View.INVISIBLE);
			specialImage
					.setVisibility(View.GONE);
			authorInitial
					.setText(String
							.valueOf(user
									.getName()
									.charAt(0)));
			authorInitial
					.setEnabled(true);
		} else {
			authorImage
					.setVisibility(View.VISIBLE);
			specialImage
					.setVisibility(View.GONE);
			authorImage
					.setImageResource(0);
		}

		// VIP is checked first, so a user who is both VIP and premium gets the VIP badge.
		if (user.isVIP()) {
			authorBadge
					.setImageResource(R.drawable.ic_vip_badge);
			authorBadge
					.setVisibility(View.VISIBLE);
		} else if (user.isPremium()) {
			authorBadge
					.setImageResource(R.drawable.ic_vif_badge);
			authorBadge
					.setVisibility(View.VISIBLE);
		} else {
			authorBadge
					.setVisibility(View.GONE);
		}
		authorName
				.setText(user.getName());
		authorDate
				.setText(dateText);
		// Trailing slot, first match wins: an action listener. Next, the follow button, when
		// action is set, the id differs from app.getUserId() and the user is neither followed
		// nor blocked. Then the "following" label, a caller's follow text with listener, or a
		// custom view. Otherwise the slot is empty.
		if (actionListener != null) {
			viewHolder
					.setVisibility(View.GONE);
			actionsWrapper
					.setVisibility(View.VISIBLE);
			actions
					.setImageResource(actionIconRes);
			actions
					.setOnClickListener(actionListener);
		} else if (action
				&& app.getUserId()
						.intValue() != user
								.getId()
				&& !user
						.isFollowing()
				&& !user
						.isBlocking()) {
			viewHolder
					.setVisibility(View.VISIBLE);
			// A pending request shows a disabled "request sent" label and sets no new click
			// listener.
			if (user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING) {
				btFollow.setText(R.string.RequestSent);
				btFollow.setEnabled(false);
			} else {
				btFollow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(
							View v) {
						addAsfriend(
								user,
								source);
					}
				});
				btFollow.setText(followLabel);
				btFollow.setEnabled(true);
			}
			btFollow.setTextColor(getResources()
					.getColor(R.color.bostonBlue));
			btFollow.setVisibility(View.VISIBLE);
			actionsWrapper
					.setVisibility(View.GONE);
		} else if (action
				&& app.getUserId()
						.intValue() != user
								.getId()
				&& user.isFollowing()) {
			viewHolder
					.setVisibility(View.VISIBLE);
			btFollow.setText(R.string.FollowingUser);
			btFollow.setEnabled(false);
			btFollow.setTextColor(getResources()
					.getColor(R.color.luxorGold));
			btFollow.setVisibility(View.VISIBLE);
			actionsWrapper
					.setVisibility(View.GONE);
		} else if (followText != null && followListener != null) {
			viewHolder
					.setVisibility(View.VISIBLE);
			btFollow.setText(followText);
			btFollow.setOnClickListener(followListener);
			btFollow.setEnabled(true);
			btFollow.setTextColor(getResources()
					.getColor(R.color.bostonBlue));
			btFollow.setVisibility(View.VISIBLE);
			actionsWrapper
					.setVisibility(View.GONE);
		} else if (customView != null) {
			// This branch swaps in the custom view and leaves btFollow and actionsWrapper as an
			// earlier bind set them.
			viewHolder
					.setVisibility(View.VISIBLE);
			viewHolder
					.removeAllViews();
			viewHolder
					.addView(customView);
		} else {
			viewHolder
					.setVisibility(View.GONE);
			actionsWrapper
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on a background thread and sends a follow request from app.getUserId() for the target's
	 * id. An OK status stores the follow time from the response and reports the user. Any other
	 * status, or any exception, reports null, which leaves the button as it was.
	 */
	@Background
	public void addAsfriend(
			final RestUser user,
			String source) {
		try {
			ResponseEntity<RestResponse> resp = app
					.getRestClient()
					.followUsers(
							app.getUserId(),
							new PostFollowUsers(
									user.getId()));
			if (resp
					.getStatusCode() == HttpStatus.OK) {
				prefsHelper
						.updateUserFollowTime(
								resp);
				friendAdded(
						user,
						source);
			} else {
				friendAdded(
						null,
						source);
			}
		} catch (Exception e) {
			e.printStackTrace();
			friendAdded(
					null,
					source);
		}
	}

	/**
	 * REUSE runs the method at once when already on the UI thread and posts it otherwise. A public
	 * profile becomes followed with the gold label; a private one is marked as a pending request.
	 * Either way a FriendEvent carrying the updated user is posted.
	 */
	@UiThread(
			propagation = UiThread.Propagation.REUSE)
	public void friendAdded(
			RestUser user,
			String source) {
		if (user != null) {
			if (user.isPublicProfile()) {
				user.setFollowing(true);
				actionsWrapper
						.setVisibility(View.GONE);
				btFollow.setText(R.string.FollowingUser);
				btFollow.setEnabled(false);
				btFollow.setTextColor(getResources()
						.getColor(R.color.luxorGold));
			} else {
				// The status is stored as the enum's ordinal int.
				user.setFriendRequestStatus(RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal());
				btFollow.setText(R.string.RequestSent);
				btFollow.setEnabled(false);
			}
			bus.post(new FriendEvent(
					user));
		}
	}

	/**
	 * Hides only the icon; actionsWrapper keeps its visibility.
	 */
	@UiThread
	public void hideActions() {
		actions
				.setVisibility(View.GONE);
	}

	/**
	 * Clears the avatar and the initial and disables the initial view. The explore icon then
	 * shows, tinted with the white text color list.
	 */
	public void recommendation() {
		authorImage
				.setVisibility(View.INVISIBLE);
		authorImage
				.setImageDrawable(null);
		authorInitial
				.setText(null);
		authorInitial
				.setEnabled(false);
		specialImage
				.setImageResource(R.drawable.explore_icon);
		specialImage
				.setColorFilter(getResources()
						.getColorStateList(
								R.color.primary_text_white));
		specialImage
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as recommendation, with the shop icon.
	 */
	public void shop() {
		// Runs the full recommendation reset first, then replaces the icon and switches the tint
		// to the black text color list.
		recommendation();
		specialImage
				.setImageResource(R.drawable.shop);
		specialImage
				.setColorFilter(getResources()
						.getColorStateList(
								R.color.primary_text_black));
	}

	/**
	 * No action icon, no action listener and no follow button; the last argument is passed on as
	 * the source.
	 */
	public void bind(
			RestUser user,
			Date date,
			String string) {
		bind(user,
				date,
				0,
				null,
				false,
				string);
	}

	/**
	 * Formats the date and puts customView in the trailing slot; the source is null.
	 */
	public void bind(
			RestUser user,
			Date date,
			View customView) {
		bind(user,
				TZUtils.formatRelativeDate(getContext(), date),
				0,
				null,
				false,
				null,
				null,
				null,
				customView);
	}

	/**
	 * Takes already formatted date text, with the same defaults as the Date overload.
	 */
	public void bind(
			RestUser user,
			String authorCreatedAt,
			String string) {
		bind(user,
				authorCreatedAt,
				0,
				null,
				false,
				string);
	}
}
