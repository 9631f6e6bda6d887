/*
 * Declares the remotely tunable experiment variables that the app reads through the Apptimize
 * library. Each one is created once, as a public static field, when the class loads. Each
 * ApptimizeVar pairs a key string with a typed default (String, Boolean or Integer), and a read
 * yields that default unless an experiment variant supplies another value. The class has no
 * methods and no instance state, so other code reads these shared field objects directly. Related
 * variables are grouped under common key prefixes such as onboarding, global signup popup, save
 * email popup, discover calls to action and episode voting styles.
 */
package com.lantatia.tvshowtime;

import com.apptimize.ApptimizeVar;

/**
 * Every field is public, static and not final, so any code can reassign one. All readers share the
 * same ApptimizeVar objects.
 */
public class ApptimizeVariables {

    // Onboarding Signup experiments

    public static ApptimizeVar<String> onboarding_signup_skip_position = ApptimizeVar.createString("onboarding_signup_skip_position", "hidden");
    /**
     * The key literal, not the Java field name, identifies each variable. Renaming a field changes
     * nothing for experiments, but editing a key string detaches the field from any variant
     * configured under the old key.
     */
    public static ApptimizeVar<String> onboarding_signup_preferred_signup = ApptimizeVar.createString("onboarding_signup_preferred_signup", "facebook");
    /**
     * Boolean switches in this group default to false, so the feature stays off unless a variant
     * turns it on.
     */
    public static ApptimizeVar<Boolean> onboarding_signup_only_mail = ApptimizeVar.createBoolean("onboarding_signup_only_mail", false);
    public static ApptimizeVar<Boolean> onboarding_show_all_networks = ApptimizeVar.createBoolean("onboarding_show_all_networks", false);
    public static ApptimizeVar<Boolean> onboarding_show_selection_load_more = ApptimizeVar.createBoolean("onboarding_show_selection_load_more", false);
    /**
     * String variables here act as variant selectors: a reader gets the default literal, in this
     * case original, unless a variant supplies another value.
     */
    public static ApptimizeVar<String> onboarding_registration_method = ApptimizeVar.createString("onboarding_registration_method", "original");
    public static ApptimizeVar<Boolean> onboarding_registration_no_username = ApptimizeVar.createBoolean("onboarding_registration_no_username", false);

    // Discover experiments

    public static ApptimizeVar<Boolean> discover_tv_time_score_removed = ApptimizeVar.createBoolean("discover_tv_time_score_removed", false);

    // Global signup popup experiments

    public static ApptimizeVar<Boolean> global_signup_popup_activated = ApptimizeVar.createBoolean("global_signup_popup_activated", true);
    /**
     * Unlike most switches in this file, the popup and its dismiss option default to true, so they
     * are on unless a variant turns them off.
     */
    public static ApptimizeVar<Boolean> global_signup_popup_display_dismiss = ApptimizeVar.createBoolean("global_signup_popup_display_dismiss", true);
    public static ApptimizeVar<String> global_signup_popup_first_value_prop = ApptimizeVar.createString("global_signup_popup_first_value_prop", "connect_social");
    /**
     * The ten title and text strings in this group default to null, so a read returns null unless
     * a variant supplies copy. Any code that shows them needs its own fallback text.
     */
    public static ApptimizeVar<String> global_signup_popup_connect_social_title = ApptimizeVar.createString("global_signup_popup_connect_social_title", null);
    public static ApptimizeVar<String> global_signup_popup_share_activity_title = ApptimizeVar.createString("global_signup_popup_share_activity_title", null);
    public static ApptimizeVar<String> global_signup_popup_access_desktop_title = ApptimizeVar.createString("global_signup_popup_access_desktop_title", null);
    public static ApptimizeVar<String> global_signup_popup_improve_recos_title = ApptimizeVar.createString("global_signup_popup_improve_recos_title", null);
    public static ApptimizeVar<String> global_signup_popup_save_data_title = ApptimizeVar.createString("global_signup_popup_save_data_title", null);
    public static ApptimizeVar<String> global_signup_popup_connect_social_text = ApptimizeVar.createString("global_signup_popup_connect_social_text", null);
    public static ApptimizeVar<String> global_signup_popup_share_activity_text = ApptimizeVar.createString("global_signup_popup_share_activity_text", null);
    public static ApptimizeVar<String> global_signup_popup_access_desktop_text = ApptimizeVar.createString("global_signup_popup_access_desktop_text", null);
    public static ApptimizeVar<String> global_signup_popup_improve_recos_text = ApptimizeVar.createString("global_signup_popup_improve_recos_text", null);
    public static ApptimizeVar<String> global_signup_popup_save_data_text = ApptimizeVar.createString("global_signup_popup_save_data_text", null);
    /**
     * Integer defaults are 30 and 3, autoboxed when created. The unit of each value is left to the
     * code that reads it.
     */
    public static ApptimizeVar<Integer> global_signup_popup_wait_seconds = ApptimizeVar.createInteger("global_signup_popup_wait_seconds", 30);
    public static ApptimizeVar<Integer> global_signup_popup_wait_session = ApptimizeVar.createInteger("global_signup_popup_wait_session", 3);

