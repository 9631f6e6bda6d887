/*
 * Shows a user's profile: a swipeable header, a tabbed body and a toolbar menu whose items depend
 * on how the viewed user relates to the signed-in user. The profile is fetched on a serial
 * background queue. The result is stored in user, userParcel, showsList and categoriesList, and on
 * the UI thread initViews rebuilds both pager adapters from it. Each menu action makes a REST call
 * in the background and reports on the UI thread, where the local RestUser is changed in place, a
 * FriendEvent may be posted on the bus and initMenus recomputes which items show. Bus subscribers
 * patch the signed-in user's counters in place or trigger a refresh, while mLoading and mLoaded
 * keep fetches from overlapping.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cocosw.bottomsheet.BottomSheet;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.UserActivity;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileHeaderAdapter;
import com.lantatia.tvshowtime.adapter.ProfilePagerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.FavoriteEvent;
import com.lantatia.tvshowtime.event.ForLaterShowEvent;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.event.UnlockStatsEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowRequestProcess;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.rest.PostReportUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ProfileView;
import com.lantatia.tvshowtime.view.ProfileView_;
import com.viewpagerindicator.CirclePageIndicator;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import static org.androidannotations.annotations.UiThread.Propagation.REUSE;

/**
 * The layout and options menu are bound through AndroidAnnotations, and the fragment registers
 * itself as the tab listener so that tab changes update mLastPage.
 */
@EFragment(R.layout.fragment_profile)
@OptionsMenu(R.menu.profile)
public class ProfileFragment extends TZMainSupportFragment implements TabLayout.OnTabSelectedListener {
    @State @FragmentArg ArrayList<RestShow> showsList;
    @State @FragmentArg ArrayList<RestCategory> categoriesList;
    @State @FragmentArg Parcelable userParcel;
    /**
     * Id of the profile to load. It is compared with app.getUserId() to pick the own-profile
     * endpoint, and it is overwritten by account and user-changed events.
     */
    @FragmentArg @InstanceState
    Integer userId;
    @FragmentArg @InstanceState String userName;
    @FragmentArg @InstanceState boolean shows = true;
    @FragmentArg @InstanceState boolean stats = false;
    @FragmentArg @InstanceState boolean products = false;
    /**
     * These four flags are passed unchanged to the ProfilePagerAdapter constructor.
     */
    @FragmentArg @InstanceState boolean productsLiked = false;
    @FragmentArg @InstanceState boolean productsOrdered = false;
    @FragmentArg @InstanceState boolean comments = false;
    @FragmentArg @InstanceState boolean commentsNewest = false;
    @FragmentArg @InstanceState boolean commentsMostLiked = false;
    @FragmentArg @InstanceState boolean commentsBest = false;
    /**
     * Set by loading() and cleared by loaded(). Both fetchUser variants, scrollToTop and several
     * bus handlers do nothing while it is true.
     */
    @InstanceState boolean mLoading;
    /**
     * Set only by loaded(). A load(false) call refetches while it is false.
     */
    @InstanceState boolean mLoaded;
    /**
     * Index of the selected body page: 0 shows, 1 stats, 2 comments, 3 products, matching
     * onTabSelected. It survives state restore so the same tab reopens.
     */
    @InstanceState int mLastPage = 0;

    /**
     * True once a fetch has succeeded. It gates initMenus and the visibility of tabs and the
     * indicator, and only refreshAll resets it.
     */
    @InstanceState boolean userFetched = false;

    @ViewById AppBarLayout appbar;
    @ViewById CoordinatorLayout container;
    @ViewById ViewPager headerPager;
    @ViewById View headerPagerWrapper;
    @ViewById ImageView headerBackground;
    @ViewById CirclePageIndicator headerPagerIndicator;
    @ViewById FragmentViewPager pager;
    @ViewById TabLayout tabs;
    @ViewById ImageView lockedProfile;

    @Bean OttoBus bus;
    @Bean TZIntent tzIntent;

    /**
     * Top padding applied to the root view so content starts below the action bar.
     */
    private int mToolbarHeight = 0;

    /**
     * The profile on display. It can come from userParcel, a fetch or a bus event, and the result
     * handlers change it in place.
     */
    private RestUser user;
    private ProfilePagerAdapter pagerAdapter;
    /**
     * Kept current by the app bar offset listener. While it is true, scrollToTop refreshes instead
     * of scrolling.
     */
    private boolean atTop = true;
    private ProfileHeaderAdapter headerAdapter;

    /**
     * These items stay null until the options menu exists, which is why initMenus checks each one
     * before use.
     */
    @OptionsMenuItem MenuItem menuMessages;
    @OptionsMenuItem MenuItem menuAddFriend;
    @OptionsMenuItem MenuItem menuConfirmPending;
    @OptionsMenuItem MenuItem menuRejectPending;
    @OptionsMenuItem MenuItem menuRemoveFriend;
    @OptionsMenuItem MenuItem menuEditProfile;
    @OptionsMenuItem MenuItem menuManageLibrary;
    @OptionsMenuItem MenuItem menuReport;
    @OptionsMenuItem MenuItem menuShareProfile;
    @OptionsMenuItem MenuItem menuBlockUser;
    @OptionsMenuItem MenuItem menuUnblockUser;
    @OptionsMenuItem MenuItem menuFollowsYou;

