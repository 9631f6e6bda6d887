/*
 * Full-screen viewer that pages through image URLs in zoomable PhotoViews. The pages come either
 * from the images extra or, taking precedence, from a poster or fanart map keyed by image id.
 * init() runs after injection and picks the image source, then resolves currentImage from
 * currentImageId. initViews() then builds the pager, the dot indicator or "n/m" counter, and the
 * use-as-default control. Each page's load caches a Palette by position and recolours the bars and
 * background while that page is current. Setting or removing a default runs REST calls in the
 * background, updates the unwrapped show, then posts a ShowImageEvent and refreshes the control on
 * the UI thread.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.palette.graphics.Palette;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.glidepalette.BitmapPalette;
import com.github.florent37.glidepalette.GlidePalette;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostShowImage;
import com.lantatia.tvshowtime.util.ColorUtils;
import com.lantatia.tvshowtime.util.MapUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;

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
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_photosview)
@OptionsMenu(R.menu.photos)
public class PhotosViewerActivity extends TZFullSupportActivity {

    @ViewById
    ViewPager viewPager;
    @ViewById
    CirclePageIndicator viewPagerIndicator;
    @ViewById
    TextView paging;
    /**
     * URLs shown as pages; init overwrites them with the active map's values when a non-empty
     * poster or fanart map was passed.
     */
    @Extra
    @InstanceState
    String[] images;

    /**
     * When non-empty, its values become the pages and its keys are the matching image ids, taken
     * by position from the same map.
     */
    @Extra
    @InstanceState
    HashMap<String, String> fanartsMap;

    /**
     * Checked before fanartsMap everywhere, so a non-empty poster map wins when both are given.
     */
    @Extra
    @InstanceState
    HashMap<String, String> postersMap;

    /**
     * Index into images of the page on screen; kept in step with the pager by onPageSelected.
     */
    @Extra
    @InstanceState
    int currentImage = 0;

    /**
     * Key of the current image in the active map; null or empty means no id, and saving then falls
     * back to the 1-based position.
     */
    @Extra
    @InstanceState
    String currentImageId = "";

    @Extra
    @InstanceState
    String imageType;

    @Extra
    @InstanceState
    String name;

    @Extra
    @InstanceState
    Parcelable showParcel;

    /**
     * Shared-element transition name given only to the page that is current when it is
     * instantiated.
     */
    @Extra
    @InstanceState
    String transition = null;

    @ViewById
    View details;

    @ViewById
    View useAsDefault;
    @ViewById
    ImageView useAsDefaultImage;
    @ViewById
    TextView useAsDefaultText;
    @Bean
    OttoBus bus;
    @Bean
    TZIntent tzIntent;
    @Bean
    LangHelper langHelper;

    @ViewById
    View loading;
    @ViewById
    ViewGroup layout;

    /**
     * Palettes keyed by page position, filled as each page's image finishes loading, so selecting
     * an already loaded page recolours at once; cleared in onDestroy.
     */
    SparseArray<Palette> palettes = new SparseArray<Palette>();

    @OptionsMenuItem
    MenuItem menuSave, menuShare;
    /**
     * Unwrapped from showParcel in init; stays null without a parcel, which hides the
     * use-as-default control.
     */
    private RestShow show;

    /**
     * True only when currentImage indexes into a non-null array, e.g. 3 images with currentImage 3
     * gives false; guards the menu, save and share.
     */
    private boolean hasImages() {
        return (currentImage >= 0 && images != null && images.length > currentImage);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Save and share are hidden when there is no valid current image.
        menuSave.setVisible(hasImages());
        menuShare.setVisible(hasImages());
        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem
    void menuSave() {
        if (hasImages()) {
            // Suffix is the image id when known, else the 1-based position: currentImage 2 with no
            // id gives "Name (3)"; it is only appended when more than one image exists.
            String text = currentImageId == null || currentImageId.isEmpty() ? String.valueOf(currentImage + 1) : currentImageId;
            String fileName = name;
            if (images.length > 1) {
                fileName = name + String.format(" (%s)", text);
            }
            tzIntent.saveImage(this, fileName, images[currentImage], imageType, layout);
        }
    }

    @OptionsItem
    void menuShare() {
        if (hasImages()) {
            tzIntent.shareImage(this, name, images[currentImage], imageType, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition waits until the current page's image is about to draw or fails
            // to load; initViews starts it at once when there is no image to wait for.
            postponeEnterTransition();
        }
    }

    @AfterInject
    void init() {
        // Registered for MembershipEvent; paired with the unregister in onDestroy.
        bus.register(this);
        // show is not instance state, so it is unwrapped again on each creation, and its name
        // replaces the passed-in name.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            name = show.getName();
        }
        if (postersMap != null && postersMap.size() > 0) {
            images = postersMap.values().toArray(new String[0]);
            // A negative index is handled as not found, falling back to the first entry and
            // adopting that entry's key as currentImageId.
            currentImage = MapUtils.indexOf(postersMap, currentImageId);
            if (currentImage < 0) {
                currentImage = 0;
                currentImageId = postersMap.keySet().toArray(new String[0])[currentImage];
            }
            // Users without custom poster permission see the lock instead, so an analytics event
            // records that the unlock button was displayed.
            if (!app.getUser().canCustomPostersAndFanarts())
                app.sendAPISourceEvent(AppObjects.PAGE, "customPoster", "Displayed unlock button",
                        getString(R.string.source));
        } else if (fanartsMap != null && fanartsMap.size() > 0) {
            images = fanartsMap.values().toArray(new String[0]);
            currentImage = MapUtils.indexOf(fanartsMap, currentImageId);
            if (currentImage < 0) {
                currentImage = 0;
                currentImageId = fanartsMap.keySet().toArray(new String[0])[currentImage];
            }
            if (!app.getUser().canCustomPostersAndFanarts())
                app.sendAPISourceEvent(AppObjects.PAGE, "customFanart", "Displayed unlock button",
                        getString(R.string.source));
        }
    }

    @AfterViews
    void initViews() {
        // With no valid image, no page load will ever start the postponed transition, so it is
        // released here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasImages())
            startPostponedEnterTransition();
        if (images != null) {
            // On KitKat and later the top margin is set to the status bar height so the content
            // sits below it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager mTintManager = new SystemBarTintManager(this);
                SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
                params.topMargin = config.getStatusBarHeight();
                layout.setLayoutParams(params);
            }
            final PhotoPagerAdapter adapter = new PhotoPagerAdapter();
            viewPager.setAdapter(adapter);
            // Clearing first leaves only this listener attached to the pager.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The id is read from keySet at the same position as the values array built in
                    // init, so the id and the image stay paired.
                    currentImage = position;
                    if (postersMap != null && postersMap.size() > position) {
                        currentImageId = postersMap.keySet().toArray(new String[0])[position];
                        updateDefault();
                    } else if (fanartsMap != null && fanartsMap.size() > position) {
                        currentImageId = fanartsMap.keySet().toArray(new String[0])[position];
                        updateDefault();
                    }
                    // Updated on every selection even while the counter is hidden, so it is
                    // correct whenever it becomes visible.
                    paging.setText(String.format("%d/%d", currentImage + 1, adapter.getCount()));
                    // The palette is missing while the page is still loading; the load callback
                    // applies it later if the page is still current.
                    Palette palette = palettes.get(position);
                    if (palette != null)
                        setColorContext(palette);
                }

            });
            details.setVisibility(adapter.getCount() >= 10 || show != null ? View.VISIBLE : View.GONE);
            viewPagerIndicator.setViewPager(viewPager);
            // Dots are used for 2 to 9 images and a text counter from 10 upwards; 12 images hide
            // the dots and show "1/12".
            viewPagerIndicator.setVisibility((adapter.getCount() > 1) && (adapter.getCount() < 10) ? View.VISIBLE
                    : View.GONE);
            if (adapter.getCount() >= 10) {
                paging.setVisibility(View.VISIBLE);
                paging.setText(String.format("%d/%d", currentImage + 1, adapter.getCount()));
            } else
                paging.setVisibility(View.GONE);
            viewPager.setCurrentItem(currentImage);
            // Without a show there is nothing to set a default on, so the control is hidden.
            useAsDefault.setVisibility(show == null ? View.GONE : View.VISIBLE);
            updateDefault();
        }
    }

    @Override
    protected void load() {

    }

    /**
     * Lock icon when the user lacks permission; full star when the current id equals the show's
     * custom poster (poster mode) or fanart (fanart mode) id; empty star otherwise. The null check
     * skips the work when the views are not bound yet.
     */
    @UiThread
    void updateDefault() {
        if (useAsDefaultImage != null) {
            if (!app.getUser().canCustomPostersAndFanarts()) {
                useAsDefaultImage.setImageResource(R.drawable.password);
                useAsDefaultText.setText(R.string.UseAsDefault);
            } else if (postersMap != null && show.getCustomPosterId() != null
                    && show.getCustomPosterId().equals(currentImageId)) {
                useAsDefaultImage.setImageResource(R.drawable.star_full_android);
                useAsDefaultText.setText(R.string.DefaultPoster);
            } else if (fanartsMap != null && show.getCustomFanartId() != null
                    && show.getCustomFanartId().equals(currentImageId)) {
                useAsDefaultImage.setImageResource(R.drawable.star_full_android);
                useAsDefaultText.setText(R.string.DefaultFanart);
            } else {
                useAsDefaultImage.setImageResource(R.drawable.star_empty_android);
                useAsDefaultText.setText(R.string.UseAsDefault);
            }
        }
    }

    @Click
    void useAsDefault() {
        // Toggles: if the current image already is the custom poster or fanart it is removed,
        // otherwise it becomes the default; users without permission are sent to the membership
        // page tagged with the current mode.
        if (app.getUser().canCustomPostersAndFanarts()) {
            if (show.getCustomPosterId() != null && show.getCustomPosterId().equals(currentImageId))
                removeDefault("poster");
            else if (show.getCustomFanartId() != null && show.getCustomFanartId().equals(currentImageId))
                removeDefault("fanart");
            else
                makeDefault(currentImageId);
        } else {
            String page = postersMap != null ? "customPoster" : fanartsMap != null ? "customFanart" : null;
            MembershipActivity_.intent(this).startPage(1).sourcePage(page).start();
        }
    }

    /**
     * The image type comes from whichever map is present. After an OK response the local custom id
     * is set and the show's image list is refetched; defaultSet runs even when that refetch does
     * not return OK. Any exception is only printed and the UI is left unchanged.
     */
    @Background
    void makeDefault(String defaultPosterId) {
        try {
            PostShowImage showImage = null;
            if (postersMap != null) {
                showImage = new PostShowImage("poster", defaultPosterId);
            } else if (fanartsMap != null) {
                showImage = new PostShowImage("fanart", defaultPosterId);
            }
            if (showImage != null) {
                ResponseEntity<RestResponse> response = app.getRestClient().changeShowImage(app.getUserId(), show.getId(),
                        showImage);
                if (response.getStatusCode() == HttpStatus.OK) {
                    if (postersMap != null)
                        show.setCustomPosterId(defaultPosterId);
                    else if (fanartsMap != null)
                        show.setCustomFanartId(defaultPosterId);
                    ResponseEntity<RestShow> showData = app.getRestClient().getShowData(show.getId(),
                            langHelper.getUserLanguage(), app.getUserId());
                    if (showData.getStatusCode() == HttpStatus.OK) {
                        show.setAllImages(showData.getBody().getAllImages());
                    }
                    defaultSet();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void defaultSet() {
        // Lets other subscribers on the bus pick up the show with its new default image.
        bus.post(new ShowImageEvent(show));
        updateDefault();
    }

    @Background
    void removeDefault(String type) {
        try {
            // Unlike makeDefault, the UI refresh here happens only when the refetch of show data
            // also returns OK.
            ResponseEntity<RestResponse> response = app.getRestClient().removeShowImage(app.getUserId(), show.getId(), type);
            if (response.getStatusCode() == HttpStatus.OK) {
                if (postersMap != null)
                    show.setCustomPosterId(null);
                else if (fanartsMap != null)
                    show.setCustomFanartId(null);
                ResponseEntity<RestShow> showData = app.getRestClient().getShowData(show.getId(), langHelper.getUserLanguage(),
                        app.getUserId());
                if (showData.getStatusCode() == HttpStatus.OK) {
                    show.setAllImages(showData.getBody().getAllImages());
                    defaultRemoved();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void defaultRemoved() {
        bus.post(new ShowImageEvent(show));
        updateDefault();
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        // A transparent toolbar lets the photo show through until a palette recolours it.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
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

    /**
     * Takes the dark muted swatch with the toolbar colour as fallback. The status bar gets that
     * colour darkened by 0.8, the toolbar the same colour at alpha 0.1, and the background the
     * dark muted swatch falling back to black.
     */
    public void setColorContext(Palette palette) {
        int defaultPrimary = palette.getDarkMutedColor(getResources().getColor(R.color.toolbar_background));
        int defaultDark = palette
                .getDarkMutedColor(getResources().getColor(com.lantatia.tvshowtime.R.color.black));
        int darkenPrimary = ColorUtils.darken(defaultPrimary, 0.8f);
        int lightenPrimary = ColorUtils.modifyAlpha(defaultPrimary, 0.1f);
        setStatusBarColor(darkenPrimary);
        toolbar.setBackgroundColor(lightenPrimary);
        layout.setBackgroundColor(defaultDark);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so bus events stop reaching the destroyed activity.
        bus.unregister(this);
        palettes.clear();
        super.onDestroy();
    }

    @Subscribe
    public void onMembershipEvent(MembershipEvent event) {
        // A membership change may grant or revoke custom image permission, so the lock or star
        // state is redrawn.
        if (event != null)
            updateDefault();
    }

    /**
     * One PhotoView per URL in images; getCount reads the array length directly, so images must be
     * non-null while the adapter is attached.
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
            // Only the starting page gets the transition name, so the shared element lands on the
            // image that was tapped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && currentImage == position)
                photoView.setTransitionName(transition);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mIsTransitioning) {
                getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
            }
            // Loads without animation and scaled to fit. GlidePalette extracts a palette from the
            // loaded drawable, and the inner listener drives the postponed transition.
            Glide.with(PhotosViewerActivity.this).load(images[position]).fitCenter().dontAnimate()
                    .listener(new GlidePalette<Drawable>().intoCallBack(new BitmapPalette.CallBack() {
                        @Override
                        public void onPaletteLoaded(Palette palette) {
                            // position is captured per page, so each palette is cached under its
                            // own page index.
                            palettes.put(position, palette);
                            if (currentImage == position)
                                setColorContext(palette);
                        }
                    }).setGlideListener(new RequestListener<Drawable> () {
                        @Override
                        public boolean onLoadFailed(GlideException e, final Object s, Target<Drawable> target, boolean b) {
                            // A failed load still releases the postponed transition, so the screen
                            // is not held waiting for an image that will never draw.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && currentImage == position)
                                startPostponedEnterTransition();
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable glideDrawable, final Object s, Target<Drawable> target, DataSource dataSource, boolean b1) {
                            // Resume the postponed shared-element transition once the current image is about to draw
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && currentImage == position)
                                photoView.getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    // Removed on first call, so the transition is
                                                    // started once per load.
                                                    photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                                                    startPostponedEnterTransition();
                                                }
                                                // Returning true lets this frame draw.
                                                return true;
                                            }
                                        });
                            return false;
                        }
                    })).into(photoView);
            // Each page fills the pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view created in instantiateItem is its own key object, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page's view itself as its key object.
            return view == object;
        }

    }

}
