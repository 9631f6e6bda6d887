/*
 * Card that embeds an episode card next to a call-to-action. A tap on the call-to-action closes
 * the bottom sheet and, once it has closed, opens settings on the social accounts page. When an
 * A/B test is available, the tap is also reported as an analytics event.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.auto_share_episode_card_view)
public class AutoShareEpisodeCardView extends TZView {

    @ViewById
    FrameLayout cardHolder;

    public AutoShareEpisodeCardView(Context context) {
        super(context);
    }

    public AutoShareEpisodeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShareEpisodeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(EpisodeCardView card) {
        // Clearing first means rebinding replaces the card instead of stacking it. A card that
        // already has another parent would make addView throw IllegalStateException.
        cardHolder.removeAllViews();
        cardHolder.addView(card);
    }

    @Click
    void cta() {
        // Registered before dismissSheet so it sees this dismissal. It removes itself first so
        // later sheet dismissals do not reopen settings.
        activity.getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {

            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                activity.getBottomSheet().removeOnSheetDismissedListener(this);
                Intent intent = new Intent(getContext(),
                        SettingsActivity_.class);
                // EXTRA_SHOW_FRAGMENT makes the PreferenceActivity open straight on the named
                // fragment instead of its header list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        SocialAccountsSettingsFragment_.class.getName());
                activity.startActivity(intent);
            }
        });
        activity.getBottomSheet().dismissSheet();
        // The event is sent only when an A/B test object exists; its property records which
        // call-to-action style was shown.
        if (app.getABTest() != null) {
            JsonObject properties = new JsonObject();
            properties.addProperty("auto_share_cta_style", app.getABTest().getAutoShareCtaStyle());
            app.sendAPIAutoScreenNameEvent(AppObjects.BUTTON, "auto_share", "clicked_button", properties);
        }
    }

}
