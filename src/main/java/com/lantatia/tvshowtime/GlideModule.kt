/*
 * Configures the app-wide Glide image loader. It picks the default decode format from the device's
 * memory class, turns off hardware bitmaps and caps the internal disk cache. It also registers a
 * loader that turns String models into byte buffers. The annotation lets Glide's processor
 * generate the code that calls these hooks when Glide starts.
 */
package com.lantatia.tvshowtime

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.lantatia.tvshowtime.util.glide.TVTModelLoaderFactory
import java.nio.ByteBuffer

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        builder.setDefaultRequestOptions(
            options.format(
                if (manager?.isLowRamDevice == true) {
                    DecodeFormat.PREFER_RGB_565
                } else {
                    DecodeFormat.PREFER_ARGB_8888
                }
            ).disallowHardwareConfig()
        )
        // 100L * 1024L * 1024L is 104,857,600 bytes (100 MiB); the Long literals keep the product
        // out of Int arithmetic.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 100L * 1024L * 1024L))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // prepend places this factory ahead of Glide's built-in String loaders, so it is tried
        // first for String models.
        registry.prepend(String::class.java, ByteBuffer::class.java, TVTModelLoaderFactory())
    }

    /**
     * False skips scanning the manifest for GlideModule entries, leaving only this annotated
     * module.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
