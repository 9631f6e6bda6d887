/*
 * Base class for dialog fragments, with the same host tracking as the bottom sheet base. While
 * attached, activity or baseActivity holds the host, never both, and both go back to null on
 * detach. app is public here and is filled in by AndroidAnnotations.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class TZDialogFragment extends DialogFragment {

    protected TZSupportActivity activity;
    protected KBaseActivity baseActivity;
    @App
    public TVShowTimeApplication app;

    /**
     * Returns a new empty JsonObject on each call, so callers can add to it without affecting each
     * other.
     */
    protected JsonObject getEventParam() {
        return new JsonObject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because this is an else-if, a host of both types is stored only as activity.
        if(context instanceof TZSupportActivity)
            activity = ((TZSupportActivity) context);
        else if(context instanceof KBaseActivity)
            baseActivity = ((KBaseActivity) context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are cleared, so code running after detach must handle null activity references.
        activity = null;
        baseActivity = null;
    }
}
