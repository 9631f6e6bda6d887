/*
 * Defines the string keys and value strings for Apptimize variables, and builds one typed
 * ApptimizeVar for many of those keys with a local default. Constants holds only compile-time
 * strings. Variables passes a Constants key and a default to an ApptimizeVar factory (boolean,
 * string, integer or list of strings), and the factory fixes the type each variable yields.
 * Because Variables is a Kotlin object, all of its variables are created together, in declaration
 * order, the first time any member of Variables is accessed. Some Constants strings are value
 * choices rather than keys, and some of them serve as defaults.
 */
package com.lantatia.tvshowtime.testing

import com.apptimize.ApptimizeVar
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.CREATE_NEW_LIST_NEW
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DAYS_BEFORE_NEXT_RATING_PROMPT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISCOVER_SHARE_EMAIL_CTA_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISCOVER_SHARE_EMAIL_POPUP_TEXT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISCOVER_SHARE_EMAIL_POPUP_TITLE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISCOVER_SHARE_EMAIL_WAIT_SESSION
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISPLAY_ADD_MORE_SHOWS_BANNER_CTA
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISPLAY_ADD_MORE_SHOWS_BANNER_DESC
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISPLAY_ADD_MORE_SHOWS_BANNER_TITLE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.DISPLAY_ADD_MORE_SHOWS_BANNER_TYPE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.EMOTIONS_TITLE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.EPISODES_BEFORE_FIRST_RATING_PROMPT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.EPISODES_BEFORE_NEXT_RATING_PROMPT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.EPISODE_FILTER_COMPOSE_BUTTON
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_DESIGN
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_PLACEHOLDER
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_TEXT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_TITLE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_WAIT_SECONDS
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.GLOBAL_POPUP_SAVE_EMAIL_WAIT_SESSION
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.HOLDOUT_GROUP
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.LISTS_NEW_ADD_REMOVE_FLOW_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.LISTS_NEW_ADD_TO_LIST_FLOW_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.LOCAL_CONTENT_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.MY_SHOW_CHECKMARKS_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.NEW_WATCHNEXT_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONBOARDING_REGISTRATION_NO_USERNAME
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONBOARDING_SHOW_ALL_NETWORKS
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONBOARDING_SHOW_SELECTION_LOAD_MORE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONBOARDING_TRENDING_SHOWS_FIRST
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONE_FLOW_LOGIN_ORDER_DISPLAYED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.ONE_FLOW_VARIANT
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.POP_EPISODE_CARD_AFTER_TRACK
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.RATINGS_TITLE
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.SEARCH_IN_OB_ACTIVATED
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.SEARCH_IN_OB_LIST
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.SEARCH_IN_OB_LIST_TRENDING
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.VALUE_BANNER
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.VALUE_NEW
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.VALUE_SAVE_EMAIL_DESIGN_HOMER
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.WDYW_HDYW_TOGETHER
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.WDYW_ICON_ORDER
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.WDYW_POSITION_FIRST
import com.lantatia.tvshowtime.testing.TVTApptimize.Constants.WHERE_TO_WATCH_NEW_BUTTON_ON

/**
 * Holds no state of its own. Its two nested objects are reached as TVTApptimize.Constants and
 * TVTApptimize.Variables without creating an instance.
 */
class TVTApptimize {

