/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs, either passed in as `images` or
 * fetched as a show's posters or fanarts. `init` takes the show from `Holder` using the `sync`
 * token. `initViews` then either builds the pager or starts a background fetch. The fetch's
 * UI-thread callback `showImagesFetched` fills `images` and runs `initViews` again. Each page
 * loads through Glide and caches a `Palette` per position, which tints the bars for the visible
 * page. The use-as-default button sets or clears the show's default poster or fanart over REST,
 * refreshes the show, posts bus events and redraws the star.
 */
package com.lantatia.tvshowtime.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.collection.SparseArrayCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.flipboard.bottomsheet.BottomSheetLayout
import com.github.chrisbanes.photoview.PhotoView
import com.github.florent37.glidepalette.GlidePalette
import com.google.android.material.appbar.AppBarLayout
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.ShowImageEvent
import com.lantatia.tvshowtime.helper.CacheHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.RestNewImage
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.rest.PostShowImage
import com.lantatia.tvshowtime.util.ColorUtils
import com.lantatia.tvshowtime.util.MapUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.HackyViewPager

import icepick.State

import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus

@OptionsMenu(R.menu.images_viewer)
@EActivity(R.layout.activity_images_viewer)
class KImagesViewerActivity : KBaseFullscreenActivity(), IBottomSheetActivity {

    /**
     * Token returned by `Holder.setShow`; `init` only receives the show when this matches
     * `Holder`'s counter.
     */
    @JvmField
    @Extra
    final var sync: Int = 0
    /**
     * URLs shown by the pager, indexed by page position; while null, `initViews` builds no pager.
     */
    @JvmField
    @InstanceState
    final var images: Array<String>? = null
    @JvmField
    @InstanceState
    final var currentImageIndex: Int = 0
    /**
     * Image id to original URL, kept in fetch order so pager position n is the nth key. Whichever
     * of this and `postersMap` is non-null decides poster or fanart mode in `updateDefault`,
     * `makeDefault` and `removeDefault`.
     */
    @JvmField
    @InstanceState
    final var fanartsMap: HashMap<String, String>? = null
    @JvmField
    @InstanceState
    final var postersMap: HashMap<String, String>? = null
    /**
     * Id of the image on screen; compared with the show's current poster or fanart id to draw the
     * default star.
     */
    @JvmField
    @InstanceState
    final var currentImageId: String? = null

    @JvmField
    @State
    final var newShow: RestNewTvShow? = null

    override fun getBottomSheet(): BottomSheetLayout? {
        return findViewById(R.id.bottomSheetLayout)
    }
    /**
     * Palettes keyed by page position, filled as each page's image finishes loading.
     */
    var palettes: SparseArrayCompat<Palette> = SparseArrayCompat()
    var name: String? = null

    /**
     * Singleton that passes a show to this activity without putting it in the intent: the caller
     * stores it with `setShow` and passes the returned number as the `sync` extra.
     */
    enum class Holder {
        INSTANCE;

        private var show: RestNewTvShow? = null
        private var sync: Int = 0

        // Hands the show out only once, and only to the request it was stored for
        fun getShow(request: Int): RestNewTvShow? {
            // Example: `setShow` returns 3. An activity started with `sync` 3 gets the show, while
            // one with `sync` 2 gets null. The show is cleared on every read, so a second read
            // with 3 also gets null.
            val s = if (request == sync) show else null
            show = null
            return s
        }

        /**
         * Each call replaces any unread show and issues a new token, so an older token no longer
         * matches.
         */
        fun setShow(show: RestNewTvShow?): Int {
            this.show = show
            return ++sync
        }
    }

    @JvmField
    @Extra
    @InstanceState
    final var selectFanart: Boolean = false

    @JvmField
    @Extra
    @InstanceState
    final var selectPoster: Boolean = false

    @Bean
    lateinit var tzIntent: TZIntent

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var cacheHelper: CacheHelper

    override fun getSlideDirection(): SlideDirection {
        return SlideDirection.DOWN
    }

    override fun load() {

    }

    @AfterInject
    fun init() {
        newShow = Holder.INSTANCE.getShow(sync)
        name = newShow?.stripped_name
    }

