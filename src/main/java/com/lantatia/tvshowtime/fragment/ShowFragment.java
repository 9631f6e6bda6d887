/*
 * Shows one TV show's detail screen: a collapsible header with fanart, poster, name, status line
 * and follow button above a list filled by ShowAdapter. The show comes from a parcel or an id
 * argument and is bound to the adapter after injection. onLoaded then replaces it with the
 * adapter's loaded copy and rebuilds menus, header and status. Scroll callbacks clamp the list
 * offset into a header translation that drives poster fade, layout rules and elevation, while
 * PullToZoomView asks this fragment for the views it zooms. Follow, archive, for-later and
 * favorite actions run through FollowUtil or background REST calls and come back on the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Build;
import android.os.Parcelable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KShowsAdapter;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FavoriteEvent;
import com.lantatia.tvshowtime.event.ShowHeaderAlpha;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ActionButtonView;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.PullToZoomView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_show)
@OptionsMenu(R.menu.show)
public class ShowFragment extends TZEventsFragment implements ObservableScrollViewCallbacks, TZRecyclerAdapter.OnLoadListener, FollowUtil.OnFollowListener, PullToZoomView.IPullToZoom {

    @ViewById
    RelativeLayout showHeader, showFanartWrapper;
    @ViewById
    PullToZoomView showRootLayout;
    @ViewById
    LinearObservableRecyclerView recyclerView;
    @ViewById
    ImageView showFanart, showPoster;
    @ViewById
    TextView showName, showStatusText;
    @ViewById
    ActionButtonView headerFollowButton;
    @ViewById
    View showInfo, showPosterWrapper, showStatus, buttonsWrapper, showFanartOverlay;

    /**
     * showId and showParcel are the two ways to name the show. init prefers the parcel and takes
     * showId from it, so both stay consistent.
     */
    @FragmentArg
    @InstanceState
    Integer showId;

    @FragmentArg
    @InstanceState
    Parcelable showParcel;

    @Bean
    ShowAdapter adapter;
    @Bean
    FollowUtil followUtil;
    @Bean
    WatchUtil watchUtil;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * These items stay null until the options menu is created, which is why initMenus checks each
     * one before use.
     */
    @OptionsMenuItem
    MenuItem menuFollow, menuUnfollow, menuArchive, menuForLater, menuAddToFavorite, menuRemoveFromFavorite, menuAddToList, menuShare;
    @Bean
    TZIntent tzIntent;

    /**
     * Pixel sizes read from dimension resources in init. updateHeader and the pull-to-zoom getters
     * do their header math with them.
     */
    private int mToolbarHeight = 0;
    private int mHeaderHeight = 0;
    private int mHeaderMinHeight = 0;
    private int mFanartHeight = 0;

    /**
     * Last clamped header translation from onScrollChanged, saved with the instance state so
     * initHeader can restore the header fade after recreation.
     */
    @InstanceState
    float mLastTranslation = 0;
    /**
     * Whether showInfo is currently laid out to the right of the poster. updateHeader uses it so
     * layout params change only when the state flips.
     */
    @InstanceState
    boolean displayPoster = true;

    private LinearLayoutManager lm;

    /**
     * Current show model. It is null before init, replaced by the adapter's copy on each load and
     * cleared in onDestroy. Every menu handler returns early while it is null.
     */
    private RestShow show;

    @OptionsItem
    void menuFollow() {
        if (show == null)
            return;
        // The show is wrapped in a RestNewTvShow, and this fragment is passed as the listener, so
        // the result arrives in confirmShowFollowed or error.
        followUtil.follow(activity, new RestNewTvShow(show), this, "show-detail", null, false, true);
    }

    @OptionsItem
    void menuUnfollow() {
        if (show == null)
            return;
        followUtil.unfollow(activity, new RestNewTvShow(show), this, "show-detail", true);
    }

    @OptionsItem
    void menuArchive() {
        if (show == null)
            return;
        followUtil.archive(activity, new RestNewTvShow(show), this, "show-detail");
    }

    @OptionsItem
    void menuForLater() {
        if (show == null)
            return;
        followUtil.saveForlater(activity, new RestNewTvShow(show), this, "show-detail");
    }

    @OptionsItem
    void menuAddToFavorite() {
        if (show == null)
            return;
        addToFavorite(show);
    }

    @Background
    void addToFavorite(RestShow show) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().addShowToFavorite(app.getUserId(), show.getId());
            // Any response that is not an OK status with an OK body is reported with the
            // maximum-favorites message. Exceptions are logged and reported as a network error.
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                showSavedFromFavorite(true);
            } else {
                showFavoriteError();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showNetworkError(e);
        }
    }

    @UiThread
    void showFavoriteError() {
        if (!isResumed())
            return;
        TZUtils.showToast(getContext(), R.string.MaximumNumberOfFavoritesShowsReached);
    }

    /**
     * Called from background threads. It hops to the UI thread and checks isResumed there, because
     * the fragment may have paused while the request ran.
     */
    private void showNetworkError(Exception e) {
        if (activity != null)
            activity.runOnUiThread(() -> {
                if (isResumed())
                    activity.networkError(e);
            });
    }

    @OptionsItem
    void menuRemoveFromFavorite() {
        if (show == null)
            return;
        removeFromFavorite(show);
    }

    /**
     * Same flow as addToFavorite: any non-OK status or body also shows the maximum-favorites
     * toast, and exceptions become a network error.
     */
    @Background
    void removeFromFavorite(RestShow show) {
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().removeShowFromFavorite(app.getUserId(), show.getId());
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                showSavedFromFavorite(false);
            } else {
                showFavoriteError();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showNetworkError(e);
        }
    }

    /**
     * Updates the local favorite flag and posts a FavoriteEvent so other subscribers see the
     * change. It then recomputes menu visibility from the new flag.
     */
    @UiThread
    void showSavedFromFavorite(boolean favorite) {
        if (!isResumed() || show == null)
            return;
        show.setFavorite(favorite);
        bus.post(new FavoriteEvent(new RestNewTvShow(show)));
        initMenus();
    }

    @OptionsItem
    void menuAddToList() {
        if (show == null)
            return;
    }

    @OptionsItem
    void menuShare() {
        if (show == null)
            return;
        HashMap<String, String> eventParam = new HashMap<>();
        // Tags the share with the view it came from.
        eventParam.put("View", "ShowDetailPage");
        tzIntent.shareShow(activity, eventParam, show, null);
    }

    /**
     * Derives every menu item's visibility from the current show's flags. It runs after views are
     * ready, after loads, and after each follow or favorite change.
     */
    @UiThread
    void initMenus() {
        if (!isResumed())
            return;
        if (show == null)
            return;
        if (menuShare != null)
            menuShare.setVisible(true);
        if (menuFollow != null)
            menuFollow.setVisible(!show.isFollowed());
        if (menuUnfollow != null)
            menuUnfollow.setVisible(show.isFollowed());
        // Archive is always hidden on this screen, whatever the show's state.
        if (menuArchive != null)
            menuArchive.setVisible(false);
        if (menuForLater != null)
            menuForLater.setVisible(!show.isForLater());
        // Visible only when the show is followed, not saved for later and not yet a favorite. For
        // example followed=true, forLater=false, favorite=false gives !(false||false||false) =
        // true.
        if (menuAddToFavorite != null)
            menuAddToFavorite.setVisible(!(!show.isFollowed() || show.isForLater() || show.isFavorite()));
        if (menuRemoveFromFavorite != null)
            menuRemoveFromFavorite.setVisible(show.isFavorite());
        if (menuAddToList != null)
            menuAddToList.setVisible(show.isFollowed());
    }

    /**
     * Runs after injection but before the views exist, so it only resolves the show, reads
     * dimensions and hands the show to the adapter.
     */
    @AfterInject
    void init() {
        // A parcel wins over a bare id. showId is reset from the unwrapped show so the screen name
        // and saved state match it.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        // With only an id, a placeholder RestShow carrying that id is bound, and the adapter loads
        // the full data later.
        if (show == null && showId != null) {
            show = new RestShow(showId);
        }
        setScreenName("/detail/show/%d", showId);
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.show_header_height);
        mHeaderMinHeight = getResources().getDimensionPixelSize(R.dimen.show_header_min_height);
        mFanartHeight = getResources().getDimensionPixelSize(R.dimen.show_fanart_height);
        updateToolbarTransparency(true);
        adapter.setFragment(this);
        adapter.bind(show);
    }

    /**
     * Uses the show's stripped name as title, falling back to the app name when there is no show.
     */
    @Override
    public void initToolbar() {
        String title = getString(R.string.TVShowTimeAppName);
        setTitle(show != null ? show.getStrippedName() : title);
        updateToolbarTransparency(true);
    }

    @AfterViews
    void initViews() {
        // The cast requires the recycler to use a LinearLayoutManager. isReadyForPullStart and
        // refreshAll rely on lm.
        lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Registers this fragment as the IPullToZoom provider whose getters below describe the
        // zoomable layout.
        showRootLayout.bind(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollViewCallbacks(this);
        initMenus();
        initHeader();
    }

    /**
     * Called from initViews, onLoaded and onShowImageEvent. Each call reloads both images, rebinds
     * the follow button and reapplies the saved translation, so it can run again whenever the show
     * changes.
     */
    private void initHeader() {
        if (show == null)
            return;
        // Transition names are set only on Lollipop and later, where that API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showFanart.setTransitionName("fanartImage");
        }
        GlideApp
                .with(this)
                .load(show.getFanart(RestImageFanart.SIZE.ORIGINAL))
                .fanart()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(showFanart);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showPoster.setTransitionName("posterImage");
        }
        GlideApp
                .with(this)
                .load(show.getGridPoster(getContext()))
                .poster()
                .into(showPoster);
        showName.setText(show.getStrippedName());
        showName.setVisibility(View.VISIBLE);
        headerFollowButton.setActiveDrawableImageResource(R.drawable.ic_follow_button_header_plus);
        headerFollowButton.setInactiveDrawableImageResource(R.drawable.ic_follow_button_header_check);
        headerFollowButton.setBackgroundResource(R.drawable.button_follow_header_background);
        headerFollowButton.bind(show, this, "show-detail", getEventParam());
        headerFollowButton.setVisibility(View.VISIBLE);
        // The button row is shown only once the show reports itself complete, and is hidden
        // otherwise.
        buttonsWrapper.setVisibility(show.isComplete() ? View.VISIBLE : View.GONE);
        // Resets the flag to the poster layout before updateHeader runs, so updateHeader starts
        // from that layout state.
        displayPoster = true;
        updateHeader(mLastTranslation);
    }

    /**
     * Fills the status line. It shows the next aired episode's short number when there is one, and
     * otherwise a year-based range or a localized status.
     */
    private void initStatus() {
        if (show == null)
            return;
        if (show.getNextAired() != null) {
            String status = show.getNextAired().getShortNumber(getContext());
            showStatusText.setText("" + status);
            showStatusText.setVisibility(View.VISIBLE);
        } else {
            String status = "";
            if (show.getFirstAirDate() != null)
                try {
                    // Parses the first air date as yyyy-MM-dd in an English locale and keeps only
                    // the year, for example "2011-04-17" becomes "2011".
                    status = DateFormat.format("yyyy", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(show.getFirstAirDate())).toString();
                    // For an ended show with episodes, it appends the last list entry's air year,
                    // giving for example "2011 - 2019". This assumes the episode list is in airing
                    // order.
                    if (show.isEnded() && !show.getEpisodes().isEmpty()) {
                        Date lastAired = show.getEpisodes().get(show.getEpisodes().size() - 1).getAirDate();
                        status += lastAired != null ? " - " + DateFormat.format("yyyy", lastAired).toString() : "";
                    } else if (show.isContinuing() && !show.getEpisodes().isEmpty())
                        status = getString(R.string.XToPresent, status).toLowerCase();
                    else if (!StringUtils.isNullOrEmpty(show.getStatus()))
                        status = show.getLocalizedStatus(getContext()).toLowerCase();
                } catch (Exception e) {
                    // A parse failure is logged, and the status keeps whatever was built before
                    // the failure, which may be an empty string.
                    ThrowableExtension.printStackTrace(e);
                }
            showStatusText.setText(status);
            showStatusText.setVisibility(View.VISIBLE);
        }
        showStatus.setVisibility(View.VISIBLE);
    }

    private void updateHeader(float dragY) {
        // Poster fades out as the header collapses toward the toolbar
        float diff = Math.max(0, mHeaderHeight + dragY - mToolbarHeight - mHeaderMinHeight);
        // Example: header 300, toolbar 56 and minimum 44 give range 200. A dragY of -100 gives
        // diff 100 and alpha 0.5, and -200 or less gives alpha 0.
        float range = mHeaderHeight - mToolbarHeight - mHeaderMinHeight;
        float alpha = diff / range;
        showPosterWrapper.setAlpha(alpha);
        bus.post(new ShowHeaderAlpha(show, alpha));
        if (alpha == 0) {
            if (displayPoster) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showInfo.getLayoutParams();
                // Passing 0 as the anchor clears the RIGHT_OF and END_OF rules. showInfo then
                // moves to the parent's start with a spacing margin in the space the hidden poster
                // leaves.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                layoutParams.addRule(RelativeLayout.END_OF, 0);
                MarginLayoutParamsCompat.setMarginStart(layoutParams, getResources().getDimensionPixelOffset(R.dimen.big_item_spacing));
                showInfo.setLayoutParams(layoutParams);
                displayPoster = false;
            }
        } else {
            if (!displayPoster) {
                // Brings showInfo back next to the poster and drops the start margin once the
                // poster becomes visible again.
                showInfo.setTranslationX(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showInfo.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.showPosterWrapper);
                layoutParams.addRule(RelativeLayout.END_OF, R.id.showPosterWrapper);
                MarginLayoutParamsCompat.setMarginStart(layoutParams, 0);
                showInfo.setLayoutParams(layoutParams);
                displayPoster = true;
            }
        }
        // The header and fanart are lifted only while not fully expanded, so the list scrolls
        // under a raised header.
        if (alpha != 1.0f) {
            int elevation = getResources().getDimensionPixelSize(R.dimen.header_elevation);
            ViewCompat.setElevation(showHeader, elevation);
            ViewCompat.setElevation(showFanartWrapper, elevation);
        } else {
            ViewCompat.setElevation(showHeader, 0);
            ViewCompat.setElevation(showFanartWrapper, 0);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll updates are ignored while the pull-to-zoom gesture owns the header.
        if (showRootLayout == null || showRootLayout.isZooming())
            return;
        // Clamps -scrollY into [-(header - toolbar - minimum), 0]. With the numbers above, scrollY
        // 500 gives -200 and scrollY 50 gives -50.
        float dragY = ScrollUtils.getFloat(-scrollY, -mHeaderHeight + mToolbarHeight + mHeaderMinHeight, 0);
        mLastTranslation = dragY;
        updateHeader(dragY);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void updateScroll(int scrollY) {

    }

    /**
     * When data is already loaded and no refresh is asked for, onLoaded is replayed with page -1,
     * offset 0 and the current count. Menus and header rebuild without a new request.
     */
    private void load(boolean refresh) {
        if (adapter.isLoaded() && !refresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load();
    }

    @UiThread
    void refreshAll() {
        // The adapter is reset before the resume check, so its data is cleared even when the
        // fragment is not visible.
        adapter.reset();
        if (!isResumed())
            return;
        // Stops any fling before jumping to the top, so the reload starts from position 0.
        recyclerView.stopScroll();
        lm.scrollToPosition(0);
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    @Override
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int page, int offset) {
        if (!isResumed())
            return;
    }

    /**
     * REUSE runs the body directly when already on the UI thread. show and showParcel are updated
     * before the resume check, so saved state holds the loaded show even when views are not
     * refreshed.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int page, int offset, int loaded) {
        show = adapter.getShow();
        showParcel = Parcels.wrap(show);
        if (!isResumed())
            return;
        initMenus();
        initHeader();
        initStatus();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int page, int offset, int loaded, Exception e) {
        if (!isResumed())
            return;
        // With an empty adapter, onLoaded still runs so the header shows whatever the placeholder
        // show holds. Otherwise only the loading state ends.
        if (adapter.isEmpty())
            onLoaded(page, offset, loaded);
        else
            loaded();
        activity.networkError(e);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void updateShowFollowed(RestNewTvShow tvShow) {
        if (!isResumed())
            return;
        // Binds a RestShow built from tvShow to the button and the adapter. The show field itself
        // is left as it is here.
        RestShow nShow = new RestShow(tvShow);
        headerFollowButton.bind(nShow, this, "show-detail", getEventParam());
        initMenus();
        adapter.updateShow(nShow);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void confirmShowFollowed(RestNewTvShow tvShow) {
        if (!isResumed())
            return;
        RestShow nShow = new RestShow(tvShow);
        // Copies the confirmed follow flag. Following clears for-later, since this code treats the
        // two states as exclusive.
        show.setFollowed(nShow.isFollowed());
        if (nShow.isFollowed())
            show.setForLater(false);
        headerFollowButton.bind(show, this, "show-detail", getEventParam());
        initMenus();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void confirmShowArchived(RestNewTvShow tvShow) {
        if (!isResumed())
            return;
        RestShow nShow = new RestShow(tvShow);
        show.setArchived(nShow.isArchived());
        // Archiving clears for-later and moves the show to the STOPPED category.
        if (nShow.isArchived()) {
            show.setForLater(false);
            show.setCategory(KShowsAdapter.CATEGORY.STOPPED.toString());
        }
        headerFollowButton.bind(show, this, "show-detail", getEventParam());
        initMenus();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void confirmShowForLater(RestNewTvShow tvShow) {
        if (!isResumed())
            return;
        RestShow nShow = new RestShow(tvShow);
        show.setForLater(nShow.isForLater());
        // Saving for later clears the followed flag, the reverse of confirmShowFollowed.
        if (nShow.isForLater())
            show.setFollowed(false);
        headerFollowButton.bind(show, this, "show-detail", getEventParam());
        initMenus();
    }

    @Override
    public void error(RestNewTvShow tvShow, Exception e) {
        activity.networkError(e);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void cancel(RestNewTvShow tvShow) {

    }

    /**
     * These getters give PullToZoomView the root, header, zoomed fanart, overlay and scrolling
     * list, along with the pixel heights read in init.
     */
    @Override
    public View getRootView() {
        return showRootLayout;
    }

    @Override
    public View getHeaderView() {
        return showHeader;
    }

    @Override
    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    @Override
    public View getZoomView() {
        return showFanart;
    }

    @Override
    public int getZoomHeight() {
        return mFanartHeight;
    }

    @Override
    public View getOverlayView() {
        return showFanartOverlay;
    }

    @Override
    public View getScrollView() {
        return recyclerView;
    }

    @Override
    public boolean isReadyForPullStart() {
        // A pull-to-zoom may start only when the first item is fully visible, that is, when the
        // list sits at its top.
        return lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Called by the zoom view to fade the overlay and the header content together. It posts the
     * same ShowHeaderAlpha event that updateHeader posts.
     */
    @Override
    public void updateAlpha(float alpha) {
        showFanartOverlay.setAlpha(alpha);
        showPosterWrapper.setAlpha(alpha);
        showName.setAlpha(alpha);
        showStatus.setAlpha(alpha);
        buttonsWrapper.setAlpha(alpha);
        bus.post(new ShowHeaderAlpha(show, alpha));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter reports to this fragment only between onResume and onPause. load(false)
        // reuses data that is already loaded.
        adapter.attach(this);
        load(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (recyclerView != null)
            recyclerView.stopScroll();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and releases the adapter before clearing show, so no late event
        // sees a half-torn-down fragment.
        bus.unregister(this);
        adapter.onDestroy();
        show = null;
        super.onDestroy();
    }

    @Subscribe
    public void onShowImageEvent(ShowImageEvent event) {
        RestShow nShow = event.getShow();
        if (nShow == null)
            return;
        // Only events for the same show (by equals) are applied. Images and custom poster and
        // fanart ids are copied, and the parcel is rewrapped so saved state keeps them.
        if (show != null && show.equals(nShow)) {
            show.setAllImages(nShow.getAllImages());
            show.setCustomPosterId(nShow.getCustomPosterId());
            show.setCustomFanartId(nShow.getCustomFanartId());
            showParcel = Parcels.wrap(show);
            // Views may not be bound yet, and then only the model is updated and the redraw is
            // skipped.
            if (showPoster == null || showFanart == null)
                return;
            initHeader();
            adapter.notifyDataSetChanged();
        }
    }

}
