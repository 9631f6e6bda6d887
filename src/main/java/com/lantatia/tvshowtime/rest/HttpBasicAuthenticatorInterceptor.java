package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.IOException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Adds the app's headers to every RestClient request: the user's access token (once the app has
 * one), the device language and country, and the app version code.
 */
@EBean
public class HttpBasicAuthenticatorInterceptor implements ClientHttpRequestInterceptor {

	@App
	TVShowTimeApplication app;

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		HttpHeaders headers = request.getHeaders();
		String accessToken = app.getAccessToken();
		if (!StringUtils.isNullOrEmpty(accessToken)) {
			headers.set(HTTPHeaders.ACCESS_TOKEN, accessToken);
		}
		headers.set(HTTPHeaders.LOCALE, app.langHelper.getSystemLanguage(true));
		headers.set(HTTPHeaders.COUNTRY_CODE, app.langHelper.getSystemCountry());
		headers.set(HTTPHeaders.APP_VERSION, String.valueOf(app.getAppVersion()));
		return execution.execute(request, body);
	}
}
