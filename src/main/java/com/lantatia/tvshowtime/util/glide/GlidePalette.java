package com.lantatia.tvshowtime.util.glide;

import android.graphics.drawable.Drawable;

/**
 * Fixes the library's type parameter to Drawable resources.
 */
public class GlidePalette extends com.github.florent37.glidepalette.GlidePalette<Drawable>{
}
