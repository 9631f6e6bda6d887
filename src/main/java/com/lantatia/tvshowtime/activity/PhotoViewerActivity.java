/*
 * Shows a full-screen, swipeable set of images, with menu actions to save or share the current
 * one. The images come either as an array of URLs passed in, or as a show's poster or fanart set
 * fetched over REST. For a show, the user can also make the current image the show's default or
 * remove it as the default. init takes the show from the Holder handoff. initViews then builds the
 * pager when images exist, or else starts a background fetch, and showImagesFetched turns the
 * fetched map into images and reruns initViews. currentImageIndex, currentImageId and the two maps
 * are shared by all of these, and postersMap is always checked before fanartsMap.
 */
package com.lantatia.tvshowtime.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.palette.graphics.Palette;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.florent37.glidepalette.BitmapPalette;
import com.github.florent37.glidepalette.GlidePalette;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.KShowImageEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestImagesMap;
import com.lantatia.tvshowtime.model.RestNewImage;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostShowImage;
import com.lantatia.tvshowtime.util.ColorUtils;
import com.lantatia.tvshowtime.util.MapUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_photo_viewer)
@OptionsMenu(R.menu.photos)
public class PhotoViewerActivity extends TZFullSupportActivity {

	@ViewById
	CirclePageIndicator viewPagerIndicator;
	@ViewById
	TextView paging;
	@ViewById
	ViewPager viewPager;
	@ViewById
	ViewGroup layout;
	@ViewById
	View useAsDefault;
	@ViewById
	ImageView useAsDefaultImage;
	@ViewById
	TextView useAsDefaultText;
	@Extra
	@InstanceState
	String[] images;
	@ViewById
	View loading;
	@ViewById
	View details;
	@Extra
	@InstanceState
	String id;
	@Extra
	@InstanceState
	String name;
	@Bean
	TZIntent tzIntent;
	@Bean
	LangHelper langHelper;
	@Extra
	@InstanceState
	String imageType;
	@Extra
	@InstanceState
	int currentImageIndex = 0;
	@Extra
	@InstanceState
	boolean selectPoster = false;
	@Extra
	@InstanceState
	boolean selectFanart = false;
	@Extra
	@InstanceState
	String currentImageId = "";
	@Extra
	@InstanceState
	String transition = null;
	@Extra
	int sync = 0;
	@InstanceState
	HashMap<String, String> postersMap;
	@InstanceState
	HashMap<String, String> fanartsMap;
	@InstanceState
	RestNewTvShow newShow;
	@OptionsMenuItem
	MenuItem menuShare;
	@OptionsMenuItem
	MenuItem menuSave;
	@EventBusGreenRobot
	EventBus bus;

	/**
	 * True only when images is set and currentImageIndex points inside it; false before a fetch
	 * fills images, or for an index such as 3 with three images.
	 */
	private boolean hasImages() {
		return currentImageIndex >= 0 && images != null
				&& images.length > currentImageIndex;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuSave.setVisible(hasImages());
		menuShare.setVisible(hasImages());
		return super.onCreateOptionsMenu(menu);
	}

	@OptionsItem
	void menuSave() {
		if (hasImages()) {
			// The label defaults to the 1-based position and is replaced by the map key when one
			// is known; e.g. name "Show", id "42", no key, second of three images gives "Show 42
			// (2)".
			String imgId = String.valueOf(currentImageIndex + 1);
			if (this.currentImageId != null && !this.currentImageId.isEmpty())
				imgId = this.currentImageId;
			String target = name;
			if (this.id != null)
				target += " " + id;
			// The position suffix is added only when there is more than one image, so a single
			// image is saved under just the name and id.
			if (images.length > 1)
				target += String.format(" (%s)", imgId);
			tzIntent.saveImage(this, target, images[currentImageIndex],
					imageType, layout);
		}
	}

