package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ActionBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

import timber.log.Timber;

/**
 * The extras below are also kept in the instance state, so they survive recreation.
 */
@EActivity(R.layout.activity_web_view)
@OptionsMenu(R.menu.web_view)
public class WebViewActivity extends TZChildSupportActivity {

    @Bean
    TZIntent tzIntent;
    @Bean
    FollowUtil followUtil;
    @Bean
    WatchUtil watchUtil;

    @ViewById
    WebView webView;
    @ViewById
    View loading;
    @ViewById
    ActionBarView actionBarView;
    @OptionsMenuItem
    MenuItem menuRefresh;
    @OptionsMenuItem
    MenuItem menuShare;
    @OptionsMenuItem
    MenuItem menuShareGroup;
    @OptionsMenuItem
    MenuItem menuOpenExternal;

    /**
     * Page to load; init() replaces it with the link's url_to_open or the intent's "url" extra.
     */
    @Extra
    @InstanceState
    String url;
    /**
     * Target of menuShare; defaults to url and changes in onPageFinished as the user navigates.
     */
    @Extra
    @InstanceState
    String shareUrl;
    @Extra
    @InstanceState
    String title;
    /**
     * Defaults to true when the extra is absent; applied to the WebView in initViews.
     */
    @Extra
    @InstanceState
    Boolean js = true;
    /**
     * When true and url matches the site pattern in initViews, the user id and access token are
     * set as cookies before loading.
     */
    @Extra
    @InstanceState
    Boolean auth = true;
    /**
     * True shows the article action bar and hides the share menu items.
     */
    @Extra
    @InstanceState
    Boolean showActionBar = false;
    /**
     * Wrapped RestArticle; init() unwraps it into article.
     */
    @Extra
    @InstanceState
    Parcelable articleParcel;

    /**
     * Not kept in saved state itself, so it is rebuilt from articleParcel each time init() runs.
     */
    private RestArticle article;

    @OptionsItem
    void menuRefresh() {
        webView.reload();
    }

    @OptionsItem
    void menuShare() {
        // Analytics properties for the URL share; the article share below builds its own map
        // without the cta key.
        HashMap<String, String> options = new HashMap<>();
        options.put("View", "WebViewPage");
        options.put("cta", "share_url");
        String title = getTitle() == null ? null : getTitle().toString();
        // A URL wins over the article. onPageFinished clears shareUrl while an article's first
        // page is shown, so in that case the article is shared.
        if (shareUrl != null) {
            tzIntent.share(this, title, title, shareUrl, options, null);
        } else if (article != null) {
            HashMap<String, String> analyticsProperties = new HashMap<String, String>();
            analyticsProperties.put("View", "WebViewPage");
            tzIntent.shareArticle(this, analyticsProperties, article, null);
        }
    }

    @OptionsItem
    void menuOpenExternal() {
        // Uses the WebView's current address, which after link navigation can differ from url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
    }

    @AfterInject
    void init() {
        Uri data = getIntent().getData();
        if (data != null && data.toString().startsWith("tvst://external")) {
            url = data.getQueryParameter("url_to_open");
            // A link opens only the app's own pages here: they get JavaScript and the account actions
            if (url != null && !isOwnPage(app, Uri.parse(url))) url = null;
            shareUrl = data.getQueryParameter("share_url");
        } else {
            url = getIntent().getStringExtra("url");
        }
        // article is still null on each creation. With a parcel, the article is unwrapped and
        // shareUrl is left alone; without one, a missing shareUrl falls back to the page url.
        if (article == null && articleParcel != null) {
            article = Parcels.unwrap(articleParcel);
        } else {
            if (shareUrl == null) shareUrl = url;
        }
    }

    /** The app's own site, the host of the web links it builds, or its own server (the api setting). */
    static boolean isOwnPage(TVShowTimeApplication app, Uri page) {
        String host = page.getHost();
        if (host == null || !("http".equals(page.getScheme()) || "https".equals(page.getScheme()))) return false;
        return host.equals("showapp.example") || host.equals("www.showapp.example")
                || host.equals(Uri.parse(app.getString(R.string.tvst_url_plans)).getHost())
                || app.isOwnServerApi() && page.getEncodedAuthority().equals(Uri.parse(app.getApi()).getEncodedAuthority());
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // Shows the passed title until onPageFinished replaces it with the page's own title.
        setTitle(title);
    }

