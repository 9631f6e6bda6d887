/*
 * Builds a dialog that asks for an email address to receive a weekly summary and saves it for the
 * current user. Save validates the input and posts it through the REST client on a background
 * thread, while invalidEmail, saving, saved and saveFailed update the dialog on the UI thread.
 * Later and cancel each send a tracking event, and No thanks calls saveNoSaveMail. autoDismiss is
 * off, so the dialog stays open until a callback dismisses it, which lets validation errors and
 * failures be shown in place.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostMail;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class SaveEmailDialogBuilder extends TZDialogBuilder {

    @SystemService
    InputMethodManager imm;

    public SaveEmailDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(getContext().getString(R.string.ReceiveWeeklySummary));
        iconRes(R.drawable.ic_mail_black_24dp);
        content(R.string.WeeklyAgendaExplanationMsg);
        // The email input type brings up an email keyboard.
        inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The input callback does nothing because the text is read from the field when Save is
        // pressed. Empty input is not allowed.
        input(R.string.EnterEmailAddress, 0, false, (dialog, input) ->
        {});
        positiveText(R.string.SaveEmail);
        neutralText(R.string.Later);
        negativeText(R.string.NoThanks);
        // Buttons do not close the dialog on their own. Each callback dismisses it explicitly, and
        // Save leaves it open on invalid input or failure.
        autoDismiss(false);
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // saveMail is dispatched to the background, so this handler returns at once.
                saveMail(dialog);
            }
        });
        onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                app.trackingHelper.sendApptimizeEvent("weekly_email_later_selected");
            }
        });
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Stores the refusal before closing. Later and cancel store nothing.
                app.saveNoSaveMail();
                dialog.dismiss();
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                app.trackingHelper.sendApptimizeEvent("weekly_email_prompted");
            }
        });
        // Cancelling sends the same event as Later and, like Later, stores no refusal.
        cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                app.trackingHelper.sendApptimizeEvent("weekly_email_later_selected");
            }
        });
        return super.build();
    }

    /**
     * Reads the field and checks it with StringUtils.isEmail. It then switches the button to
     * Saving and calls setMail for app.getUserId(). Success needs both HTTP 200 and body.isOK(),
     * so a 200 response whose body is not OK goes to saveFailed with the body's message. An
     * exception thrown inside the try is printed, and its message is shown.
     */
    @Background
    void saveMail(MaterialDialog dialog) {
        String m = dialog.getInputEditText().getText().toString();
        if(!StringUtils.isEmail(m)) {
            invalidEmail(dialog);
            return;
        }
        // Save is disabled before the request starts, so it cannot be pressed again while the
        // request is running.
        saving(dialog);
        try {
            ResponseEntity<RestResponse> result = app.getRestClient().setMail(app.getUserId(), new PostMail(m));
            if(result.getStatusCode() == HttpStatus.OK && result.getBody().isOK()) {
                saved(dialog, m);
                return;
            }
            saveFailed(dialog, result.getBody().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed(dialog, e.getMessage());
        }
    }

    /**
     * REUSE runs the body directly when already on the main thread and posts it there otherwise.
     */
    @UiThread(propagation= UiThread.Propagation.REUSE)
    void invalidEmail(MaterialDialog dialog) {
        // Marks the field with the error and keeps the dialog open so the address can be
        // corrected.
        dialog.getInputEditText().setError(getContext().getString(R.string.InvalidEmailFormat));
        dialog.getInputEditText().requestFocus();
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    void saving(MaterialDialog dialog) {
        dialog.setActionButton(DialogAction.POSITIVE, R.string.Saving);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    void saved(MaterialDialog dialog, String m) {
        // Shows the saved address colored with normal_yellow, then sends the event and closes the
        // dialog.
        Toast.makeText(getContext(), TZUtils.toSpanned(getContext(), getContext().getString(R.string.EmailSaved, m),
                R.color.normal_yellow), Toast.LENGTH_LONG).show();
        app.trackingHelper.sendApptimizeEvent("weekly_email_saved");
        dialog.dismiss();
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    void saveFailed(MaterialDialog dialog, String message) {
        // Restores the original label and re-enables Save so the user can retry.
        dialog.setActionButton(DialogAction.POSITIVE, R.string.SaveEmail);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        TZUtils.showToast(getContext(), message);
    }
}
