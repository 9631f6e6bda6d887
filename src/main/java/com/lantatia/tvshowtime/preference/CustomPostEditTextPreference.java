/*
 * Shows a multi-line text dialog for editing a custom post template, with a live count of the
 * characters left under a 140-character budget. showDialog builds the dialog and hooks a
 * TextWatcher to the preference's EditText. Each text change then calls updateCount, which expands
 * each tag to a sample value, subtracts the total from 140, and shows the result on the neutral
 * button. The negative button opens a list of tags and inserts the chosen one at the cursor. The
 * positive button saves the text only if the change listener accepts it and the preference is
 * persistent.
 */
package com.lantatia.tvshowtime.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.prefs.MaterialEditTextPreference;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;

public class CustomPostEditTextPreference extends MaterialEditTextPreference {

    public CustomPostEditTextPreference(Context context) {
        super(context);
    }

    public CustomPostEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for the soft keyboard to be visible as soon as the dialog window appears, so the user
     * can type without tapping the field first.
     */
    private void requestInputMethod(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Recomputes the remaining-character count from the current text and updates the neutral and
     * positive buttons to match.
     */
    private void updateCount(MaterialDialog mDialog, CharSequence s) {
        int count = 0;

        // Estimate the final length by replacing each tag with a sample value
        String tweet = s.toString();
        // The sample values are 25, 16, 6, 25, 7 and 5 characters long, in the order of the
        // replacements below.
        tweet = tweet.replace("%SHOW_NAME%", "0123456789001234567890123");
        tweet = tweet.replace("%SHOW_HASHTAG%", "0123456789012345");
        tweet = tweet.replace("%EPISODE_NUMBER%", "S01E01");
        tweet = tweet.replace("%EPISODE_NAME%", "0123456789001234567890123");
        tweet = tweet.replace("%EPISODE_RATE%", "8.34/10");
        tweet = tweet.replace("%TIME_SPENT%", TZUtils.computeTimeSpent(545509L).toDumbString(getContext()));
        tweet = tweet.replace("%EPISODE_USER_EMOTION%", "So-so");
        count += tweet.length();
        // Either kind of attachment reserves a further 22 characters from the budget.
        if (TVShowTimeApplication_.getInstance().getUser().attachEpisodeScreenshot()
                || TVShowTimeApplication_.getInstance().getUser().attachEpisodeCard()) {
            count += 22;
        }
        // For example, "%SHOW_NAME% S01" expands to 25 + 4 = 29 characters, leaving 111, or 89
        // when an attachment is enabled.
        count = 140 - count;
        mDialog.setActionButton(DialogAction.NEUTRAL,
                String.format("%d", count));
        TextView butt = mDialog.getActionButton(DialogAction.NEUTRAL);
        butt.setTextColor(getContext().getResources().getColorStateList(R.color.post_count_text));
        // A negative count disables both the count button and Save, so over-length text cannot be
        // saved.
        butt.setEnabled(count >= 0);
        mDialog.getActionButton(DialogAction.POSITIVE)
                .setEnabled(count >= 0);
    }

    @Override
    public void onAddEditTextToDialogView(@NonNull View dialogView, @NonNull EditText editText) {
        // Set before the superclass adds the field, so the template can span several lines.
        editText.setSingleLine(false);
        super.onAddEditTextToDialogView(dialogView, editText);
    }

    @Override
    public void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);
    }

    /**
     * Shared handler for all three dialog buttons. Because showDialog turns off auto-dismiss, this
     * handler decides when the dialog closes.
     */
    private final MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {

        // The neutral button only displays the count, so pressing it does nothing.
        @Override
        public void onNeutral(MaterialDialog dialog) {
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            // Opens a second dialog that lists the post tags. The editing dialog stays open
            // underneath.
            new MaterialDialog.Builder(getContext()).title(R.string.AddTagInCustomTweet)
                    .items(R.array.postTags).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence charSequence) {
                    String tag = null;
                    // Positions 0 to 6 must follow the order of R.array.postTags. Any other index
                    // leaves tag null, and nothing is inserted.
                    switch (i) {
                        case 0:
                            tag = "%SHOW_NAME%";
                            break;
                        case 1:
                            tag = "%SHOW_HASHTAG%";
                            break;
                        case 2:
                            tag = "%EPISODE_NUMBER%";
                            break;
                        case 3:
                            tag = "%EPISODE_NAME%";
                            break;
                        case 4:
                            tag = "%EPISODE_RATE%";
                            break;
                        case 5:
                            tag = "%EPISODE_USER_EMOTION%";
                            break;
                        case 6:
                            tag = "%TIME_SPENT%";
                            break;
                    }
                    // The tag is inserted at the start of the selection, so any selected text is
                    // kept and not replaced.
                    if (!StringUtils.isNullOrEmpty(tag))
                        getEditText().getText().insert(getEditText().getSelectionStart(), tag);
                }
            }).show();
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            String value = getEditText().getText().toString();
            // If the listener rejects the value, the dialog stays open with the text unchanged,
            // because auto-dismiss is off.
            if (callChangeListener(value) && isPersistent()) {
                setText(value);
                dialog.dismiss();
            }
        }
    };

    /**
     * Remembered so that reopening the dialog can detach the previous watcher from the same
     * EditText before adding a new one.
     */
    private TextWatcher mCountWatcher;

    @Override
    public void showDialog(final Bundle state) {
        // The neutral button starts at "140", and autoDismiss(false) lets the button callback
        // control closing.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(getDialogTitle())
                .icon(getDialogIcon())
                .positiveText(R.string.Save)
                .negativeText(R.string.AddTagInCustomTweet)
                .neutralText("140")
                .neutralColor(getContext().getResources().getColor(R.color.post_count_text))
                .callback(callback)
                .dismissListener(this)
                .autoDismiss(false)
                .content(getDialogMessage());

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.md_stub_inputpref, null);
        // Binds the inflated stub through the superclass, which attaches the preference's EditText
        // to the layout.
        onBindDialogView(layout);

        final TextView message = (TextView) layout.findViewById(android.R.id.message);
        if (getDialogMessage() != null && getDialogMessage().toString().length() > 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(getDialogMessage());
        } else {
            message.setVisibility(View.GONE);
        }

        builder.customView(layout, false);

        final MaterialDialog mDialog = builder.build();
        // Restores the dialog's saved state, for example after a configuration change.
        if (state != null) {
            mDialog.onRestoreInstanceState(state);
        }

        requestInputMethod(mDialog);

        // Without this removal, each reopening would add another watcher, and old watchers would
        // keep updating dialogs that were already closed.
        if (mCountWatcher != null) {
            getEditText().removeTextChangedListener(mCountWatcher);
        }
        mCountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCount(mDialog, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        getEditText().addTextChangedListener(mCountWatcher);

        // The watcher fires only on edits, so the count is computed once here for the text already
        // present when the dialog appears.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updateCount(mDialog, getEditText().getText().toString());
            }
        });

        mDialog.show();
    }

}
