/*
 * Hosts the signed-in main screen: a four-tab bottom bar that drives a fragment pager with swiping
 * turned off, a right-hand drawer with notification and chat tabs, and the toolbar menu with
 * search, add-show, notification and developer API items. onCreate either sends a logged-out user
 * to the welcome screen, or builds the drawer, tab bar, pager, notifications and launcher
 * shortcuts. It then lets load() turn the launch URI into a tab index stored in fragment, which
 * selectItem applies. Unread counts are fetched in the background into run and painted on the UI
 * thread by doUpdateUnread, which also runs each time the menu is prepared. Bus events, user
 * changes and startup prompts adjust tabs, badges and dialogs afterwards.
 */
package com.lantatia.tvshowtime.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import androidx.annotation.NonNull;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBarDrawerToggle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.MainPagerAdapter;
import com.lantatia.tvshowtime.adapter.NotificationsPagerAdapter;
import com.lantatia.tvshowtime.dialog.RateDialogBuilder_;
import com.lantatia.tvshowtime.dialog.RecommendAppDialogBuilder_;
import com.lantatia.tvshowtime.dialog.SaveEmailDialogBuilder_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.JoinConversationCtaEvent;
import com.lantatia.tvshowtime.event.MessagesUpdatedEvent;
import com.lantatia.tvshowtime.event.NotificationsReadEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.fragment.NotificationsFragment;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.NavigationItems;
import com.lantatia.tvshowtime.model.RestAppVersion;
import com.lantatia.tvshowtime.model.RestAutoShareNetworkStatus;
import com.lantatia.tvshowtime.model.RestBadges;
import com.lantatia.tvshowtime.model.RestBlogPost;
import com.lantatia.tvshowtime.model.RestUnreadNotifications;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.view.NotificationTabItemView;
import com.lantatia.tvshowtime.view.UsersMedalsView;
import com.lantatia.tvshowtime.widget.HackyViewPager;
import com.lantatia.tvshowtime.widget.TZDrawerLayout;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@OptionsMenu({
	R.menu.main, R.menu.notifications
})
@EActivity
public class MainActivity extends TZSupportActivity implements TabLayout.OnTabSelectedListener, TVShowTimeApplication.OnUserChangeListener {

	// Root layout whose END (right) drawer is notificationsDrawer, registered through
	// setRightDrawer in initDrawer, so every GravityCompat.END call here acts on the notifications
	// panel.
	@ViewById
	TZDrawerLayout drawerLayout;
	@ViewById
	ScrimInsetsFrameLayout notificationsDrawer;
	@ViewById
	AHBottomNavigation bottomNavigation;
	// Banner that initPopup shows for the user's last published blog post; tapping it or its
	// dismiss button hides it again.
	@ViewById
	View announcement;
	@ViewById
	TintableImageView announcementDismiss;
	@ViewById
	TextView announcementTitle;
	@ViewById
	TextView episodeTitle;
	@ViewById
	UsersMedalsView followingCommentators;
	@ViewById
	TextView numberOfComments;
	@ViewById
	ImageView showPoster;

    // Adapter for the four main tab pages; when a tab is tapped again, its current fragment is
    // scrolled back to the top.
    private MainPagerAdapter adapter;
	private NotificationsPagerAdapter notificationsPagerAdapter;
	// Set to null in onDestroy, so onPostCreate and onConfigurationChanged check for null before
	// using it.
	private ActionBarDrawerToggle mDrawerToggle;
	private String articleId;

	@ViewById
	FragmentViewPager mainPager;
	@ViewById
	HackyViewPager notificationsPager;
	@ViewById
	TabLayout notificationsTabs;
	@ViewById
	View notificationsPagerWrapper;

	// Launch extra. When it is true and no tab was passed in or restored, onCreate opens the
	// agenda tab instead of the last saved one.
	@Extra
	Boolean first = false;

	// Stops auto-share failure dialogs from stacking: it is set when one is shown and cleared by
	// that dialog's dismiss listener.
	private boolean popupDisplayed = false;
	// Set the first time the engagement branch of initPopup runs, so that branch runs at most once
	// per activity instance, even when onUserChanged calls initPopup again.
	private boolean engagementDisplayed = false;



	@Bean
	FollowUtil followUtil;
	@Bean
	FacebookUtil fbUtil;
	@Bean
	TwitterUtil twUtil;
	@Bean
    CtaHelper ctaHelper;
	@Bean
    OttoBus bus;
	@Bean
    FeedAdapter feedAdapter;

	@Extra
	@InstanceState
	String query;

    // Index of the selected main tab, using NavigationItems.IDS ordinals that also serve as bottom
    // bar and pager positions 0 to 3. Null means no tab has been chosen yet, and instance state
    // keeps the value across recreation.
    @Extra
	@InstanceState
	Integer fragment;

	// Decides whether search, notifications and add-show are visible and whether
	// onCreateOptionsMenu shows the menu; selectItem sets it back to true.
	private boolean showMainMenu = true;

	@OptionsMenuItem
	MenuItem menuSearch;
	@OptionsMenuItem
	MenuItem menuAddShow;
	@OptionsMenuItem
	MenuItem menuNotifications;

