/*
 * Plain holder pairing a code string with a url string; both fields are public and mutable.
 */
package com.lantatia.tvshowtime.rest;

public class InviteUrl {
    public String code;
    public String url;

    public InviteUrl(String code, String url) {
        this.code = code;
        this.url = url;
    }
}