    /**
     * Does nothing until userFetched, because before that user may be null or incomplete.
     * profileIsConnected is true when the signed-in user views their own profile, and it hides
     * every relationship action. Example: a private profile with a pending request shows Follow
     * disabled with the request-sent title, while a profile that already follows the viewer shows
     * Follow back.
     */
    @UiThread
    void initMenus() {
        if (userFetched) {
            // intValue() unboxes the signed-in id so the ids are compared as numbers; a null
            // signed-in id would throw here.
            boolean profileIsConnected = user.getId() == app.getUserId().intValue();
            if (menuMessages != null) {
                menuMessages.setVisible(!profileIsConnected && (user.isPublicProfile() || user.isFriend()) && !user.isBlocking());
                menuMessages.setEnabled(true);
            }
            if (menuAddFriend != null) {
                menuAddFriend.setVisible(!profileIsConnected && !user.isFollowing() && !user.isBlocking());
                // A pending request disables following only on a private profile. Public profiles
                // are followed at once, as pendingRequest shows.
                if (user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING && !user.isPublicProfile()) {
                    menuAddFriend.setTitle(R.string.RequestSent);
                    menuAddFriend.setEnabled(false);
                } else if (user.isFollower()) {
                    menuAddFriend.setTitle(R.string.FollowBackUser);
                    menuAddFriend.setEnabled(true);
                } else {
                    menuAddFriend.setTitle(R.string.FollowVerb);
                    menuAddFriend.setEnabled(true);
                }
            }
            if (menuConfirmPending != null) {
                // Confirm and reject appear together, and only when this user's request is waiting
                // for the signed-in user's decision.
                menuConfirmPending.setVisible(!profileIsConnected && user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED);
                menuConfirmPending.setChecked(true);
                menuConfirmPending.setEnabled(true);

            }
            if (menuRejectPending != null) {
                menuRejectPending.setVisible(!profileIsConnected && user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED);
                menuRejectPending.setChecked(false);
                menuRejectPending.setEnabled(true);
            }
            if (menuRemoveFriend != null) {
                menuRemoveFriend.setVisible(!profileIsConnected && user.isFollowing());
                menuRemoveFriend.setEnabled(true);
            }
            if (menuReport != null) {
                menuReport.setVisible(!profileIsConnected);
                menuReport.setEnabled(true);
            }
            if (menuBlockUser != null) {
                menuBlockUser.setVisible(!profileIsConnected && !user.isBlocked());
                menuBlockUser.setEnabled(true);
            }
            if (menuUnblockUser != null) {
                menuUnblockUser.setVisible(!profileIsConnected && user.isBlocked());
                menuUnblockUser.setEnabled(true);
            }
            if (menuFollowsYou != null) {
                menuFollowsYou.setVisible(!profileIsConnected && user.isFollower());
                menuFollowsYou.setEnabled(true);
            }
        }
    }

    /**
     * Opens UserActivity in messages mode for this user, with request code 9.
     */
    @OptionsItem
    void menuMessages() {
        UserActivity_.intent(getContext())
                .messages(true)
                .userId(user.getId())
                .userName(user.getName())
                .startForResult(9);
    }

