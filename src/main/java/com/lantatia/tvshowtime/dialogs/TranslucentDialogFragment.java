/*
 * A dialog fragment base that blurs what lies behind it instead of dimming it, with the action bar
 * included in the blur. It uses a title-less translucent style, and keeps a typed reference to its
 * host when the host is a TZSupportActivity.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.Activity;
import android.os.Bundle;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class TranslucentDialogFragment extends SupportBlurDialogFragment {

    /**
     * Stays null when the host is not a TZSupportActivity, so subclasses must check it before use.
     */
    protected TZSupportActivity activity;

    public TranslucentDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TZSupportActivity) {
            this.activity = (TZSupportActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslucentTheme);
    }

    @Override
    protected boolean isDimmingEnable() {
        return false;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    protected float getDownScaleFactor() {
        // The background capture is shrunk by this factor before it is blurred, so the radius of 5
        // works on an image one eighth the size.
        return 8;
    }

    @Override
    protected int getBlurRadius() {
        return 5;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }
}
