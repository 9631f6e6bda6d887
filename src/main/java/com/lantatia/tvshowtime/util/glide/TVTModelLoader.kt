/*
 * Turns absolute .jpg URLs into a URL-safe base64 JSON request key. The key names the image and
 * asks for a resize to the target size. It goes to TVTDataFetcher and also serves as the cache
 * key.
 */
package com.lantatia.tvshowtime.util.glide

import android.net.Uri
import android.util.Base64
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.JsonObject
import java.nio.ByteBuffer

class TVTModelLoader : ModelLoader<String, ByteBuffer> {

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer>? {
        // The request key is a URL-safe base64 JSON describing the image and its resize
        return if (width >= 0 && height >= 0) {
            val input = JsonObject()
            val uri = Uri.parse(model)
            // Joins host and path with no scheme or query: host h and path /a.jpg give h/a.jpg.
            input.addProperty("key", uri?.host.toString() + uri?.path)
            val edits = JsonObject()
            val resize = JsonObject()
            resize.addProperty("width", width)
            resize.addProperty("height", height)
            resize.addProperty("withoutEnlargement", true)
            resize.addProperty("fit", "inside")
            edits.add("resize", resize)
            input.add("edits", edits)

            // Width and height are part of the encoded key, so one image at two sizes gets two
            // cache entries.
            val key = String(
                Base64.encode(
                    input.toString().toByteArray(Charsets.UTF_8),
                    Base64.URL_SAFE
                ),
                Charsets.UTF_8
            )
            ModelLoader.LoadData(ObjectKey(key), TVTDataFetcher(key))
        } else {
            // Negative sizes, such as Glide's original-size marker, get no load data.
            null
        }
    }

    override fun handles(model: String): Boolean {
        val uri = Uri.parse(model)
        return uri.isAbsolute && model.endsWith(".jpg")
    }
}