    @AfterViews
    void initViews() {
        // The action bar is bound to article; it is hidden when not requested.
        if (showActionBar) {
            actionBarView.setVisibility(View.VISIBLE);
            initActionBar(true);
        } else {
            actionBarView.setVisibility(View.GONE);
        }
        String originalUserAgent = webView.getSettings().getUserAgentString();
        // The app's token is appended, so the page still receives the WebView's normal agent
        // string.
        String userAgent = originalUserAgent + " " + getString(R.string.tvst_user_agent);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(js);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Swaps the refresh item for a spinner until onPageFinished calls loaded().
                loading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loaded();
                setTitle(view.getTitle());
                if (url != null) {
                    setSubtitle(Uri.parse(url).getHost());
                } else setSubtitle(null);
                // Example with an article opened at page A. At the first finish canGoBack is false
                // and article is set, so shareUrl becomes null and the article is shared. After a
                // link to page B, canGoBack is true and shareUrl becomes B.
                if (view.canGoBack()) {
                    shareUrl = url;
                } else if (article != null) {
                    shareUrl = null;
                } else if (shareUrl == null) {
                    shareUrl = url;
                }
                // Runs only when app.isDebug() is true. The cookie header is split on ';', so
                // "a=1; b=2" logs "a" and then "b".
                if (app.isDebug()) {
                    String cookies = CookieManager.getInstance().getCookie(url);
                    if (cookies != null) {
                        String[] cookieArray = cookies.split(";");
                        for (String cookie : cookieArray) {
                            // Cookie values may hold the access token, so only names are logged
                            String trimmed = cookie.trim();
                            int separator = trimmed.indexOf('=');
                            Timber.d(separator >= 0 ? trimmed.substring(0, separator) : trimmed);
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url != null) && url.startsWith("tvst://")) {
                    Uri uri = Uri.parse(url);
                    List<String> pathSegments = uri.getPathSegments();
                    if (url.startsWith("tvst://action") && pathSegments.size() > 0) {
                        String action = pathSegments.get(0);
                        Integer showId;
                        Integer episodeId;
                        try {
                            if ("follow".equals(action)) {
                                // Integer.parseInt throws NumberFormatException for a missing or
                                // non-numeric parameter, which sends control to the catch below.
                                showId = Integer.parseInt(uri.getQueryParameter("showId"));
                                followUtil.follow(WebViewActivity.this, new RestNewTvShow(showId), null, "web", null, false, true);
                                return true;
                            } else if ("unfollow".equals(action)) {
                                showId = Integer.parseInt(uri.getQueryParameter("showId"));
                                followUtil.unfollow(WebViewActivity.this, new RestNewTvShow(showId), null, "web", true);
                                return true;
                            } else if ("watch".equals(action)) {
                                showId = Integer.parseInt(uri.getQueryParameter("showId"));
                                episodeId = Integer.parseInt(uri.getQueryParameter("episode_id"));
                                watchUtil.mark(WebViewActivity.this, new RestShow(showId), new RestEpisode(episodeId), true, null, true, "web");
                                return true;
                            } else if ("unwatch".equals(action)) {
                                showId = Integer.parseInt(uri.getQueryParameter("showId"));
                                episodeId = Integer.parseInt(uri.getQueryParameter("episode_id"));
                                watchUtil.mark(WebViewActivity.this, new RestShow(showId), new RestEpisode(episodeId), false, null, true, "web");
                                return true;
                            } else if ("share".equals(action)) {
                                // This local shareUrl shadows the field, so a share link does not
                                // change what the menu shares.
                                String shareUrl = uri.getQueryParameter("url");
                                String message = uri.getQueryParameter("message");
                                String viewName = uri.getQueryParameter("viewName");
                                String cta = uri.getQueryParameter("cta");
                                HashMap<String, String> analyticsProperties = new HashMap<String, String>();
                                analyticsProperties.put("View", viewName);
                                analyticsProperties.put("Message", message);
                                analyticsProperties.put("cta", cta);
                                tzIntent.share(WebViewActivity.this, null, message, shareUrl, analyticsProperties, null);
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            // After a parse failure, control falls through to the generic VIEW
                            // handling below.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Other schemes get the default handling, which lets the WebView load them.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Cookies are set only for pages matching the site pattern, so pages elsewhere load
        // without the user's id and token.
        if (auth && url != null && url.matches("http(s)?://(www.)?tv(show)?time.com.*")) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are cleared first, so the two cookies below replace any earlier
            // login.
            cookieManager.removeSessionCookie();
            // Locale.ENGLISH keeps %d in ASCII digits; user id 42 gives "tvst_user_id=42" with the
            // shared cookie domain.
            cookieManager.setCookie("https://www.tvtime.com", String.format(Locale.ENGLISH, "tvst_user_id=%d; Domain=%s", app.getUserId(), ".tvtime.com"));
            cookieManager.setCookie("https://www.tvtime.com", String.format("tvst_access_token=%s; Domain=%s", app.getAccessToken(), ".tvtime.com"));
            // Flushes the cookies before loadUrl, so the first request carries them.
            CookieSyncManager.getInstance().sync();
        }
        webView.loadUrl(url);
    }

    public void loading() {
        // menuRefresh stays null until the options menu is created; a page that starts before then
        // gets no spinner.
        if (menuRefresh == null) return;
        menuRefresh.setActionView(R.layout.progressbar);
        menuRefresh.expandActionView();
    }

    public void loaded() {
        if (menuRefresh != null) {
            // Restores the plain refresh icon.
            menuRefresh.setActionView(null);
            menuRefresh.collapseActionView();
        }
        // For article pages, the article title is recorded as the "articles_read" user attribute
        // each time a page finishes.
        if (article != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("article_name", article.getTitle());
            jsonObject.addProperty("show_name", article.getShowName(this));
            app.addBrazeUserAttribute("articles_read", article.getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView pauses and resumes its page processing with the
        // activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    @Override
    public void onUpPressed() {
        // Up always closes the screen, whatever the page history.
        finish();
    }

    @Override
    protected void load() {

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuShare is assigned by the subclass's onCreateOptionsMenu before it calls this method,
        // so the null check only guards other call orders.
        if (menuShare != null) {
            menuShare.setVisible(!showActionBar);
            menuShareGroup.setVisible(!showActionBar);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initActionBar(boolean reply) {
        // Binds article with replies enabled; a click opens the article scrolled to its replies
        // with the reply box requested.
        actionBarView.bind(this, article, "FeedPage", true, reply, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
                // context, not an activity.
                ArticleActivity_.intent(getApplicationContext())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .articleId(article.getId())
                        .articleParcel(Parcels.wrap(article))
                        .scrollToReplies(true)
                        .reply(true)
                        .start();
            }
        });
    }
}
