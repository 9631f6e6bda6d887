/*
 * Marker annotation kept only in source, declaring no members.
 */
package com.lantatia.tvshowtime.util.camerakit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Facing {
}
