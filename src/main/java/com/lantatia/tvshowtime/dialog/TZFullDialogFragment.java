/*
 * Base dialog fragment that shows its dialog with no frame in the FullDialogTheme style and keeps
 * the host tracking from TZDialogFragment.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class TZFullDialogFragment extends TZDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, so the style takes effect on
        // it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullDialogTheme);
    }
}
