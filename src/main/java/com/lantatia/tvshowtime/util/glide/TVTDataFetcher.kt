/*
 * Fetches the bytes for one encoded image key through the micro-services helper and passes them to
 * Glide as a ByteBuffer, reporting a remote source.
 */
package com.lantatia.tvshowtime.util.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.lantatia.tvshowtime.TVShowTimeApplication_
import com.lantatia.tvshowtime.util.KMicroServicesUtils_
import java.nio.ByteBuffer

class TVTDataFetcher(val key: String) : DataFetcher<ByteBuffer> {
    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in ByteBuffer>
    ) {
        val utils = KMicroServicesUtils_.getInstance_(TVShowTimeApplication_.getInstance())

        var image: ByteBuffer?
        try {
            // A null result from fetchImage stays null and is passed on to onDataReady.
            image = utils.fetchImage(key)?.let { ByteBuffer.wrap(it) }
        } catch (e: Exception) {
            image = null
            e.printStackTrace()
            // Reports the exception and returns, so the callback gets either the failure or the
            // data, never both.
            callback.onLoadFailed(e)
            return
        }
        callback.onDataReady(image)
    }

    override fun cleanup() {

    }

    override fun cancel() {

    }

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