	@OptionsMenuItem
	MenuItem menuDebug;
	@OptionsMenuItem
	MenuItem menuLocal;
	@OptionsMenuItem
	MenuItem menuPreprod;
	@OptionsMenuItem
	MenuItem menuProd;

	@SystemService
    InputMethodManager imm;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An exception thrown while the items are configured is caught, and showMainMenu is
		// returned so the menu is still shown or hidden as requested.
		try {
			menuSearch.setVisible(showMainMenu);
			menuNotifications.setVisible(showMainMenu);
			menuAddShow.setVisible(showMainMenu);

			View actionView = MenuItemCompat.getActionView(menuNotifications);

			// The notification item uses a custom action view, and taps on an action view do not
			// reach the options-item callback, so the click is routed to menuNotifications by
			// hand.
			actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menuNotifications();
				}
			});

			initDebugMenus(app.isDevSettingsEnabled());

			// The menu is displayed only when showMainMenu is true and the superclass also accepts
			// the menu.
			if (showMainMenu && super.onCreateOptionsMenu(menu)) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return showMainMenu;
		}
	}

	// Copies the app's debug flag and its current API environment into the checkable debug items;
	// enabled controls only their visibility, so check states are set even while the items are
	// hidden.
	private void initDebugMenus(boolean enabled) {
		menuDebug.setChecked(app.isDebug());
		menuDebug.setVisible(enabled);

		if (app.isStagingApi())
			menuLocal.setChecked(true);
		menuLocal.setVisible(enabled);
		if (app.isPreprodApi())
			menuPreprod.setChecked(true);
		menuPreprod.setVisible(enabled);
		if (app.isProdApi())
			menuProd.setChecked(true);
		menuProd.setVisible(enabled);
	}

	// Repaints the unread badge each time the menu is prepared, including after the
	// invalidateOptionsMenu calls made by the drawer listener.
	public boolean onPrepareOptionsMenu(Menu menu) {

		doUpdateUnread();
		return super.onPrepareOptionsMenu(menu);
	}

	@OptionsItem
	void menuSearch() {
		SearchActivity_.intent(this).show(true).start();
	}

	@OptionsItem
	void menuAddShow() {
		RecommendationsActivity_.intent(this).start();
	}

	// Reached from the menu and from the action view's click listener; it clears the unread
	// indicator and then opens or closes the right-hand drawer.
	@OptionsItem
	void menuNotifications()
	{
		// Clearing the cached counts stops doUpdateUnread, which runs on every menu prepare, from
		// putting the badge back until fetchUnread stores new counts.
		run = null;
		View actionView = MenuItemCompat.getActionView(menuNotifications);
		((TintableImageView) actionView.findViewById(R.id.notifImage)).setImageResource(R.drawable.ic_notifications_none_white_24dp);
		TextView text = ((TextView)actionView.findViewById(R.id.notifCount));
		text.setVisibility(View.GONE);
		if(drawerLayout.isDrawerOpen(GravityCompat.END))
		{
			drawerLayout.closeDrawer(GravityCompat.END);
		}
		else
		{
			drawerLayout.openDrawer(GravityCompat.END);
		}
	}

	// Options-menu checkable items do not toggle themselves, so the check is flipped here and the
	// new value is stored in the app.
	@OptionsItem
	void menuDebug() {
		boolean made = menuDebug.isChecked();
		menuDebug.setChecked(!made);
		app.setDebug(!made);
	}

	// Switches the app to the staging API, the same state that initDebugMenus reads through
	// isStagingApi to check this item.
	@OptionsItem
	void menuLocal() {
		menuLocal.setChecked(true);
		app.setStagingApi();
	}

	@OptionsItem
	void menuPreprod() {
		menuPreprod.setChecked(true);
		app.setPreprodApi();
	}

	@OptionsItem
	void menuProd() {
		menuProd.setChecked(true);
		app.setProdApi();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the window and all views inflated
		// afterwards use MainTheme.
		setTheme(R.style.MainTheme);
		super.onCreate(savedInstanceState);

		// A logged-out user is sent to the welcome screen in a fresh task with the launch URI
		// forwarded; this activity then finishes with no transition, so it never appears.
		if (!app.isLogged()) {
			WelcomeActivity_.intent(this).data(getIntent().getData())
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
					.start();
			overridePendingTransition(0, 0);
			finish();
		} else {
			app.setStopGettingTrackingData(true);
            app.updateAppOpen();
			setContentView(R.layout.activity_main);
			initDrawer();
            initTabBar(app.getUser());
            initMain();
			initNotifications();
			initShortcuts();
			// A tab passed in or restored wins. Otherwise a fresh launch picks agenda when first
			// is true, or else the last tab that selectItem saved. load() can still replace this
			// choice from the launch URI.
			if (fragment == null && savedInstanceState == null)
				if(first) {
					fragment = NavigationItems.IDS.AGENDA.ordinal();
				} else {
					fragment = app.getLastFragment();
				}
			load();
			// initPopup is posted to the UI thread and checks isActivityResumed when it runs; it
			// does nothing if the activity is not resumed at that point.
			initPopup();
		}
	}

	private void initDrawer() {
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.toolbar_background));
		// Width is set from UiUtils so the notifications panel fits the screen, and the panel
		// becomes the right drawer used by menuNotifications and onBackPressed.
		drawerLayout.setRightDrawer(notificationsDrawer);
		notificationsDrawer.getLayoutParams().width = UiUtils.Companion.getOptimalDrawerWidth(this);
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.DrawerOpen, R.string.DrawerClose) {
			// Rebuilding the menu triggers onPrepareOptionsMenu, which refreshes the unread badge.
			public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
			}

			public void onDrawerOpened(View view) {
			    // Only the notifications drawer is tracked. On its first tab, opening logs the
			    // notifications screen and posts NotificationsReadEvent to bus subscribers; any
			    // other tab logs the chats screen.
			    if (view == notificationsDrawer) {
					if (notificationsPager.getCurrentItem() == 0) {
						app.sendFA(MainActivity.this, "/notifications_panel");
						bus.post(new NotificationsReadEvent());
					}
                    else
					{
						app.sendFA(MainActivity.this, "/chats_panel");
					}
                }
                invalidateOptionsMenu();
			}

			// Keep the toggle icon still while a drawer slides
			@Override
			public void onDrawerSlide(View drawerView, float offset)
			{
				float moveFactor = offset * 0;
				super.onDrawerSlide(drawerView,moveFactor);
			}
		};
		drawerLayout.addDrawerListener(mDrawerToggle);
	}

	private void initMain() {
        adapter = new MainPagerAdapter(getSupportFragmentManager(), app.getUserId(), app.getUser());
		// Swiping between main tabs is disabled, so pages change only through selectItem.
		mainPager.setPagingEnabled(false);
        // With four tabs, an offscreen limit of 4 keeps every main tab's fragment alive while the
        // user switches between them.
        mainPager.setOffscreenPageLimit(4);
        mainPager.setAdapter(adapter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle indicator with the drawer state restored in onCreate; the check covers
		// the logged-out path, where initDrawer never ran.
		if(mDrawerToggle != null) {
		    mDrawerToggle.syncState();
        }
	}

	// Registers with the bus right after injection, before onCreate runs, so this happens even for
	// a logged-out user who is redirected; onDestroy unregisters.
	@AfterInject
	void init() {
        bus.register(this);
	}

    // Each call shows at most one prompt, in priority order: an unopened startup URL, the last
    // published blog post banner, an auto-share failure dialog, and finally one engagement dialog
    // or an update check.
    @UiThread
    void initPopup() {
		if (isActivityResumed()
				&& app.getUser() != null) {
            if (app.getUser().getStartupOpenUrl() != null) {
                String startupUrl = app.getUser().getStartupOpenUrl();
                // Each startup URL opens only once: it is recorded before the web view starts, and
                // the method stops there, so no later prompt is shown in the same call.
                if (!app.isStartupUrlOpened(startupUrl)) {
                    app.saveOpenedStartupUrl(startupUrl);
                    WebViewActivity_.intent(MainActivity.this).url(startupUrl).startForResult(17);
                    return;
                }
            }
			if (app.getUser().getLastBlogPost() != null
					&& app.getUser().getLastBlogPost().isPublished()) {
				final RestBlogPost blogPost = app.getUser().getLastBlogPost();

				announcement.setVisibility(View.VISIBLE);
				announcement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						WebViewActivity_.intent(MainActivity.this)
								.url(blogPost.getUrl())
								.auth(true)
								.title(blogPost.getTitle())
								.start();
						announcement.setVisibility(View.GONE);
						// Tapping the banner opens the post and reports it with dismissed=false.
						// The dismiss button below also clears the post from the cached user and
						// reports dismissed=true.
						markBlogPostRead(blogPost, false);
					}
				});
				announcementTitle.setText(app.getUser().getLastBlogPost().getTitle());
				announcementDismiss.setColorFilter(getResources().getColor(R.color.kumera));
				announcementDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						app.getUser().clearLastBlogPost();
						announcement.setVisibility(View.GONE);
						markBlogPostRead(blogPost, true);
					}
                });
			} else {
				// Only the first network whose auto-share failed gets a dialog; the loop returns
				// right after showing it.
				if (!popupDisplayed
						&& !app.getUser().getAutoShareStatus().isEmpty()) {
					for (final RestAutoShareNetworkStatus status : app.getUser().getAutoShareStatus()) {
						if (status.hasFailed()) {
							popupDisplayed = true;
							new MaterialDialog.Builder(this)
									.title(R.string.AutoShareFailedAlertTitle)
									.content(getString(R.string.AutoShareFailedAlertDescription,
											StringUtils.changeFirstLetterCase(status.getNetwork(), true)))
									.positiveText(R.string.ReAuthorize)
									.negativeText(R.string.Deactivate)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
											// Re-authorizing reconnects the failed network.
											// Deactivating turns its auto-share setting off.
											// Network names other than facebook and twitter do
											// nothing on either button.
											switch (status.getNetwork()) {
												case "facebook":
													fbUtil.connect(MainActivity.this, TVShowTimeConstants.FB_PUBLISH_PERMISSIONS, false, false);
													break;
												case "twitter":
													twUtil.connect(MainActivity.this, "main");
													break;
											}
										}
									})
									.onNegative(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
											switch (status.getNetwork()) {
												case "facebook":
													app.saveAutoShareFacebook(false);
													break;
												case "twitter":
													app.saveAutoShareTwitter(false);
													break;
											}
										}
									})
									.dismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialogInterface) {
											popupDisplayed = false;
										}
									})
									.show();
							return;
						}
					}
				}
				if (!engagementDisplayed) {
					engagementDisplayed = true;
					long nbs = app.getLaunchCount();
					app.getUser().getNbDaysActive();
					Integer weeks = app.getUser().getNbWeeksActive();
					app.getUser().getNbMonthsActive();
					// The engagement dialogs are picked from the launch count. Examples: count 25
					// with no saved mail and at least one active week shows the save-email dialog;
					// count 46 (a multiple of 23 but not of 5) shows the rate dialog; count 20
					// shows the recommend dialog only if the save-email rule did not match first.
					if (!app.hasMail() && weeks > 0 && nbs >= 5
	                        && (nbs % 5) == 0) {
						SaveEmailDialogBuilder_.getInstance_(this).build()
								.show();
					} else if (!app.noRate() && nbs >= 23
	                        && (nbs % 23) == 0) {
						RateDialogBuilder_.getInstance_(this).build().show();
					} else if (!app.noShare() && nbs == 20) {
						RecommendAppDialogBuilder_.getInstance_(this).build().show();
					} else if (isActivityResumed()) {
						long now = System.currentTimeMillis();
						// The update check runs at most once a day. The time is saved only after a
						// 200 response, so a failed check is retried the next time this branch
						// runs.
						boolean shouldCheck = (now - app.lastUpdateCheck() > DateUtils.DAY_IN_MILLIS);
						if (app.hasPlayServices() && shouldCheck)
							checkAppVersion(now);
					}
				}
			}
		}
    }

	// Runs off the UI thread and compares the installed versionCode with the server's latest. For
	// example, installed 120 and latest 125 posts updateAvailable, while a latest of 0 is ignored.
	// Any exception, including network failures, is printed and dropped.
	@Background
	void checkAppVersion(long now) {
		try {
			ResponseEntity<RestAppVersion> resp = app.getRestClient()
					.getAppVersion();
			if (resp.getStatusCode() == HttpStatus.OK) {
				RestAppVersion vs = resp.getBody();
				app.saveLastUpdateCheck(now);
				PackageInfo pi = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				if (vs.getLatest() > 0 && pi.versionCode < vs.getLatest())
					updateAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shown only if the activity is still resumed when this post runs; the action opens this
	// package's page in the store.
	@UiThread
	void updateAvailable() {
		if (isActivityResumed()) {
			Snackbar.make(drawerLayout, R.string.AppUpdateAvailable, Snackbar.LENGTH_LONG)
					.setAction(R.string.AppUpdateCTA,
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									TZIntent.openPlayStore(
											MainActivity.this,
											getPackageName());
								}
							})
					.setActionTextColor(getResources().getColor(R.color.saffron))
					.show();
		}
	}

	// Reports the post to the server with 1 when it was dismissed and 0 when it was opened;
	// failures are printed and ignored.
	@Background
	void markBlogPostRead(RestBlogPost blogPost, boolean dismissed) {
		try {
			app.getRestClient().readBlogPost(app.getUserId(),
					blogPost.getId(), dismissed ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rebuilds the bar from scratch, and removeAllItems comes first so that repeated calls, such
	// as from onAccountEvent, do not add duplicates. The item order must match the
	// NavigationItems.IDS ordinals, because positions are used directly as pager and badge
	// indexes.
	private void initTabBar(RestUser user) {
		// Create items
		AHBottomNavigationItem item1 = new AHBottomNavigationItem(
				getResources().getString(R.string.AgendaSideMenuTitle),
			R.drawable.agenda_menu_android);
		AHBottomNavigationItem item2 = new AHBottomNavigationItem(
				getResources().getString(R.string.ToWatchSideMenuTitle),
			R.drawable.watchlist_icon);
		AHBottomNavigationItem item3 = new AHBottomNavigationItem(
				getResources().getString(R.string.ForYouSideMenuTitle),
			R.drawable.foryou_lightningbolt_icon);
		AHBottomNavigationItem item4 = new AHBottomNavigationItem(
				getResources().getString(R.string.ProfileSideMenuTitle),
			R.drawable.profile_menu_android);

		bottomNavigation.setBehaviorTranslationEnabled(true);

		bottomNavigation.removeAllItems();

		// Add items
		bottomNavigation.addItem(item1);
		bottomNavigation.addItem(item2);
		bottomNavigation.addItem(item3);
		bottomNavigation.addItem(item4);

		bottomNavigation.setAccentColor(getResources().getColor(R.color.white));
		bottomNavigation.setInactiveColor(getResources().getColor(R.color.silverChalice));
		bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.toolbar_background));
		bottomNavigation.setTitleTextSize(getResources().getDimension(R.dimen.typo_caption), getResources().getDimension(R.dimen.typo_caption));

// Set listeners
		bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
			@Override
			public boolean onTabSelected(int position, boolean wasSelected) {
				// Tapping the current tab scrolls its fragment to the top. Any other tab is
				// selected with doIt false, since the bar has already moved its own highlight.
				if (wasSelected && adapter.getCurrentFragment() != null) {
					adapter.getCurrentFragment().scrollToTop();
				} else {
					selectItem(position, false);
					// On Android 7.1 and later, the tapped tab is reported as a used launcher
					// shortcut; these ids must equal the ones registered in initShortcuts.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
						ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
						switch (position)
						{
							case 0:
								shortcutManager.reportShortcutUsed("agenda");
								break;
							case 1:
								shortcutManager.reportShortcutUsed("towatch");
								break;
							case 2:
								shortcutManager.reportShortcutUsed("feed");
								break;
							case 3:
								shortcutManager.reportShortcutUsed("profile");
								break;
						}
					}
				}
				// Returning true lets the bar keep the new tab highlighted.
				return true;
			}
		});
	}

    // Reset the badge of the selected tab, then refresh every tab badge
    private void updateTabs(Integer selected) {
        if(app.getUser() != null) {
            RestBadges badges = app.getUser().getBadges();
			if (badges != null) {
				// A null selected value, as passed from onResume, refreshes the badges without
				// resetting any of them.
				if (selected != null) {
					if (selected == NavigationItems.IDS.AGENDA.ordinal())
						badges.resetAgenda();
					else if (selected == NavigationItems.IDS.TO_WATCH.ordinal())
						badges.resetToWatch();
					else if (selected == NavigationItems.IDS.FEED.ordinal())
						badges.resetFeed();
					else if (selected == NavigationItems.IDS.PROFILE.ordinal())
						badges.resetProfile();
				}
				// A count of zero is passed as an empty string, which clears that tab's badge. For
				// example, toWatch 3 and feed 0 show "3" on position 1 and nothing on position 2.
				if (bottomNavigation != null) {
					bottomNavigation.setNotification(badges.getAgenda() > 0
							? String.format("%d", badges.getAgenda()) : "", 0);
					bottomNavigation.setNotification(badges.getToWatch() > 0
							? String.format("%d", badges.getToWatch()) : "", 1);
					bottomNavigation.setNotification(badges.getFeed() > 0
							? String.format("%d", badges.getFeed()) : "", 2);
					bottomNavigation.setNotification(badges.getProfile() > 0
							? String.format("%d", badges.getProfile()) : "", 3);
				}
			}
        }
    }

	// The bar counts as hidden once it has been translated downward, either by
	// hideBottomNavigation or by its scroll behaviour.
	private boolean isBottomNavigationHidden() {
		return bottomNavigation.getTranslationY() > 0;
	}

	// Returns whether the bar was hidden before this call; onBackPressed uses a true result to
	// consume the back press after revealing the bar.
	public boolean showTabBar() {
		boolean hidden = isBottomNavigationHidden();
		showOrHideBottomNavigation(true);
		return hidden;
	}

	public void hideTabBar() {
		showOrHideBottomNavigation(false);
	}

	public void updateBottomNavigationColor(boolean color) {
		bottomNavigation.setColored(color);
	}

	public boolean isBottomNavigationColored() {
		return bottomNavigation.isColored();
	}

	public void showOrHideBottomNavigation(boolean show) {
		if (show) {
			bottomNavigation.restoreBottomNavigation(true);
		} else {
			bottomNavigation.hideBottomNavigation(true);
		}
	}

	public int getBottomNavigationNbItems() {
		return bottomNavigation.getItemsCount();
	}

	// Public entry point that also moves the bottom bar highlight to the position.
	public void selectItem(int position) {
		selectItem(position, true);
	}

	// doIt is false when the bar itself started the change, so its highlight is not set a second
	// time.
	private void selectItem(int position, boolean doIt) {
		showMainMenu = true;
		// Opening the feed after a feed deep link resets feedAdapter, while opening the profile
		// clears the local profile badge count before updateTabs redraws the badges.
		if(position == NavigationItems.IDS.FEED.ordinal()) {
            if(articleId != null) {
                feedAdapter.reset();
            }
        } else if (position == NavigationItems.IDS.PROFILE.ordinal() && app.getUser() != null
                && app.getUser().getBadges() != null) {
            app.getUser().getBadges().resetProfile();
        }
		fragment = position;
        if(app.getUser() != null) {
            // Saved only when a user exists; onCreate reads it back through getLastFragment on a
            // later launch.
            app.saveFragment(fragment);
        }
		if (mainPager != null)
			mainPager.setCurrentItem(fragment, false);
        if(doIt) {
            if(bottomNavigation != null)
                bottomNavigation.setCurrentItem(position);
        }
        updateTabs(fragment);
	}

    private void initNotifications() {
		notificationsPagerAdapter = new NotificationsPagerAdapter(getSupportFragmentManager(), this);

		notificationsPager.setLocked(true);
		notificationsPager.setAdapter(notificationsPagerAdapter);

		notificationsTabs.setupWithViewPager(notificationsPager);
		// Removing the listener before adding it keeps this activity registered only once, even if
		// this method runs again.
		notificationsTabs.removeOnTabSelectedListener(this);
		notificationsTabs.addOnTabSelectedListener(this);

		// Custom tab views are needed because setTabCount and clearTabCount bind counts only to
		// NotificationTabItemView instances.
		for (int i = 0; i < notificationsTabs.getTabCount(); i++) {
			TabLayout.Tab tab = notificationsTabs.getTabAt(i);
			if (tab != null)
				tab.setCustomView(notificationsPagerAdapter.getTabView(i));
		}
		notificationsTabs.setVisibility(View.VISIBLE);
		notificationsPagerWrapper.setVisibility(View.VISIBLE);

		fetchUnread();
    }

    // Latest unread counts from the server, where null means there is nothing to show. It is kept
    // in instance state, so a recreated activity can repaint the badge before a new fetch
    // finishes.
    @InstanceState
    RestUnreadNotifications run;

	// Fetches unread counts since the stored last-read date on a background thread. On a 200
	// response it stores them in run and posts updateUnread; errors are printed and leave run
	// unchanged.
	@Background
    void fetchUnread()
    {
        try
        {
            ResponseEntity<RestUnreadNotifications> resp = app .getRestClient().getNbUnreadNotifications(app.getUserId(), app.prefsHelper.getNotifLastReadDate());
            if (resp.getStatusCode() == HttpStatus.OK) {
                run = resp.getBody();
                updateUnread();
            }
        } catch (Exception ex)
		{
			ex.printStackTrace();
		}
    }

	// Painting happens only while the activity is resumed; otherwise the next onPrepareOptionsMenu
	// paints from run.
	@UiThread
	public void updateUnread() {
		if (isActivityResumed())
			doUpdateUnread();
	}

	private void doUpdateUnread()
	{
		if (run != null) {
			// The menu badge is only switched on here, when the menu exists and the total is
			// positive; hiding it again is done by menuNotifications.
			if (menuNotifications != null && run.getTotalUnread() > 0) {

				View actionView = MenuItemCompat.getActionView(menuNotifications);
				((TintableImageView) actionView.findViewById(R.id.notifImage)).setImageResource(R.drawable.ic_notifications_white_24dp);

				TextView countView = ((TextView)actionView.findViewById(R.id.notifCount));
				// Counts above 9 are capped: 14 shows "9+", and 3 shows "3".
				if (run.getTotalUnread() > 9)
					countView.setText(String.format("%d+", 9));
				else
					countView.setText(String.format("%d", run.getTotalUnread()));
				countView.setVisibility(View.VISIBLE);
			}
			// The notifications tab is selected when it has unread items, and the chats tab only
			// when notifications have none but comments do. For example, 0 notifications and 2
			// comments selects tab 1.
			setTabCount(notificationsTabs.getTabAt(0), run.getNbUnreadNotifications(),
					run.getNbUnreadNotifications() > 0);
			setTabCount(notificationsTabs.getTabAt(1), run.getNbUnreadComments(),
					run.getNbUnreadNotifications() == 0 && run.getNbUnreadComments() > 0);
		}
    }

	// setTabCount selects a tab after binding its count, so the auto-selected tab's count is
	// cleared again at once, through this method or through onTabReselected if that tab was
	// already current.
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		clearTabCount(tab);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		clearTabCount(tab);

		// Reselecting a notifications list scrolls it to the top; other fragment types only have
		// their count cleared.
		Fragment it = notificationsPagerAdapter.getItem(tab.getPosition());
		if (it instanceof NotificationsFragment)
			((NotificationsFragment) it).scrollToTop();
	}

	// A null tab, for example when the tab index does not exist, is skipped without binding or
	// selecting anything.
	private void setTabCount(TabLayout.Tab tab, int number, boolean selectTab) {
		if (tab != null) {
			View view = tab.getCustomView();
			if (view instanceof NotificationTabItemView)
				((NotificationTabItemView) view).bind(number);
			if (selectTab)
				tab.select();
		}
	}

	private void clearTabCount(TabLayout.Tab tab) {
		if (tab != null) {
			View view = tab.getCustomView();
			if (view instanceof NotificationTabItemView)
				((NotificationTabItemView) view).bind(0);
		}
	}

	private void initShortcuts()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
			Intent intentAgenda = new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://agenda"));
			intentAgenda.setComponent(new ComponentName(app.getPackageName(),getClass().getName()));