    /**
     * Builds an off-screen ProfileView, binds the user and favorite shows to it, and shares a
     * capture of it once enough image loads have reported ready. nbLoaded is reset here and
     * counted in the listener. Any failed load resets the count, ends loading and reports a
     * network error.
     */
    @OptionsItem
    void menuShareProfile() {
        final ProfileView view = ProfileView_.build(getContext());
        view.setDrawingCacheEnabled(false);
        loading();
        nbLoaded = 0;
        List<RestShow> favoriteShows = TZUtils.getFavoriteShows(showsList);
        // When the favorite count is below 6 and not a multiple of three, it is raised to 3 or 6;
        // otherwise it is kept. Traced: 0 gives 0, 2 gives 3, 4 gives 6, 6 gives 6, 7 gives 7.
        int nbFavToWait = favoriteShows.size() % 3 != 0 ? favoriteShows.size() >= 3 ? favoriteShows.size() >= 6 ? favoriteShows.size() : 6 : 3 : favoriteShows.size();
        view.bind(user, new ArrayList<>(favoriteShows), new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                nbLoaded = 0;
                loaded();
                activity.networkError("Failed to prepare sharing profile", new Exception());
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                nbLoaded++;
                // Shares only on exactly the (nbFavToWait + 2)th ready callback. With 4 favorites,
                // nbFavToWait is 6, so sharing happens on the eighth callback.
                if (nbLoaded == nbFavToWait + 2) {
                    loaded();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("View", "UserProfilePage");
                    tzIntent.shareProfile(activity, map, new RestNewUser(user), TZIntent.captureUri(view), null);

                }
                return false;
            }
        });
    }


    /**
     * Passes userParcel so UserActivity opens the editor with the profile that is already loaded.
     */
    @OptionsItem
    void menuEditProfile() {
        UserActivity_.intent(getContext())
                .userName(user.getName())
                .userId(user.getId())
                .userParcel(userParcel)
                .edit(true)
                .start();
    }

    @OptionsItem
    void menuManageLibrary() {
        UserActivity_.intent(getContext())
                .userName(user.getName())
                .userId(user.getId())
                .userParcel(userParcel)
                .manageLibrary(true)
                .start();
    }

    /**
     * The item stays disabled until initMenus runs after the request. initMenus enables it again
     * unless a private profile now has a pending request.
     */
    @OptionsItem
    void menuAddFriend() {
        menuAddFriend.setEnabled(false);
        addAsfriend(user);
    }

    /**
     * Both buttons are disabled so a second tap cannot send a conflicting decision before
     * requestProcessed runs.
     */
    @OptionsItem
    void menuConfirmPending() {
        menuConfirmPending.setEnabled(false);
        menuRejectPending.setEnabled(false);
        processRequest(user, true);
    }

    @OptionsItem
    void menuRejectPending() {
        menuConfirmPending.setEnabled(false);
        menuRejectPending.setEnabled(false);
        processRequest(user, false);
    }

    @OptionsItem
    void menuRemoveFriend() {
        menuRemoveFriend.setEnabled(false);
        removeFriend(user);
    }

    /**
     * Disables the item while the bottom sheet is open, and the dismiss listener enables it again
     * however the sheet closes. A cheater report needs a second confirmation; the other three
     * types are sent at once, and any other id does nothing.
     */
    @OptionsItem
    void menuReport() {
        menuReport.setEnabled(false);
        new BottomSheet.Builder(getActivity()).sheet(R.menu.report_user).listener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.fakeAccount:
                        reportUser(user, PostReportUser.ReportType.FAKE_ACCOUNT);
                        break;
                    case R.id.cheater:
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.ReportAsCheaterAlertTitle)
                                .content(R.string.ReportAsCheaterAlertMessage)
                                .positiveText(R.string.Confirm)
                                .neutralText(R.string.Cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        reportUser(user, PostReportUser.ReportType.CHEATER);
                                    }
                                })
                                .show();
                        break;
                    case R.id.harassingUser:
                        reportUser(user, PostReportUser.ReportType.HARASSING_USER);
                        break;
                    case R.id.spammer:
                        reportUser(user, PostReportUser.ReportType.SPAMMER);
                        break;
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                menuReport.setEnabled(true);
            }
        }).show();
    }

    @OptionsItem
    void menuBlockUser() {
        menuBlockUser.setEnabled(false);
        blockUser(user);
    }

    @OptionsItem
    void menuUnblockUser() {
        menuUnblockUser.setEnabled(false);
        unblockUser(user);
    }

    /**
     * Acts only when the signed-in user's own profile is private. After confirmation it removes
     * this user from their followers; on a public own profile the tap does nothing.
     */
    @OptionsItem
    void menuFollowsYou() {
        if (!app.getUser().isPublicProfile()) {
            new MaterialDialog.Builder(getContext())
                    .title(getContext().getString(R.string.ForceRemoveFollowConfirmation, user.getName()))
                    .positiveText(R.string.Confirm)
                    .negativeText(R.string.Cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            forceRemoveFollower(user);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Runs after injection and before the views exist. The parcel is unwrapped only when no user
     * is set yet, so a user already assigned is kept. The separately stored show and category
     * lists are then attached to the user. Bus registration here is matched by unregister in
     * onDestroy.
     */
    @AfterInject
    void init() {
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        if (user != null) {
            user.setShows(showsList);
            user.setCategories(categoriesList);
        }
        bus.register(this);
        // Read again in onConfigurationChanged because the action bar height can differ by
        // configuration.
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
        // The flags are checked in this order and only the first one set counts. shows defaults to
        // true, so later flags matter only when the caller clears it. Products maps to page
        // 3, and only when the signed-in user's shop is displayed.
        if (shows) {
            mLastPage = 0;
        } else if (stats) {
            mLastPage = 1;
        } else if (comments) {
            mLastPage = 2;
        } else if (products && app.getUser() != null && app.getUser().displayShop()) {
            mLastPage = 3;
        }
    }

    /**
     * The offset listener keeps atTop true only while the app bar is fully expanded, at offset 0.
     * The initial build uses the page chosen in init and no cache flag.
     */
    @AfterViews
    void initViews() {
        getView().setPadding(0, mToolbarHeight, 0, 0);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                atTop = verticalOffset == 0;
            }
        });
        initViews(mLastPage, false);
    }

    /**
     * Rebuilds the header adapter on every call. It then builds either the full tabbed body or,
     * when the user is missing or not viewable by the signed-in user, the locked state.
     * displayProfile calls this again after each fetch with fromCache true. Each pager has its old
     * adapter cleared before a new one is set.
     */
    private void initViews(int viewPagerPage, boolean fromCache) {
        headerPager.setAdapter(null);
        headerAdapter = new ProfileHeaderAdapter(getChildFragmentManager())
                .bind(user, app.getUserId(), false);
        headerPager.setAdapter(headerAdapter);
        headerPagerIndicator.setViewPager(headerPager);
        if (user != null && user.isViewableBy(app.getUserId())) {
            headerPagerWrapper.setBackgroundResource(R.color.heavyMetal);
            initCover(user);
            // The dots show only after a fetch, and only when the header has more than one page.
            headerPagerIndicator.setVisibility(userFetched && headerAdapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
            // On the signed-in user's own profile, the cart count is copied from app.getUser(),
            // which onCartUpdatedEvent also keeps in step.
            if (user.equals(app.getUser())) {
                user.setNbProductsInCart(app.getUser().getNbProductsInCart());
            }
            pager.setAdapter(null);
            pagerAdapter = new ProfilePagerAdapter(getActivity(), getChildFragmentManager(), productsLiked, productsOrdered, commentsNewest, commentsMostLiked, commentsBest);
            pagerAdapter.bind(user, showsList, categoriesList, app.getUser(), viewPagerPage, true, fromCache);
            pager.setPagingEnabled(true);
            // The offscreen limit equals the page count, so every body page stays alive while
            // switching tabs.
            pager.setOffscreenPageLimit(pagerAdapter.getCount());
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(viewPagerPage);
            tabs.setupWithViewPager(pager);
            tabs.setVisibility(userFetched  ? View.VISIBLE : View.GONE);
            // Removing the listener before adding it leaves a single registration across repeated
            // rebuilds.
            tabs.removeOnTabSelectedListener(this);
            tabs.addOnTabSelectedListener(this);
            for (int i = 0; i<tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(pagerAdapter.getTabView(i));
            }
            lockedProfile.setVisibility(View.GONE);
        } else {
            headerPagerWrapper.setBackgroundColor(getResources().getColor(R.color.mineShaft1));
            headerBackground.setVisibility(View.GONE);
            headerPagerIndicator.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
            lockedProfile.setVisibility(View.VISIBLE);
        }
        // The indicator is forced to wrap its content in both the viewable and the locked layout.
        RelativeLayout.LayoutParams sglp = (RelativeLayout.LayoutParams) headerPagerIndicator.getLayoutParams();
        sglp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        headerPagerIndicator.setLayoutParams(sglp);
    }

    /**
     * Records the page in mLastPage so later fetches and rebuilds reopen it. An analytics event is
     * sent only when the position actually changed and is one of the four known pages.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean move = mLastPage != tab.getPosition();
        mLastPage = tab.getPosition();
        String gaEvent = null;
        switch (mLastPage) {
            case 0:
                gaEvent = "user_profile_mode_shows";
                break;
            case 1:
                gaEvent = "user_profile_mode_stats";
                break;
            case 2:
                gaEvent = "user_profile_mode_comments";
                break;
            case 3:
                gaEvent = "user_profile_mode_products";
                break;
        }
        if (move && gaEvent != null)
            app.sendFAEvent("click", gaEvent);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Sets the title, makes the toolbar opaque and visible, then refreshes menu visibility.
     */
    @Override
    public void initToolbar() {
        initToolbarText();
        updateToolbarTransparency(1F);
        updateToolbarVisibility(View.VISIBLE);
        initMenus();
    }

    /**
     * Starts from the userName argument so a title appears before the fetch. Once user is known,
     * the own profile gets the generic profile title and any other user gets their fetched name;
     * with user null, the argument name or an empty string stays.
     */
    private void initToolbarText() {
        String title = "";
        if (userName != null) {
            title = userName;
        }

        if (user == null || user.equals(app.getUser())) {
            if (user != null) {
                title = getString(R.string.ProfileTabBarTitle);
            }
        } else {
            title = user.getName();
        }
        setTitle(title);
    }

    /**
     * Hides the background when there is no cover URL or the load fails. Returning false from both
     * callbacks leaves Glide's normal handling of the target in place.
     */
    private void initCover(RestUser user) {
        if (user != null) {
            String cover = user.getComputedCover();
            if (!StringUtils.isNullOrEmpty(cover)) {
                headerBackground.setVisibility(View.VISIBLE);
                Glide.with(this).load(cover).centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        headerBackground.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        headerBackground.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(headerBackground);
            } else {
                headerBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The serial id fetchUser puts both variants on one background queue, one call at a time. The
     * own profile uses the short getProfile overload, and other profiles also pass the viewer's
     * id. On 200, the signed-in user's shows and categories go to app, the state fields get new
     * lists and displayProfile rebuilds at viewPagerPage. A 404 shows a toast and leaves the
     * screen; any other status or exception just ends loading.
     */
    @Background(serial = "fetchUser")
    void fetchUser(int viewPagerPage, boolean isFirstLoad) {
        if (mLoading) return;
        loading();
        try {
            ResponseEntity<RestUser> res;
            boolean isAuthenticatedUser = app.getUserId().equals(userId);
            if (isAuthenticatedUser) {
                res = app.getRestClient().getProfile(userId, app.langHelper.getSystemLanguage(false));
            } else {
                res = app.getRestClient().getProfile(userId, app.getUserId(), app.langHelper.getSystemLanguage(false));
            }
            if (res.getStatusCode() == HttpStatus.OK) {
                refreshed();
                user = res.getBody();
                if (isAuthenticatedUser) {
                    app.setShows(user.getSortedShows());
                    app.setCategories(user.getCategories());
                }
                userParcel = Parcels.wrap(user);
                userFetched = true;
                showsList = new ArrayList<RestShow>(user.getSortedShows());
                categoriesList = new ArrayList<RestCategory>(user.getCategories());
                displayProfile(user, viewPagerPage);
            } else if (res.getStatusCode() == HttpStatus.NOT_FOUND){
                errorOccured(R.string.UserNotFound);
            } else {
                loaded();
            }
        } catch (Exception e) {
            activity.networkError(e);
            loaded();
        }
    }

    /**
     * Refetches the current user by user.getId(), so user must be non-null. Instead of rebuilding
     * views, it posts a UserProfileEvent through userFetched. Failures are only printed before
     * loading ends.
     */
    @Background(serial = "fetchUser")
    void fetchUser() {
        if (mLoading) return;
        loading();
        try {
            ResponseEntity<RestUser> res;
            res = app.getRestClient().getProfile(user.getId(), app.langHelper.getSystemLanguage(false));
            if (res.getStatusCode() == HttpStatus.OK) {
                refreshed();
                user = res.getBody();
                if (app.getUser().equals(user)) {
                    app.setShows(user.getSortedShows());
                    app.setCategories(user.getCategories());
                }
                userParcel = Parcels.wrap(user);
                userFetched = true;
                showsList = new ArrayList<RestShow>(user.getSortedShows());
                categoriesList = new ArrayList<RestCategory>(user.getCategories());
                userFetched(user);
            } else {
                loaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
        }
    }

    @UiThread
    void userFetched(RestUser user) {
        bus.post(new UserProfileEvent(user));
        loaded();
    }

    /**
     * Ends loading, shows the message, then leaves the screen through a back press.
     */
    @UiThread
    void errorOccured(@StringRes int errorRes) {
        loaded();
        TZUtils.showToast(getContext(), errorRes);
        activity.onBackPressed();
    }

    /**
     * When the fragment is no longer resumed, the flags are cleared directly because loaded()
     * would return early, so the next load(false) fetches again. Otherwise the toolbar is
     * refreshed only when this screen is visible, and the views are rebuilt with fromCache true.
     */
    @UiThread
    void displayProfile(RestUser restUser, int viewPagerPage) {
        if (!isResumed()) {
            mLoading = false;
            mLoaded = false;
        } else {
            if (activity instanceof UserActivity || isFragmentVisible()) {
                initToolbar();
            }
            initViews(viewPagerPage, true);
            loaded();
        }
    }

    /**
     * Follows the user. pendingRequest receives the user on 200, or null on any other status or
     * exception, so the menu is recomputed in every case.
     */
    @Background
    void addAsfriend(RestUser user) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().followUsers(app.getUserId(), new PostFollowUsers(user.getId()));
            if (res.getStatusCode() == HttpStatus.OK) {
                pendingRequest(user);
            } else {
                pendingRequest(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pendingRequest(null);
        }
    }

    /**
     * REUSE runs the body inline when already on the UI thread. A public profile becomes followed
     * at once, and a friend if it already follows back; a private one is marked pending, with the
     * status stored as its enum ordinal. Nothing is updated while the fragment is not resumed.
     */
    @UiThread(propagation = REUSE)
    void pendingRequest(RestUser user) {
        if (isResumed()) {
            if (user != null) {
                if (user.isPublicProfile()) {
                    user.setFollowing(true);
                    user.setFriend(user.isFollower());
                } else {
                    user.setFriendRequestStatus(RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal());
                }
                bus.post(new FriendEvent(user));
            }
            initMenus();
        }
    }

    @Background
    void processRequest(RestUser user, boolean accept) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().processFollowRequests(app.getUserId(), new PostFollowRequestProcess(user.getId(), accept));
            if (res.getStatusCode() == HttpStatus.OK) {
                requestProcessed(user, accept);
            } else {
                requestProcessed(null, accept);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestProcessed(null, accept);
        }
    }

    /**
     * On success, an accepted request makes the user a friend and follower and triggers a server
     * reload; a rejection clears the request status. In both cases the user is tagged with the
     * FOLLOWER type before the FriendEvent is posted.
     */
    @UiThread(propagation = REUSE)
    void requestProcessed(RestUser user, boolean isConfirm) {
        if (isResumed()) {
            if (user != null) {
                user.setFriend(isConfirm);
                user.setFriendRequestStatus(isConfirm ? RestUser.FriendRequestStatus.IS_FRIEND.ordinal()
                        : RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
                user.setFollower(isConfirm);
                user.setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal());
                bus.post(new FriendEvent(user));
                if (isConfirm) {
                    // The flags are cleared first so that load(true) is not dropped by fetchUser's
                    // mLoading check.
                    mLoading = false;
                    mLoaded = false;
                    load(true);
                }
            }
            initMenus();
        }
    }

    @Background
    void removeFriend(RestUser user) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().unfollowUser(app.getUserId(), user.getId());
            if (res.getStatusCode() == HttpStatus.OK) {
                friendRemoved(user);
            } else {
                friendRemoved(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendRemoved(null);
        }
    }

    /**
     * Clears the friend, request and following state. The follower flag is left as it was.
     */
    @UiThread(propagation = REUSE)
    void friendRemoved(RestUser user) {
        if (isResumed()) {
            if (user != null) {
                user.setFriend(false);
                user.setFriendRequestStatus(RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
                user.setFollowing(false);
                bus.post(new FriendEvent(user));
            }
            initMenus();
        }
    }

    @Background
    void reportUser(RestUser user, PostReportUser.ReportType type) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().reportUser(app.getUserId(), new PostReportUser(user.getId(), type));
            if (res.getStatusCode() == HttpStatus.OK) {
                userReported(user);
            } else {
                userReported(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userReported(null);
        }
    }

    /**
     * The thank-you dialog appears only on success. A failure passes null and only recomputes the
     * menu.
     */
    @UiThread(propagation = REUSE)
    void userReported(RestUser user) {
        if (isResumed()) {
            if (user != null) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.ThanksForTheReportAlertTitle)
                        .content(R.string.ThanksForTheReportAlertMessage)
                        .positiveText(R.string.OK)
                        .show();
            }
            initMenus();
        }
    }

    /**
     * Block and unblock share userBlocked, and the boolean tells it which state to apply.
     */
    @Background
    void blockUser(RestUser user) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().blockUser(app.getUserId(), user.getId());
            if (res.getStatusCode() == HttpStatus.OK) {
                    userBlocked(user, true);
            } else {
                userBlocked(null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userBlocked(null, true);
        }
    }

    @Background
    void unblockUser(RestUser user) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().unblockUser(app.getUserId(), user.getId());
            if (res.getStatusCode() == HttpStatus.OK) {
                userBlocked(user, false);
            } else {
                userBlocked(null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userBlocked(null, false);
        }
    }

    /**
     * The blocked flag decides whether initMenus offers block or unblock.
     */
    @UiThread(propagation = REUSE)
    void userBlocked(RestUser user, boolean blocked) {
        if (isResumed()) {
            if (user != null) {
                user.setBlocked(blocked);
            }
            initMenus();
        }
    }
    /**
     * A non-200 status sends null to followerForceRemoved, which only recomputes the menu. An
     * exception is only printed.
     */
    @Background
    void forceRemoveFollower(RestUser user) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().forceUnfollowUser(app.getUserId(), user.getId());
            if (res.getStatusCode() == HttpStatus.OK) {
                followerForceRemoved(user);
            } else {
                followerForceRemoved(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the event itself, not the user, with FOLLOWER. An own-profile instance receiving it
     * through onFriendEvent then counts one follower fewer, because the user is no longer a
     * follower.
     */
    @UiThread(propagation = REUSE)
    void followerForceRemoved(RestUser user) {
        if (isResumed()) {
            if (user != null) {
                user.setFriend(false);
                user.setFriendRequestStatus(RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
                user.setFollower(false);
                FriendEvent event = new FriendEvent(user);
                event.setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal());
                bus.post(event);
            }
            initMenus();
        }
    }

    private boolean isListAtTop() {
        return atTop;
    }

    /**
     * Ignored while loading. At the top it triggers a full refresh; otherwise it expands the app
     * bar and scrolls the current body page.
     */
    @Override
    public void scrollToTop() {
        if (mLoading) return;
        if (isListAtTop()) {
            refresh();
        } else if (pagerAdapter != null) {
            appbar.setExpanded(true);
            ProfileBodyFragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.scrollToTop();
            }
        }
    }

    /**
     * Fetches only when nothing is loaded yet, no fetch has succeeded, or reload is requested;
     * otherwise it just marks loading done. A fetch always opens mLastPage.
     */
    private void load(boolean reload) {
        if (!mLoaded || !userFetched || reload) {
            fetchUser(mLastPage, true);
        } else {
            loaded();
        }
    }

    /**
     * Clears every flag before the resumed check, so a paused fragment still refetches on its next
     * load.
     */
    @UiThread
    void refreshAll() {
        mLoading = false;
        mLoaded = false;
        userFetched = false;
        if (!isResumed())
            return;
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    /**
     * Does nothing when the fragment is not resumed, which leaves the flags unchanged.
     */
    @Override
    @UiThread
    public void loading() {
        if (!isResumed())
            return;
        super.loading();
        mLoading = true;
        mLoaded = false;
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
        mLoading = false;
        mLoaded = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inside UserActivity, the fragment drives its own loading on resume. Before the first
     * successful fetch it loads and tells the pager it is visible; afterwards onFragmentVisible
     * does the same and also logs analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity instanceof UserActivity) {
            initToolbar();
            if (!userFetched) {
                load(false);
                pager.notifyPagerVisible();
            } else {
                onFragmentVisible();
            }
        }
    }

    /**
     * Ends loading and also clears mLoading directly, in case loaded() returned early, so the next
     * resume can fetch.
     */
    @Override
    public void onPause() {
        super.onPause();
        loaded();
        mLoading = false;
        if (!userFetched && activity instanceof UserActivity) {
            pager.notifyPagerInvisible();
        } else if (activity instanceof UserActivity) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Re-reads the action bar height and reapplies the top padding for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
        getView().setPadding(0, mToolbarHeight, 0, 0);
    }

    /**
     * Refreshes the whole profile when the friends screen returns RESULT_OK.
     */
    @OnActivityResult(TVShowTimeRequestCodes.FRIENDS_CODE)
    public void onFriendsResult(int resultCode) {
        if(resultCode == Activity.RESULT_OK){
            refresh();
        }
    }

    /**
     * Logs screen analytics with userId, then loads, passing the inherited mRefresh flag as the
     * reload request.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        app.sendFA(getActivity(), "/user/%d/profile", userId);
        app.setCurrentScreen("/user/%d/profile", userId);
        initToolbar();
        load(mRefresh);
        pager.notifyPagerVisible();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        pager.notifyPagerInvisible();
    }

    /**
     * Refreshes only for the signed-in user's own profile, and only while no fetch is running.
     */
    @Subscribe
    public void onProfileEvent(ProfileEvent event) {
        RestUser user = event.getUser();
        if (user != null && this.user != null && this.user.getId() == app.getUserId().intValue()) {
            if (!mLoading) {
                refreshIfResumed();
            }
        }
    }

    /**
     * Updates the own profile's follower or following count in place, then rebinds the header so
     * the numbers change on screen. FOLLOWER and PENDING events move followers by one according to
     * isFollower, FOLLOWING events move following according to isFollowing, and any other type
     * moves following. Example: a FOLLOWER event whose user no longer follows turns 10 followers
     * into 9.
     */
    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        RestUser user = event.getUser();
        if (user != null && this.user != null && this.user.getId() == app.getUserId().intValue() && this.user.getStats() != null) {
            if (user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING) {
                // A follow request still awaiting approval changes no count.
            } else if (event.getInternalType() == AddFriendsAdapter.TYPE.FOLLOWER.ordinal()
                || event.getInternalType() == AddFriendsAdapter.TYPE.PENDING.ordinal()) {
                if (user.isFollower()) {
                    this.user.getStats().setNbFollowers(this.user.getStats().getNbFollowers() + 1);
                } else if (!user.isFollower()) {
                    this.user.getStats().setNbFollowers(this.user.getStats().getNbFollowers() - 1);
                }
            } else if (event.getInternalType() == AddFriendsAdapter.TYPE.FOLLOWING.ordinal()) {
                if (user.isFollowing()) {
                    this.user.getStats().setNbFollowing(this.user.getStats().getNbFollowing() + 1);
                } else if (!user.isFollowing()) {
                    this.user.getStats().setNbFollowing(this.user.getStats().getNbFollowing() - 1);
                }
            } else {
                if (user.isFollowing()) {
                    this.user.getStats().setNbFollowing(this.user.getStats().getNbFollowing() + 1);
                } else if (!user.isFollowing()) {
                    this.user.getStats().setNbFollowing(this.user.getStats().getNbFollowing() - 1);
                } else if (user.isFollower()) {
                    this.user.getStats().setNbFollowers(this.user.getStats().getNbFollowers() + 1);
                } else if (!user.isFollower()) {
                    this.user.getStats().setNbFollowers(this.user.getStats().getNbFollowers() - 1);
                }
            }
            if (headerAdapter != null) {
                headerAdapter.bind(this.user, app.getUserId(), true);
                headerPagerIndicator.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares the event's show with the cached copy in showsList, found by equals, to decide
     * whether the followed count rises or falls. A show missing from the list counts only when it
     * is now followed. Time spent moves by the event's difference in every case.
     */
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow show = event.getShow();
        if (show != null && user != null && showsList != null && user.getId() == app.getUserId().intValue() && user.getStats() != null) {
            int idx = showsList.indexOf(show);
            if (idx >= 0) {
                RestShow listedShow = showsList.get(idx);
                if (listedShow.isFollowed() && !show.isFollowed()) {
                    user.getStats().setNbShowsFollowed(user.getStats().getNbShowsFollowed() - 1);
                    // app.getUser()'s hasShows flag drops to 0 only when the followed count
                    // reaches zero, and is 1 otherwise.
                    if (user.getStats().getNbShowsFollowed() == 0)
                        app.getUser().setHasShows(0);
                    else
                        app.getUser().setHasShows(1);
                } else if (!listedShow.isFollowed() && show.isFollowed()) {
                    user.getStats().setNbShowsFollowed(user.getStats().getNbShowsFollowed() + 1);
                    app.getUser().setHasShows(1);
                }
            } else if (show.isFollowed()) {
                user.getStats().setNbShowsFollowed(user.getStats().getNbShowsFollowed() + 1);
                app.getUser().setHasShows(1);
            }
            user.getStats().setTimeSpent(user.getStats().getTimeSpent() + event.getTimeSpentDiff());
            if (headerAdapter != null) {
                headerAdapter.bind(user, app.getUserId(), true);
            }
        }
    }

    /**
     * Each seen or unseen event moves the episode count by one and time spent by the show's
     * runtime; a runtime of 45 adds 45 when seen and subtracts 45 when unseen. episode.getShow()
     * must be non-null.
     */
    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        RestEpisode episode = event.getEpisode();
        if (episode != null && user != null && user.getId() == app.getUserId().intValue() && user.getStats() != null) {
            if (episode.isSeen()) {
                user.getStats().setNbEpisodesSeen(user.getStats().getNbEpisodesSeen() + 1);
                user.getStats().setTimeSpent(user.getStats().getTimeSpent() + episode.getShow().getRuntime());
            } else {
                user.getStats().setNbEpisodesSeen(user.getStats().getNbEpisodesSeen() - 1);
                user.getStats().setTimeSpent(user.getStats().getTimeSpent() - episode.getShow().getRuntime());
            }
            if (headerAdapter != null) {
                headerAdapter.bind(user, app.getUserId(), true);
            }
        }
    }

    /**
     * A null comment is treated as a removal and decrements a count. A non-null comment increments
     * one only when the profile's user wrote it. When both an episode and a show are set, the
     * episode count is the one changed.
     */
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        RestEpisode episode = event.getEpisode();
        RestShow show = event.getShow();
        if (user != null && user.getId() == app.getUserId().intValue()) {
            if (comment == null) {
                if (episode != null) {
                    user.setNbEpisodeComments(user.getNbEpisodeComments() - 1);
                } else if (show != null) {
                    user.setNbShowComments(user.getNbShowComments() - 1);
                }
            } else if (comment.getUser() != null && comment.getUser().equals(user)) {
                if (episode != null) {
                    user.setNbEpisodeComments(user.getNbEpisodeComments() + 1);
                } else if (show != null) {
                    user.setNbShowComments(user.getNbShowComments() + 1);
                }
            }
        }
    }

    /**
     * Copies the signed-in user's cart count onto the own profile, then refreshes if no fetch is
     * running.
     */
    @Subscribe
    public void onCartUpdatedEvent(CartUpdatedEvent event) {
        if (user != null && user.getId() == app.getUserId().intValue()) {
            user.setNbProductsInCart(app.getUser().getNbProductsInCart());
            if (!mLoading) {
                refreshIfResumed();
            }
        }
    }

    @Subscribe
    public void onMembershipEvent(MembershipEvent event) {
        if (user != null && user.getId() == app.getUserId().intValue()) {
            if (!mLoading) {
                refreshIfResumed();
            }
        }
    }

    /**
     * Makes sure the unlock-button analytics event is sent at most once per fragment instance.
     */
    private boolean unlockStatsSent = false;

    @Subscribe
    public void onUnlockStatsEvent(UnlockStatsEvent event) {
        if (!unlockStatsSent) {
            app.sendEvent(AppObjects.PAGE, "seeStats", "Displayed unlock button");
            unlockStatsSent = true;
        }
    }

    @Subscribe
    public void onSetupEvent(SetupEvent event) {
        if (user != null && user.getId() == app.getUserId().intValue()) {
            if (!mLoading) {
                refreshIfResumed();
            }
        }
    }

    /**
     * Switches the screen to the event's user. userId changes too, so the refresh fetches that
     * user.
     */
    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        RestUser user = event.getUser();
        if (user != null) {
            this.user = user;
            this.userId = user.getId();
            if (!mLoading) {
                refreshIfResumed();
            }

        }
    }

    @Subscribe
    public void onUserChangedEvent(UserChangedEvent event) {
        RestUser user = event.getUser();
        if (user != null) {
            this.user = user;
            this.userId = user.getId();
            if (!mLoading) {
                refreshIfResumed();
            }

        }
    }

    /**
     * These three handlers refresh on every event, with no user or loading check.
     */
    @Subscribe
    public void onShowListsEvent(ShowListsEvent event) {
        refreshIfResumed();
    }

    @Subscribe
    public void onFavoriteEvent(FavoriteEvent event) {
        refreshIfResumed();
    }

    @Subscribe
    public void onForLaterShowEvent(ForLaterShowEvent event) {
        refreshIfResumed();
    }

    /**
     * Counts ready image callbacks for menuShareProfile and is reset at the start of each share.
     */
    private int nbLoaded = 0;
}
