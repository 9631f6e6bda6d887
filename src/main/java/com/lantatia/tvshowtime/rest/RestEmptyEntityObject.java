/*
 * Subclass of RestEntityObject that adds no fields or behaviour of its own.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestEntityObject;

public class RestEmptyEntityObject extends RestEntityObject {
}