    /**
     * The string, not the Kotlin name, is the name handed to ApptimizeVar. Editing a string here
     * changes which variable is registered and read. As const vals, these strings are inlined
     * wherever they are used.
     */
    object Constants {
        /**
         * Key for holdout_group, a boolean that defaults to false.
         */
        const val HOLDOUT_GROUP = "holdoutgroup"
        const val GLOBAL_POPUP_SAVE_EMAIL_ACTIVATED =
            "global_popup_save_email_activated"
        const val GLOBAL_POPUP_SAVE_EMAIL_TITLE =
            "global_popup_save_email_title"
        const val GLOBAL_POPUP_SAVE_EMAIL_TEXT =
            "global_popup_save_email_text"
        const val GLOBAL_POPUP_SAVE_EMAIL_PLACEHOLDER =
            "global_popup_save_email_placeholder"
        const val GLOBAL_POPUP_SAVE_EMAIL_WAIT_SESSION =
            "global_popup_save_email_wait_session"
        const val GLOBAL_POPUP_SAVE_EMAIL_WAIT_SECONDS =
            "global_popup_save_email_wait_seconds"
        const val GLOBAL_POPUP_SAVE_EMAIL_DESIGN =
            "global_popup_save_email_design"
        /**
         * Value choices for global_popup_save_email_design. The homer value is that variable's
         * default, so people can only come from an assigned variant.
         */
        const val VALUE_SAVE_EMAIL_DESIGN_HOMER = "homer"
        const val VALUE_SAVE_EMAIL_DESIGN_PEOPLE = "people"
        const val ONBOARDING_REGISTRATION_NO_USERNAME =
            "onboarding_registration_no_username"
        const val ONBOARDING_SHOW_ALL_NETWORKS =
            "onboarding_show_all_networks"
        const val ONBOARDING_SHOW_SELECTION_LOAD_MORE =
            "onboarding_show_selection_load_more"
        const val ONBOARDING_TRENDING_SHOWS_FIRST =
            "onboarding_trending_shows_first"
        const val PROMPT_ASK_REVIEW_TITLE =
            "prompt_ask_review_title"
        const val PROMPT_ASK_REVIEW_MESSAGE =
            "prompt_ask_review_message"
        const val PROMPT_ASK_REVIEW_LATER_BTN_LBL =
            "prompt_ask_review_later_btn_lbl"
        const val PROMPT_ASK_REVIEW_OK_BTN_LBL =
            "prompt_ask_review_ok_btn_lbl"
        const val PROMPT_ASK_REVIEW_DONT_LIKE_BTN_LBL =
            "prompt_ask_review_dont_like_btn_lbl"
        /**
         * Boolean key read by create_new_list_new, which defaults to false.
         */
        const val CREATE_NEW_LIST_NEW = "create_new_list_new"
        const val LISTS_NEW_ADD_REMOVE_FLOW_ACTIVATED =
            "lists_new_add_remove_flow_activated"
        const val LISTS_NEW_ADD_TO_LIST_FLOW_ACTIVATED =
            "lists_new_add_to_list_flow_activated"
        const val DISCOVER_SHARE_EMAIL_CTA_ACTIVATED =
            "discover_share_email_cta_activated"
        const val DISCOVER_SHARE_EMAIL_POPUP_TITLE =
            "discover_share_email_popup_title"
        const val DISCOVER_SHARE_EMAIL_POPUP_TEXT =
            "discover_share_email_popup_text"
        const val DISCOVER_SHARE_EMAIL_WAIT_SESSION =
            "discover_share_email_wait_session"
        const val POP_EPISODE_CARD_AFTER_TRACK =
            "pop_episode_card_after_track"
        /**
         * Keys for the ratings_title and emotions_title strings, which both default to null.
         */
        const val RATINGS_TITLE = "ratings_title"
        const val EMOTIONS_TITLE = "emotions_title"
        /**
         * The key string is "ep_filter_compose_button", which is shorter than the constant's name.
         * It matches the name of the ep_filter_compose_button variable.
         */
        const val EPISODE_FILTER_COMPOSE_BUTTON =
            "ep_filter_compose_button"
        /**
         * Value pair for ep_filter_compose_button. VALUE_NEW is its default.
         */
        const val VALUE_OLD = "old"
        const val VALUE_NEW = "new"
        const val LOCAL_CONTENT_ACTIVATED = "local_content_activated"
        /**
         * The key string is spelled "myshw", as in the variable name, not "my_show" as in the
         * constant name.
         */
        const val MY_SHOW_CHECKMARKS_ACTIVATED =
            "myshw_checkmarks_activated"
        const val DISPLAY_ADD_MORE_SHOWS_BANNER_TYPE =
            "display_add_more_shows_banner_type"
        const val DISPLAY_ADD_MORE_SHOWS_BANNER_TITLE =
            "display_add_more_shows_banner_title"
        const val DISPLAY_ADD_MORE_SHOWS_BANNER_DESC =
            "display_add_more_shows_banner_desc"
        const val DISPLAY_ADD_MORE_SHOWS_BANNER_CTA =
            "display_add_more_shows_banner_cta"
        /**
         * Value choices for display_add_more_shows_banner_type, which defaults to VALUE_BANNER.
         * The toast value therefore appears only when a variant supplies it.
         */
        const val VALUE_TOAST = "toast"
        const val VALUE_BANNER = "banner"
        const val SEARCH_IN_OB_ACTIVATED = "search_in_ob_activated"
        /**
         * SEARCH_IN_OB_LIST takes one of the four values that follow, with trending as its
         * default. SEARCH_IN_OB_LIST_POPULAR and WDYW_ICON_ORDER_MOST_POPULAR hold the same string
         * "most_popular", so a comparison against either one matches both.
         */
        const val SEARCH_IN_OB_LIST = "search_in_ob_list"
        const val SEARCH_IN_OB_LIST_POPULAR = "most_popular"
        const val SEARCH_IN_OB_LIST_BINGED = "most_binged"
        const val SEARCH_IN_OB_LIST_BINGED_IN_COUNTRY =
            "most_binged_in_country"
        const val SEARCH_IN_OB_LIST_TRENDING = "trending"
        const val WDYW_POSITION_FIRST = "wdyw_position_first"
        const val WDYW_HDYW_TOGETHER = "wdyw_hdyw_together"
        const val NEW_WATCHNEXT_ACTIVATED = "new_watchnext_activated"
        /**
         * The key string ends in "buttons_on" (plural), although the constant name ends in
         * BUTTON_ON.
         */
        const val WHERE_TO_WATCH_NEW_BUTTON_ON =
            "where_to_watch_new_buttons_on"
        /**
         * Value strings that no variable in this file uses as a default.
         */
        const val VALUE_SMALL_COMMENT = "small_comment"
        const val VALUE_BIG_COMMENT = "big_comment"
        /**
         * WDYW_ICON_ORDER takes one of the four values that follow. Its variable defaults to null,
         * so none of these four is a default.
         */
        const val WDYW_ICON_ORDER = "wdyw_icon_order"
        const val WDYW_ICON_ORDER_MOST_POPULAR = "most_popular"
        const val WDYW_ICON_ORDER_APPS_FIRST = "apps_first"
        const val WDYW_ICON_ORDER_RANDOM = "random"
        const val WDYW_ICON_ORDER_ORIGINAL = "original"
        /**
         * Keys for three integer counters, each of which defaults to 1 in Variables.
         */
        const val EPISODES_BEFORE_FIRST_RATING_PROMPT =
            "episodes_before_first_rating_prompt"
        const val EPISODES_BEFORE_NEXT_RATING_PROMPT =
            "episodes_before_next_rating_prompt"
        const val DAYS_BEFORE_NEXT_RATING_PROMPT =
            "days_before_next_rating_prompt"
        /**
         * ONE_FLOW_VARIANT is a boolean key. ONE_FLOW_LOGIN_ORDER_DISPLAYED is a list-of-strings
         * key.
         */
        const val ONE_FLOW_VARIANT = "one_flow_variant"
        const val ONE_FLOW_LOGIN_ORDER_DISPLAYED =
            "one_flow_login_order_displayed"
    }

