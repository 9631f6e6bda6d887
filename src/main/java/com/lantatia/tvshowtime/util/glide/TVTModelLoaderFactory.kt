/*
 * Gives Glide a new TVTModelLoader on each build call and does not use the multi-model factory;
 * teardown has nothing to release.
 */
package com.lantatia.tvshowtime.util.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class TVTModelLoaderFactory : ModelLoaderFactory<String, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> {
        return TVTModelLoader()
    }

    override fun teardown() {
    }
}
