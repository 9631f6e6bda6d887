package com.lantatia.tvshowtime.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestArticle
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.JavaScriptShareInterface_
import com.lantatia.tvshowtime.view.ActionBarView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.parceler.Parcels
import timber.log.Timber
import java.util.HashMap
import java.util.Locale

@OptionsMenu(R.menu.web_view)
@EActivity(R.layout.activity_web_view)
open class KWebViewActivity: KBaseAppBarActivity(), IBottomSheetActivity {

    /**
     * Set only by init from articleParcel. When present, it drives the action bar binding, the
     * share fallback and the tracking in loaded, and it makes onPageFinished clear shareUrl on the
     * first page.
     */
    private var article: RestArticle? = null

    @JvmField
    @Extra
    @InstanceState
    final var articleParcel: Parcelable? = null

    @Bean
    lateinit var followUtil: FollowUtil

    /**
     * Extra HTTP headers sent only with the first loadUrl in initViews; null is sent as an empty
     * map.
     */
    @JvmField
    @InstanceState
    @Extra
    final var headers: Map<String, String>? = null

    @OptionsMenuItem
    lateinit var menuRefresh: MenuItem
    @OptionsMenuItem
    lateinit var menuShare: MenuItem
    @OptionsMenuItem
    lateinit var menuShareGroup: MenuItem

    /**
     * When true, displayToolbarTitle and setToolbarSubTitle do nothing, and the share and refresh
     * menu items are hidden.
     */
    @JvmField
    @InstanceState
    @Extra
    final var minimalActionBar: Boolean = false

    /**
     * URL that menuShare shares. It comes from the extras or handleIntent and is replaced in
     * onPageFinished as the user navigates; null makes menuShare fall back to the article.
     */
    @JvmField
    @InstanceState
    @Extra
    final var shareUrl: String? = null

    /**
     * Shows the article action bar and hides the toolbar's share items.
     */
    @JvmField
    @InstanceState
    @Extra
    final var showActionBar: Boolean = false

    @JvmField
    @InstanceState
    @Extra
    final var title: String? = null

    @Bean
    lateinit var tzIntent: TZIntent

    @JvmField
    @InstanceState
    @Extra
    final var url: String? = null

    @Bean
    lateinit var watchUtil: WatchUtil

    /**
     * Becomes the WebView's javaScriptEnabled setting.
     */
    @JvmField
    @InstanceState
    @Extra
    final var js: Boolean = true

    /**
     * Only when true, and the url is on the app's own site, does initViews write the user id and
     * access token cookies.
     */
    @JvmField
    @InstanceState
    @Extra
    final var auth: Boolean = true

    init {
        // Set in the initializer so the screen opens without a signed-in user.
        needsToBeLogged = false
    }

    override fun getBottomSheet(): BottomSheetLayout =
        findViewById(R.id.bottomSheetLayout)

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection =
        KBaseChildActivity.SlideDirection.DOWN

    override fun load() {
    }

    private fun initActionBar() {
        // Binds only when an article exists. The click listener opens ArticleActivity in a new
        // task, scrolled to the replies with reply set to true.
        article?.let { article ->
            findViewById<ActionBarView_>(R.id.actionBarView)
                    .bind(this, article, "FeedPage", true, true, null, View.OnClickListener {
                        ArticleActivity_.intent(this)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .articleId(article.id)
                                .articleParcel(Parcels.wrap(article))
                                .scrollToReplies(true)
                                .reply(true)
                                .start()
                    })
        }
    }

    /**
     * True when the url contains the substring "eoy"; a null url gives false.
     */
    private val isEoy: Boolean
        get() = url?.contains("eoy") ?: false

    private fun trackWebViewCloseEvents() {
        if (isEoy) {
            trackingHelper.track("eoy_closed")
        }
    }

    override fun displayToolbarTitle(title: String) {
        if (!minimalActionBar) {
            super.displayToolbarTitle(title)
        }
    }

    /**
     * Acts only when the intent carries a data Uri. A non-blank "url" extra then replaces both url
     * and shareUrl; a blank or missing extra keeps the current values.
     */
    override fun handleIntent(intent: Intent?) {
        intent?.let {
            if (it.data != null) {
                val urlx = it.getStringExtra("url")
                if (urlx != null && !urlx.isBlank()) {
                    this.url = urlx
                    this.shareUrl = urlx
                }
            }

        }
    }

    @AfterInject
    fun init() {
        // The null check keeps an article already unwrapped. Because articleParcel is an
        // @InstanceState field, the article can be rebuilt from it after recreation.
        if (article == null) {
            articleParcel?.let {
                val article: RestArticle = Parcels.unwrap(articleParcel)
                this.article = article
            }
        }
    }

