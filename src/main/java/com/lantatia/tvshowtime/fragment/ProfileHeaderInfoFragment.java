/*
 * Shows the profile header for a user: avatar, badge, country flag and name, description, follower
 * and following counts, and, on the signed-in user's own profile, an actions row with a settings
 * menu and a referral giftbox icon. AndroidAnnotations injects the views and beans. init registers
 * on the Otto bus, and initViews fills every section from the inherited user when it is set. The
 * giftbox icon is shown as an animated GIF, a tooltip popover or a plain dimmed icon, depending on
 * app flags and an A/B test; giftboxHintDisplayed links that choice to the analytics sent on tap.
 * Friend and profile events from the bus refresh the counts and description on the UI thread, and
 * onDestroy dismisses the popup, detaches the touch interceptor and unregisters from the bus.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.pixplicity.sharp.Sharp;
import com.squareup.otto.Subscribe;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.AboutActivity_;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.activity.FollowActivity_;
import com.lantatia.tvshowtime.activity.NewMembershipActivity_;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.helper.FlagHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ProfileView;
import com.lantatia.tvshowtime.view.ProfileView_;
import com.lantatia.tvshowtime.widget.InterceptTouchRelativeLayout;
import com.lantatia.tvshowtime.widget.TZTextView;
import com.uservoice.uservoicesdk.UserVoice;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_profile_header_info)
public class ProfileHeaderInfoFragment extends ProfileHeaderFragment implements PopupMenu.OnMenuItemClickListener {
	@ViewById
	ImageButton btEditProfile;
	@ViewById
	View profileImageWrapper;
	@ViewById
	ImageView profileImage;
	@ViewById
	TZTextView profileName;
	@ViewById
	ImageView profileFlag;
	@ViewById
	ImageView profileBadge;
	@ViewById
	TextView profileDescription;
	@ViewById
	View profileActions;
    @ViewById
    View actionsSeparator;
	@ViewById
	ImageView settingsImage;
	@ViewById
	ImageView shareImage;
	@ViewById
    ImageView shareGif;
	@ViewById
	View profileOverlay;
	@Bean
	TZIntent tzIntent;
	@ViewById
	TextView followerText;
	@ViewById
	TextView followingText;
    @ViewById
    View follow;
    @Bean
    OttoBus bus;

    /**
     * Runs once beans are injected, so bus is usable here; this registration is paired with
     * bus.unregister in onDestroy.
     */
    @Override
    @AfterInject
    void init() {
        super.init();
        bus.register(this);
    }

	@Override
	@AfterViews
    void initViews() {
        super.initViews();
		// Every section reads from user, so without a user the header keeps the layout's default
		// views.
		if (user != null) {
			initImage(user);
			initBadge(user);
			initName(user);
			initDescription(user);
			initFollow(user);
			initProfileActions(user);
		}
	}

    /**
     * True only while a giftbox hint (the loaded GIF or a popover) is on screen; shareImage and
     * shareGif read it to decide whether to attach the hint details to the referral analytics
     * event.
     */
    private boolean giftboxHintDisplayed = false;
	/**
	 * Picks one of three modes for the giftbox icon, checked in order: animated GIF, tooltip
	 * popover, or plain icon at half opacity.
	 */
	private void initProfileActions(RestUser user) {
        if (app.displayProfileGiftboxAnimation()) {
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setAlpha(0.5f);
            shareGif.setVisibility(View.GONE);
            // The GIF replaces the static icon only once it has loaded; until then the static icon
            // stays visible at half opacity, so a slow or failed load still leaves a usable
            // button.
            Glide.with(getContext()).asGif().load(R.drawable.giftbox2_square).fitCenter().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Glide may call back after the fragment is paused, so the views are touched
                    // only while it is resumed; returning false lets Glide handle the failure on
                    // the target as usual.
                    if (isResumed()) {
                        giftboxHintDisplayed = false;
                        shareImage.setVisibility(View.VISIBLE);
                        shareGif.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isResumed()) {
                        giftboxHintDisplayed = true;
                        shareImage.setVisibility(View.GONE);
                        shareGif.setVisibility(View.VISIBLE);
                    }
                    // Returning false lets Glide place the GIF into shareGif itself.
                    return false;
                }
            }).into(shareGif);
            // The animation count is increased only when the date returned by the save call
            // differs from the one stored before it.
            if (!app.getProfileGiftboxAnimationDate().equals(app.saveProfileGiftboxAnimationDate())) {
                app.incrProfileGiftboxAnimationCount();
            }
        } else if (app.displayProfileGiftboxPopover()) {

			// The flag is set before the tooltip appears, because the popover is posted and may
			// show a moment later.
			giftboxHintDisplayed = true;
            shareImage.setVisibility(View.VISIBLE);
			shareGif.setVisibility(View.GONE);
            // The A/B popover type selects the layout: 0 puts the tooltip below the icon over a
            // 60% dim overlay, 1 puts it to the left with the overlay visible but fully
            // transparent, and any other value shows no tooltip and hides the overlay.
            switch (app.getABTest().getProfileGiftboxHint().getPopoverType()) {
                case 0:
                    shareImage.setAlpha(0.5f);
                    final ToolTip.Builder builder = new ToolTip.Builder(getContext(), shareImage, layout, TZUtils.toSpannable(getContext(), app.getABTest().getProfileGiftboxHint().getPopoverText(), R.color.saffron), ToolTip.POSITION_BELOW);
                    builder.setAlign(ToolTip.ALIGN_RIGHT);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the A/B colours must be valid colour strings such as #RRGGBB.
                    builder.setBackgroundColor(Color.parseColor(app.getABTest().getProfileGiftboxHint().getPopoverBgColor()));
                    builder.setTextColor(Color.parseColor(app.getABTest().getProfileGiftboxHint().getPopoverTextColor()));
                    builder.setGravity(ToolTip.GRAVITY_CENTER);
                    builder.setTextSize(15);
                    // Posting defers the build until after layout, when shareImage has a real
                    // width; for example, a 96-pixel-wide icon gives an X offset of 32.
                    shareImage.post(new Runnable() {
                        @Override
                        public void run() {
                            builder.setOffsetX(shareImage.getWidth() / 3);
                            mToolTipsManager.show(builder.build());
                        }
                    });
                    profileOverlay.setVisibility(View.VISIBLE);
                    profileOverlay.setAlpha(0.6f);
                    break;
                case 1:
                    shareImage.setAlpha(1.0f);
                    final ToolTip.Builder builder2 = new ToolTip.Builder(getContext(), shareImage, layout, TZUtils.toSpannable(getContext(), app.getABTest().getProfileGiftboxHint().getPopoverText(), R.color.saffron), ToolTip.POSITION_LEFT_TO);
                    builder2.setAlign(ToolTip.ALIGN_RIGHT);
                    builder2.setBackgroundColor(Color.parseColor(app.getABTest().getProfileGiftboxHint().getPopoverBgColor()));
                    builder2.setTextColor(Color.parseColor(app.getABTest().getProfileGiftboxHint().getPopoverTextColor()));
                    builder2.setGravity(ToolTip.GRAVITY_RIGHT);
                    builder2.setTextSize(12);
                    shareImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mToolTipsManager.show(builder2.build());
                        }
                    });
                    profileOverlay.setVisibility(View.VISIBLE);
                    // With alpha 0 the overlay is present in the layout but draws nothing.
                    profileOverlay.setAlpha(0.0f);
                    break;
                default:
                    shareImage.setAlpha(0.5f);
                    profileOverlay.setVisibility(View.GONE);
                    break;
            }
            // Any touch that reaches the main layout dismisses the tooltip; the listener is
            // removed again in onTipDismissed and in onDestroy.
            InterceptTouchRelativeLayout layout = (InterceptTouchRelativeLayout) activity.findViewById(R.id.mainLayout);
            if(layout!=null) {
                layout.setListener(new InterceptTouchRelativeLayout.InterceptTouchListener() {
                    @Override
                    public void onInterceptTouchEvent(MotionEvent ev) {
                        if (isResumed()) mToolTipsManager.findAndDismiss(shareImage);
                    }

                    @Override
                    public void onTouchEvent(MotionEvent event) {
                    }
                });
            }
            // Records through the app object that the popover was shown.
            app.saveProfileGiftboxPopoverDisplayed(true);
        } else {
            giftboxHintDisplayed = false;
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setAlpha(0.5f);
            shareGif.setVisibility(View.GONE);
		}
		// The actions row appears only when the shown user equals the signed-in user.
		profileActions.setVisibility(user.equals(app.getUser()) ? View.VISIBLE : View.GONE);
    }

	private void initImage(@NonNull final RestUser user) {
		// Tries the large image first; on failure the listener starts a second load of the small
		// image, with default_user as placeholder and error image, so a missing large image still
		// yields an avatar.
		Glide.with(this).load(user.getBigImage()).placeholder(R.drawable.default_user).fitCenter().transform(new CropCircleTransformation()).dontAnimate().listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				Glide.with(getContext()).load(user.getSmallImage()).error(R.drawable.default_user).placeholder(R.drawable.default_user).fitCenter().transform(new CropCircleTransformation()).dontAnimate().into(profileImage);
				// Returning true tells Glide the failure is handled, so the first request applies
				// no failure drawable and the second request owns profileImage.
				return true;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}
		}).into(profileImage);
		// Own profile is decided by comparing ids: tapping the avatar then opens the profile
		// editor, while for anyone else it opens the large image in the photo viewer.
		final boolean isCurrentUser = user.getId() == app.getUserId().intValue();
		if (isCurrentUser) {
			profileImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserActivity_.intent(activity).userName(user.getName()).userId(user.getId()).userParcel(userParcel).edit(true).start();
				}
			});
			// The edit button shows only while the signed-in user has not yet edited the profile.
			btEditProfile.setVisibility(!user.hasEditedProfile() ? View.VISIBLE : View.GONE);
		} else {
			profileImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoViewerActivity_.intent(activity).name(user.getName()).images(new String[]{user.getBigImage()}).start();
				}
			});
			btEditProfile.setVisibility(View.GONE);
		}
	}

	/**
	 * Badges take precedence in this order: VIP, then premium, then power user; a user with none
	 * hides the badge. Each dialog uses the female strings when isFemale is true and the male ones
	 * otherwise.
	 */
	private void initBadge(@NonNull final RestUser user) {
		if (user.isVIP()) {
			profileBadge.setImageResource(R.drawable.vip_badge);
			profileBadge.setVisibility(View.VISIBLE);
			profileBadge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int theTitle = R.string.VerifiedUserMale;
					int theContent = R.string.VerifiedUserExplanationMale;
					if (user.isFemale()) {
						theTitle = R.string.VerifiedUserFemale;
						theContent = R.string.VerfiedUserExplanationFemale;
					}
					new MaterialDialog.Builder(getContext()).title(theTitle).content(theContent).positiveText(R.string.OK).show();
				}
			});
		} else if (user.isPremium()) {
			profileBadge.setImageResource(R.drawable.power_user_badge);
			profileBadge.setVisibility(View.VISIBLE);
			// The premium badge is tappable only when the viewer is not premium. The dialog then
			// offers membership: Yes opens the membership screen with source userProfile, and an
			// analytics event records that the offer was shown.
			if (!app.getUser()
					.isPremium()) {
				profileBadge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int theTitle = R.string.PremiumUserMale;
						int theContent = R.string.PremiumUserExplanationMale;
						if (app.getUser().isPremium())
							theContent = R.string.AlsoPremiumUserExplanationMale;
						if (user.isFemale()) {
							theTitle = R.string.PremiumUserFemale;
							theContent = R.string.PremiumUserExplanationFemale;
							if (app.getUser().isPremium())
								theContent = R.string.AlsoPremiumUserExplanationFemale;
						}
						if (!app.getUser().isPremium()) {
							new MaterialDialog.Builder(getContext()).title(theTitle).content(theContent).positiveText(
											R.string.Yes)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
											NewMembershipActivity_.intent(activity).sourcePage("userProfile").start();
										}
									})
									.negativeText(R.string.No).show();
							app.sendEvent(AppObjects.PAGE, "userProfile", "Displayed unlock button");
						} else {
							new MaterialDialog.Builder(getContext()).title(theTitle).content(
									getResources().getString(theContent).replace(":)", "😃")).positiveText(R.string.OK).show();
						}
					}
				});
			}
		} else if (user.isPowerUser()) {
			profileBadge.setImageResource(R.drawable.power_user_badge);
			profileBadge.setVisibility(View.VISIBLE);
			profileBadge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int theTitle = R.string.PowerUserMale;
					int theContent = R.string.PowerUserExplanationMale;
					if (user.isFemale()) {
						theTitle = R.string.PowerUserFemale;
						theContent = R.string.PowerUserExplanationFemale;
					}
					new MaterialDialog.Builder(getContext()).title(theTitle).content(theContent).positiveText(R.string.OK).show();
				}
			});
		} else
			profileBadge.setVisibility(View.GONE);
	}

	/**
	 * Returns early when either view is missing from the layout, leaving the name and flag
	 * unchanged.
	 */
	private void initName(@NonNull RestUser user) {
		if (profileFlag == null || profileName == null)
			return;

		// The flag shows only when the country code maps to a positive resource id and the SVG
		// renders; a null code, an unmapped code or any exception while rendering hides it.
		if (user.getCountryCode() != null) {
			int flagResId = FlagHelper.countryCodeToRes(user.getCountryCode());
			if (flagResId > 0) {
				try {
					Sharp.loadResource(getResources(), flagResId).into(profileFlag);
					profileFlag.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
					profileFlag.setVisibility(View.GONE);
				}
			} else
				profileFlag.setVisibility(View.GONE);
		} else
			profileFlag.setVisibility(View.GONE);
		profileName.setText(user.getName());
	}

	/**
	 * The description follows a priority: blocking notice, then a private-account notice when the
	 * viewer may not see the profile, then the bio, then time spent from stats. A user who is
	 * neither male nor female in the first two branches, or one matching no branch, leaves the
	 * previous text in place.
	 */
	private void initDescription(@NonNull RestUser user) {
		if (profileDescription == null)
			return;
		if (user.isBlocking()) {
			if (user.isMale())
				profileDescription.setText(R.string.BlockingUserExplanationMale);
			else if (user.isFemale())
				profileDescription.setText(R.string.BlockingUserExplanationFemale);
		} else if (!user.isViewableBy(app.getUserId())) {
			if (user.isMale())
				profileDescription.setText(R.string.PrivateAccountExplanationMakeFollowRequest);
			else if (user.isFemale())
				profileDescription.setText(R.string.PrivateAccountExplanationMakeFollowRequestFemale);
		} else if (!StringUtils.isNullOrEmpty(user.getBio())) {
			profileDescription.setText(user.getBio());
		} else if (user.getStats() != null){
			// Converts the stats' time spent into a TimeSpent and lets it format itself for the
			// current context.
			TimeSpent spent = TZUtils.computeTimeSpent(user.getStats().getTimeSpent());
			profileDescription.setText(spent.toString(getContext()));
		}
	}

    @UiThread
    void updateName(RestUser user) {
        try {
            initName(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void updateDescription(RestUser user) {
        try {
            initDescription(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Runs only when stats exist; without them the counts and the follow section keep their
	 * previous state.
	 */
	private void initFollow(@NonNull RestUser user) {
		if(user.getStats()!=null) {
			// The follow section shows only when the viewer may see this profile.
			follow.setVisibility(user.isViewableBy(app.getUserId()) ? View.VISIBLE : View.GONE);
			int nbFollowers = user.getStats().getNbFollowers();
			// Counts below 2 use the singular string, so 0 and 1 both read as singular. Larger
			// counts are grouped by the default locale, so 12345 becomes 12,345 under an English
			// locale. The number is wrapped in em tags, which TZUtils.toSpanned turns into styled
			// text.
			String followerText = nbFollowers < 2 ? getString(R.string.XFollowersSingular, String.format("<em>%d</em>",nbFollowers)) : getString(R.string.XFollowersPlural, String.format("<em>%s</em>",DecimalFormat.getInstance().format(nbFollowers)));
			this.followerText.setText(TZUtils.toSpanned(getContext(), followerText, R.color.white));
			// At zero the label stays tappable only on one's own profile, where the click opens an
			// invite dialog instead of an empty list.
			this.followerText.setEnabled(nbFollowers>0 || user.getId() == app.getUserId().intValue());
			int nbFollowing = user.getStats().getNbFollowing();
			String followingText = nbFollowing < 2 ? getString(R.string.XFollowingSingular, String.format("<em>%d</em>",nbFollowing)) : getString(R.string.XFollowingPlural, String.format("<em>%s</em>",DecimalFormat.getInstance().format(nbFollowing)));
			this.followingText.setText(TZUtils.toSpanned(getContext(), followingText, R.color.white));
            this.followingText.setEnabled(nbFollowing>0 || user.getId() == app.getUserId().intValue());
		}
	}

    @UiThread
    void updateFollow(RestUser user) {
        try {
            initFollow(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the popover code. When a tooltip is dismissed, it returns the icon to half
     * opacity, hides the overlay and removes the touch interceptor from the main layout.
     */
    ToolTipsManager mToolTipsManager = new ToolTipsManager(new ToolTipsManager.TipListener() {
        @Override
        public void onTipDismissed(View view, int anchorViewId, boolean byUser) {
            shareImage.setAlpha(0.5f);
            profileOverlay.setVisibility(View.GONE);
            InterceptTouchRelativeLayout layout = (InterceptTouchRelativeLayout) activity.findViewById(R.id.mainLayout);
            if (layout != null)
                layout.setListener(null);
        }
    });

	/**
	 * Counts ready callbacks for the current share preparation; it is reset at the start of each
	 * shareProfile call and on any failed load.
	 */
	private int nbLoaded = 0;
	/**
	 * Builds an offscreen ProfileView, binds the user and favourite shows to it, and shares a
	 * capture of it once enough images have loaded.
	 */
	void shareProfile(String fromView) {
		final ProfileView view = ProfileView_.build(getContext());
		view.setDrawingCacheEnabled(false);
		loading();
		nbLoaded = 0;
		List shows = TZUtils.getFavoriteShows(app.getShows());
		final int nbFav = shows.size();
		final int nbFavToWait;
		// Favourite counts that are not a multiple of 3 are rounded up to full rows only when
		// small: 1 or 2 wait for 3, and 4 or 5 wait for 6. Counts of 7 and above wait for the
		// count itself, as do 0, 3, 6 and 9.
		if(nbFav%3!=0) {
			if(nbFav<3)
				nbFavToWait = 3;
			else if(nbFav<6)
				nbFavToWait = 6;
			else
				nbFavToWait = nbFav;
		} else
			nbFavToWait = nbFav;
		view.bind(user, new ArrayList<>(shows), new RequestListener() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				// A failed load resets the counter, ends the loading state and reports a network
				// error.
				nbLoaded = 0;
				loaded();
				activity.networkError("Failed to prepare profile sharing", new Exception());
				return false;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				nbLoaded = nbLoaded + 1;
				// Sharing starts when ready callbacks reach the wait count plus two, so 4
				// favourites give a wait of 6 and fire on the 8th callback; the View parameter
				// tells analytics which screen started the share.
				if (nbLoaded == nbFavToWait + 2) {
					loaded();
                    HashMap<String,String> params = new HashMap<>();
                    params.put("View",fromView);
					tzIntent.shareProfile(activity, params, new RestNewUser(user), TZIntent.captureUri(view), null);
				}
				return false;
			}
		});
	}

	@Click
	void followerText() {
		if (user.getStats().getNbFollowers() == 0) {
			new MaterialDialog.Builder(getContext()).title(R.string.NoFollowerAlertTitle).content(R.string.NoFollowerAlertMessage).positiveText(
					R.string.Invite).onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					shareProfile("InviteFriendsPopup");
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
			FollowActivity_.intent(activity).followersParcel(Parcels.wrap(user)).start();
	}

	/**
	 * When the user follows nobody, this offers to find people through the add-friends screen;
	 * otherwise it opens the following list.
	 */
	@Click
	void followingText() {
		if (user.getStats().getNbFollowing() == 0) {
			new MaterialDialog.Builder(getContext()).title(R.string.FollowingNobodyAlertTitle).content(
					R.string.FollowingNobodyAlertMessage).positiveText(R.string.FindPeople).onPositive(
					new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							AddFriendsActivity_.intent(getContext()).ctaContext("FindPeopleToFollowPage").start();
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
			FollowActivity_.intent(activity).followingParcel(Parcels.wrap(user)).start();
	}

    @Click
    void settingsImage() {
        showUserActionsMenu(settingsImage);
    }

    /**
     * Opens the referral page. When a hint was on screen, the event also carries the A/B hint as
     * JSON, the number of days the app was opened and the animation count, so taps can be tied to
     * the hint that was shown.
     */
    @Click
    void shareImage() {
        UserActivity_.intent(activity).referral(true).start();
        JsonObject obj = new JsonObject();
        if(giftboxHintDisplayed) {
            obj.add("profile_giftbox_hint", new Gson().toJsonTree(app.getABTest().getProfileGiftboxHint()));
            obj.addProperty("app_open_days",app.getAppOpenDays());
            obj.addProperty("profile_giftbox_animation_count", app.getProfileGiftboxAnimationCount());
        }
        app.sendEvent(AppObjects.PAGE, "/referFriends", "Opened page", obj);
    }

	/**
	 * Behaves like shareImage, but adds the hint details only when the A/B hint object is also
	 * non-null.
	 */
	@Click
	void shareGif() {
        UserActivity_.intent(activity).referral(true).start();
        JsonObject obj = new JsonObject();
        if(giftboxHintDisplayed && app.getABTest().getProfileGiftboxHint()!=null) {
            obj.add("profile_giftbox_hint", new Gson().toJsonTree(app.getABTest().getProfileGiftboxHint()));
            obj.addProperty("app_open_days",app.getAppOpenDays());
            obj.addProperty("profile_giftbox_animation_count",app.getProfileGiftboxAnimationCount());
        }
        app.sendEvent(AppObjects.PAGE, "/referFriends", "Opened page", obj);
	}

	@Click
	void btEditProfile() {
		// The id check repeats the own-profile test, so the editor opens only for the signed-in
		// user.
		final boolean isCurrentUser = user.getId() == app.getUserId().intValue();
		if (isCurrentUser)
			UserActivity_.intent(activity).userName(user.getName()).userId(user.getId()).userParcel(userParcel).edit(true).start();
	}

    /**
     * Kept so onDestroy can dismiss a menu that is still open when the fragment goes away.
     */
    private PopupMenu popup;
    public void showUserActionsMenu(View view) {
        // The theme wrapper gives the popup its own style. Logout is hidden for users without an
        // account, and clicks come back to this fragment through onMenuItemClick.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.UserActionsPopupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        if (!app.hasAccount())
            popup.getMenu().findItem(R.id.menu_logout).setVisible(false);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for unknown ids, so those clicks are not reported as consumed.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_edit_profile:
                onMenuEditYourProfileClicked();
                break;
            case R.id.menu_manage_library:
                onMenuManageYourLibraryClicked();
                break;
            case R.id.menu_settings:
                onMenuSettingsClicked();
                break;
            case R.id.menu_help:
                onMenuHelpClicked();
                break;
            case R.id.menu_about:
                onMenuAboutClicked();
                break;
            case R.id.menu_logout:
                onMenuLogoutClicked();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void onMenuEditYourProfileClicked() {
        UserActivity_.intent(activity).userName(user.getName()).userId(user.getId()).userParcel(userParcel).edit(true).start();
    }

    private void onMenuManageYourLibraryClicked() {
        UserActivity_.intent(activity).userName(user.getName()).userId(user.getId()).userParcel(userParcel).manageLibrary(true).start();
    }

    /**
     * Started for a result with SETTINGS_CODE on the activity.
     */
    private void onMenuSettingsClicked() {
        SettingsActivity_.intent(activity).startForResult(TVShowTimeRequestCodes.SETTINGS_CODE);
    }

    /**
     * Opens UserVoice help and logs /help both as an analytics event and as the current screen.
     */
    private void onMenuHelpClicked() {
        UserVoice.launchUserVoice(activity);
        app.sendFA(getActivity(), "/help");
        app.setCurrentScreen("/help");
    }

    private void onMenuAboutClicked() {
        AboutActivity_.intent(activity).start();
    }

    /**
     * Builds the logout dialog through the generated builder for this activity and shows it.
     */
    private void onMenuLogoutClicked() {
        LogoutDialogBuilder_.getInstance_(activity).build().show();
    }

    @Override
    public void onDestroy() {
        // Dismisses a popup that is still showing, so it is not left attached to the window.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        // Detaches the touch interceptor installed with the tooltip; the tooltip itself lives in
        // this fragment's layout. clear() is not called: its dismiss animation ends later in
        // onTipDismissed, after the views are nulled.
        InterceptTouchRelativeLayout mainLayout = (InterceptTouchRelativeLayout) activity.findViewById(R.id.mainLayout);
        if (mainLayout != null)
            mainLayout.setListener(null);
        // Paired with the registration in init.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        // Only the signed-in user's own profile reacts, and the counts are redrawn from the
        // current user rather than from the event's user.
        if(event.getUser()!=null && user!=null && user.getId() == app.getUserId().intValue()) {
            updateFollow(user);
        }
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        RestUser updated = event.getUser();
        // Replaces the shown user with the event's copy and re-wraps the parcel, so later edit and
        // library intents carry the updated data; only the description is redrawn.
        if(updated !=null && user != null && user.getId() == app.getUserId().intValue()) {
            user = updated;
            userParcel = Parcels.wrap(user);
            updateDescription(user);
        }
    }

}
