/*
 * Exposes the comment field and the two share checkboxes of the post-comment dialog to the code
 * that shows it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Content of the post-comment dialog: the comment box and the Facebook and Twitter share
 * choices.
 */
@EViewGroup(R.layout.dialog_post_comment)
public class PostCommentDialog extends TZView {

    @ViewById
    EditText comment;
    @ViewById
    CheckBox fbShare;
    @ViewById
    CheckBox twShare;

    public PostCommentDialog(Context context) {
        super(context);
    }

    public PostCommentDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostCommentDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives direct access to the field itself, e.g. to set text or focus; getCommentText reads its
     * content.
     */
    public EditText getComment() {
        return comment;
    }

    /**
     * Leading and trailing spaces are dropped, e.g. "  nice  " gives "nice", and an all-space
     * comment gives an empty string.
     */
    public String getCommentText() {
        return comment.getText().toString().trim();
    }

    /**
     * Returns the checkbox state autoboxed, so the value is never null.
     */
    public Boolean isFbShareEnabled() {
        return fbShare.isChecked();
    }

    public Boolean isTwShareEnabled() {
        return twShare.isChecked();
    }
}
