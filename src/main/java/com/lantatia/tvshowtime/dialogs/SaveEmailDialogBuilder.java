/*
 * Builds a MaterialDialog that asks for an email address for a weekly summary, with a
 * SaveEmailView as its content. build() sets the title, message, buttons and icon on the inherited
 * builder. It then wires the button callbacks and the show and cancel listeners before delegating
 * to the parent build(). Because autoDismiss is off, each button callback decides for itself
 * whether the dialog closes.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.view.SaveEmailView;
import com.lantatia.tvshowtime.view.SaveEmailView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

@EBean
public class SaveEmailDialogBuilder
    extends TZDialogBuilder
{

    /**
     * Filled from the context's input method service before build() runs; build() uses it directly
     * to ask for the keyboard.
     */
    @SystemService
    InputMethodManager imm;

    public SaveEmailDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(getContext().getString(R.string.ReceiveWeeklySummary));
        final SaveEmailView view = SaveEmailView_.build(getContext());
        view.setMessage(getContext().getString(R.string.WeeklyAgendaExplanationMsg));
        imm.showSoftInput(view.getEmail(), InputMethodManager.SHOW_IMPLICIT);
        customView(view, true);
        positiveText(R.string.SaveEmail);
        neutralText(R.string.Later);
        negativeText(R.string.NoThanks);
        iconRes(R.drawable.ic_mail_black_24dp);
        // With autoDismiss off, the positive button leaves any dismissal to view.saveMail, which
        // receives the dialog. The negative and neutral buttons dismiss explicitly.
        autoDismiss(false);
        callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                view.saveMail(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                // Records the refusal on the application before closing, unlike the neutral
                // button, which only closes.
                app.saveNoSaveMail();
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();
            }

        });
        showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Focus moves to the email field each time the dialog is shown.
                view.getEmail().requestFocus();
            }

        });
        cancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
            
        });
        return super.build();
    }

}
