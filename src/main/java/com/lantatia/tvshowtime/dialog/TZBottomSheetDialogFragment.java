/*
 * Base class for bottom sheet dialogs that holds a typed reference to the host activity while
 * attached and gives subclasses the application and an event-parameter hook. onAttach sets at most
 * one of activity or baseActivity, and onDetach clears both.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class TZBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected TZSupportActivity activity;
    protected KBaseActivity baseActivity;
    @App
    TVShowTimeApplication app;

    /**
     * By default returns a new empty object on each call, and subclasses can override it to supply
     * their own parameters.
     */
    protected JsonObject getEventParam() {
        return new JsonObject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // TZSupportActivity is checked first, so a host of both types sets only activity and
        // leaves baseActivity null.
        if(context instanceof TZSupportActivity)
            activity = ((TZSupportActivity) context);
        else if(context instanceof KBaseActivity)
            baseActivity = ((KBaseActivity) context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        baseActivity = null;
    }
}