	@OptionsItem
	void menuShare() {
		if (hasImages()) {
			tzIntent.shareImage(this, name, images[currentImageIndex],
					imageType, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later the shared-element entry waits for the image; the adapter's Glide
		// listeners call startPostponedEnterTransition for the current page, on success or
		// failure.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			postponeEnterTransition();
		}
	}

	@AfterInject
	void init() {
		// The Holder is read only when newShow is still null, and getShow clears its slot, so a
		// second read with the same token gets null.
		if (newShow == null)
			newShow = Holder.INSTANCE.getShow(sync);
		if (newShow != null)
			name = newShow.getStripped_name();
	}

	@AfterViews
	void initViews() {
		// Three cases: images present builds the pager; otherwise a poster or fanart fetch starts
		// if requested and its map is still null, which stops a refetch once a map exists.
		if (images != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout
					.getLayoutParams();
			// On KitKat and later the layout is pushed down by the status bar height so the
			// content starts below the status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				SystemBarTintManager.SystemBarConfig config = tintManager
						.getConfig();
				params.topMargin = config.getStatusBarHeight();
				layout.setLayoutParams(params);
			}
			final PhotoPagerAdapter adapter = new PhotoPagerAdapter();
			viewPager.setAdapter(adapter);
			// initViews runs again after a fetch, so old listeners are removed first; otherwise
			// each run would add another page listener.
			viewPager.clearOnPageChangeListeners();
			viewPager
					.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							currentImageIndex = position;
							// A page position maps to a map key by order, since images was built
							// from the same LinkedHashMap's values; posters are checked before
							// fanarts.
							if (postersMap != null
									&& postersMap.size() > position) {
								currentImageId = postersMap
										.keySet()
										.toArray(new String[] {})[currentImageIndex];
								updateDefault();
							} else if (fanartsMap != null
									&& fanartsMap.size() > position) {
								currentImageId = fanartsMap
										.keySet()
										.toArray(new String[] {})[currentImageIndex];
								updateDefault();
							}
							paging.setText(String.format(
									"%d/%d",
									currentImageIndex + 1,
									adapter.getCount()));
							// Palettes are cached per position by the adapter; if this page's
							// palette has not loaded yet, onPaletteLoaded applies it later when
							// the page is current.
							Palette palette = palettes.get(position);
							if (palette != null)
								setColorContext(palette);
						}

					});
			// Ten pages is the threshold. With a show, or with 10 or more images, the details bar
			// and "n/total" text are shown. Without a show, the dot indicator is used for 2 to 9
			// images. E.g. 5 plain images show dots and no text; 12 show "1/12".
			details.setVisibility(newShow != null || adapter.getCount() >= 10 ? View.VISIBLE
					: View.GONE);
			viewPagerIndicator.setViewPager(viewPager);
			viewPagerIndicator
					.setVisibility(newShow == null && adapter.getCount() > 1
							&& adapter.getCount() < 10 ? View.VISIBLE
							: View.GONE);
			if (newShow == null && adapter.getCount() < 10)
				paging.setVisibility(View.GONE);
			else {
				paging.setVisibility(View.VISIBLE);
				paging.setText(String.format("%d/%d", currentImageIndex + 1,
						adapter.getCount()));
			}
			viewPager.setCurrentItem(currentImageIndex);
			useAsDefault.setVisibility(newShow != null ? View.VISIBLE
					: View.GONE);
			// Refreshes the default star for the starting image, since the page listener has not
			// necessarily fired for it.
			updateDefault();
		} else if (newShow != null && selectPoster && postersMap == null) {
			loading();
			// currentImageId is seeded with the show's current default so showImagesFetched can
			// open the pager on that image.
			if (newShow.getPoster() != null)
				currentImageId = newShow.getPoster().getId();
			fetchPosters();
		} else if (newShow != null && selectFanart && fanartsMap == null) {
			loading();
			if (newShow.getFanart() != null)
				currentImageId = newShow.getFanart().getId();
			fetchFanarts();
		}
	}

	@UiThread
	void updateDefault() {
		// Returns without work when the star view is not bound.
		if (useAsDefaultImage == null)
			return;
		// A full star marks the current image as the show's default of the active kind; any other
		// image gets the empty star and the "use as default" label.
		if (postersMap != null
				&& newShow != null
				&& newShow.getPoster() != null
				&& this.currentImageId
						.equals(newShow.getPoster().getId())) {
			useAsDefaultImage.setImageResource(R.drawable.star_full_android);
			useAsDefaultText.setText(R.string.DefaultPoster);
		} else if (fanartsMap != null
				&& newShow != null
				&& newShow.getFanart() != null
				&& this.currentImageId
						.equals(newShow.getFanart().getId())) {
			useAsDefaultImage.setImageResource(R.drawable.star_full_android);
			useAsDefaultText.setText(R.string.DefaultBanner);
		} else {
			useAsDefaultImage
					.setImageResource(R.drawable.star_empty_android);
			useAsDefaultText.setText(R.string.UseAsDefault);
		}
	}

	@Click
	void useAsDefault() {
		// Acts as a toggle: if the current id is already the default poster or fanart, that
		// default is removed; otherwise the current image is made the default.
		if (newShow != null
				&& newShow.getPoster() != null
				&& this.currentImageId
						.equals(newShow.getPoster().getId()))
			removeDefault("poster");
		else if (newShow != null
				&& newShow.getFanart() != null
				&& this.currentImageId
						.equals(newShow.getFanart().getId()))
			removeDefault("fanart");
		else
			makeDefault(currentImageId);
	}

	/**
	 * Nothing is loaded here; setup is driven by init, initViews and the fetch methods.
	 */
	@Override
	protected void load() {

	}

	@Background
	void makeDefault(String id) {
		try {
			PostShowImage data = null;
			if (postersMap != null)
				data = new PostShowImage("poster", id);
			else if (fanartsMap != null)
				data = new PostShowImage("fanart", id);
			if (data != null
					&& newShow != null
					&& app.getRestClient()
							.changeShowImage(app.getUserId(),
									newShow.getId(), data)
							.getStatusCode() == HttpStatus.OK) {
				if (postersMap != null) {
					RestNewImage img = new RestNewImage(
							postersMap.get(id));
					img.setId(id);
					newShow.setPoster(img);
				} else if (fanartsMap != null) {
					RestNewImage img = new RestNewImage(
							fanartsMap.get(id));
					img.setId(id);
					newShow.setFanart(img);
				}
				ResponseEntity<RestShow> response = app.getRestClient()
						.getShowData(newShow.getId(),
								langHelper.getUserLanguage(), app.getUserId());
				if (response.getStatusCode() == HttpStatus.OK) {
					defaultSet(response.getBody());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void defaultSet(RestShow show) {
		// Two events go out, the server's full show data and the locally updated show, before the
		// star is refreshed.
		this.bus.post(new ShowImageEvent(show));
		this.bus.post(new KShowImageEvent(newShow));
		updateDefault();
	}

	@Background
	void removeDefault(String type) {
		if (newShow == null)
			return;
		try {
			if (app.getRestClient()
					.removeShowImage(app.getUserId(), newShow.getId(),
							type).getStatusCode() == HttpStatus.OK) {
				if (postersMap != null) {
					newShow.setPoster(newShow.getDefault_poster());
				} else if (fanartsMap != null) {
					newShow.setFanart(newShow.getDefault_fanart());
				}
				ResponseEntity<RestShow> response = app.getRestClient()
						.getShowData(newShow.getId(),
								langHelper.getUserLanguage(), app.getUserId());
				if (response.getStatusCode() == HttpStatus.OK) {
					defaultRemoved(response.getBody());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void defaultRemoved(RestShow show) {
		// Mirrors defaultSet so listeners hear of a removal the same way as a new default.
		this.bus.post(new ShowImageEvent(show));
		this.bus.post(new KShowImageEvent(newShow));
		updateDefault();
	}

	@Override
	void initToolbar() {
		super.initToolbar();
		UiUtils.Companion.adjustToolbarSize(this, toolbar);
		updateToolbarTransparency(true);
		setTitle(name);
	}

	@UiThread
	void loading() {
		loading.setVisibility(View.VISIBLE);
	}

	@UiThread
	void loaded() {
		loading.setVisibility(View.GONE);
	}

	@Background
	void fetchPosters() {
		if (newShow == null)
			return;
		try {
			ResponseEntity<RestImagesMap> response = app
					.getRestClient().getShowImagesMap(newShow.getId(),
							"poster");
			if (response.getStatusCode() == HttpStatus.OK) {
				HashMap<String, RestImagePoster> value = response
						.getBody().getPosters();
				postersMap = new LinkedHashMap<String, String>();
				for (String key : value.keySet()) {
					RestImagePoster image = value.get(key);
					postersMap.put(key, image.getOriginal());
				}
				showImagesFetched();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Background
	void fetchFanarts() {
		if (newShow == null)
			return;
		try {
			ResponseEntity<RestImagesMap> response = app
					.getRestClient().getShowImagesMap(newShow.getId(),
							"fanart");
			if (response.getStatusCode() == HttpStatus.OK) {
				HashMap<String, RestImageFanart> value = response.getBody().getFanarts();
				// Same as fetchPosters, for fanart keys and original URLs.
				fanartsMap = new LinkedHashMap<String, String>();
				for (String key : value.keySet()) {
					RestImageFanart image = value.get(key);
					fanartsMap.put(key, image.getOriginal());
				}
				showImagesFetched();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void showImagesFetched() {
		loaded();
		if (postersMap != null && postersMap.size() > 0) {
			images = postersMap.values().toArray(new String[] {});
			currentImageIndex = MapUtils.indexOf(
					postersMap, currentImageId);
			if (currentImageIndex < 0) {
				currentImageIndex = 0;
				currentImageId = postersMap.keySet()
						.toArray(
								new String[] {})[currentImageIndex];
			}
			initViews();
		} else if (fanartsMap != null && fanartsMap.size() > 0) {
			images = fanartsMap.values().toArray(new String[] {});
			currentImageIndex = MapUtils.indexOf(
					fanartsMap, currentImageId);
			if (currentImageIndex < 0) {
				currentImageIndex = 0;
				currentImageId = fanartsMap.keySet()
						.toArray(
								new String[] {})[currentImageIndex];
			}
			initViews();
		}
	}

	/**
	 * The status bar gets the palette's dark muted color, passed through ColorUtils.darken with
	 * 0.8; the toolbar gets that color through modifyAlpha with 0.1. The layout gets dark muted
	 * with black as the fallback.
	 */
	public void setColorContext(Palette p) {
		if (p == null)
			return;

		int defaultBackgroundColor = getResources().getColor(
				R.color.toolbar_background);
		int defaultColor = getResources().getColor(R.color.black);

		int backgroundColor = p.getDarkMutedColor(defaultBackgroundColor);
		int backgroundColorDark = ColorUtils.darken(backgroundColor, 0.8f);

		UiUtils.Companion.setStatusBarColor(this, backgroundColorDark);
		toolbar.setBackgroundColor(ColorUtils.modifyAlpha(backgroundColor,
				0.1f));

		int backgroundDark = p.getDarkMutedColor(defaultColor);

		layout.setBackgroundColor(backgroundDark);
	}

	/**
	 * getCount reads images directly, so the adapter must only be created once images is non-null;
	 * each page is a new PhotoView.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private boolean mIsTransitioning = true;

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			final PhotoView photoView = new PhotoView(container.getContext());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Only the page that was opened gets the transition name, so the shared element
				// maps to the image the user came from.
				if (currentImageIndex == position)
					photoView.setTransitionName(transition);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Each callback of the added transition listener is empty.
				if (mIsTransitioning) {
					getWindow().getSharedElementEnterTransition()
							.addListener(
									new android.transition.Transition.TransitionListener() {
										@Override
										public void onTransitionStart(
												android.transition.Transition transition) {

										}

										@Override
										public void onTransitionEnd(
												android.transition.Transition transition) {

										}

										@Override
										public void onTransitionCancel(
												android.transition.Transition transition) {

										}

										@Override
										public void onTransitionPause(
												android.transition.Transition transition) {

										}

										@Override
										public void onTransitionResume(
												android.transition.Transition transition) {

										}
									});
				}
			}

			// The same URL is the Glide model and the palette key, and the palette cache is
			// skipped for it.
			final String url = images[position];
			GlideApp.with(PhotoViewerActivity.this).load(url).fitCenter()
					.listener(
							GlidePalette
									.with(url)
									.skipPaletteCache(true)
									.intoCallBack(
											new BitmapPalette.CallBack() {

												@Override
												public void onPaletteLoaded(
														Palette palette) {
													if (isActivityResumed() && palette == null)
														return;
													// The palette is stored by position for
													// onPageSelected and applied at once only when this
													// page is current; setColorContext ignores a null
													// palette.
													palettes.put(position, palette);
													if (currentImageIndex == position)
														setColorContext(palette);
												}
											})
									.setGlideListener(
											new RequestListener<Drawable>() {
												@Override
												public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
													// A failed load still starts the postponed entry for
													// the current page, otherwise the screen would wait
													// on a transition that never starts.
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && currentImageIndex == position)
														startPostponedEnterTransition();
													return false;
												}

												@Override
												public boolean onResourceReady(
														Drawable resource,
														Object model,
														Target<Drawable> target,
														DataSource dataSource,
														boolean isFirstResource) {
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
														// Start the postponed enter transition once
														// the current image is about to be drawn
														if (currentImageIndex == position) {
															// The transition starts on the PhotoView's next
															// pre-draw, after the image is set; the listener
															// removes itself so it runs once. Returning false
															// lets Glide set the drawable.
															photoView.getViewTreeObserver()
																	.addOnPreDrawListener(
																			new ViewTreeObserver.OnPreDrawListener() {
																				@Override
																				public boolean onPreDraw() {
																					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
																						photoView.getViewTreeObserver()
																								.removeOnPreDrawListener(
																										this);
																						startPostponedEnterTransition();
																					}
																					return true;
																				}
																			});
														}
													}
													return false;
												}
											}))
					.into(photoView);
			// Each page fills the pager in both dimensions.
			container.addView(photoView,
					ViewPager.LayoutParams.FILL_PARENT,
					ViewPager.LayoutParams.FILL_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The object is the PhotoView returned by instantiateItem, which isViewFromObject
			// matches by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Page palettes keyed by position, filled by the adapter and read on page change; cleared in
	 * onDestroy.
	 */
	SparseArray<Palette> palettes = new SparseArray<>();

	/**
	 * A single-slot handoff for a show that doesn't go through the Intent. setShow stores the show
	 * and returns an incremented token, which the caller passes as the sync extra. getShow returns
	 * the show only for a matching token and always empties the slot. E.g. setShow returns 3, so
	 * getShow(3) yields the show, and a repeat or stale token yields null.
	 */
	public enum Holder {
		INSTANCE;

		private RestNewTvShow show;
		private int sync = 0;

		public RestNewTvShow getShow(int sync) {
			RestNewTvShow result = null;
			if (sync == this.sync)
				result = this.show;
			this.show = null;
			return result;
		}

		public int setShow(RestNewTvShow show) {
			this.show = show;
			return ++this.sync;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops cached palettes before the activity is torn down.
		palettes.clear();
		super.onDestroy();
	}
}