    // Global save email popup experiments

    public static ApptimizeVar<Boolean> global_popup_save_email_activated = ApptimizeVar.createBoolean("global_popup_save_email_activated", false);
    /**
     * The title, text and placeholder copy again default to null and need a caller-side fallback.
     */
    public static ApptimizeVar<String> global_popup_save_email_title = ApptimizeVar.createString("global_popup_save_email_title", null);
    public static ApptimizeVar<String> global_popup_save_email_text = ApptimizeVar.createString("global_popup_save_email_text", null);
    public static ApptimizeVar<String> global_popup_save_email_placeholder = ApptimizeVar.createString("global_popup_save_email_placeholder", null);
    /**
     * The session and seconds waits default to 7 and 60 here, higher than the signup popup's 3 and
     * 30.
     */
    public static ApptimizeVar<Integer> global_popup_save_email_wait_session = ApptimizeVar.createInteger("global_popup_save_email_wait_session", 7);
    public static ApptimizeVar<Integer> global_popup_save_email_wait_seconds = ApptimizeVar.createInteger("global_popup_save_email_wait_seconds", 60);
    /**
     * The design selector defaults to homer. Any other value comes only from a variant.
     */
    public static ApptimizeVar<String> global_popup_save_email_design = ApptimizeVar.createString("global_popup_save_email_design", "homer");

    // Discover Share Email CTA

    public static ApptimizeVar<Boolean> discover_share_email_cta_activated = ApptimizeVar.createBoolean("discover_share_email_cta_activated", false);
    /**
     * The label and popup copy for this call to action default to null, like the popup copy above.
     */
    public static ApptimizeVar<String> discover_share_email_cta_lbl = ApptimizeVar.createString("discover_share_email_cta_lbl", null);
    public static ApptimizeVar<String> discover_share_email_popup_title = ApptimizeVar.createString("discover_share_email_popup_title", null);
    public static ApptimizeVar<String> discover_share_email_popup_text = ApptimizeVar.createString("discover_share_email_popup_text", null);
    /**
     * The session wait defaults to 5 for the share email call to action.
     */
    public static ApptimizeVar<Integer> discover_share_email_wait_session = ApptimizeVar.createInteger("discover_share_email_wait_session", 5);

    // Discover Connect FACEBOOK CTA

    public static ApptimizeVar<Boolean> discover_connect_fb_cta_activated = ApptimizeVar.createBoolean("discover_connect_fb_cta_activated", false);
    /**
     * Copy strings for the Facebook call to action default to null and need a fallback wherever
     * they are shown.
     */
    public static ApptimizeVar<String> discover_connect_fb_cta_lbl = ApptimizeVar.createString("discover_connect_fb_cta_lbl", null);
    public static ApptimizeVar<String> discover_connect_fb_popup_title = ApptimizeVar.createString("discover_connect_fb_popup_title", null);
    public static ApptimizeVar<String> discover_connect_fb_popup_text = ApptimizeVar.createString("discover_connect_fb_popup_text", null);
    /**
     * Defaults to 1, the lowest session wait in the file.
     */
    public static ApptimizeVar<Integer> discover_connect_fb_wait_session = ApptimizeVar.createInteger("discover_connect_fb_wait_session", 1);

