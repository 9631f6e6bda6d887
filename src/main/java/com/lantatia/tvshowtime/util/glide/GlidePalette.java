package com.lantatia.tvshowtime.util.glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Fixes the library's type parameters to String models and GlideDrawable resources.
 */
public class GlidePalette extends com.github.florent37.glidepalette.GlidePalette<String, GlideDrawable>{
}
