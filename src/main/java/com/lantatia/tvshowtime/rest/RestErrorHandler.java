/*
 * Decides which HTTP replies count as errors for the REST client, and turns an error reply into an
 * exception. Spring's REST client calls `hasError` first and calls `handleError` only when it
 * returns true. Replies it passes, including 400, 401 and 404, are read as normal responses.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.KAuthHelper;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestException;

import java.io.IOException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseErrorHandler;

@EBean
public class RestErrorHandler implements ResponseErrorHandler {

	@Bean
	public KAuthHelper authHelper;
	@App
	public TVShowTimeApplication app;

	/**
	 * Throws an IOException with the status text as its message, and wraps the status and the
	 * whole response in a RestException as the cause.
	 */
	@Override
	public void handleError(ClientHttpResponse response) throws IOException {
		throw new IOException(response.getStatusText(), new RestException(response.getStatusCode(), response));
	}

	@Override
	public boolean hasError(ClientHttpResponse response) throws IOException {
		// With no response at all, the reply is treated as an error.
		if (response == null)
			return true;
		switch (response.getStatusCode()) {
		case BAD_REQUEST:
			return false;
		case FORBIDDEN:
			return true;
		case UNAUTHORIZED:
			return false;
		case INTERNAL_SERVER_ERROR:
			return true;
		case NOT_FOUND:
			return false;
		case SERVICE_UNAVAILABLE:
			return true;
		case CREATED:
			return false;
		default:
			// Any status that is not listed above counts as an error unless it is 200. For
			// example, a 204 reply returns true here.
			return (response.getStatusCode() == HttpStatus.OK) ? false : true;
		}
	}

}
