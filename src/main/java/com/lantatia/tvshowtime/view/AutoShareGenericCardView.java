/*
 * Defines a card shown inside the activity's bottom sheet whose cta click closes the sheet and
 * then opens the settings screen on the social accounts page.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.auto_share_generic_card_view)
public class AutoShareGenericCardView
        extends KBaseView
{
    public AutoShareGenericCardView(Context context) {
        super(context);
    }

    public AutoShareGenericCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShareGenericCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the listener before dismissing, so the settings screen opens only once the sheet has
     * finished closing.
     */
    @Click
    public void cta() {
        supportActivity.getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                // Removes itself first so later dismissals of the same sheet do not open settings
                // again.
                supportActivity.getBottomSheet().removeOnSheetDismissedListener(this);
                Intent settings = new Intent(getContext(), SettingsActivity_.class);
                // The PreferenceActivity extra names the fragment the settings activity should
                // show on launch.
                settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_.class.getName());
                supportActivity.startActivity(settings);
            }
        });
        supportActivity.getBottomSheet().dismissSheet();
    }
}
