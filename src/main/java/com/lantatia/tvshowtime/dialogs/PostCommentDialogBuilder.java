/*
 * Builds a dialog in which the user edits a comment and picks share options, then hands the result
 * to a listener. bind must come before build, since build reads the stored comment and the
 * positive button calls the stored listener. Buttons do not close the dialog by themselves: the
 * negative button dismisses it explicitly, while the positive one leaves closing to the listener,
 * which is handed the dialog for that. The soft keyboard is shown when the dialog appears and
 * hidden when it closes.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.dialog.TZDialogBuilder;
import com.lantatia.tvshowtime.view.PostCommentDialog;
import com.lantatia.tvshowtime.view.PostCommentDialog_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

@EBean
public class PostCommentDialogBuilder extends TZDialogBuilder {

    @SystemService
    InputMethodManager imm;

    private String comment;
    /**
     * Must be set by bind before the positive button is pressed, since onPositive calls it
     * directly.
     */
    OnPostListener listener;

    public interface OnPostListener {
        void post(String comment, Boolean facebook, Boolean twitter, MaterialDialog dialog, EditText commentText);
    }

    public PostCommentDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public PostCommentDialogBuilder bind(String comment, OnPostListener listener) {
        this.comment = comment;
        this.listener = listener;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(2131230808);

        final PostCommentDialog commentView = PostCommentDialog_.build(getContext());
        // Pre-fills the field with the comment passed to bind.
        commentView.getComment().setText(comment);

        customView(commentView, true);
        positiveText(2131231819);
        negativeText(2131230949);
        // With auto-dismiss off, each button callback decides whether the dialog closes, so the
        // listener can keep it open or close it through the dialog it receives.
        autoDismiss(false);

        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Passes the current text, both share flags, and the dialog and field themselves,
                // so the listener controls dismissal and can reach the field.
                listener.post(commentView.getCommentText(), commentView.isFbShareEnabled(), commentView.isTwShareEnabled(), dialog, commentView.getComment());
            }

        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(commentView.getComment(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the custom view's window token, so the keyboard is hidden for the window
                // that held the comment field.
                imm.hideSoftInputFromWindow(commentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        return super.build();
    }

}