    @AfterViews
    fun initToolbar() {
        // Clears the navigation icon and left-aligns title and subtitle. The casts require both
        // text views to have LinearLayout parameters, otherwise a ClassCastException is thrown.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
        val toolbarTitle = findViewById<BaseTextView_>(R.id.toolbarTitle)
        val titleParams = toolbarTitle.layoutParams as LinearLayout.LayoutParams
        titleParams.gravity = Gravity.START
        val subtitleParams = findViewById<BaseTextView_>(R.id.toolbarSubtitle).layoutParams as LinearLayout.LayoutParams
        subtitleParams.gravity = Gravity.START
        displayToolbarTitle(title?: "")
        updateAppBar(1)
    }

    @AfterViews
    fun initViews() {
        lockSliding(true)
        findViewById<ActionBarView_>(R.id.actionBarView).visibility = if (showActionBar) {
            initActionBar()
            View.VISIBLE
        } else {
            View.GONE
        }
        // Keeps the WebView's default user agent and appends the app's token after a space.
        findViewById<WebView>(R.id.webView).settings.userAgentString = "${findViewById<WebView>(R.id.webView).settings.userAgentString} ${getString(R.string.tvst_user_agent)}"
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = js
        // In compatibility mode WebView loads some insecure subresources on secure pages, as
        // WebSettings defines it.
        findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Page scripts reach the share interface object under the name AndroidShareHandler.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(JavaScriptShareInterface_.getInstance_(this), "AndroidShareHandler")
        findViewById<WebView>(R.id.webView).webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.let {
                    // App deep links: known actions are handled in place, anything else is opened externally
                    if (it.toString().startsWith("tvst://")) {
                        val paths = it.pathSegments
                        val path = it.toString()
                        if (path.startsWith("tvst://action") && paths.size > 0) {
                            try {
                                when(paths[0]) {
                                    "follow" -> {
                                        it.getQueryParameter("showId")?.toIntOrNull()?.let {
                                            followUtil.follow(this@KWebViewActivity, RestNewTvShow(it), null, "web", null, false, true)
                                        }
                                        return true
                                    }
                                    "unfollow" -> {
                                        it.getQueryParameter("showId")?.toIntOrNull()?.let {
                                            followUtil.unfollow(this@KWebViewActivity, RestNewTvShow(it), null, "web", false)
                                        }
                                        return true
                                    }
                                    "watch" -> {
                                        // Needs both showId and episode_id, otherwise nothing is
                                        // marked. The boolean true marks the episode watched; the
                                        // unwatch branch passes false.
                                        it.getQueryParameter("showId")?.toIntOrNull()?.let { showId ->
                                            it.getQueryParameter("episode_id")?.toIntOrNull()?.let { episodeId ->
                                                watchUtil.mark(this@KWebViewActivity, RestShow(showId), RestEpisode(episodeId), true, null, true, "web")
                                            }
                                        }
                                        return true
                                    }
                                    "unwatch" -> {
                                        it.getQueryParameter("showId")?.toIntOrNull()?.let { showId ->
                                            it.getQueryParameter("episode_id")?.toIntOrNull()?.let { episodeId ->
                                                watchUtil.mark(this@KWebViewActivity, RestShow(showId), RestEpisode(episodeId), false, null, true, "web")
                                            }
                                        }
                                        return true
                                    }
                                    "share" -> {
                                        // Every query parameter is optional. title and message
                                        // default to "", and any values present are copied into
                                        // the tracking properties under View, Subject, Message and
                                        // cta.
                                        val urlx = it.getQueryParameter("url")
                                        val properties: HashMap<String, String> = HashMap()
                                        it.getQueryParameter("viewName")?.let {
                                            properties["View"] = it
                                        }
                                        val title = it.getQueryParameter("title")?.also {
                                            properties["Subject"] = it
                                        } ?: ""
                                        val message = it.getQueryParameter("message")?.also {
                                            properties["Message"] = it
                                        } ?: ""
                                        it.getQueryParameter("cta")?.let {
                                            properties["cta"] = it
                                        }
                                        tzIntent.share(this@KWebViewActivity, title, message, urlx, properties, null)
                                        return true
                                    }
                                }
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                        startActivity(Intent(Intent.ACTION_VIEW, it))
                        return true
                    }
                }
                // Null requests and non-tvst URLs get the default handling, so the WebView loads
                // them itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loaded()
                // The page title replaces the title field, which menuShare later uses; a null page
                // title is shown as "".
                this@KWebViewActivity.title = view?.title
                displayToolbarTitle(title?: "")
                setToolbarSubTitle(Uri.parse(url)?.host?: "")
                findViewById<BaseTextView_>(R.id.toolbarSubtitle).visibility = View.VISIBLE
                // Once there is history, the current URL is shared. On the first page, an article
                // clears shareUrl so menuShare shares the article. Otherwise a shareUrl already
                // given is kept, and only a null one takes the loaded url.
                if (view?.canGoBack() ?: false) {
                    shareUrl = url
                } else if (article != null) {
                    shareUrl = null
                } else if (shareUrl == null){
                    shareUrl = url
                }
                if (app.isDebug) {
                    val cookie = CookieManager.getInstance().getCookie(url) ?: ""
                    // Debug builds log each cookie pair on its own line. dropLastWhile drops
                    // trailing empty pieces, and trim removes spaces and control characters.
                    val split = cookie.split(";").dropLastWhile { it.isEmpty() }
                    for (s in split) {
                        Timber.d(s.trim { it <= ' ' })
                    }
                }
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loading()
            }
        }
        // With a null url nothing is configured further or loaded.
        url?.let {
            // Pass the user's session to the site's own pages through cookies
            val target = Uri.parse(it)
            // Scheme and host must match exactly. Any other subdomain, or a scheme other than http
            // or https, skips the cookies.
            val isOwnSite = (target.scheme == "http" || target.scheme == "https") &&
                    (target.host == "showapp.example" || target.host == "www.showapp.example")
            if (auth && isOwnSite) {
                val cookieSyncMngr = CookieSyncManager.createInstance(this)
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Session cookies are cleared before the two new ones are written. The leading-dot
                // Domain attribute covers the site and its subdomains, and sync() pushes the
                // cookies to storage before loading.
                cookieManager.removeSessionCookie()
                // Locale.ENGLISH keeps the %d user id in ASCII digits whatever the device locale.
                val accountCookie = String.format(Locale.ENGLISH, "tvst_user_id=%d; Domain=%s", app.userId, ".showapp.example")
                cookieManager.setCookie("https://www.showapp.example", accountCookie)
                val sessionCookie = String.format("tvst_access_token=%s; Domain=%s", app.accessToken, ".showapp.example")
                cookieManager.setCookie("https://www.showapp.example", sessionCookie)
                cookieSyncMngr.sync()
            }
            findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
            findViewById<WebView>(R.id.webView).loadUrl(it, headers?: mapOf())
        }
    }

