/*
 * Dialog content that migrates the current user's account to a given version and shows progress,
 * success or a retry. Once views are bound, initViews starts the migration request on a background
 * thread. The result is routed to onSuccess or onFailure on the UI thread, which update the
 * message, spinner and checkmark and the dialog's positive button. Both result handlers use the
 * dialog, so setDialog must be called before the request completes. setDialog keeps the dialog
 * from being dismissed until success.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.widget.TZImageView;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.layout_updating_account)
public class UpdatingAccountView extends TZView {

    @ViewById
    TZImageView checkmark;
    @ViewById
    ProgressBar progressbar;
    @ViewById
    TZTextView message;
    @EventBusGreenRobot
    EventBus bus;

    /**
     * Null until setDialog is called.
     */
    private MaterialDialog dialog;

    /**
     * Passed unchanged to migrateAccount on every attempt, including retries.
     */
    private String versionToMigrateTo;

    public UpdatingAccountView(Context context, String versionToMigrateTo) {
        super(context);
        this.versionToMigrateTo = versionToMigrateTo;
    }

    @AfterViews
    void initViews() {
        checkmark.setColorFilter(getResources().getColor(R.color.atlantis));
        callMigrateAccount();
    }

    @Background
    void callMigrateAccount() {
        try {
            ResponseEntity<RestResponse> spr = app.getRestClient().migrateAccount(app.getUserId(), versionToMigrateTo, 0);
            // Success needs both an HTTP 200 status and a body that reports OK. Any other status,
            // a not-OK body, or a null body (which throws inside the try) ends in onFailure.
            if (spr.getStatusCode() == HttpStatus.OK
                    && spr.getBody().isOK())
                onSuccess();
            else
                onFailure();
        } catch (Exception e) {
            // An exception is logged and handled like any other failure, so a retry is offered.
            ThrowableExtension.printStackTrace(e);
            onFailure();
        }
    }

    @UiThread
    void onSuccess() {
        // Posts an AccountEvent carrying the current user before the view changes, so listeners
        // hear of the migration even if later UI steps fail.
        bus.post(new AccountEvent(app.getUser()));
        message.setText(getResources().getString(R.string.UpdatedSuccessfully));
        progressbar.setVisibility(GONE);
        checkmark.setVisibility(VISIBLE);
        // Success hides the retry button and makes the dialog dismissible again, undoing the lock
        // that setDialog applied.
        dialog.getActionButton(DialogAction.POSITIVE).setVisibility(GONE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @UiThread
    void onFailure() {
        message.setText(getResources().getString(R.string.UpdateFailed));
        dialog.getActionButton(DialogAction.POSITIVE).setVisibility(VISIBLE);
        // The positive callback is replaced on each failure. Pressing it shows the spinner again
        // and reruns the request, while the failure message stays until the new result arrives.
        dialog.getBuilder().onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                progressbar.setVisibility(VISIBLE);
                callMigrateAccount();
            }
        });
        progressbar.setVisibility(GONE);
    }

    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
        // Locks the dialog: back and outside taps do not close it, and its positive button stays
        // hidden until a failure turns it into a retry.
        this.dialog.setCancelable(false);
        this.dialog.getActionButton(DialogAction.POSITIVE).setVisibility(GONE);
        this.dialog.setCanceledOnTouchOutside(false);
    }
}
