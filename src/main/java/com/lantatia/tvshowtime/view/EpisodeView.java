/*
 * Shows a single episode: a pull-to-zoom header with the screenshot, number, title, watch button
 * and last-watched date, above a RecyclerView that EpisodeAdapter feeds. The episode is supplied
 * through the constructor or setEpisode. init then reads header dimensions and attaches the
 * adapter, and initViews wires the list and draws the header. load asks the adapter for data, and
 * onLoaded copies the adapter's episode back and redraws the header. Scroll callbacks move the
 * header and switch its elevation. EventBus subscriptions merge seen state and images from show
 * and episode events into the held episode and redraw it.
 */
package com.lantatia.tvshowtime.view;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.fragment.EpisodeFragment;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.PullToZoomView;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.episode_view)
public class EpisodeView extends TZView implements ObservableScrollViewCallbacks, TZRecyclerAdapter.OnLoadListener,
		WatchUtil.OnWatchListener, PullToZoomView.IPullToZoom {

	@Bean
	EpisodeAdapter adapter;
	@Bean
	CtaHelper ctaHelper;
	@Bean
	TZIntent tzIntent;
	@ViewById
	PullToZoomView episodeRootLayout;
	@ViewById
	RelativeLayout episodeHeader;
	@ViewById
	View episodeHeaderText;
	@ViewById
	ActionButtonView headerWatchButton;
	@ViewById
	View episodeInfo;
	@ViewById
	View episodeInfoTextWrapper;
	@ViewById
	TextView episodeNumber;
	@ViewById
	TextView episodeTitle;
	@ViewById
	View buttonsWrapper;
	@ViewById
	View lastWatchedInfo;
	@ViewById
	TextView lastWatchedDate;
	@ViewById
	View episodeScreenOverlay;
	@ViewById
	FrameLayout episodeScreenWrapper;
	@ViewById
	ImageView episodeScreen;
	@ViewById
	LinearObservableRecyclerView recyclerView;
	@ViewById
	View loading;
	@SystemService
	NotificationManager notificationManager;
	@EventBusGreenRobot
	EventBus bus;
	/**
	 * Filled in initViews; isReadyForPullStart relies on it being set.
	 */
	private LinearLayoutManager lm;
	/**
	 * The pixel sizes in this group are read in init and stay 0 until then.
	 */
	private int mToolbarHeight = 0;
	private int mHeaderHeight = 0;
	private int mHeaderMinHeight = 0;
	private int mScreenHeight = 0;
	/**
	 * Last clamped header translation, between -(header - toolbar - min height) and 0. It is kept
	 * so that initHeader can reapply the current scroll state after a redraw.
	 */
	private float mLastTranslation = 0;
	/**
	 * Replaced by the adapter's episode on every onLoaded.
	 */
	private RestEpisode episode;
	private Integer showId;
	private Integer episodeId;
	private EpisodeFragment fragment;

	/**
	 * Also forwards to the adapter. init passes the field as it is then, so calling this
	 * afterwards updates the adapter too.
	 */
	public void setFragment(EpisodeFragment fragment) {
		this.fragment = fragment;
		adapter.setFragment(fragment);
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	/**
	 * The episode and its show must be non-null, or getShow().getId() throws.
	 */
	public void setEpisode(RestEpisode episode) {
		this.episode = episode;
		this.showId = episode.getShow().getId();
		this.episodeId = episode.getId();
	}

	public EpisodeView(Context context) {
		super(context);
	}

	public EpisodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Same precondition as setEpisode: the episode and its show must be non-null.
	 */
	public EpisodeView(Context context, RestEpisode episode) {
		super(context);
		this.episode = episode;
		this.showId = episode.getShow().getId();
		this.episodeId = episode.getId();
	}

	/**
	 * Runs once the beans are injected and before the child views are bound, so it touches only
	 * resources and the adapter.
	 */
	@AfterInject
	void init() {
		mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.episode_header_height);
		mHeaderMinHeight = getResources().getDimensionPixelSize(R.dimen.episode_header_min_height);
		mScreenHeight = getResources().getDimensionPixelSize(R.dimen.episode_screen_height);
		adapter.setFragment(fragment);
		adapter.attach(this);
	}

	@AfterViews
	void initViews() {
		// Assumes the list's layout manager is a LinearLayoutManager; any other type throws here.
		lm = (LinearLayoutManager) recyclerView.getLayoutManager();
		episodeRootLayout.bind(this);
		FadeInDownAnimator animator = new FadeInDownAnimator((new DecelerateInterpolator()));
		recyclerView.setItemAnimator(animator);
		recyclerView.setAdapter(adapter);
		recyclerView.setScrollViewCallbacks(this);
		initHeader();
	}

	/**
	 * Called from initViews, onLoaded and the three event handlers, so it must be safe to repeat:
	 * each call rebinds every header view from the current episode. It does nothing while the
	 * episode is null.
	 */
	private void initHeader() {
		if (episode == null)
			return;

		// If the screenshot fails, the show's original-size fanart is loaded instead. Both
		// listener methods return false, so Glide still handles the result and target as usual.
		// The screenshot opens the photo viewer only after a load succeeds; a failure removes the
		// click handler.
		GlideApp.with(getContext()).load(episode.getScreen())
				.error(GlideApp.with(getContext()).load(episode.getShow().getFanart(RestImageFanart.SIZE.ORIGINAL)))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						episodeScreen.setOnClickListener(null);
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
							boolean isFirstResource) {
						episodeScreen.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								PhotoViewerActivity_.intent(getContext()).name(episode.getFullName(getContext())).id("" + episode.getId())
										.images(new String[] { episode.getScreen() }).start();
							}
						});
						return false;
					}
				}).into(episodeScreen);
		// The date is cleared when the episode is unseen, so a redraw after un-watching leaves no
		// stale date.
		if (episode.isSeen()) {
			lastWatchedDate.setText(TZUtils.formatDate(episode.getSeenDate()));
		} else {
			lastWatchedDate.setText(null);
		}

		episodeNumber.setText(episode.getShortNumberWithAbsoluteNumber(getContext()));
		// Shown for complete episodes, or when both season and number are positive. For example,
		// an incomplete episode with season 0 and number 3 is GONE.
		episodeNumber.setVisibility(
				(episode.isComplete() || (episode.getSeasonNumber() > 0 && episode.getNumber() > 0)) ? View.VISIBLE : View.GONE);
		episodeTitle.setText(TZUtils.string(getContext(), episode.getName()));
		episodeTitle.setSelected(true);
		episodeTitle.setVisibility((episode.isComplete() || !StringUtils.isNullOrEmpty(episode.getName())) ? View.VISIBLE : View.GONE);
		headerWatchButton.setActiveDrawableImageResource(R.drawable.ic_watch_button_header_eye);
		headerWatchButton.setInactiveDrawableImageResource(R.drawable.ic_watch_button_header_check);
		headerWatchButton.setBackgroundResource(R.drawable.button_watch_header_background);
		// Passes this as the listener, so the button's callbacks land in the OnWatchListener
		// methods below.
		headerWatchButton.bind(episode, this);
		headerWatchButton.setVisibility(View.VISIBLE);
		buttonsWrapper.setVisibility(episode.isComplete() ? View.VISIBLE : View.GONE);
		// Reapplies the stored translation so the elevation matches the current scroll after a
		// redraw.
		updateHeader(mLastTranslation);
	}

	private void updateHeader(float ty) {
		// Example with header 300, toolbar 56 and min height 100, giving a range of 144. At ty 0
		// the value is 144, so alpha is 1 and the elevation is 0. Any negative ty gives alpha
		// below 1, so the elevation is turned on. If the range is 0, the float division gives NaN,
		// which is not 1, so the elevation is set.
		float headerTranslationY = Math.max(0, mHeaderHeight + ty - mToolbarHeight - mHeaderMinHeight);
		float alpha = headerTranslationY / (mHeaderHeight - mToolbarHeight - mHeaderMinHeight);
		if (!(alpha == 1)) {
			final int elevation = getResources().getDimensionPixelSize(R.dimen.header_elevation);
			ViewCompat.setElevation(episodeHeader, elevation);
			ViewCompat.setElevation(episodeScreenWrapper, elevation);
		} else {
			ViewCompat.setElevation(episodeHeader, 0);
			ViewCompat.setElevation(episodeScreenWrapper, 0);
		}
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		if (episodeRootLayout != null) {
			if (!episodeRootLayout.isZooming()) {
				// Clamps -scrollY into the header's travel range. With a range of 144, scrollY 50
				// gives -50 and scrollY 500 gives -144. The update is skipped while the
				// pull-to-zoom layout is zooming.
				float translation = ScrollUtils.getFloat(-scrollY, -mHeaderHeight + mToolbarHeight + mHeaderMinHeight, 0);
				mLastTranslation = translation;
				updateHeader(mLastTranslation);
			}
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	/**
	 * If the adapter already holds data and invalidate is false, the cached items are reported at
	 * once through onLoaded, with start -1, count 0 and the current item count. Otherwise the
	 * adapter fetches, using the given listener.
	 */
	public void load(boolean invalidate, EpisodeListener listener) {
		adapter.bind(episode);
		if (adapter.isLoaded() && !invalidate) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else
			adapter.load(listener);
	}

	@UiThread
	void loading() {
		// These two loading helpers run on the UI thread and do nothing while the view is not
		// shown.
		if (!isShown())
			return;
		loading.setVisibility(View.VISIBLE);
	}

	@UiThread
	void loaded() {
		if (!isShown())
			return;
		loading.setVisibility(View.INVISIBLE);
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int start, int count) {
		if (activity == null || !activity.isActivityResumed())
			return;
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int start, int count, int total) {
		// The episode is copied before the resumed check, so the held episode stays current even
		// when the header is not redrawn.
		episode = adapter.getEpisode();
		if (activity == null || !activity.isActivityResumed())
			return;
		initHeader();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int start, int count, int total, Exception e) {
		if (activity == null || !activity.isActivityResumed())
			return;
		// With nothing loaded yet, the error is treated as a finished load so the header still
		// draws. Otherwise only the loading indicator is hidden. The network error is reported in
		// both cases.
		if (adapter.isEmpty())
			onLoaded(start, count, total);
		else
			loaded();
		activity.networkError(e);
	}

	@Override
	@UiThread
	public void updateEpisodeWatched(RestEpisode episode) {
		if (!isShown())
			return;
		if (episode == null)
			return;
		headerWatchButton.bind(episode, this);
		adapter.updateEpisode(episode, true);
	}

	public void onDestroy() {
		adapter.onDestroy();
	}

	/**
	 * This method and the callbacks down to updatePreviousEpisodesWatched have empty bodies, so
	 * those events have no effect on this view.
	 */
	@Override
	public void cancel() {}

	@Override
	public void confirmEpisodeWatched(RestEpisode episode) {

	}

	@Override
	public void confirmPreviousEpisodesWatched(RestEpisode episode) {

	}

	@Override
	public void updateScroll(int scroll) {

	}

	@Override
	public void updatePreviousEpisodesWatched(RestEpisode episode) {

	}

	/**
	 * Two views compare equal when both hold non-null, equal episodes. In every other case the
	 * superclass's equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return super.equals(o);
		if (o instanceof EpisodeView) {
			if (episode != null) {
				EpisodeView view = (EpisodeView) o;
				if (view.getEpisode() != null)
					return episode.equals(view.getEpisode());
			}
		}
		return super.equals(o);
	}

	/**
	 * Overrides View.getRootView, so callers get the pull-to-zoom layout, or null before the views
	 * are bound, instead of the topmost view.
	 */
	@Override
	public View getRootView() {
		return episodeRootLayout;
	}

	/**
	 * These getters give PullToZoomView the views and pixel heights it moves and scales.
	 */
	@Override
	public View getHeaderView() {
		return episodeHeader;
	}

	@Override
	public int getHeaderHeight() {
		return mHeaderHeight;
	}

	@Override
	public View getZoomView() {
		return episodeScreen;
	}

	@Override
	public int getZoomHeight() {
		return mScreenHeight;
	}

	@Override
	public View getOverlayView() {
		return episodeScreenOverlay;
	}

	@Override
	public View getScrollView() {
		return recyclerView;
	}

	@Override
	public boolean isReadyForPullStart() {
		int lastVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
		if (lastVisibleItemPosition == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requires a non-null episode. The last-watched info fades the opposite way: alpha 0.25 gives
	 * it 0.75, and unseen episodes keep it at 0.
	 */
	@Override
	public void updateAlpha(float alpha) {
		episodeScreenOverlay.setAlpha(alpha);
		episodeInfo.setAlpha(alpha);
		episodeNumber.setAlpha(alpha);
		episodeTitle.setAlpha(alpha);
		buttonsWrapper.setAlpha(alpha);
		if (episode.isSeen()) {
			lastWatchedInfo.setAlpha(1 - alpha);
		} else {
			lastWatchedInfo.setAlpha(0);
		}
	}

	/**
	 * Merges images only when the event's show equals the episode's show. The redraw waits until
	 * the views exist, which is tested through episodeInfo.
	 */
	@Subscribe
	public void onShowImageEvent(ShowImageEvent event) {
		RestShow show = event.getShow();
		if (show == null)
			return;
		if (episode != null) {
			RestShow epShow = episode.getShow();
			if (epShow == null)
				return;
			if (epShow.equals(show)) {
				epShow.setAllImages(show.getAllImages());
				if (episodeInfo != null) {
					initHeader();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Subscribe
	public void onShowEvent(ShowEvent event) {
		RestShow show = event.getShow();
		if (show == null)
			return;
		if (episode != null && episode.getShow() != null && episode.getShow().equals(show)) {
			// Copies the watch state from every equal episode in the show and redraws after each
			// match.
			for (RestEpisode ep : show.getEpisodes()) {
				if (episode.equals(ep)) {
					episode.setSeen(ep.isSeen());
					episode.setSeenDate(ep.getSeenDate());
					episode.setNbTimesWatched(ep.getNbTimesWatched());
					if (episodeInfo != null) {
						initHeader();
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Subscribe
	public void onEpisodeEvent(EpisodeEvent event) {
		// This local shadows the field; this.episode is the episode held by the view.
		RestEpisode episode = event.getEpisode();
		if (episode == null)
			return;
		if (this.episode != null && this.episode.equals(episode)) {
			this.episode.setSeen(episode.isSeen());
			this.episode.setSeenDate(episode.getSeenDate());
			this.episode.setNbTimesWatched(episode.getNbTimesWatched());
			if (episodeInfo != null) {
				initHeader();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Passed through load to the adapter when it has to fetch.
	 */
	public interface EpisodeListener {

		public void onEpisodeFetched(RestEpisode episode);
	}
}