// Build the shortcut.
			ShortcutInfo agendaShortcut = new ShortcutInfo.Builder(this, "agenda")
					.setShortLabel(getResources().getString(R.string.AgendaSideMenuTitle))
					.setLongLabel(getResources().getString(R.string.AgendaSideMenuTitle))
			.setIcon(Icon.createWithResource(this, R.drawable.ic_agenda_shortcut))
					.setIntent(intentAgenda)
					.build();
			Intent intentToWatch = new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://towatch"));
			intentToWatch.setComponent(new ComponentName(app.getPackageName(),getClass().getName()));
// Build the shortcut.
			ShortcutInfo toWatchShortcut = new ShortcutInfo.Builder(this, "towatch")
					.setShortLabel(getResources().getString(R.string.ToWatchSideMenuTitle))
					.setLongLabel(getResources().getString(R.string.ToWatchSideMenuTitle))
					.setIcon(Icon.createWithResource(this, R.drawable.ic_to_watch_shortcut))
					.setIntent(intentToWatch)
					.build();
			Intent intentFeed = new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://feed"));
			intentFeed.setComponent(new ComponentName(app.getPackageName(),getClass().getName()));
// Build the shortcut.
			ShortcutInfo feedShortcut = new ShortcutInfo.Builder(this, "feed")
					.setShortLabel(getResources().getString(R.string.ForYouSideMenuTitle))
					.setLongLabel(getResources().getString(R.string.ForYouSideMenuTitle))
					.setIcon(Icon.createWithResource(this, R.drawable.ic_feed_shortcut))
					.setIntent(intentFeed)
					.build();
			Intent intentProfile = new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://profile"));
			intentProfile.setComponent(new ComponentName(app.getPackageName(),getClass().getName()));
