/*
 * Holds flags and hint settings whose getters fill gaps: a missing hint becomes an empty string
 * and the two missing Boolean flags become true, while the colour, cta style and giftbox hint can
 * come back null.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestABTest implements Serializable {

    String signup_hint;
    Boolean show_skip_signup;
    String singup_hint_color;
    Integer auto_share_cta_style;
    Boolean show_personal_info_screen_in_onboarding;
    RestProfileGiftboxHint profile_giftbox_hint;

    public String getSignupHint() {
        return signup_hint == null ? "" : signup_hint;
    }

    public String getSignupHintColor() {
        return singup_hint_color;
    }

    public Boolean getShowSkipSignup() {
        // A null flag counts as true, so only an explicit false turns it off.
        return show_skip_signup == null ? true : show_skip_signup;
    }

    public Boolean getShowPersonalInfoScreenInOnboarding() {
        return show_personal_info_screen_in_onboarding == null ? true : show_personal_info_screen_in_onboarding;
    }

    public Integer getAutoShareCtaStyle() {
        return auto_share_cta_style;
    }

    /**
     * May return null when the settings carry no profile giftbox hint.
     */
    public RestProfileGiftboxHint getProfileGiftboxHint() {
        return profile_giftbox_hint;
    }

}
