/*
 * Abstract MaterialDialog builder that adds the injected application object, so subclasses such as
 * VerifyEmailDialogBuilder can reach app services like the REST client.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public abstract class TZDialogBuilder extends MaterialDialog.Builder {

    @App
    public TVShowTimeApplication app;

    public TZDialogBuilder(@NonNull Context context) {
        super(context);
    }
}
