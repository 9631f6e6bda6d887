/*
 * Builds a dialog that shows the user's email address and offers to resend the activation mail.
 * build sets the title, a VerifyEmailView pre-filled with the bound address, the buttons and a
 * show listener. The positive button calls verifyMail, which validates the edited address off the
 * main thread and sends it through the REST client. UI-thread helpers then mark the button as
 * sending, restore it and show a toast on failure, or show a confirmation and dismiss on success.
 * bind supplies the address that build places in the view.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostMail;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.VerifyEmailView;
import com.lantatia.tvshowtime.view.VerifyEmailView_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class VerifyEmailDialogBuilder extends TZDialogBuilder {

    @SystemService
    public InputMethodManager imm;

    /**
     * Created in build and read by verifyMail and the UI helpers, so build must run before any
     * button press.
     */
    private VerifyEmailView view;
    private String email;

    public VerifyEmailDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public VerifyEmailDialogBuilder bind(final String email) {
        this.email = email;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.VerifyMailAlertTitle);
        view = VerifyEmailView_.build(getContext());
        view.setEmail(email);
        // The second argument wraps the custom view in a scroll view.
        customView(view, true);
        positiveText(R.string.ReSendActivationMail);
        negativeText(R.string.NoThanks);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                verifyMail(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
            }
        });
        showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Asks for the keyboard on the email field once the dialog is shown. SHOW_IMPLICIT
                // is only a request, which the system may decline.
                imm.showSoftInput(view.getEmailAddress(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return super.build();
    }

    @Background
    public void verifyMail(MaterialDialog dialog) {
        // Reads the address from the view rather than the bound email, so the user's edits are
        // what gets sent.
        final String email = view.getEmail();
        // An invalid format stops before any network call and leaves the button enabled.
        if (!StringUtils.isEmail(email)) {
            invalidEmail();
            return;
        }
        sending(dialog);
        try {
            // Success needs both HTTP 200 and a body reporting OK. Any other result goes to
            // verifyFailed with the body's message.
            ResponseEntity<RestResponse> response = app.getRestClient().setMail(app.getUserId(), new PostMail(email, true));
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                emailSent(dialog);
            } else {
                verifyFailed(dialog, response.getBody().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a network failure, re-enables the button and shows the
            // exception's message.
            verifyFailed(dialog, e.getMessage());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void invalidEmail() {
        // Shows the format error on the field and moves focus there so the user can correct it.
        view.getEmailAddress().setError(getContext().getString(R.string.InvalidEmailFormat));
        view.getEmailAddress().requestFocus();

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void sending(com.afollestad.materialdialogs.MaterialDialog dialog) {
        // The positive button is disabled while the request runs, so it cannot be pressed again
        // until verifyFailed re-enables it.
        dialog.setActionButton(DialogAction.POSITIVE, R.string.Sending);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void verifyFailed(com.afollestad.materialdialogs.MaterialDialog dialog, String message) {
        dialog.setActionButton(DialogAction.POSITIVE, R.string.ReSendActivationMail);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        TZUtils.showToast(getContext(), message);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void emailSent(com.afollestad.materialdialogs.MaterialDialog dialog) {
        // The confirmation is built from VerifyMailAlertSent with the entered address, styled by
        // TZUtils.toSpanned in normal_yellow, and shown before the dialog closes.
        Toast.makeText(getContext(), TZUtils.toSpanned(getContext(), getContext().getString(R.string.VerifyMailAlertSent, view.getEmail()), R.color.normal_yellow), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
