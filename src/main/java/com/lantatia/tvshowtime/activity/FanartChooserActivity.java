package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.lantatia.tvshowtime.fragment.ShowChooserFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

/**
 * FanartChooserActivity_ fills these fields from extras and saved state.
 */
@EActivity(2130903074)
public class FanartChooserActivity extends TZChildSupportActivity{

    @Extra
    @InstanceState
    Parcelable showsParcel;
    @Extra
    @InstanceState
    Integer userId;

    @Override
    protected void onNewIntent(Intent intent) {
        // This method does not re-read the fields from the new intent. The chooser gets whatever
        // userId and showsParcel currently hold.
        String analyticsCode = "/select_show/fanart";
        super.onNewIntent(intent);
        loadFragment(ShowChooserFragment_.builder()
                .userId(userId)
                .showsParcel(showsParcel)
                .analytics(analyticsCode)
                .build(), false);
    }

}