    // Episode Progress Modal

    public static ApptimizeVar<Boolean> show_set_progress_modal = ApptimizeVar.createBoolean("show_set_progress_modal", false);

    // Episode Card Following track

    public static ApptimizeVar<Boolean> pop_episode_card_after_track = ApptimizeVar.createBoolean("pop_episode_card_after_track", false);

    // Reasons to add experiments

    public static ApptimizeVar<Boolean> dsc_reasons_to_add_activated = ApptimizeVar.createBoolean("dsc_reasons_to_add_activated", true);
    /**
     * Both reasons-to-add switches default to true, so the feature is on in the discover and show
     * contexts unless a variant disables it.
     */
    public static ApptimizeVar<Boolean> shw_reasons_to_add_activated = ApptimizeVar.createBoolean("shw_reasons_to_add_activated", true);

    /**
     * The style selectors default to fixed variant literals. Code that compares against these
     * strings must use the exact spelling.
     */
    public static ApptimizeVar<String> episode_ratings_style = ApptimizeVar.createString("episode_ratings_style", "stars_wording_scalev2");
    public static ApptimizeVar<String> episode_emotions_style = ApptimizeVar.createString("episode_emotions_style", "android_emojis_grid_v1");

    public static ApptimizeVar<String> episode_emotions_layout = ApptimizeVar.createString("episode_emotions_layout", "grid");
    public static ApptimizeVar<String> episode_votes_bg_style = ApptimizeVar.createString("episode_votes_bg_style", "outline");

    /**
     * The banner type defaults to none.
     */
    public static ApptimizeVar<String> display_add_more_shows_banner_type = ApptimizeVar.createString("display_add_more_shows_banner_type", "none");
    /**
     * The banner copy defaults to an empty string rather than null, unlike the popup copy above,
     * so reads here yield a non-null string.
     */
    public static ApptimizeVar<String> display_add_more_shows_banner_title = ApptimizeVar.createString("display_add_more_shows_banner_title", "");
    public static ApptimizeVar<String> display_add_more_shows_banner_desc = ApptimizeVar.createString("display_add_more_shows_banner_desc", "");
    public static ApptimizeVar<String> display_add_more_shows_banner_cta = ApptimizeVar.createString("display_add_more_shows_banner_cta", "");
    /**
     * Both review prompt counts default to 10.
     */
    public static ApptimizeVar<Integer> prompt_ask_review_at_opening = ApptimizeVar.createInteger("prompt_ask_review_at_opening", 10);
    public static ApptimizeVar<Integer> prompt_ask_review_again_at_opening = ApptimizeVar.createInteger("prompt_ask_review_again_at_opening", 10);

    /**
     * The ratings and emotions titles default to null, so an unset variant yields no title string.
     */
    public static ApptimizeVar<String> ratings_title = ApptimizeVar.createString("ratings_title", null);
    public static ApptimizeVar<String> emotions_title = ApptimizeVar.createString("emotions_title", null);
    public static ApptimizeVar<String> ep_filter_compose_button = ApptimizeVar.createString("ep_filter_compose_button", "old");

    public static ApptimizeVar<Boolean> onboarding_trending_shows_first = ApptimizeVar.createBoolean("onboarding_trending_shows_first", false);

    public static ApptimizeVar<Boolean> myshw_checkmarks_activated = ApptimizeVar.createBoolean("myshw_checkmarks_activated", false);
    public static ApptimizeVar<Boolean> search_in_ob_activated = ApptimizeVar.createBoolean("search_in_ob_activated", true);
    /**
     * Pairs with the search switch above, which defaults to true. The list selector defaults to
     * trending.
     */
    public static ApptimizeVar<String> search_in_ob_list = ApptimizeVar.createString("search_in_ob_list", "trending");
}
