/*
 * Subclass of RestFeed that adds no fields or behaviour of its own.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestFeed;

public class RestEmptyFeed extends RestFeed {

}