    @AfterViews
    fun initViews() {
        lockSliding(true)
        // Three cases: images already known, so build the pager; show mode for posters not yet
        // fetched; show mode for fanarts not yet fetched. Otherwise nothing is set up.
        if (images != null) {
            // Keep the content below the status bar
            val params: CoordinatorLayout.LayoutParams = findViewById<View>(R.id.layout).layoutParams as CoordinatorLayout.LayoutParams
            params.topMargin = SystemBarTintManager(this).config.statusBarHeight
            findViewById<View>(R.id.layout).layoutParams = params
            // This branch runs again from `showImagesFetched`, so a fresh adapter is set each
            // time.
            val adapter = PhotoPagerAdapter()
            findViewById<HackyViewPager>(R.id.viewPager).adapter = adapter
            // Clearing first keeps a rerun of `initViews` from stacking a second page listener.
            findViewById<HackyViewPager>(R.id.viewPager).clearOnPageChangeListeners()
            findViewById<HackyViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                override fun onPageSelected(position: Int) {

                    // `images` came from the map's values in key order, so the key at this
                    // position is the id of the page now shown.
                    currentImageIndex = position
                    val posters = postersMap
                    if (posters != null && posters.size > position) {
                        val keys = posters.keys
                        currentImageId = keys.elementAt(position)
                        updateDefault()
                    }
                    val fanart = fanartsMap
                    if (fanart != null && fanart.size > position) {
                        val keys = fanart.keys
                        currentImageId = keys.elementAt(position)
                        updateDefault()
                    }
                    // Example: selecting position 2 of 5 images shows "3/5".
                    findViewById<TextView>(R.id.paging).text = String.format("%d/%d", currentImageIndex + 1, adapter.count)

                    // The palette may still be missing if the image hasn't loaded; `storePalette`
                    // then applies it when it arrives.
                    val palette = palettes[position]
                    if (palette != null) {
                        setColorContext(palette)
                    }
                }
            })
            // Details are shown in show mode or with 10 or more images. Dots are shown only
            // without a show and with 2 to 9 images; otherwise the numeric counter is used.
            // Example: 5 plain images get dots; 12 get "1/12".
            findViewById<View>(R.id.details).visibility = if (newShow != null || adapter.count >= 10) View.VISIBLE else View.GONE
            findViewById<DotsIndicator>(R.id.viewPagerIndicator).setViewPager(findViewById(R.id.viewPager))
            findViewById<DotsIndicator>(R.id.viewPagerIndicator).visibility =
                    if (newShow == null && adapter.count > 1 && adapter.count < 10) View.VISIBLE else View.GONE
            if (newShow == null && adapter.count < 10) {
                findViewById<TextView>(R.id.paging).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.paging).visibility = View.VISIBLE
                findViewById<TextView>(R.id.paging).text = String.format("%d/%d", currentImageIndex + 1, adapter.count)
            }
            // Opens on the saved or preselected index rather than the first page.
            findViewById<HackyViewPager>(R.id.viewPager).currentItem = currentImageIndex
            // The default toggle only makes sense when a show is being edited.
            findViewById<BaseLinearLayout_>(R.id.useAsDefault).visibility = if (newShow != null) View.VISIBLE else View.GONE
            updateDefault()
        } else if (newShow != null && selectPoster && postersMap == null) {
            // Preselecting the show's current poster id lets `showImagesFetched` open the gallery
            // on it.
            loading()
            currentImageId = newShow?.poster?.id
            fetchPosters()
        } else if (newShow != null && selectFanart && fanartsMap == null) {
            loading()
            currentImageId = newShow?.fanart?.id
            fetchFanarts()
        }
    }

    private fun generateImageTitle(): String? {
        // Example: name "Show", 3 images, no id, index 1 gives "Show (2)". With a single image the
        // name is used alone.
        val id: String? = if (currentImageId == null) (currentImageIndex + 1).toString() else currentImageId
        var imageName: String? = name ?: newShow?.stripped_name
        if ((images?.size ?: 0) > 1)
            imageName = imageName + String.format(" (%s)", id)
        return imageName
    }

    @OptionsItem
    fun menuSave() {
        // Save and share do nothing while no images are loaded.
        val images = images ?: return
        tzIntent.saveImage(this, generateImageTitle(), images[currentImageIndex], "jpg", findViewById(R.id.layout))
    }

    @OptionsItem
    fun menuShare() {
        val images = images ?: return
        tzIntent.shareImage(this, generateImageTitle(), images[currentImageIndex], "jpg", null)
    }

    override fun onDestroy() {
        palettes.clear()
        super.onDestroy()
    }

    fun setColorContext(palette: Palette?) {
        if (palette == null)
            return
        // Each colour falls back to its own default when the palette has no dark muted swatch.
        // Status bar, app bar and layout all derive from that one swatch.
        val default = ContextCompat.getColor(this, R.color.toolbar_background)
        val defaultLayoutBackground = ContextCompat.getColor(this, R.color.black)
        val background = palette.getDarkMutedColor(default)
        val layoutBackground = palette.getDarkMutedColor(defaultLayoutBackground)
        UiUtils.setStatusBarColor(this, ColorUtils.darken(background, 0.8f))
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(ColorUtils.modifyAlpha(background, 0.1f))
        findViewById<BaseConstraintLayout_>(R.id.layout).setBackgroundColor(layoutBackground)
    }

    // Callbacks

    @UiThread
    fun showImagesFetched() {
        // Ends the loading state that `initViews` started before the fetch, even when nothing was
        // fetched.
        loaded()
        val posters = postersMap
        if (posters != null && posters.size > 0) {
            // Values keep the map's key order, so `images[i]` belongs to the i-th key. If the
            // preselected id is not found (index below 0), the first image and its id are used.
            // With `images` now set, `initViews` takes its pager branch.
            images = posters.values.toTypedArray()
            currentImageIndex = MapUtils.indexOf(posters, currentImageId)
            if (currentImageIndex < 0) {
                currentImageIndex = 0
                val keys = posters.keys
                currentImageId = keys.elementAt(currentImageIndex)
            }
            initViews()
        }
        val fanart = fanartsMap
        if (fanart != null && fanart.size > 0) {
            images = fanart.values.toTypedArray()
            currentImageIndex = MapUtils.indexOf(fanart, currentImageId)
            if (currentImageIndex < 0) {
                currentImageIndex = 0
                val keys = fanart.keys
                currentImageId = keys.elementAt(currentImageIndex)
            }
            initViews()
        }
    }

    // Checks

    @UiThread
    fun updateDefault() {
        val posters = postersMap
        // Only one map is non-null at a time, so the star and label say "default poster" or
        // "default banner" for the matching mode; any other image gets the empty star.
        if (posters != null && currentImageId == newShow?.poster?.id) {
            findViewById<BaseImageView_>(R.id.useAsDefaultImage).setImageResource(R.drawable.star_full_android)
            findViewById<TextView>(R.id.useAsDefaultText).setText(R.string.DefaultPoster)
        } else {
            val fanart = fanartsMap
            if (fanart != null && currentImageId == newShow?.fanart?.id) {
                findViewById<BaseImageView_>(R.id.useAsDefaultImage).setImageResource(R.drawable.star_full_android)
                findViewById<TextView>(R.id.useAsDefaultText).setText(R.string.DefaultBanner)
            } else {
                findViewById<BaseImageView_>(R.id.useAsDefaultImage).setImageResource(R.drawable.star_empty_android)
                findViewById<TextView>(R.id.useAsDefaultText).setText(R.string.UseAsDefault)
            }
        }
    }

    @UiThread
    fun defaultSet(show: RestShow?) {
        if (show != null)
            bus.post(ShowImageEvent(show))
        newShow?.let { bus.post(KShowImageEvent(it)) }
        updateDefault()
    }

    @UiThread
    fun defaultRemoved(show: RestShow?) {
        if (show != null)
            bus.post(ShowImageEvent(show))
        newShow?.let { bus.post(KShowImageEvent(it)) }
        updateDefault()
    }

    // Rests

    @Background
    fun fetchPosters() {
        try {
            // If `newShow` is null no request is made and `showImagesFetched` is not called.
            val show = newShow
            if (show != null) {
                // On a non-OK status or an exception, showImagesFetched is still called with no
                // posters, so loaded() ends the loading state.
                val result = app.restClient.getShowImagesMap(show.id, "poster")
                if (result.statusCode == HttpStatus.OK) {
                    val posters = result.body.posters
                    // A `LinkedHashMap` keeps the response's key order, which fixes the pager
                    // order. Entries with no value are skipped.
                    postersMap = LinkedHashMap()
                    for (id in posters.keys) {
                        val poster = posters[id] ?: continue
                        postersMap?.put(id, poster.original)
                    }
                    showImagesFetched()
                } else {
                    showImagesFetched()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showImagesFetched()
        }

    }

    @Background
    fun fetchFanarts() {
        try {
            val show = newShow
            if (show != null) {
                // Same flow as `fetchPosters`, for the "fanart" type, with the same fallback to
                // `showImagesFetched`.
                val result = app.restClient.getShowImagesMap(show.id, "fanart")
                if (result.statusCode == HttpStatus.OK) {
                    val fanarts = result.body.fanarts
                    fanartsMap = LinkedHashMap()
                    for (id in fanarts.keys) {
                        val fanart = fanarts[id] ?: continue
                        fanartsMap?.put(id, fanart.original)
                    }
                    showImagesFetched()
                } else {
                    showImagesFetched()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showImagesFetched()
        }

    }

    @Background
    fun makeDefault(imageId: String?) {
        try {
            var show: PostShowImage? = null
            val posters = postersMap
            val fanarts = fanartsMap
            if (posters != null)
                show = PostShowImage("poster", imageId)
            else if (fanarts != null)
                show = PostShowImage("fanart", imageId)
            // With neither map present no request is sent.
            show?.let { image ->
                newShow?.let {
                    if (app.restClient.changeShowImage(app.userId.toInt(), it.id, image).statusCode == HttpStatus.OK) {
                        if (posters != null) {
                            val poster = RestNewImage(posters[imageId])
                            poster.id = imageId
                            it.poster = poster
                        }
                        if (fanarts != null) {
                            val fanart = RestNewImage(fanarts[imageId])
                            fanart.id = imageId
                            it.fanart = fanart
                        }
                        val result = app.restClient.getShowData(it.id, langHelper.userLanguage, app.userId.toInt())
                        if (result.statusCode == HttpStatus.OK) {
                            prefsHelper.updateSeriesImageTime(result)
                            defaultSet(result.body)
                            cacheHelper.cacheUserShows()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Background
    fun removeDefault(type: String?) {
        newShow?.let { newShow ->
            try {
                if (app.restClient.removeShowImage(app.userId.toInt(), newShow.id, type).statusCode == HttpStatus.OK) {
                    if (postersMap != null)
                        newShow.poster = newShow.default_poster
                    else if (fanartsMap != null)
                        newShow.fanart = newShow.default_fanart

                    val result = app.restClient.getShowData(newShow.id, langHelper.userLanguage, app.userId.toInt())
                    if (result.statusCode == HttpStatus.OK) {
                        prefsHelper.updateSeriesImageTime(result)
                        defaultRemoved(result.body)
                        cacheHelper.cacheUserShows()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Clicks

    @Click
    fun useAsDefault() {
        // Toggles: if the visible image is already the show's poster or fanart it is removed as
        // default; otherwise it becomes the default.
        if (currentImageId == newShow?.poster?.id) {
            removeDefault("poster")
        } else if (currentImageId == newShow?.fanart?.id) {
            removeDefault("fanart")
        } else {
            makeDefault(currentImageId)
        }
    }

    /**
     * One `PhotoView` per page, created on demand and removed when the pager destroys it; the view
     * itself is the page key.
     */
    inner class PhotoPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            val images = images
            return images?.size ?: 0
        }

        /**
         * Caches the palette by position. It is applied at once only if that page is the one on
         * screen; otherwise `onPageSelected` applies it later.
         */
        private fun storePalette(activity: KImagesViewerActivity, position: Int, palette: Palette?) {
            if (palette != null) {
                activity.palettes.put(position, palette)
                if (activity.currentImageIndex == position) {
                    activity.setColorContext(palette)
                }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val view = PhotoView(container.context)
            val activity = this@KImagesViewerActivity
            val image = images?.get(position)
            val request = GlideApp.with(activity).load(image).fitCenter()
            // `skipPaletteCache(true)` makes every load compute its palette again rather than
            // reuse a cached one.
            val palette = GlidePalette.with(image).skipPaletteCache(true)
            request
                .listener(
                    palette.intoCallBack {
                        palette -> storePalette(activity, position, palette)
                    }.setGlideListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>,
                                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // Only the visible page's load resumes the postponed enter transition,
                            // and only on the next pre-draw, so the transition waits until the
                            // image is laid out. The listener removes itself so it fires once.
                            if (activity.currentImageIndex == position) {
                                view.viewTreeObserver
                                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                        override fun onPreDraw(): Boolean {
                                            view.viewTreeObserver.removeOnPreDrawListener(this)
                                            activity.startPostponedEnterTransition()
                                            return true
                                        }
                                    })
                            }
                            // Returning false lets Glide still put the drawable into the view.
                            return false
                        }
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>,
                                                  isFirstResource: Boolean): Boolean = false
                    })
                )
                    .into(view)
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Works because `instantiateItem` returns the page view itself as the key.
            return view === `object`
        }
    }
}
