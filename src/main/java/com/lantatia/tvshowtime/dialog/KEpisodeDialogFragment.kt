package com.lantatia.tvshowtime.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pnikosis.materialishprogress.ProgressWheel
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KEpisodeAdapter
import com.lantatia.tvshowtime.adapter.KEpisodePagerAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KEpisodeDetailScrolledEvent
import com.lantatia.tvshowtime.event.KEpisodeLoadedEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.TZTextView

import jp.wasabeef.blurry.Blurry

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

@EFragment(R.layout.dialog_fragment_k_episode)
open class KEpisodeDialogFragment : TranslucentDialogFragment(), ViewPager.OnPageChangeListener {

    @FragmentArg @InstanceState @JvmField protected final var episodeId: Int = 0
    /**
     * Null only until init runs, because init always fills it.
     */
    @FragmentArg @InstanceState @JvmField protected final var newEpisode: RestNewEpisode? = null
    lateinit @Bean var adapter: KEpisodeAdapter
    lateinit var pagerAdapter: KEpisodePagerAdapter
    lateinit @EventBusGreenRobot var bus: EventBus
    /**
     * Only onPageSelected writes this, so it holds the last selected pager position and is
     * restored with the instance state.
     */
    @InstanceState @JvmField protected final var currentPage: Int = 0
    /**
     * Forwards ViewPager2 selections to the ViewPager listener method, so both pager kinds record
     * the page through one onPageSelected.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = this@KEpisodeDialogFragment.onPageSelected(position)
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun getBlurRadius(): Int {
        return 10
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The animation style is set on the dialog window before super builds the view; the !!
        // throws if no dialog exists yet.
        val window = dialog!!.window
        window!!.attributes.windowAnimations = R.style.OverlayDialogAnimations
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EpisodeDialogTheme)
    }

    @AfterInject
    open fun init() {
        // Builds an episode from the id alone, so the adapter and initViews always get a non-null
        // episode.
        if (newEpisode == null)
            newEpisode = RestNewEpisode(episodeId)
        adapter.newEpisode = newEpisode
        adapter.withPaging = false
        this.pagerAdapter = KEpisodePagerAdapter(requireActivity())
        // The pager adapter is registered as a lifecycle observer, so it follows this fragment's
        // lifecycle events.
        lifecycle.addObserver(pagerAdapter)
    }

    @AfterViews
    open fun initToolbar() {
        val toolbarDefaultHeight = resources.getDimensionPixelSize(R.dimen.action_bar_default_height)

        //Toolbar Height fix
        view!!.findViewById<Toolbar>(R.id.toolbar).minimumHeight = toolbarDefaultHeight
        val toolbarLayoutParams = view!!.findViewById<Toolbar>(R.id.toolbar).layoutParams
        val config = SystemBarTintManager(activity as Activity).config
        // Height is the status bar plus the toolbar, for example 24 px + 56 px = 80 px on KitKat
        // and later, and 56 px alone before it.
        var defaultHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            defaultHeight += config.statusBarHeight
        }
        defaultHeight += toolbarDefaultHeight
        toolbarLayoutParams.height = defaultHeight
        view!!.findViewById<Toolbar>(R.id.toolbar).layoutParams = toolbarLayoutParams

        // The screenshot wrapper gets the same height, so the header image spans both the status
        // bar and the toolbar.
        val surfaceLayoutParams = view!!.findViewById<FrameLayout>(R.id.episodeScreenshotWrapper).layoutParams
        surfaceLayoutParams.height = defaultHeight
        view!!.findViewById<FrameLayout>(R.id.episodeScreenshotWrapper).layoutParams = surfaceLayoutParams

        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_keyboard_arrow_down_white_24dp)
        view!!.findViewById<Toolbar>(R.id.toolbar).navigationContentDescription = context?.getString(R.string.Close)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
        view!!.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.episode)
        // Every menu click is reported as handled, and no action follows.
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { true }
    }

    @AfterViews
    open fun initViews() {
        val episode = newEpisode
        if (episode != null) {
            view!!.findViewById<TZTextView>(R.id.toolbarTitle).text = episode.getShowCompleteNumber(requireContext())
            // The screenshot URL is null when the episode has no screenshot.
            GlideApp.with(this)
                    .asBitmap()
                    .load(episode.screenshot?.cleanUrl)
                    .fanart()
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false leaves the failure to Glide's normal handling.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // When the bitmap arrives, Blurry writes a blurred copy at sampling 2 into
                        // blurredScreenshot. Returning false lets Glide still put the sharp bitmap
                        // into episodeScreenshot.
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            Blurry.with(context).radius(resources.getInteger(R.integer.show_header_blur)).sampling(2).from(resource).into(view!!.findViewById<ImageView>(R.id.blurredScreenshot))
                            return false
                        }
                    })
                    .into(view!!.findViewById<ImageView>(R.id.episodeScreenshot))

            // Pages are built only for a loaded episode; otherwise they wait until
            // onEpisodeLoadedEvent calls initViews again.
            if (episode.is_loaded)
                initPages(episode)
        }
    }

    private fun initPages(episode: RestNewEpisode) {
        // The episode is bound before the adapter is attached, so the pager's first layout already
        // sees its pages.
        pagerAdapter.bind(episode, 0, false)
        view!!.findViewById<ViewPager2>(R.id.pager).adapter = pagerAdapter
        // initPages can run again when onEpisodeLoadedEvent calls initViews. Unregistering first
        // keeps this fragment's callback registered once.
        view!!.findViewById<ViewPager2>(R.id.pager).unregisterOnPageChangeCallback(pageChangeCallback)
        view!!.findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(pageChangeCallback)
        pagerAdapter.notifyDataSetChanged()

        view!!.findViewById<ScrollingPagerIndicator>(R.id.pageIndicator).attachToPager(view!!.findViewById<ViewPager2>(R.id.pager))
        // The indicator is attached to track the pager but starts hidden.
        view!!.findViewById<ScrollingPagerIndicator>(R.id.pageIndicator).visibility = View.GONE
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * If the adapter has already loaded, a loaded event is built by hand with page 0 and the
     * current item count. The wheel then hides the same way as after a fresh load, with no new
     * request.
     */
    fun load() {
        if (adapter.isLoaded)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.getItemCount()))
        else
            adapter.load()
    }

    fun loading() {
        view!!.findViewById<ProgressWheel>(R.id.loading).visibility = View.VISIBLE
    }

    fun loaded() {
        view!!.findViewById<ProgressWheel>(R.id.loading).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog either reloads or just hides the wheel.
        load()
    }

    override fun onDestroy() {
        // The list adapter is released before the fragment is torn down.
        adapter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<ViewPager2>(R.id.pager)?.adapter = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        // The bus is shared, so events from any other adapter are ignored.
        if (adapter != this.adapter)
            return
        // Only the first page shows the wheel, so loading more pages does not cover the content.
        if (page == 0)
            loading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (adapter != this.adapter)
            return
        // A loaded event for any page hides the wheel.
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val e = event.exception
        if (adapter != this.adapter)
            return
        // The wheel is hidden before the exception goes to the activity's networkError.
        loaded()
        activity.networkError(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodeLoadedEvent(event: KEpisodeLoadedEvent) {
        val episode = event.episode
        // Events for other episodes are dropped.
        if (episode.id != episodeId)
            return
        newEpisode = episode
        // Rerunning initViews refreshes the title and header and, now that the episode is loaded,
        // builds the pages.
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodeDetailScrolledEvent(event: KEpisodeDetailScrolledEvent) {
        if (event.episode.id != episodeId)
            return
        // Example: a percent of 0.25 gives a quarter of the toolbar elevation, header and title
        // alpha 0.25, and indicator alpha 0.5. At 0.5 or above, the indicator alpha is 0 or below.
        val percent = event.percent
        // View elevation exists only from API 21, so older devices skip the shadow change.
        if (Build.VERSION.SDK_INT >= 21)
            view!!.findViewById<AppBarLayout>(R.id.appBarLayout).elevation = resources.getDimension(R.dimen.toolbar_elevation) * percent

        view!!.findViewById<FrameLayout>(R.id.episodeScreenshotWrapper).alpha = percent
        view!!.findViewById<TZTextView>(R.id.toolbarTitle).alpha = percent
        view!!.findViewById<ScrollingPagerIndicator>(R.id.pageIndicator).alpha = 1 - percent * 2
    }

}
