/*
 * Base MaterialDialog.Builder for the dialog builders here, holding the application instance in
 * app. The email and time-spent builders use it in their callbacks.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class TZDialogBuilder
    extends MaterialDialog.Builder
{

    @App
    TVShowTimeApplication app;

    public TZDialogBuilder(@NonNull Context context) {
        super(context);
    }

}
