/*
 * Groups the names of four HTTP headers as string constants in a class that cannot be
 * instantiated.
 */
package com.lantatia.tvshowtime;

public final class HTTPHeaders {

    private HTTPHeaders() {
    }

    public static final String LOCALE = "locale";
    public static final String COUNTRY_CODE = "country-code";
    public static final String ACCESS_TOKEN = "TVST_ACCESS_TOKEN";
    public static final String APP_VERSION = "app-version";

}
