/*
 * Holds the string keys for the Flutter channel as compile-time constants, grouped into method
 * names, argument keys and error codes. These objects only store the strings. Any code that
 * matches them compares exact spelling, so a changed value changes what is matched, and every
 * caller that compares against it must change in step.
 */
package com.lantatia.tvshowtime.constant

object FlutterChannels {

    /**
     * Method names. Each value is a distinct camelCase string. The grouping comments below only
     * organize the list and do not affect any value.
     */
    object Methods {
        /* Flutter methods. */
        const val SET_JWT_TOKEN = "setJwtToken"
        const val SET_INITIAL_ROUTE = "setInitialRoute"
        const val GET_USER_ID = "getUserId"
        const val USER_SIGNED_IN = "userSignedIn"
        const val OPEN_GET_STARTED = "openGetStarted"
        const val OPEN_SIGN_IN = "openSignIn"
        /**
         * Web Services.
         */
        const val GET_JWT_TOKEN = "getJwtToken"
        const val GET_JWT_REFRESH_TOKEN = "getJwtRefreshToken"

        /**
         * Auth Services.
         */
        const val LOGOUT = "logout"
        const val FACEBOOK_AUTH = "facebookAuth"
        const val GOOGLE_AUTH = "googleAuth"
        const val TWITTER_AUTH = "twitterAuth"
        const val CANCEL_AUTH = "cancelAuth"

        /**
         * User methods.
         */
        const val LINK_SOCIAL_ACCOUNT = "linkUserSocialAccount"
        /**
         * Constant names and values differ here: LINK_SOCIAL_ACCOUNT holds "linkUserSocialAccount"
         * and this one holds "unlinkUserSocialAccount", so search by value when tracing these
         * calls.
         */
        const val UNLINK_SOCIAL_ACCOUNT = "unlinkUserSocialAccount"

        /**
         * Lists.
         */
        const val LIST_CREATED = "listCreated"
        const val LIST_UPDATED = "listUpdated"
        const val LIST_DELETED = "listDeleted"
        const val LIST_SHARE = "listShare"

        /**
         * Events.
         */
        const val SERIES_TRACKED = "seriesTracked"

        /**
         * Meme methods
         */
        const val SET_MOVIE_MEME = "setMovieMeme"

        /**
         * Get user metadata.
         */
        const val GET_USER_PARAMETERS = "getUserParameters"
        const val GET_USER_AGENT = "getUserAgent"
        const val GET_USER_LANGUAGE = "getUserLanguage"
        const val GET_SYSTEM_LANGUAGE = "getSystemLanguage"
        const val GET_ACCEPT_LANGUAGE = "getAcceptLanguage"
        const val GET_SYSTEM_COUNTRY = "getSystemCountry"
        const val GET_API_KEY = "getApiKey"
        const val GET_APP_VERSION = "getAppVersion"
        const val GET_APP_VERSION_NAME = "getAppVersionName"
        const val GET_ENV = "getEnv"
        const val GET_EVENT_MAP = "getEventMap"

        const val USER_SIGNED_OUT = "userSignedOut"
        const val USER_SIGNED_UP = "userSignedUp"
        const val USER_UPDATED = "userUpdated"

        const val OPEN_TEST = "openTest"
        const val CHANGE_CURRENT_SCREEN = "changeCurrentScreen"

        const val TRACK_ANALYTICS_EVENT = "trackAnalyticsEvent"
        const val LISTS_REORDERED = "listsReordered"
        const val AGE_GATING_COMPLETED = "ageGatingCompleted"

        const val RECOMMENDATIONS_CHANGED = "recommendationsChanged"
        const val NETFLIX_IMPORTER_COMPLETED = "netflixImporterCompleted"
        const val NETFLIX_IMPORTER_CANCELED = "netflixImporterCanceled"
    }

    /**
     * Keys for named arguments. Several values, such as "listId", "movieId" and "userId", also
     * appear as route parameter keys in FlutterRoutes.Params. The two sets are separate constants,
     * so editing only one lets them drift apart.
     */
    object Arguments {
        const val DARK_MODE = "darkMode"
        const val IMAGE_UUID = "imageUuid"
        const val IMAGE_URL = "imageUrl"
        const val IMAGE_FORMAT = "imageFormat"
        const val IMAGE_HEIGHT = "imageHeight"
        const val IMAGE_WIDTH = "imageWidth"
        const val UUID = "uuid"
        const val LIST_ID = "listId"
        const val USER_ID = "userId"
        const val LIST_NAME = "listName"
        const val MOVIE_ID = "movieId"
        const val SERIES_ID = "seriesId"
        const val LIST = "list"
        const val EVENT_NAME = "eventName"
        const val EVENT_DATA = "eventData"
        const val EVENT_DESTINATIONS = "eventDestinations"
        const val USER_SIGNED_OUT_FORCED = "userSignedOutForced"
        const val TIMESTAMP = "timestamp"
    }

    /**
     * Error code strings; MISSING_ARGUMENTS is the only one defined.
     */
    object ErrorCodes {
        const val MISSING_ARGUMENTS = "missingArguments"
    }

}