    override fun loaded() {
        // menuRefresh is injected when the options menu is built, which may be after the first
        // page callbacks. The isInitialized check skips the spinner until then.
        if (::menuRefresh.isInitialized) {
            menuRefresh.actionView = null
            menuRefresh.collapseActionView()
        }
        // With an article, its title is added to the "articles_read" user attribute after every
        // finished page, including later navigations inside the WebView.
        article?.let {
            val params = JsonObject()
            params.addProperty("article_name", it.title)
            params.addProperty("show_name", it.getShowName(this))
            app.addBrazeUserAttribute("articles_read", it.title)
        }
    }

    override fun loading() {
        if (::menuRefresh.isInitialized) {
            // Swaps the refresh item for a progress bar until loaded clears it.
            menuRefresh.setActionView(R.layout.progressbar)
            menuRefresh.expandActionView()
        }
    }

    @OptionsItem
    fun menuClose() {
        finish()
    }

    @OptionsItem
    fun menuOpenExternal() {
        // Opens the URL the WebView currently shows, which may differ from the url extra after
        // navigation.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(findViewById<WebView>(R.id.webView).url)))
    }

    @OptionsItem
    fun menuShare() {
        val properties: HashMap<String, String> = HashMap()
        properties["View"] = "WebViewPage"
        properties["cta"] = "share_url"
        // shareUrl takes priority, with title as both subject and message. Only without it is the
        // article shared, using its own map without cta. When both are null, nothing happens.
        if (shareUrl != null) {
            tzIntent.share(this, title, title, shareUrl, properties, null)
        } else if (article != null) {
            val properties: HashMap<String, String> = HashMap()
            properties["View"] = "WebViewPage"
            tzIntent.shareArticle(this, properties, article, null)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back steps through the WebView history before it falls back to closing the activity.
        if (findViewById<WebView>(R.id.webView) != null && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Share items show only when neither the article action bar nor minimal mode is on;
        // refresh is hidden only in minimal mode.
        menuShare.isVisible = !showActionBar && !minimalActionBar
        menuShareGroup.isVisible = !showActionBar && !minimalActionBar
        menuRefresh.isVisible = !minimalActionBar
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the eoy close event is sent as the activity is destroyed.
        trackWebViewCloseEvents()
    }

    override fun onPause() {
        super.onPause()
        // Passes the activity's pause and resume on to the WebView.
        findViewById<WebView>(R.id.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).onResume()
    }

    @OptionsItem(R.id.menuRefresh)
    open fun refresh() {
        // A reload fires onPageStarted and onPageFinished again, so the spinner, title and
        // shareUrl are refreshed.
        findViewById<WebView>(R.id.webView).reload()
    }

    override fun setToolbarSubTitle(subtitle: String) {
        if (!minimalActionBar) {
            super.setToolbarSubTitle(subtitle)
        }
    }

}
