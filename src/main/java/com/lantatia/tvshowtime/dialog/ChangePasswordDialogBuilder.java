/*
 * Builds a Material dialog that lets the user change their password through a custom
 * `ChangePasswordView`. Pressing the positive button runs `changePassword` on a background thread,
 * which posts the old and new password to the REST client. The outcome is reported through
 * `passwordChanged` or `passwordFailed` on the main thread. `build` must run first, because it
 * creates the `view` that the callbacks and the background call read.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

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
    public InputMethodManager imm;

    /**
     * Set in `build`. Until then it is null, so `changePassword` and `passwordFailed` must not be
     * called earlier.
     */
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
        // With auto-dismiss off, button presses leave the dialog open. The negative button closes
        // it itself, and a positive press closes it only after the server accepts the change.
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
        // Opens the soft keyboard on the old-password field once the dialog is shown.
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(view.getOldPassword(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return super.build();
    }

    @Background
    public void changePassword(MaterialDialog dialog) {
        // Success needs both HTTP 200 and a body whose `isOK()` is true. Otherwise the body's
        // message is passed on. A null body makes `getBody()` calls throw; the catch then reports
        // the exception message instead.
        try {
            String oldPassword = view.getOldPasswordText();
            String newPassword = view.getNewPasswordText();
            ResponseEntity<RestResponse> r = app.getRestClient().setPassword(app.getUserId(), new PostPassword(oldPassword, newPassword));
            if (r.getStatusCode() == HttpStatus.OK && r.getBody().isOK()) {
                passwordChanged();
                dialog.dismiss();
            } else
                passwordFailed(r.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            passwordFailed(e.getMessage());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void passwordChanged() {
        TZUtils.showToast(getContext(), R.string.PasswordChanged);
    }

    // Routes the server message to the matching field, or shows it as a toast
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void passwordFailed(String msg) {
        // Checked in order, so a message containing both "old" and "password" marks the old field.
        // For example, "old password is wrong" goes to the old field, and "password too short"
        // goes to the new field. A null message falls through to a toast, which then prints "null"
        // after the failure label.
        if (msg != null && msg.contains("old")) {
            view.getOldPassword().setError(msg);
            view.getOldPassword().requestFocus();
        } else if (msg != null && msg.contains("password")) {
            view.getNewPassword().setError(msg);
            view.getNewPassword().requestFocus();
        } else {
            TZUtils.showToast(getContext(), String.format("%s : %s", getContext().getString(R.string.PasswordChangeFailed), msg));
        }
    }
}
