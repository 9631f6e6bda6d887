/*
 * Checked exception that keeps the HttpStatus of a failed Spring REST call, so callers can branch
 * on the status code.
 */
package com.lantatia.tvshowtime.model;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;

public class RestException extends Exception {

    private HttpStatus statusCode;

    public RestException(HttpStatus statusCode, ClientHttpResponse response) {
        this.statusCode = statusCode;
    }

    public HttpStatus getStatusCode() {
        return statusCode;
    }
}
