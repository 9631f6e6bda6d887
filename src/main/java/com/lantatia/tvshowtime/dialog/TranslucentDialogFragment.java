/*
 * Base dialog fragment that blurs the screen behind it and gives subclasses one networkError entry
 * point. onAttach records the host as either a TZSupportActivity or a KBaseActivity, and
 * networkError forwards to whichever one was found.
 */
package com.lantatia.tvshowtime.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TranslucentDialogFragment extends SupportBlurDialogFragment {

    public TZSupportActivity activity;
    public KBaseActivity baseActivity;

    public void networkError(Exception e, final Function0<Unit> retry) {
        if (activity != null) {
            // Only the KBaseActivity path receives the retry callback. With neither kind of host,
            // the error goes nowhere.
            activity.networkError(e);
        } else if (baseActivity != null) {
            baseActivity.networkError(e, retry);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The checks are exclusive: a TZSupportActivity host never also sets baseActivity.
        if (activity instanceof TZSupportActivity)
            this.activity = (TZSupportActivity) activity;
        else if (activity instanceof KBaseActivity)
            this.baseActivity = (KBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslucentDialogTheme);
    }

    @Override
    public int getBlurRadius() {
        // Blur settings: radius 5 on a background scaled down by 8, with the action bar included,
        // no dimming and RenderScript blurring.
        return 5;
    }

    @Override
    public float getDownScaleFactor() {
        return 8;
    }

    @Override
    public boolean isActionBarBlurred() {
        return true;
    }

    @Override
    public boolean isDimmingEnable() {
        return false;
    }

    @Override
    public boolean isRenderScriptEnable() {
        return true;
    }
}
