/*
 * Holds the string keys, string values, two int defaults and two lists that the rest of the app
 * reads. Nothing here is computed at run time except the two lists, which are filled once when the
 * class initializes. Blank lines group some keys with value strings declared right after them, but
 * that link exists only by position. Every String and int field is a compile-time constant, so
 * classes that reference one get the literal copied in when they compile, and changing a value
 * means recompiling them too.
 */
package com.lantatia.tvshowtime;

import java.util.ArrayList;
import java.util.List;

public class ApptimizeConstants {

    /**
     * One of only two int fields here, the other being ASK_PROMPT_REVIEW_AGAIN_AT_OPENING_DEFAULT.
     * Both are 10 but independent, so editing one leaves the other at 10.
     */
    public static final int ASK_PROMPT_REVIEW_AT_OPENING_DEFAULT = 10;
    public static final String PROMPT_ASK_REVIEW_AT_OPENING = "prompt_ask_review_at_opening";
    public static final String PROMPT_ASK_REVIEW_TITLE = "prompt_ask_review_title";
    public static final String PROMPT_ASK_REVIEW_MESSAGE = "prompt_ask_review_message";
    public static final String PROMPT_ASK_REVIEW_OK_BTN_LBL = "prompt_ask_review_ok_btn_lbl";
    public static final String PROMPT_ASK_REVIEW_LATER_BTN_LBL = "prompt_ask_review_later_btn_lbl";
    public static final String PROMPT_ASK_REVIEW_DONT_LIKE_BTN_LBL = "prompt_ask_review_dont_like_btn_lbl";
    public static final int ASK_PROMPT_REVIEW_AGAIN_AT_OPENING_DEFAULT = 10;
    public static final String PROMPT_ASK_REVIEW_AGAIN_AT_OPENING = "prompt_ask_review_again_at_opening";

    public static final String SHOW_SET_PROGRESS_MODAL = "show_set_progress_modal";
    public static final String ONBOARDING_SHOW_ALL_NETWORKS = "onboarding_show_all_networks";
    public static final String ONBOARDING_SHOW_SELECTION_LOAD_MORE = "onboarding_show_selection_load_more";

    /**
     * These string values use short prefixes that differ from the constant names, for example
     * "shw_" and "dsc_" here. A search for the Java name will not find the literal, so match on
     * the string value itself.
     */
    public static final String SHOW_REASONS_TO_ADD_ACTIVATED = "shw_reasons_to_add_activated";
    public static final String DISCOVER_REASONS_TO_ADD_ACTIVATED = "dsc_reasons_to_add_activated";
    public static final String MY_SHOW_CHECKMARKS_ACTIVATED = "myshw_checkmarks_activated";
    public static final String ONBOARDING_TRENDING_SHOWS_FIRST = "onboarding_trending_shows_first";
    
    /**
     * The five VALUE_ strings below are plain literals. Nothing in this class binds them to this
     * key beyond their position in the file.
     */
    public static final String ONBOARDING_SIGNUP_SKIP_POSITION = "onboarding_signup_skip_position";
    public static final String VALUE_BOTTOM = "bottom";
    public static final String VALUE_TOP_RIGHT = "top_right";
    public static final String VALUE_BEGINNING = "beginning";
    public static final String VALUE_END = "end";
    public static final String VALUE_NONE = "none";
    
    public static final String ONBOARDING_SIGNUP_PREFERRED_SIGNUP = "onboarding_signup_preferred_signup";
    public static final String VALUE_HIDDEN = "hidden";
    public static final String VALUE_BANNER = "banner";
    public static final String VALUE_FACEBOOK = "facebook";
    public static final String VALUE_TWITTER = "twitter";

    public static final String ONBOARDING_SIGNUP_ONLY_MAIL = "onboarding_signup_only_mail";