    /**
     * Each property is a typed ApptimizeVar built from a Constants key and a local default.
     * Accessing any one property initializes the whole object, which calls every factory below
     * exactly once.
     */
    object Variables {
        val holdout_group = ApptimizeVar.createBoolean(
            HOLDOUT_GROUP, false
        )

        /**
         * Boolean that defaults to false.
         */
        val one_flow_variant = ApptimizeVar.createBoolean(
            ONE_FLOW_VARIANT, false
        )
        /**
         * The default list holds five provider strings in a fixed order: google, facebook, apple,
         * twitter, email. A list supplied by a variant can replace that order or its contents.
         */
        val one_flow_login_order_displayed =
            ApptimizeVar.createListOfStrings(
                ONE_FLOW_LOGIN_ORDER_DISPLAYED, listOf(
                    "google",
                    "facebook",
                    "apple",
                    "twitter",
                    "email"
                )
            )

        /**
         * Defaults to false, while onboarding_show_selection_load_more defaults to true.
         */
        val onboarding_show_all_networks = ApptimizeVar.createBoolean(
            ONBOARDING_SHOW_ALL_NETWORKS, false
        )
        val onboarding_show_selection_load_more =
            ApptimizeVar.createBoolean(
                ONBOARDING_SHOW_SELECTION_LOAD_MORE, true
            )
        /**
         * Defaults to VALUE_BANNER ("banner"). VALUE_TOAST ("toast") is the other value defined in
         * Constants.
         */
        val display_add_more_shows_banner_type =
            ApptimizeVar.createString(
                DISPLAY_ADD_MORE_SHOWS_BANNER_TYPE,
                VALUE_BANNER
            )
        /**
         * The banner title, description and CTA default to an empty string, unlike the null
         * defaults used for the save-email and discover texts.
         */
        val display_add_more_shows_banner_title =
            ApptimizeVar.createString(
                DISPLAY_ADD_MORE_SHOWS_BANNER_TITLE, ""
            )
        val display_add_more_shows_banner_desc =
            ApptimizeVar.createString(
                DISPLAY_ADD_MORE_SHOWS_BANNER_DESC, ""
            )
        val display_add_more_shows_banner_cta =
            ApptimizeVar.createString(
                DISPLAY_ADD_MORE_SHOWS_BANNER_CTA, ""
            )
        /**
         * Boolean that defaults to true.
         */
        val onboarding_registration_no_username =
            ApptimizeVar.createBoolean(
                ONBOARDING_REGISTRATION_NO_USERNAME, true
            )

