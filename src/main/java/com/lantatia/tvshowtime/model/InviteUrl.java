/*
 * Holds an invite code and its url, both public and set together.
 */
package com.lantatia.tvshowtime.model;

public class InviteUrl {
	
	public String code;
	public String url;
	
	public InviteUrl(String code, String url) {
		this.code = code;
		this.url = url;
	}

}
