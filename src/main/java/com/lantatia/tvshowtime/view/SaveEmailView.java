/*
 * Shows a message above an email field that starts filled with an address guessed by TZUtils, then
 * saves the entered address for the current user through the REST client. `saveMail` runs on a
 * background thread, while `invalidEmail`, `saving`, `saved` and `saveFailed` change the dialog
 * and views on the main thread. A save disables the dialog's positive button while the request
 * runs. On success the dialog is dismissed. On any failure the button is restored so the user can
 * try again.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostMail;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.save_email_view)
public class SaveEmailView extends TZView {

    @ViewById
    EditText email;

    @ViewById
    TextView text;

    public SaveEmailView(Context context) {
        super(context);
    }

    public SaveEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEmail() {
        return email;
    }

    /**
     * Views must already be bound, which happens after inflation, or `text` and `email` are still
     * null here.
     */
    public void setMessage(String message) {
        text.setText(TZUtils.toSpanned(getContext(), message, R.color.normal_yellow));
        email.setText(TZUtils.getPossibleMail(getContext()));
    }

    /**
     * Runs off the main thread. Validation happens before `saving`, so a bad address never
     * disables the button and never reaches the network.
     */
    @Background
    public void saveMail(MaterialDialog dialog) {
        String m = email.getText().toString();
        if (!StringUtils.isEmail(m)) {
            invalidEmail();
            return;
        }
        // The button is disabled before the request starts, so a second tap cannot start another
        // save while this one runs.
        saving(dialog);
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().setMail(app.getUserId(),
                    new PostMail(m));
            // Success needs both HTTP 200 and a body that reports OK. A 200 whose body reports
            // failure goes to `saveFailed` with the server's message.
            if (response.getStatusCode() == HttpStatus.OK
                    && response.getBody().isOK()) {
                saved(dialog, m);
            } else {
                saveFailed(dialog, response.getBody().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed(dialog, e.getMessage());
        }
    }

    /**
     * With REUSE the method runs inline when already on the main thread, and is posted to it
     * otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidEmail() {
        email.setError(getContext().getString(R.string.InvalidEmailFormat));
        email.requestFocus();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void saving(MaterialDialog dialog) {
        dialog.setActionButton(DialogAction.POSITIVE,
                R.string.Saving);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void saved(MaterialDialog dialog, String email) {
        Toast.makeText(
                getContext(),
                TZUtils.toSpanned(getContext(),
                        getContext().getString(R.string.EmailSaved, email), R.color.normal_yellow),
                Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void saveFailed(MaterialDialog dialog, String message) {
        // Restores the original label and re-enables the button, undoing `saving`.
        dialog.setActionButton(DialogAction.POSITIVE, R.string.SaveEmail);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        TZUtils.showToast(getContext(), message);
    }
}