        /**
         * Defaults to true, so the save-email popup variable is on unless a variant turns it off.
         */
        val global_popup_save_email_activated =
            ApptimizeVar.createBoolean(
                GLOBAL_POPUP_SAVE_EMAIL_ACTIVATED, true
            )
        /**
         * The title, text and placeholder default to null, so no text for them is supplied
         * locally.
         */
        val global_popup_save_email_title =
            ApptimizeVar.createString(
                GLOBAL_POPUP_SAVE_EMAIL_TITLE, null
            )
        val global_popup_save_email_text =
            ApptimizeVar.createString(
                GLOBAL_POPUP_SAVE_EMAIL_TEXT, null
            )
        val global_popup_save_email_placeholder =
            ApptimizeVar.createString(
                GLOBAL_POPUP_SAVE_EMAIL_PLACEHOLDER, null
            )
        /**
         * Integer defaults are 7 for the session wait and 30 for the seconds wait. Only the names
         * suggest what units these are.
         */
        val global_popup_save_email_wait_session =
            ApptimizeVar.createInteger(
                GLOBAL_POPUP_SAVE_EMAIL_WAIT_SESSION, 7
            )
        val global_popup_save_email_wait_seconds =
            ApptimizeVar.createInteger(
                GLOBAL_POPUP_SAVE_EMAIL_WAIT_SECONDS, 30
            )
        /**
         * Defaults to the homer design value. The alternative value is
         * VALUE_SAVE_EMAIL_DESIGN_PEOPLE.
         */
        val global_popup_save_email_design =
            ApptimizeVar.createString(
                GLOBAL_POPUP_SAVE_EMAIL_DESIGN, VALUE_SAVE_EMAIL_DESIGN_HOMER
            )
        val create_new_list_new = ApptimizeVar.createBoolean(
            CREATE_NEW_LIST_NEW, false
        )
        /**
         * Boolean that defaults to false.
         */
        val lists_new_add_remove_flow_activated =
            ApptimizeVar.createBoolean(
                LISTS_NEW_ADD_REMOVE_FLOW_ACTIVATED, false
            )
        /**
         * Defaults to true, like global_popup_save_email_activated.
         */
        val discover_share_email_cta_activated =
            ApptimizeVar.createBoolean(
                DISCOVER_SHARE_EMAIL_CTA_ACTIVATED, true
            )
        /**
         * Popup title and text both default to null.
         */
        val discover_share_email_popup_title =
            ApptimizeVar.createString(
                DISCOVER_SHARE_EMAIL_POPUP_TITLE, null
            )
        val discover_share_email_popup_text =
            ApptimizeVar.createString(
                DISCOVER_SHARE_EMAIL_POPUP_TEXT, null
            )
        /**
         * Integer that defaults to 0, whereas the global popup's session wait defaults to 7.
         */
        val discover_share_email_wait_session =
            ApptimizeVar.createInteger(
                DISCOVER_SHARE_EMAIL_WAIT_SESSION, 0
            )
        /**
         * Boolean that defaults to false.
         */
        val pop_episode_card_after_track =
            ApptimizeVar.createBoolean(
                POP_EPISODE_CARD_AFTER_TRACK, false
            )
        /**
         * Both titles default to null.
         */
        val ratings_title = ApptimizeVar.createString(RATINGS_TITLE, null)
        val emotions_title = ApptimizeVar.createString(EMOTIONS_TITLE, null)
        /**
         * Defaults to VALUE_NEW ("new"). VALUE_OLD ("old") is the paired value.
         */
        val ep_filter_compose_button =
            ApptimizeVar.createString(
                EPISODE_FILTER_COMPOSE_BUTTON, VALUE_NEW
            )
        /**
         * Boolean that defaults to false, as do local_content_activated, search_in_ob_activated,
         * and the wdyw, watchnext and where-to-watch flags below.
         */
        val onboarding_trending_shows_first =
            ApptimizeVar.createBoolean(
                ONBOARDING_TRENDING_SHOWS_FIRST, false
            )
        val local_content_activated = ApptimizeVar.createBoolean(
            LOCAL_CONTENT_ACTIVATED, false
        )
        /**
         * Defaults to true. It is registered under the "myshw" spelling.
         */
        val myshw_checkmarks_activated =
            ApptimizeVar.createBoolean(
                MY_SHOW_CHECKMARKS_ACTIVATED, true
            )
        val search_in_ob_activated = ApptimizeVar.createBoolean(
            SEARCH_IN_OB_ACTIVATED, false
        )
        /**
         * Defaults to "trending". The other values defined in Constants are most_popular,
         * most_binged and most_binged_in_country.
         */
        val search_in_ob_list = ApptimizeVar.createString(
            SEARCH_IN_OB_LIST, SEARCH_IN_OB_LIST_TRENDING
        )
        val wdyw_position_first = ApptimizeVar.createBoolean(
            WDYW_POSITION_FIRST, false
        )
        val wdyw_hdyw_together = ApptimizeVar.createBoolean(
            WDYW_HDYW_TOGETHER, false
        )
        val new_watchnext_activated = ApptimizeVar.createBoolean(
            NEW_WATCHNEXT_ACTIVATED, false
        )
        /**
         * Registered under "where_to_watch_new_buttons_on", the plural spelling taken from the
         * constant.
         */
        val where_to_watch_new_buttons_on =
            ApptimizeVar.createBoolean(
                WHERE_TO_WATCH_NEW_BUTTON_ON, false
            )
        /**
         * Defaults to null rather than to one of the four WDYW_ICON_ORDER values.
         */
        val wdyw_icon_order = ApptimizeVar.createString(
            WDYW_ICON_ORDER, null
        )
        /**
         * The three rating-prompt integers each default to 1: episodes before the first prompt,
         * episodes before the next prompt, and days before the next prompt.
         */
        val episodes_before_first_rating_prompt =
            ApptimizeVar.createInteger(
                EPISODES_BEFORE_FIRST_RATING_PROMPT, 1
            )
        val episodes_before_next_rating_prompt =
            ApptimizeVar.createInteger(
                EPISODES_BEFORE_NEXT_RATING_PROMPT, 1
            )
        val days_before_next_rating_prompt =
            ApptimizeVar.createInteger(
                DAYS_BEFORE_NEXT_RATING_PROMPT, 1
            )
        /**
         * Declared last, so it is the last variable created when Variables initializes. It
         * defaults to false.
         */
        val lists_new_add_to_list_flow_activated =
            ApptimizeVar.createBoolean(
                LISTS_NEW_ADD_TO_LIST_FLOW_ACTIVATED, false
            )
    }

}