    /**
     * The five VALUE_REG_METHOD_ strings that follow are declared right after this key. Each holds
     * a value differing from its name, for example "original".
     */
    public static final String ONBOARDING_REGISTRATION_METHOD = "onboarding_registration_method";
    public static final String VALUE_REG_METHOD_ORIGINAL = "original";
    public static final String VALUE_REG_METHOD_FB_EMAIL_AS_BUTTON = "fb_email_as_button";
    public static final String VALUE_REG_METHOD_FB_EMAIL_AS_TEXT = "fb_email_as_text";
    public static final String VALUE_REG_METHOD_FB_GOOGLE_GREY_EMAIL = "fb_google_grey_email";
    public static final String VALUE_REG_METHOD_FB_GOOGLE_RED_EMAIL = "fb_google_red_email";

    public static final String ONBOARDING_REGISTRATION_NO_USERNAME = "onboarding_registration_no_username";

    /**
     * The connect and share-email blocks use the same five suffixes (CTA_ACTIVATED, CTA_LBL,
     * WAIT_SESSION, POPUP_TITLE, POPUP_TEXT), and each value is the name in lower case.
     */
    public static final String DISCOVER_CONNECT_FB_CTA_ACTIVATED = "discover_connect_fb_cta_activated";
    public static final String DISCOVER_CONNECT_FB_CTA_LBL = "discover_connect_fb_cta_lbl";
    public static final String DISCOVER_CONNECT_FB_WAIT_SESSION = "discover_connect_fb_wait_session";
    public static final String DISCOVER_CONNECT_FB_POPUP_TITLE = "discover_connect_fb_popup_title";
    public static final String DISCOVER_CONNECT_FB_POPUP_TEXT = "discover_connect_fb_popup_text";

    public static final String DISCOVER_SHARE_EMAIL_CTA_ACTIVATED = "discover_share_email_cta_activated";
    public static final String DISCOVER_SHARE_EMAIL_CTA_LBL = "discover_share_email_cta_lbl";
    public static final String DISCOVER_SHARE_EMAIL_WAIT_SESSION = "discover_share_email_wait_session";
    public static final String DISCOVER_SHARE_EMAIL_POPUP_TITLE = "discover_share_email_popup_title";
    public static final String DISCOVER_SHARE_EMAIL_POPUP_TEXT = "discover_share_email_popup_text";

    public static final String DISCOVER_TV_TIME_SCORE_REMOVED = "discover_tv_time_score_removed";

    /**
     * Shortened to "ep_filter_compose_button" like the prefixed keys above. The two emoji values
     * follow directly.
     */
    public static final String EPISODE_FILTER_COMPOSE_BUTTON = "ep_filter_compose_button";
    public static final String VALUE_CUSTOM_EMOJIS = "custom_emojis";
    public static final String VALUE_NATIVE_EMOJIS = "native_emojis";

    public static final String RATINGS_TITLE = "ratings_title";
    public static final String EMOTIONS_TITLE = "emotions_title";

    /**
     * EPISODE_FILTER_COMPOSE_BUTTON_OLD holds "old", the same text as VALUE_OLD. equals() between
     * them is true, and since both are interned literals, == is true as well.
     */
    public static final String EPISODE_FILTER_COMPOSE_BUTTON_SMALL_COMMENT = "small_comment";
    public static final String EPISODE_FILTER_COMPOSE_BUTTON_BIG_COMMENT = "big_comment";
    public static final String EPISODE_FILTER_COMPOSE_BUTTON_NEW = "new";
    public static final String EPISODE_FILTER_COMPOSE_BUTTON_OLD = "old";

    public static final String EPISODE_VOTES_BG_STYLE = "episode_votes_bg_style";
    public static final String VALUE_GRADIENT = "gradient";
    public static final String VALUE_OUTLINE = "outline";

    /**
     * VALUE_LIST and VALUE_GRID come before EPISODE_EMOTIONS_LAYOUT rather than after it, unlike
     * the other key-and-value groups.
     */
    public static final String VALUE_LIST = "list";
    public static final String VALUE_GRID = "grid";

