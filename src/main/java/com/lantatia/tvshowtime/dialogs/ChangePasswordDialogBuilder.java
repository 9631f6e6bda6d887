/*
 * Shows a form for changing the account password and submits it to the server. build creates the
 * ChangePasswordView that every later step reads, so it must run before changePassword or
 * passwordFailed. The positive button starts changePassword on a background thread. The outcome
 * goes to passwordChanged or passwordFailed, which touch views and so run on the UI thread.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostPassword;
import com.lantatia.tvshowtime.view.ChangePasswordView;
import com.lantatia.tvshowtime.view.ChangePasswordView_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ChangePasswordDialogBuilder extends TZDialogBuilder {

    @SystemService
    InputMethodManager imm;

    private ChangePasswordView view;

    public ChangePasswordDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(R.string.ChangePasswordLbl);
        view = ChangePasswordView_.build(getContext());
        customView(view, true);
        positiveText(R.string.ChangePasswordlBtn);
        negativeText(R.string.Cancel);
        // Without this, a positive click would close the dialog even when the change fails; here
        // the dialog closes only on success or Cancel.
        autoDismiss(false);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                changePassword(dialog);
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Asks for the keyboard once the dialog is visible, aimed at the old-password
                // field.
                imm.showSoftInput(view.getOldPassword(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return super.build();
    }

    @Background
    void changePassword(MaterialDialog dialog) {
        try {
            // Both fields are read on the background thread just before the request is sent.
            String oldPasswordText = view.getOldPasswordText();
            String newPasswordText = view.getNewPasswordText();
            ResponseEntity<RestResponse> res = app.getRestClient().setPassword(app.getUserId(), new PostPassword(oldPasswordText, newPasswordText));
            // Success needs both a 200 status and a body that reports OK; otherwise the server's
            // message goes to passwordFailed, and an exception sends its own message there
            // instead.
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                passwordChanged();
                // The dialog is dismissed only after the success toast has been requested.
                dialog.dismiss();
            } else
                passwordFailed(res.getBody().getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            passwordFailed(ex.getMessage());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void passwordChanged() {
        TZUtils.showToast(getContext(), R.string.PasswordChanged);
    }

    /**
     * Any message that names neither field is shown in a toast as the failure label, " : ", then
     * the message; an empty message leaves only the label and separator.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void passwordFailed(String message) {
        // A null message is treated as empty, which falls through to the generic toast.
        if (message == null) message = "";
        // Checked before "password" because a message such as "old password is wrong" contains
        // both words and should mark the old-password field.
        if (message.contains("old")) {
            view.getOldPassword().setError(message);
            view.getOldPassword().requestFocus();
        } else if (message.contains("password")) {
            view.getNewPassword().setError(message);
            view.getNewPassword().requestFocus();
        } else
            TZUtils.showToast(getContext(), String.format("%s : %s", getContext().getString(R.string.PasswordChangeFailed), message));
    }
}
