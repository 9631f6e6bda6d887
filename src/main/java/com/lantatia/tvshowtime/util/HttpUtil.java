package com.lantatia.tvshowtime.util;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.rest.HTTPHeaders;
import com.lantatia.tvshowtime.rest.TokenAuthenticator;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Owns the one OkHttp client of the app, shared by the REST client and the micro-service calls.
 *
 * Every request gets the app's headers (user agent, app version, locale and country, and the
 * access token, JWT and API key once the app has them), unless the request already carries them.
 * A 401 goes to the token authenticator. A request with a TVT_CACHE header of N > 0 seconds may be
 * answered from the disk cache while its copy is at most N seconds old, and its response is kept
 * that long; TVT_CACHE_KEY partitions that cache, so a new key never sees an older key's copy. A
 * TVT_CACHE of 0 always goes to the network. Both headers stay on the device.
 */
@EBean(scope = EBean.Scope.Singleton)
public class HttpUtil {

    private static final long CACHE_SIZE = 50L * 1024 * 1024;

    @App
    TVShowTimeApplication app;

    @Bean
    KMicroServicesUtils msUtils;

    @Bean
    TokenAuthenticator tokenAuthenticator;

    @Bean
    TrackingHelper trackingHelper;

    @Bean
    LangHelper langHelper;

    public OkHttpClient httpClient;

    void init() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(app.getCacheDir(), "http"), CACHE_SIZE))
                .authenticator(tokenAuthenticator)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(prepare(chain.request()));
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        long maxCache = maxCache(request);
                        Response response = chain.proceed(request.newBuilder()
                                .removeHeader(HTTPHeaders.TVT_CACHE)
                                .build());
                        if (maxCache <= 0 || !response.isSuccessful())
                            return response;
                        return response.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "max-age=" + maxCache)
                                .build();
                    }
                })
                .build();
    }

    /**
     * Empties the disk cache of the REST and micro-service responses.
     */
    public void clearCache() {
        Cache cache = httpClient == null ? null : httpClient.cache();
        if (cache == null)
            return;
        try {
            cache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static long maxCache(Request request) {
        String value = request.header(HTTPHeaders.TVT_CACHE);
        if (value == null)
            return -1;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private Request prepare(Request request) {
        Request.Builder builder = request.newBuilder();
        addIfMissing(request, builder, "User-Agent", app.getUserAgent());
        addIfMissing(request, builder, HTTPHeaders.APP_VERSION, String.valueOf(app.getAppVersion()));
        addIfMissing(request, builder, HTTPHeaders.LOCALE, langHelper.getSystemLanguage(true));
        addIfMissing(request, builder, HTTPHeaders.COUNTRY_CODE, langHelper.getSystemCountry());
        addIfMissing(request, builder, HTTPHeaders.ACCESS_TOKEN, app.getAccessToken());
        addIfMissing(request, builder, HTTPHeaders.API_KEY, msUtils.getApiKey());
        String jwtToken = app.getJwtToken();
        if (!isEmpty(jwtToken))
            addIfMissing(request, builder, "Authorization", "Bearer " + jwtToken);

        // The REST client's "#{filters}" templates put the filters after '#': they join the query.
        HttpUrl url = request.url();
        if (url.encodedFragment() != null)
            builder.url(url = url.newBuilder().encodedQuery((url.encodedQuery() == null ? "" : url.encodedQuery() + "&")
                    + url.encodedFragment()).fragment(null).build());
        // With a server of one's own (the api setting), the link shortener's absolute host is that server, as the
        // services' hosts are (KFirebaseManager).
        if (app.isOwnServerApi() && "short.service.example".equals(url.host()))
            builder.url(url = HttpUrl.get(app.getApi()).newBuilder().encodedPath(url.encodedPath()).encodedQuery(url.encodedQuery()).build());
        long maxCache = maxCache(request);
        String cacheKey = request.header(HTTPHeaders.TVT_CACHE_KEY);
        builder.removeHeader(HTTPHeaders.TVT_CACHE_KEY);
        if (maxCache > 0) {
            // The key goes in the url's fragment: it is part of the cache entry's key but is never
            // sent to the server.
            if (!isEmpty(cacheKey))
                builder.url(url.newBuilder().fragment(cacheKey).build());
            builder.cacheControl(new CacheControl.Builder().maxAge((int) Math.min(maxCache, Integer.MAX_VALUE), TimeUnit.SECONDS).build());
        } else {
            builder.removeHeader(HTTPHeaders.TVT_CACHE);
            if (maxCache == 0)
                builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder.build();
    }

    private static void addIfMissing(Request request, Request.Builder builder, String name, String value) {
        if (!isEmpty(value) && request.header(name) == null)
            builder.header(name, value);
    }
}
