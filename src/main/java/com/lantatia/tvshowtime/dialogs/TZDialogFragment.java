/*
 * Base DialogFragment that carries the application instance in app for subclasses; it adds no
 * behavior of its own.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.DialogFragment;

import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;

@EFragment
public class TZDialogFragment
    extends DialogFragment
{

    @App
    TVShowTimeApplication app;

}
