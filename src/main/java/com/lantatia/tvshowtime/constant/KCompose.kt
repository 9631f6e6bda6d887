/*
 * Names the four compose types as a plain enum with default names.
 */
package com.lantatia.tvshowtime.constant

object KCompose {

    enum class TYPE {
        MEME,
        GIF,
        PHOTO,
        REVIEW
    }
}