// Build the shortcut.
			ShortcutInfo profileShortcut = new ShortcutInfo.Builder(this, "profile")
					.setShortLabel(getResources().getString(R.string.ProfileSideMenuTitle))
					.setLongLabel(getResources().getString(R.string.ProfileSideMenuTitle))
					.setIcon(Icon.createWithResource(this, R.drawable.ic_profile_shortcut))
					.setIntent(intentProfile)
					.build();
			shortcutManager.setDynamicShortcuts(Arrays.asList(agendaShortcut, toWatchShortcut, feedShortcut, profileShortcut));
		}
	}

	// Routes the launch URI. Settings links and the Twitter OAuth callback start their own flows,
	// tab links set fragment, and badge and user links open other screens. Whatever fragment holds
	// at the end is then selected.
	@Override
	protected void load() {
		Uri data = getIntent().getData();
		// This check is separate from the chain below, so a settings link is also tested against
		// the later branches. An autoshare-on path saves the setting and opens the social accounts
		// page inside settings.
		if(data != null && data.getPath() != null && data.toString().startsWith("tvst://settings")) {
			Intent in = new Intent(this, SettingsActivity_.class);
			if(data.getPath().contains("/facebook/autoshare/on")) {
			    app.saveAutoShareFacebook(true);
				in.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_.class.getName());
            }
			else if(data.getPath().contains("/twitter/autoshare/on")) {
			    app.saveAutoShareTwitter(true);
				in.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_.class.getName());
			}
			startActivity(in);
		}
		// Twitter OAuth callback: a non-empty denied parameter reports a failure; otherwise the
		// oauth_verifier value completes the connection.
		if (data != null && data.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
			if (!StringUtils.isNullOrEmpty(data.getQueryParameter("denied")))
				twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
			else {
				String verifier = data
						.getQueryParameter("oauth_verifier");
				twUtil.doConnect(MainActivity.this,
						verifier, false, false);
			}
		}
		else if (data != null && data.toString().startsWith("tvst://agenda"))
		{
			fragment = NavigationItems.IDS.AGENDA.ordinal();
		} else if (data != null && (data.toString().matches("http://tv(show)?time.com/.*/agenda") || data.toString().matches("https://tv(show)?time.com/.*/agenda") || data.toString().matches("http://www.tv(show)?time.com/.*/agenda") || data.toString().matches("https://www.tv(show)?time.com/.*/agenda"))) {
			fragment = NavigationItems.IDS.AGENDA.ordinal();
		} else if (data != null && data.toString().startsWith("tvst://towatch")) {
			fragment = NavigationItems.IDS.TO_WATCH.ordinal();
		} else if (data != null && (data.toString().matches("http://tv(show)?time.com/.*/towatch") || data.toString().matches("https://tv(show)?time.com/.*/towatch") || data.toString().matches("http://www.tv(show)?time.com/.*/towatch") || data.toString().matches("https://www.tv(show)?time.com/.*/towatch"))) {
			fragment = NavigationItems.IDS.TO_WATCH.ordinal();
		} else if (data != null && data.toString().startsWith("tvst://feed")) {
			List<String> params = data.getPathSegments();
			if(params.size() > 0) {
				articleId = params.get(0);
			}
            fragment = NavigationItems.IDS.FEED.ordinal();
        } else if (data != null && (data.toString().matches("http://tv(show)?time.com/.*/feed") || data.toString().matches("https://tv(show)?time.com/.*/feed") || data.toString().matches("http://www.tv(show)?time.com/.*/feed") || data.toString().matches("https://www.tv(show)?time.com/.*/feed"))) {
            fragment = NavigationItems.IDS.FEED.ordinal();
        } else if (data != null && data.toString().startsWith("tvst://profile")) {
			fragment = NavigationItems.IDS.PROFILE.ordinal();
		} else if (data != null && data.toString().startsWith("tvst://dev/settings")) {
			String devEnabled = data.getPathSegments().get(data.getPathSegments().size()-1);
			app.saveDevSettingsEnabled("1".equals(devEnabled));
			// menuDebug stays null until the options menu is created, and onCreateOptionsMenu
			// applies the saved setting later anyway.
			if(menuDebug != null)
				initDebugMenus(app.isDevSettingsEnabled());
		} else if (data != null && data.toString().matches("tvst://user/(\\d+)/badges.*")) {
			Pattern ptn = Pattern.compile("tvst://user/(\\d+)/badges.*");
			Matcher mtch = ptn.matcher(data.toString());
			if(mtch.find()) {
                String url = getIntent().getStringExtra("badge_url");
                String name = getIntent().getStringExtra("badge_name");
                boolean fromNotification = getIntent().getStringExtra("notification_id") != null;
				BadgeActivity_.intent(this).anim(false).userId(Integer.valueOf(mtch.group(1))).badgeUrl(url).badgeName(name).fromNotification(fromNotification).start();
				fragment = NavigationItems.IDS.PROFILE.ordinal();
			}
		} else if (data != null && data.toString().startsWith("tvst://user")) {
			UserActivity_.intent(this).data(getIntent().getData()).start();
		} else if (data != null && data.toString().startsWith("tvst://vif/referral")) {
			fragment = NavigationItems.IDS.PROFILE.ordinal();
		}
		// The chosen tab is applied even when no URI matched, so the value set in onCreate is
		// shown, and passing true also moves the bar highlight.
		if (fragment != null)
		{
			selectItem(fragment, true);
		}
	}

	@Override
	public void onUserChanging() {
	}

	// A user with no shows is sent to setup at step 1, and any other user gets initPopup again. A
	// null user means logged out: this activity restarts in a cleared task, and its onCreate then
	// routes to the welcome screen.
	@Override
	public void onUserChanged(RestUser user) {
		if (user != null && user.hasShows() == 0) {
			GetStartedActivity_.intent(this).finishSetup(true).mStep(1).start();
		} else if (user != null) {
			initPopup();
		} else {
			app.setLogged(false);
			MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION).start();
		}
	}

	@Override
	public void onUserFailed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		app.attach(this);

		if(app.isLogged()) {
            // Refreshes the badge numbers on every resume without resetting any tab's count.
            updateTabs(null);
		}
	}

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Pager visibility is reported in pairs: visible here, invisible in onPause.
        mainPager.notifyPagerVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
		mainPager.notifyPagerInvisible();
		app.detach(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
        // Pairs with the bus registration done in init.
        bus.unregister(this);
        app.flushAPIEvents();
		mDrawerToggle = null;
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(mDrawerToggle != null) {
		    mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// Back handling order: close the notifications drawer; otherwise reveal a hidden tab bar
		// and stop; otherwise let the current fragment handle it, then pop the fragment back
		// stack, and only then fall back to the default.
		mDrawerToggle.setDrawerIndicatorEnabled(true);
		if (drawerLayout.isDrawerOpen(GravityCompat.END))
		{
			drawerLayout.closeDrawer(GravityCompat.END);
			return;
		}
		if(!showTabBar()) {
			TZSupportFragment fr = getCurrentFragment();
			if(fr != null && fr.onBackPressed()) {
				return;
			}
			if (getSupportFragmentManager().popBackStackImmediate())
				return;
			super.onBackPressed();
		}
	}

	@Override
	public void onUpPressed() {
		showTabBar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to fbUtil, which handles the Facebook reconnect started from
		// the auto-share dialog in initPopup.
		fbUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe
	public void onProfileEvent(ProfileEvent event) {
		if(event.getUser() != null) {
            app.userHelper.recoverUserParameters(null, null);
        }
    }

    // An account change rebuilds the bar and then reapplies badges, resetting the current tab's
    // count.
    @Subscribe
	public void onAccountEvent(AccountEvent event) {
		initTabBar(event.getUser());
        updateTabs(fragment);
    }

	@Subscribe
	public void onMessagesUpdatedEvent(MessagesUpdatedEvent event) {
		// While the profile tab is open, a message update clears the profile count instead of
		// showing it; on other tabs the badges are refreshed.
		if(fragment != NavigationItems.IDS.PROFILE.ordinal()) {
			updateTabs(fragment);
		} else if(app.getUser() != null && app.getUser().getBadges() != null) {
			app.getUser().getBadges().resetProfile();
		}
	}

	@Subscribe
	public void onConversationEvent(ConversationEvent event) {
		// Any conversation change triggers a fresh unread fetch, which repaints the badge and tab
		// counts when it completes.
		fetchUnread();
	}

	@Subscribe
	public void onJoinConversationCtaEvent(JoinConversationCtaEvent event) {
		// Every registered activity receives the event, so only the activity named in it shows the
		// call to action.
		if(event.getActivity() == this) {
			ctaHelper.displayJoinConversation(this, this, event);
		}
	}
}
