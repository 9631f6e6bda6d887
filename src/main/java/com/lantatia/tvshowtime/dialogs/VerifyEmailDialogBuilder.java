/*
 * Builds a dialog that shows the user's email, lets them edit it, and resends the activation mail.
 * bind supplies the address, and build sets up the view, the buttons and the keyboard. The
 * positive button calls verifyMail off the UI thread. verifyMail checks the format, disables the
 * button, calls the REST setMail endpoint and reports back through UI methods. Success dismisses
 * the dialog with a toast. Failure restores the button and shows the reason.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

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

    /**
     * Created in build. The other methods read it, so build must run before the button can be
     * pressed.
     */
    private VerifyEmailView view;
    private String email;

    @SystemService
    InputMethodManager imm;

    public VerifyEmailDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before build, which copies the address into the view.
     */
    public VerifyEmailDialogBuilder bind(String email) {
        this.email = email;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.VerifyMailAlertTitle);
        view = VerifyEmailView_.build(getContext());
        view.setEmail(email);
        customView(view, true);
        positiveText(R.string.ReSendActivationMail);
        negativeText(R.string.NoThanks);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                verifyMail(dialog);
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Opens the keyboard on the email field when the dialog appears.
                imm.showSoftInput(view.getEmailAddress(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return super.build();
    }

    @Background
    void verifyMail(MaterialDialog dialog) {
        // Reads the address as edited in the view, not the one passed to bind.
        final String email = view.getEmail();
        // A badly formed address marks the field with an error and sends no request.
        if (!StringUtils.isEmail(email)) {
            invalidEmail();
            return;
        }
        // The button stays disabled until a result arrives, so it cannot start a second send while
        // one is in flight.
        sending(dialog);
        try {
            ResponseEntity<RestResponse> res = app.getRestClient().setMail(app.getUserId(), new PostMail(email, true));
            // Success needs both HTTP 200 and a body that reports OK. Any other outcome passes the
            // body's message to verifyFailed.
            if (res.getStatusCode() == HttpStatus.OK && res.getBody().isOK()) {
                emailSent(dialog);
            } else {
                verifyFailed(dialog, res.getBody().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            verifyFailed(dialog, e.getMessage());
        }
    }

    /**
     * With REUSE, the method runs at once when called on the UI thread, and is otherwise posted to
     * it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidEmail() {
        view.getEmailAddress().setError(getContext().getString(R.string.InvalidEmailFormat));
        view.getEmailAddress().requestFocus();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void sending(MaterialDialog dialog) {
        dialog.setActionButton(DialogAction.POSITIVE, R.string.Sending);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void emailSent(MaterialDialog dialog) {
        // The message includes the current address, styled in yellow through toSpanned.
        Toast.makeText(getContext(),
                TZUtils.toSpanned(getContext(), getContext().getString(R.string.VerifyMailAlertSent, view.getEmail()), R.color.normal_yellow),
                Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void verifyFailed(MaterialDialog dialog, String reason) {
        // Restores the resend label and re-enables the button so the user can try again.
        dialog.setActionButton(DialogAction.POSITIVE, R.string.ReSendActivationMail);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        TZUtils.showToast(getContext(), reason);
    }
}
