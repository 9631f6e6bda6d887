/*
 * The request codes are distinct integers from 1 to 10, so a returned requestCode shows which call
 * started the activity. Extras holds the string keys used to pass a meme, a GIF or an actor
 * through an intent.
 */
package com.lantatia.tvshowtime.constant

/**
 * Activity request codes and intent extra keys.
 */
class AppRequest {
    object Codes {
        const val FRIENDS = 1
        const val SIGNUP = 2
        const val SELECT_IMAGE = 3
        const val SELECT_MEME = 4
        const val SELECT_FANART = 5
        const val SELECT_CHARACTER = 6
        const val ACTION = 7
        const val SELECT_GIF = 8
        const val SETTINGS = 9
        const val GOOGLE_SIGN_IN = 10
    }

    object Extras {
        const val EXTRA_MEME = "extra_meme"
        const val EXTRA_GIF = "extra_gif"
        const val EXTRA_ACTOR = "extra_actor"
    }
}
