/*
 * Field-less notification subclass that Jackson falls back to for unrecognised type names.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestNotificationObject;

public class RestEmptyNotificationsObject extends RestNotificationObject {

}
