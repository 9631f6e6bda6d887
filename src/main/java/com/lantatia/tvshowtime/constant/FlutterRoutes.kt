/*
 * Defines route path strings and the parameter keys that go with them. Sign-in and sign-up sit
 * under "/welcome" and list routes under "/lists", so each value is a full path rather than a
 * segment to join.
 */
package com.lantatia.tvshowtime.constant

object FlutterRoutes {

    const val WELCOME = "/welcome"
    const val SIGN_IN = "/welcome/signin"
    const val SIGN_UP = "/welcome/signup"
    const val CREATE_LIST = "/lists/create"
    const val LIST_DETAIL = "/lists/detail"
    const val LIST_EDIT = "/lists/edit"
    const val LISTS = "/lists"
    const val TEST_SCREEN = "/test/screen"
    const val AGE_GENDER_WIZARD = "/age_gender_wizard"
    const val AGE_GATING = "/age_gating"
    const val DELETE_ACCOUNT = "/account/delete"
    const val MANAGE_DISLIKED_SHOWS = "/manage_disliked_shows"
    const val NETFLIX_IMPORTER = "/netflix_importer"

    const val MEME_COMPOSER = "/composer/meme"
    const val DEV = "/dev"

    /**
     * Parameter keys. LIST_ID, MOVIE_ID and USER_ID have the same values as matching
     * FlutterChannels.Arguments keys, but they are separate constants.
     */
    object Params {
        const val LIST_ID = "listId"
        const val MOVIE_ID = "movieId"
        const val ENTITY_ID = "entityId"
        const val ENTITY_TYPE = "entityType"
        const val WIZARDS_TO_INCLUDE = "wizardsToInclude"
        const val WIZARD_IS_FROM_LOGIN = "wizardIsFromLogin"
        const val BIRTHDAY_WIZARD = "birthday"
        const val GENDER_WIZARD = "gender"
        const val GENRE_WIZARD = "genre"
        const val USER_ID = "userId"
    }

}