    public static final String EPISODE_EMOTIONS_LAYOUT = "episode_emotions_layout";

    public static final String VALUE_TOAST = "toast";

    public static final String EPISODE_RATINGS_DISPLAY_NEUTRAL = "episode_ratings_display_neutral";
    public static final String VALUE_STARS_NEUTRAL = "stars_neutral";

    public static final String EPISODE_RATINGS_STYLE = "episode_ratings_style";
    public static final String VALUE_STARS = "stars";
    public static final String VALUE_STARS_SCALE_V2 = "stars_wording_scalev2";

    public static final String EPISODE_EMOTIONS_STYLE = "episode_emotions_style";
    /**
     * These two values are exactly the entries of VALUE_OLD_ARRAY, in the same order.
     */
    public static final String VALUE_OLD = "old";
    public static final String VALUE_OLD_NEUTRAL = "old_neutral";

    public static final String VALUE_CUSTOM_EMOJIS_GRID = "custom_emojis_grid";
    public static final String VALUE_CUSTOM_EMOJIS_LIST = "custom_emojis_list";
    public static final String VALUE_CUSTOM_EMOJIS_NEUTRAL = "custom_emojis_neutral";

    /**
     * Every key in this block holds its own name in lower case, so the literal can be read off the
     * name here.
     */
    public static final String GLOBAL_SIGNUP_POPUP_ACTIVATED = "global_signup_popup_activated";
    public static final String GLOBAL_SIGNUP_POPUP_FIRST_VALUE_PROP = "global_signup_popup_first_value_prop";
    public static final String GLOBAL_SIGNUP_POPUP_DISPLAY_DISMISS = "global_signup_popup_display_dismiss";
    public static final String GLOBAL_SIGNUP_POPUP_WAIT_SECONDS = "global_signup_popup_wait_seconds";
    public static final String GLOBAL_SIGNUP_POPUP_WAIT_SESSION = "global_signup_popup_wait_session";
    public static final String GLOBAL_SIGNUP_POPUP_SAVE_DATA_TITLE = "global_signup_popup_save_data_title";
    public static final String GLOBAL_SIGNUP_POPUP_SAVE_DATA_TEXT = "global_signup_popup_save_data_text";
    public static final String GLOBAL_SIGNUP_POPUP_CONNECT_SOCIAL_TITLE = "global_signup_popup_connect_social_title";
    public static final String GLOBAL_SIGNUP_POPUP_CONNECT_SOCIAL_TEXT = "global_signup_popup_connect_social_text";
    public static final String GLOBAL_SIGNUP_POPUP_IMPROVE_RECOS_TITLE = "global_signup_popup_improve_recos_title";
    public static final String GLOBAL_SIGNUP_POPUP_IMPROVE_RECOS_TEXT = "global_signup_popup_improve_recos_text";
    public static final String GLOBAL_SIGNUP_POPUP_ACCESS_DESKTOP_TITLE = "global_signup_popup_access_desktop_title";
    public static final String GLOBAL_SIGNUP_POPUP_ACCESS_DESKTOP_TEXT = "global_signup_popup_access_desktop_text";
    public static final String GLOBAL_SIGNUP_POPUP_SHARE_ACTIVITY_TITLE = "global_signup_popup_share_activity_title";
    public static final String GLOBAL_SIGNUP_POPUP_SHARE_ACTIVITY_TEXT = "global_signup_popup_share_activity_text";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_ACTIVATED = "global_popup_save_email_activated";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_TITLE = "global_popup_save_email_title";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_TEXT = "global_popup_save_email_text";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_PLACEHOLDER = "global_popup_save_email_placeholder";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_WAIT_SECONDS = "global_popup_save_email_wait_seconds";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_WAIT_SESSION = "global_popup_save_email_wait_session";
    public static final String GLOBAL_POPUP_SAVE_EMAIL_DESIGN = "global_popup_save_email_design";

    /**
     * Each of these five values appears inside a TITLE/TEXT key pair above. For example,
     * "save_data" is part of "global_signup_popup_save_data_title".
     */
    public static final String VALUE_SAVE_DATA = "save_data";
    public static final String VALUE_CONNECT_SOCIAL = "connect_social";
    public static final String VALUE_IMPROVE_RECOS = "improve_recos";
    public static final String VALUE_ACCESS_DESKTOP = "access_desktop";
    public static final String VALUE_SHARE_ACTIVITY = "share_activity";

    public static final String VALUE_SAVE_EMAIL_DESIGN_HOMER = "homer";
    public static final String VALUE_SAVE_EMAIL_DESIGN_PEOPLE = "people";

    public static final String SEARCH_IN_OB_ACTIVATED = "search_in_ob_activated";
    public static final String SEARCH_IN_OB_LIST = "search_in_ob_list";

    /**
     * The values differ from the names: SEARCH_IN_OB_LIST_BINGED holds "most_binged" and
     * SEARCH_IN_OB_LIST_POPULAR holds "most_popular".
     */
    public static final String SEARCH_IN_OB_LIST_TRENDING = "trending";
    public static final String SEARCH_IN_OB_LIST_BINGED = "most_binged";
    public static final String SEARCH_IN_OB_LIST_POPULAR = "most_popular";

    public static final String POP_EPISODE_CARD_AFTER_TRACK = "pop_episode_card_after_track";
    public static final String VALUE_NATIVE_EMOJIS_NEUTRAL = "native_emojis_neutral";
    /**
     * Holds "android_emojis_grid_v1". The word "native" appears only in the constant name, not in
     * the value.
     */
    public static final String VALUE_ANDROID_NATIVE_EMOJIS_V1 = "android_emojis_grid_v1";


    /**
     * These four keys hold their own names in lower case.
     */
    public static final String DISPLAY_ADD_MORE_SHOWS_BANNER_DESC = "display_add_more_shows_banner_desc";
    public static final String DISPLAY_ADD_MORE_SHOWS_BANNER_TITLE = "display_add_more_shows_banner_title";
    public static final String DISPLAY_ADD_MORE_SHOWS_BANNER_CTA = "display_add_more_shows_banner_cta";
    public static final String DISPLAY_ADD_MORE_SHOWS_BANNER_TYPE = "display_add_more_shows_banner_type";

    /**
     * SKIP_BUTTON_STYLE and AP_SKIP_BUTTON_STYLE hold the identical string, so reading or
     * comparing through either name uses the same key.
     */
    public static final String SKIP_BUTTON_STYLE = "onboarding_setup_progress_skip_button_style";
    public static final String AP_SKIP_BUTTON_STYLE = "onboarding_setup_progress_skip_button_style";

    /**
     * Built as an anonymous ArrayList subclass whose instance initializer adds the entries once
     * during class initialization. The constants it reads are compile-time literals, so they are
     * set before this runs. final fixes only the reference: the list is an ordinary ArrayList
     * shared by every caller. contains("old_neutral") returns true, while contains("stars")
     * returns false.
     */
    public static final List<String> VALUE_OLD_ARRAY = new ArrayList<String>() {
        {
            add(VALUE_OLD);
            add(VALUE_OLD_NEUTRAL);
        }
    };

    /**
     * Same construction as VALUE_OLD_ARRAY, giving three entries in order: "stars",
     * "stars_neutral", "stars_wording_scalev2", so indexOf("stars_neutral") is 1.
     * VALUE_STARS_NEUTRAL is declared beside EPISODE_RATINGS_DISPLAY_NEUTRAL, yet it sits here
     * next to the two values from the ratings-style group.
     */
    public static final List<String> VALUE_STARS_ARRAY = new ArrayList<String>() {
        {
            add(VALUE_STARS);
            add(VALUE_STARS_NEUTRAL);
            add(VALUE_STARS_SCALE_V2);
        }
    };

}
